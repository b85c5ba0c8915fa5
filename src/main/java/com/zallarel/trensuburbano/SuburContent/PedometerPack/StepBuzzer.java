/*
 * Step listener that vibrates the device for 50 milliseconds on every step. Its passValue does
 * nothing.
 */
package com.zallarel.trensuburbano.SuburContent.PedometerPack;

import android.content.Context;
import android.os.Vibrator;

public class StepBuzzer implements StepListener {

    private Vibrator mVibrator;
    private Context mContext;

    public StepBuzzer(Context context) {
        mContext = context;
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void onStep() {
        buzz();
    }

    private void buzz() {
        // The duration is in milliseconds.
        mVibrator.vibrate(50);
    }

    @Override
    public void passValue() {

    }
}
