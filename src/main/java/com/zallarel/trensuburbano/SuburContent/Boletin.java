/*
 * Activity that only displays the splash layout and has no logic, input handling or navigation of
 * its own.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.os.Bundle;

import com.zallarel.trensuburbano.R;

public class Boletin extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

	}
}
