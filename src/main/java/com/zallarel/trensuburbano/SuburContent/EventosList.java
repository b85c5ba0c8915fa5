package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.zallarel.trensuburbano.R;

import org.json.JSONArray;

/**
 * Events categories screen.
 */
public class EventosList extends Activity {
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventos_main);
	}

	public void hideDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	public void fillEventos(JSONArray eventos) {
	}

	public void fillEventosImg() {
	}
}
