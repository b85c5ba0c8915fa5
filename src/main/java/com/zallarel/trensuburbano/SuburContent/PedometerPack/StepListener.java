/*
 * Callback for pedometer events: onStep once per step, plus passValue.
 */
package com.zallarel.trensuburbano.SuburContent.PedometerPack;

public interface StepListener {

        public void onStep();
        public void passValue();
}
