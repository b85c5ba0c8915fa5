package com.zallarel.trensuburbano.SuburContent;

/**
 * The Viajando submenu's privacy notice: the same notice that AvisoRegistro shows.
 */
public class Aviso extends AvisoRegistro {
}
