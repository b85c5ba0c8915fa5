/*
 * Shows the splash2 layout and posts a task to a Handler that runs after 2000 ms. That task only
 * writes a debug log line and starts no other screen.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zallarel.trensuburbano.R;

public class splash2 extends Activity {
    /**
     * Delay in milliseconds before the posted task runs.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.splash2);
        System.out.println("Entro a splash2");
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                Log.d("SQL","Termina el handler");
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
