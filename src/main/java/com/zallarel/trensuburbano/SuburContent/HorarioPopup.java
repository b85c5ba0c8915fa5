/*
 * Shows a fare popup without a window title. onCreate removes the title bar, inflates
 * horario_popup, then applies the bold condensed font to the title and the Avenir font to the
 * card, short and long trip texts, their costs, both legends and the note. It reads no input and
 * stores nothing. The other methods are click handlers that open screens or close this one.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;

public class HorarioPopup extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
    	//Quita el título del layout
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.horario_popup);

		setTypeFontHeader();
		
	}
	
	/**
	 * Styles the title, then chains to setTypeFontContent, so onCreate needs only this call.
	 */
	private void setTypeFontHeader() {
		
		TextView tv = (TextView)findViewById(R.id.txtTitle);
		Typeface myTypeface = 
    			Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		tv.setTypeface(myTypeface);
		
		setTypeFontContent();
		
	}
	
	private void setTypeFontContent() {
		
		TextView tv = (TextView)findViewById(R.id.txtTarjeta);
		Typeface myTypeface = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv.setTypeface(myTypeface);
		
		TextView tv2 = (TextView)findViewById(R.id.txtTarjetaCosto);
		Typeface myTypeface2 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv2.setTypeface(myTypeface2);
		
		TextView tv3 = (TextView)findViewById(R.id.txtViajeCorto);
		Typeface myTypeface3 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv3.setTypeface(myTypeface3);		
		
		TextView tv4 = (TextView)findViewById(R.id.txtViajeCortoCosto);
		Typeface myTypeface4 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv4.setTypeface(myTypeface4);		
		
		TextView tv5 = (TextView)findViewById(R.id.txtLeyenda1);
		Typeface myTypeface5 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv5.setTypeface(myTypeface5);		

		TextView tv6 = (TextView)findViewById(R.id.txtViajeLargo);
		Typeface myTypeface6 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv6.setTypeface(myTypeface6);		

		TextView tv7 = (TextView)findViewById(R.id.txtViajeLargoCosto);
		Typeface myTypeface7 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv7.setTypeface(myTypeface7);		

		TextView tv8 = (TextView)findViewById(R.id.txtLeyenda2);
		Typeface myTypeface8 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv8.setTypeface(myTypeface8);		

		TextView tv9 = (TextView)findViewById(R.id.txtNota);
		Typeface myTypeface9 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv9.setTypeface(myTypeface9);		
		
	}
	
	
	
	/**
	 * Opens another HorarioPopup on top of this one without closing the current popup.
	 */
	public void calcularHorario(View view) {
    	Intent nextActivity  = new Intent(this, HorarioPopup.class);
		startActivity(nextActivity);
	}
	
	
	//BOTONES FOOT
	public void btnLlegar(View v) {
    	// The first three footer handlers finish this popup after switching screens; Info and
    	// Question leave it on the back stack.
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
	
	public void btnBack(View v) {
		finish();
	}
}
