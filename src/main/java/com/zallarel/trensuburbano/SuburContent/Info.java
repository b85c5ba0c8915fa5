/*
 * Shows the static info layout and closes it when closeInfo is clicked, reading and storing no
 * data.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zallarel.trensuburbano.R;

public class Info extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
			
	}
	
	public void closeInfo (View view) {
		finish();
	}
	
}
