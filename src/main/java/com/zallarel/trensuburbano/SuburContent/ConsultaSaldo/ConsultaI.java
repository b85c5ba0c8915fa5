/*
 * Callbacks through which another object hands text or a bitmap to the balance screen, which
 * Consulta implements.
 */
package com.zallarel.trensuburbano.SuburContent.ConsultaSaldo;

import android.graphics.Bitmap;

public interface ConsultaI {

    void agregaText(String text);

    void agregarImage(Bitmap image);

}
