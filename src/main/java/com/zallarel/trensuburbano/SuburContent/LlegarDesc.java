/*
 * Shows the splash layout; it has no other behavior or handlers.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.os.Bundle;

import com.zallarel.trensuburbano.R;

public class LlegarDesc extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
	}
	
}
