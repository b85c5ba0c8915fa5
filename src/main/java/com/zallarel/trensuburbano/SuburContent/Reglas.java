/*
 * Rules screen on the reglamento layout, with buttons that open other sections. Llegar,
 * NoticiasList and Horario replace this screen, while Info and Question open on top of it. Both
 * the back button and the back key start mainViajando and finish, so leaving always lands there
 * rather than on the screen that came before.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;

public class Reglas extends Activity {


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reglamento);

        Estaticos.getTipsData(this);
    }
	
	public void btnLlegar(View v){
		Intent intentLlegar = new Intent(Reglas.this,Llegar.class);
		startActivity(intentLlegar);
		finish();
		
	}
	public void btnNoticias(View v){
		Intent nt_intent = new Intent(Reglas.this, NoticiasList.class);
		startActivity(nt_intent);
		finish();
	}
	public void btnHorario(View v){
		Intent intentHoras = new Intent(Reglas.this,Horario.class);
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
	public void btnBack(View v){
		Intent return_mainViajando = new Intent(this, mainViajando.class);
		startActivity(return_mainViajando);
		 finish();
	}
	@Override
    public void onBackPressed() {
		Intent return_mainViajando = new Intent(this, mainViajando.class);
		startActivity(return_mainViajando);  
		finish();
    }
	

	private void fillAviso(){
	}
}
