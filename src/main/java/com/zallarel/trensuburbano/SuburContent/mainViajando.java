/*
 * Menu screen whose buttons each open one other screen. Every button except btnPreguntas also
 * finishes this activity, so Back from the opened screen does not return here, and btnBack just
 * closes it.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallarel.trensuburbano.R;

public class mainViajando extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_viajando);
    }

    public void btnEstaciones(View v) {
        Intent i = new Intent(this, Ruta.class);
        startActivity(i);
        finish();
    }

    public void btnRA(View v) {
        Intent i = new Intent(this, RA.class);
        startActivity(i);
        finish();
    }

    public void btnFacturacion(View v) {
        Intent i = new Intent(this, Facturacion.class);
        startActivity(i);
        finish();
    }

    public void btnViajando(View v) {
        Intent i = new Intent(this, Facturacion.class);
        startActivity(i);
        finish();
    }

    public void btnReglas(View v) {
        Intent i = new Intent(this, AvisoReglas.class);
        startActivity(i);
        finish();
    }

    /**
     * The only button here that keeps this menu open, so Back from Preguntas returns to it.
     */
    public void btnPreguntas(View v) {
        Intent i = new Intent(this, Preguntas.class);
        startActivity(i);
    }

    public void btnAviso(View v) {
        Intent i = new Intent(this, Aviso.class);
        startActivity(i);
        finish();
    }

    public void btnHorario(View v) {
        Intent i = new Intent(this, ConoceTarjeta.class);
        startActivity(i);
        finish();
    }

    public void btnBack(View v) {
        finish();
    }
}
