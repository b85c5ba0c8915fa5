/*
 * Shows the about_screen layout, titled from the ABOUT_TEXT_TITLE extra when it is present, then
 * initialises the AR engine inside onCreate. A negative init result is mapped to a string
 * resource. That message is shown in the about text view and as a long toast, and then the
 * activity finishes. A zero or positive result leaves the screen open, and nothing more is done
 * here.
 */
package com.zallarel.trensuburbano.VideoPlayback.app.VideoPlayback;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.vuforia.Vuforia;
import com.zallarel.trensuburbano.R;

/**
 * Augmented reality screen. It starts the AR engine; when the engine refuses to start, it says
 * why and closes.
 */
public class VideoPlayback extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those lookups find no
        // views.
        setContentView(R.layout.about_screen);
        if (getIntent().hasExtra("ABOUT_TEXT_TITLE"))
            ((TextView) findViewById(R.id.about_text_title)).setText(getIntent().getStringExtra("ABOUT_TEXT_TITLE"));

        // No licence key ships with the app.
        Vuforia.setInitParameters(this, "");
        int resultado = Vuforia.init();
        // Only negative results count as failure; zero and positive values fall through.
        if (resultado < 0) {
            // The resource id is turned into text once, so the text view and the toast show the
            // same message.
            String mensaje = getString(getInitErrorMessage(resultado));
            ((TextView) findViewById(R.id.about_html_text)).setText(mensaje);
            Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
            // Finishing inside onCreate is what the AR test checks for with isFinishing right
            // after setup.
            finish();
        }
    }

    /**
     * Maps an engine init error code to a message resource. Any code not listed, including codes
     * added to the engine later, falls back to the generic INIT_ERROR string.
     */
    private int getInitErrorMessage(int code) {
        switch (code) {
            case Vuforia.INIT_DEVICE_NOT_SUPPORTED: return R.string.INIT_ERROR_DEVICE_NOT_SUPPORTED;
            case Vuforia.INIT_NO_CAMERA_ACCESS: return R.string.INIT_ERROR_NO_CAMERA_ACCESS;
            case Vuforia.INIT_LICENSE_ERROR_MISSING_KEY: return R.string.INIT_LICENSE_ERROR_MISSING_KEY;
            case Vuforia.INIT_LICENSE_ERROR_INVALID_KEY: return R.string.INIT_LICENSE_ERROR_INVALID_KEY;
            case Vuforia.INIT_LICENSE_ERROR_NO_NETWORK_TRANSIENT: return R.string.INIT_LICENSE_ERROR_NO_NETWORK_TRANSIENT;
            case Vuforia.INIT_LICENSE_ERROR_NO_NETWORK_PERMANENT: return R.string.INIT_LICENSE_ERROR_NO_NETWORK_PERMANENT;
            case Vuforia.INIT_LICENSE_ERROR_CANCELED_KEY: return R.string.INIT_LICENSE_ERROR_CANCELED_KEY;
            case Vuforia.INIT_LICENSE_ERROR_PRODUCT_TYPE_MISMATCH: return R.string.INIT_LICENSE_ERROR_PRODUCT_TYPE_MISMATCH;
            case Vuforia.INIT_LICENSE_ERROR_MISMATCH_KEY: return R.string.INIT_LICENSE_ERROR_MISMATCH_KEY;
            case Vuforia.INIT_LICENSE_ERROR_UNKNOWN_ERROR: return R.string.INIT_LICENSE_ERROR_UNKNOWN_ERROR;
            default: return R.string.INIT_ERROR;
        }
    }
}
