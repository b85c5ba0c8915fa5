/*
 * Screen on the splash layout whose buttons open other sections. Llegar, NoticiasList and Horario
 * replace this screen, since it finishes after starting them. Info and Question open on top of it,
 * so going back from those returns here.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallarel.trensuburbano.R;

public class RA extends Activity {


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        
    }


	public void btnLlegar(View v){
		Intent intentLlegar = new Intent(RA.this,Llegar.class);
		startActivity(intentLlegar);
		finish();
		
	}
	public void btnNoticias(View v){
		Intent nt_intent = new Intent(RA.this, NoticiasList.class);
		startActivity(nt_intent);
		finish();
	}
	public void btnHorario(View v){
		Intent intentHoras = new Intent(RA.this,Horario.class);
		startActivity(intentHoras);
		finish();
		
	}
	public void btnInfo(View v){
		Intent i = new Intent(this, Info.class);
		startActivity(i);		
	}
	public void btnQuest(View v){
		Intent i = new Intent(this, Question.class);
		startActivity(i);		
	}
}
