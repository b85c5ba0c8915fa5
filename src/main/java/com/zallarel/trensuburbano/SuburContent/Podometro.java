package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.os.Bundle;

import com.zallarel.trensuburbano.R;

/**
 * Pedometer screen.
 */
public class Podometro extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.podometro);
	}
}
