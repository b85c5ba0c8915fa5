/*
 * Shows the splash layout and nothing else. It is identical to Boletin apart from its class name.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.os.Bundle;

import com.zallarel.trensuburbano.R;

public class BoletinSplash extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
	}
}
