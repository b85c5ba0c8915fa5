package com.zallarel.trensuburbano.subur;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * STAND-IN for the game engine's own screen, which these machines lack: it opens with a note and
 * closes with back.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView texto = new TextView(this);
        texto.setGravity(Gravity.CENTER);
        texto.setText("Juego no disponible en esta versión");
        setContentView(texto);
    }
}
