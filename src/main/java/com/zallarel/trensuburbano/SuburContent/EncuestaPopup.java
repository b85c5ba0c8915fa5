/*
 * Shows a small borderless popup, which Encuestas opens after answers are sent. Its buttons close
 * it, open Llegar, or jump to the main menu screens; every handler except btnInfo and btnQuest
 * finishes the popup.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zallarel.trensuburbano.R;

public class EncuestaPopup extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, because Android throws when a
		// window feature is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.encuesta_popup);
		// Only the layout's own shape shows over the screen underneath.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}


	public void hideAll(View view) {
		finish();
	}

	/**
	 * Does the same as btnLlegar: it opens Llegar and closes the popup.
	 */
	public void sendBuzon(View view) {
		startActivity(new Intent(EncuestaPopup.this, Llegar.class));
		finish();
	}
	
	/************************************************************************************************
	 * *********************************************************************************************
	 * MENU PRINCIPAL
	 * *********************************************************************************************
	 ************************************************************************************************/
	public void btnLlegar(View view) {
		startActivity(new Intent(this, Llegar.class));
		finish();
	}

	public void btnNoticias(View view) {
		startActivity(new Intent(this, NoticiasList.class));
		finish();
	}

	public void btnHorario(View view) {
		startActivity(new Intent(this, Horario.class));
		finish();
	}

	/**
	 * Leaves the popup open under Info, so pressing back returns to it.
	 */
	public void btnInfo(View view) {
		startActivity(new Intent(this, Info.class));
	}

	public void btnQuest(View view) {
		startActivity(new Intent(this, Question.class));
	}
	
	public void btnBack(View view) {
		finish();
	}
	
	public void onBackPressed() {
		finish();
	}
	
}
