/*
 * Title-less popup shown after a suggestion is sent, offering shortcuts to other screens. Most
 * handlers finish the popup after starting their target. btnInfo and btnQuest do not, so backing
 * out of those screens returns here. The back key and btnBack both go to mainViajando.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zallarel.trensuburbano.R;

public class BuzonPopup extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.buzon_popup);
	}
	public void hideAll(View view){
		finish();
	}
	public void sendBuzon(View view){
		Intent intent = new Intent(this, Llegar.class);
		startActivity(intent);
		finish();
	}
	public void btnLlegar(View view){
		Intent intent = new Intent(this, Llegar.class);
		startActivity(intent);
		finish();
	}
	public void btnNoticias(View view){
		Intent intent = new Intent(this, NoticiasList.class);
		startActivity(intent);
		finish();
	}
	public void btnHorario(View view){
		Intent intent = new Intent(this, Horario.class);
		startActivity(intent);
		finish();
	}
	public void btnInfo(View view){
		Intent intent = new Intent(this, Info.class);
		startActivity(intent);
	}
	public void btnQuest(View view){
		Intent intent = new Intent(this, Question.class);
		startActivity(intent);
	}
	public void btnBack(View view){
		Intent intent = new Intent(this, mainViajando.class);
		startActivity(intent);
		finish();
	}
	@Override
	public void onBackPressed(){
		Intent intent = new Intent(this, mainViajando.class);
		startActivity(intent);
		finish();
	}
	
}
