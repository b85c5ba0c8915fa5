/*
 * Shows the card information screen of the traveling section. On create it calls
 * Estaticos.getTipsData with this activity, applies the condensed bold font asset to the header
 * and three text views, sets the header text, and marks the card icon in the secondary menu as
 * active. The remaining methods are click handlers that open other screens. Most of them also
 * finish this screen so it is not left on the back stack, while btnInfo and btnQuest keep it, so
 * pressing back returns here.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;

public class ConoceTarjeta extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.conoce_tarjeta);
		
		Estaticos.getTipsData(this);

		setTypeFontHeader();
		// setCurrentSubmenu runs after setContentView because it looks up imgConoce in that
		// layout.
		setCurrentSubmenu();
	}

	private void setTypeFontHeader() {
		TextView txtTitle = (TextView)findViewById(R.id.txtTitleScreen);
		Typeface tf = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		txtTitle.setTypeface(tf);
		txtTitle.setText("Viajando en el Suburbano");
		// setTypeFontContent is called from here, so the header font and the content fonts are
		// always applied together.
		setTypeFontContent();
	}
	
	private void setTypeFontContent() {
		TextView txtData = (TextView)findViewById(R.id.txtTitle);
		Typeface tf = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		txtData.setTypeface(tf);
		txtData = (TextView)findViewById(R.id.txtTitle2);
		tf = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		txtData.setTypeface(tf);
		txtData = (TextView)findViewById(R.id.txtBienvenidos);
		tf = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		txtData.setTypeface(tf);
	}
	
	
	private void setTitleStyle() {
		TextView txt1 = (TextView)findViewById(R.id.txtTitle);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		txt1.setTypeface(tf1);
		
		TextView txt2 = (TextView)findViewById(R.id.txtTitle2);
		Typeface tf2 = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		txt2.setTypeface(tf2);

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

	public void btnInfo(View view) {
		// There is no finish here, unlike the three handlers above, so pressing back on Info
		// returns to this screen.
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
	
	
	/************************************************************************************************
	 * *********************************************************************************************
	 * MENU SECUNDARIO VIAJANDO
	 * *********************************************************************************************
	 ************************************************************************************************/
	
	public void showRuta(View view) {
		startActivity(new Intent(ConoceTarjeta.this, Ruta.class));
		finish();
	}

	public void showConoce(View view) {
		// Opens a new instance of this same screen and finishes the current one, which reloads it
		// through onCreate.
		startActivity(new Intent(ConoceTarjeta.this, ConoceTarjeta.class));
		finish();
	}

	public void showPreguntas(View view) {
		startActivity(new Intent(ConoceTarjeta.this, Preguntas.class));
		finish();
	}
	
	public void showManual(View view) {
		startActivity(new Intent(ConoceTarjeta.this, AvisoReglas.class));
		finish();
	}
	
	public void showAviso(View view) {
		startActivity(new Intent(ConoceTarjeta.this, Aviso.class));
		finish();
	}

	/**
	 * Swaps in the active version of the card icon so the secondary menu shows which entry is
	 * open.
	 */
	private void setCurrentSubmenu() {
		ImageView img = (ImageView)findViewById(R.id.imgConoce);
		img.setImageResource(R.drawable.ico_submenu_viajando_conoce_active);
	}
	
}
