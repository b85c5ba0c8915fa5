/*
 * Shows the splash layout. goSecondLlegar replaces it with LlegarDesc, and the footer handlers
 * switch screens the same way as the other activities.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallarel.trensuburbano.R;

public class Llegar extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
	}
	
	public void goSecondLlegar (View view) {
		// Finishing after the start keeps Back from returning to this screen.
		Intent nextActivity  = new Intent(this, LlegarDesc.class);
		startActivity(nextActivity);
		finish();
	}
	
	//BOTONES FOOT
	public void btnLlegar(View v) {
    	// Starts a new Llegar and finishes this one, so pressing this footer button on this screen
    	// reloads it.
    	Intent nextActivity  = new Intent(this, Llegar.class);
		startActivity(nextActivity);
		finish();
	}
    
    public void btnNoticias(View v) {
    	Intent nextActivity  = new Intent(this, NoticiasList.class);
		startActivity(nextActivity);
		finish();
	}
    
    public void btnHorario(View v) {
    	Intent nextActivity  = new Intent(this, Horario.class);
		startActivity(nextActivity);
		finish();
	}
    
    public void btnInfo(View v) {
    	Intent nextActivity  = new Intent(this, Info.class);
		startActivity(nextActivity);
	}
    public void btnQuest(View v) {
    	Intent nextActivity  = new Intent(this, Question.class);
		startActivity(nextActivity);
	}
	
}
