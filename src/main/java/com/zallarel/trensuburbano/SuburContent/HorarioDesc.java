/*
 * Shows the details of one trip between two of the seven stations that setImageTopBottom knows. It
 * reads origin, destination, day, departure and arrival from the launching Intent's extras. It
 * draws both endpoints with their icons and names, fills the rows between them with grayed station
 * icons, and hides the rows it does not use. onCreate validates the extras, calls setOrigenDestino
 * and setLlegadaSalida, and then the font helpers, which load custom typefaces from the assets
 * folder. The footer handlers switch to the other screens.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;

public class HorarioDesc extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.horario_desc);
		
		// Every value starts empty, so the length check below also catches the case where no
		// extras arrived at all.
		String txtOrigen = "", txtDestino = "", txtDia = "", txtSalida = "", txtLlegada = "";
		
		Bundle extras = getIntent().getExtras();
		// Each value is read with get(...).toString(), so all five keys must be present. Any value
		// type works whose toString gives the wanted text; for example, an Integer 2 for origen
		// becomes "2".
		if(extras != null) {
			txtOrigen = extras.get("origen").toString();
			txtDestino = extras.get("destino").toString();
			txtDia = extras.get("dia").toString();
			txtSalida = extras.get("salida").toString();
			txtLlegada = extras.get("llegada").toString();			
        } else {
        	// finish() only schedules the close and onCreate keeps running; the empty strings then
        	// fail the check below and finish() is called again.
        	finish();
        }
		
		// Only origen, destino, salida and dia are required. dia is checked here but never
		// displayed, and an empty llegada still passes and is later shown as " Hrs".
		if(txtOrigen.length()>0 && txtDestino.length()>0 
				&& txtSalida.length()>0 && txtDia.length()>0) {
			
			// origen and destino must be decimal integers, or Integer.parseInt throws
			// NumberFormatException. Their numbering is the one in setImageTopBottom, 0 for
			// Buenavista up to 6 for Cuautitlán.
			setOrigenDestino(Integer.parseInt(txtOrigen), Integer.parseInt(txtDestino));
			
			setLlegadaSalida(txtSalida, txtLlegada);

		} else {
			finish();
		}
		
		// Runs on every path, even after finish(), because finish() does not return early from
		// onCreate.
		setTypeFontHeader();
	}

	
	/**
	 * Loads the bold condensed font from assets for the title and sets its fixed text. It then
	 * chains to setTypeFontContent, so this one call styles the whole screen.
	 */
	private void setTypeFontHeader() {
		
		TextView tv = (TextView)findViewById(R.id.txtTitleScreen);
		Typeface myTypeface = 
    			Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		tv.setTypeface(myTypeface);
		tv.setText("Tarifas, horarios y frecuencias");
		
		setTypeFontContent();
		
	}
	
	/**
	 * Applies the same assets font to ten text views: both endpoints, the intermediate rows txt2
	 * to txt6, both times and the note. Each view gets its own Typeface created from the same
	 * file.
	 */
	private void setTypeFontContent() {
		
		TextView tv = (TextView)findViewById(R.id.txtOrigen);
		Typeface myTypeface = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv.setTypeface(myTypeface);
		
		TextView tv2 = (TextView)findViewById(R.id.txtSalida);
		Typeface myTypeface2 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv2.setTypeface(myTypeface2);
		
		TextView tv3 = (TextView)findViewById(R.id.txt2);
		Typeface myTypeface3 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv3.setTypeface(myTypeface3);
		
		TextView tv4 = (TextView)findViewById(R.id.txt3);
		Typeface myTypeface4 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv4.setTypeface(myTypeface4);
		
		TextView tv5 = (TextView)findViewById(R.id.txt4);
		Typeface myTypeface5 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv5.setTypeface(myTypeface5);
		
		TextView tv6 = (TextView)findViewById(R.id.txt5);
		Typeface myTypeface6 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv6.setTypeface(myTypeface6);
		
		TextView tv7 = (TextView)findViewById(R.id.txt6);
		Typeface myTypeface7 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv7.setTypeface(myTypeface7);
		
		TextView tv8 = (TextView)findViewById(R.id.txtDestino);
		Typeface myTypeface8 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv8.setTypeface(myTypeface8);
		
		TextView tv9 = (TextView)findViewById(R.id.txtLlegada);
		Typeface myTypeface9 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv9.setTypeface(myTypeface9);
		
		TextView tv10 = (TextView)findViewById(R.id.txtNota);
		Typeface myTypeface10 = 
    			Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		tv10.setTypeface(myTypeface10);
		
	}

	
	/**
	 * Shows both times exactly as received with " Hrs" appended, with no parsing or formatting;
	 * for example, "05:30" displays as "05:30 Hrs".
	 */
	private void setLlegadaSalida(String txtSalida, String txtLlegada) {
		TextView tv = (TextView)findViewById(R.id.txtSalida);
		tv.setText(txtSalida + " Hrs");
		
		TextView tv2 = (TextView)findViewById(R.id.txtLlegada);
		tv2.setText(txtLlegada + " Hrs");
	}


	/**
	 * Draws both endpoints, then walks the stations from origen toward destino. cont is the number
	 * of steps between them. Step i uses row i+1 (img2/txt2 for i = 1 up to img6/txt6 for i = 5)
	 * and shows station origen+i going up or origen-i going down.
	 */
	private void setOrigenDestino(int origen, int destino) {
		
		ImageView imgDefaultOrigen;
		TextView txtDefaultOrigen;
		
		imgDefaultOrigen = (ImageView)findViewById(R.id.imgOrigen);
		txtDefaultOrigen = (TextView)findViewById(R.id.txtOrigen);
		setImageTopBottom(origen, imgDefaultOrigen, txtDefaultOrigen);

		ImageView imgDefaultDestino;
		TextView txtDefaultDestino;
		
		imgDefaultDestino  = (ImageView)findViewById(R.id.imgDestino);
		txtDefaultDestino  = (TextView)findViewById(R.id.txtDestino);
		setImageTopBottom(destino, imgDefaultDestino, txtDefaultDestino);

		LinearLayout hidden;
		int cont;
		
		// Going up in numbering. Example: origen 1 (Fortuna) and destino 4 (Lecheria) give cont 3,
		// so rows 2, 3 and 4 get stations 2, 3 and 4: Tlalnepantla, San Rafael and the destination
		// Lecheria itself.
		if(origen < destino) {
			cont = destino-origen;
			for (int i = 1; i < cont+1; i++) {
				switch (i) {
				case 1:
					imgDefaultDestino  = (ImageView)findViewById(R.id.img2);
					txtDefaultDestino  = (TextView)findViewById(R.id.txt2);
					break;
					
				case 2:
					imgDefaultDestino  = (ImageView)findViewById(R.id.img3);
					txtDefaultDestino  = (TextView)findViewById(R.id.txt3);
					break;
					
				case 3:
					imgDefaultDestino  = (ImageView)findViewById(R.id.img4);
					txtDefaultDestino  = (TextView)findViewById(R.id.txt4);
					break;
					
				case 4:
					imgDefaultDestino  = (ImageView)findViewById(R.id.img5);
					txtDefaultDestino  = (TextView)findViewById(R.id.txt5);
					break;
					
				case 5:
					imgDefaultDestino  = (ImageView)findViewById(R.id.img6);
					txtDefaultDestino  = (TextView)findViewById(R.id.txt6);
					break;

				// i above 5 happens only for origen 0 and destino 6. The references then stay on
				// row 6, and setImageGray(6) has no case, so nothing changes.
				default:
					break;
				}
				setImageGray(origen+i, imgDefaultDestino, txtDefaultDestino);
			}
			
		} else {
			// Going down, which also covers origen equal to destino; there cont is 0 and no row is
			// filled. Example: origen 5 and destino 2 give cont 3, so rows 2, 3 and 4 get stations
			// 4, 3 and 2.
			cont = origen-destino;
			for (int i = 1; i < cont+1; i++) {
				switch (i) {
				case 1:
					imgDefaultDestino  = (ImageView)findViewById(R.id.img2);
					txtDefaultDestino  = (TextView)findViewById(R.id.txt2);
					break;
					
				case 2:
					imgDefaultDestino  = (ImageView)findViewById(R.id.img3);
					txtDefaultDestino  = (TextView)findViewById(R.id.txt3);
					break;
					
				case 3:
					imgDefaultDestino  = (ImageView)findViewById(R.id.img4);
					txtDefaultDestino  = (TextView)findViewById(R.id.txt4);
					break;
					
				case 4:
					imgDefaultDestino  = (ImageView)findViewById(R.id.img5);
					txtDefaultDestino  = (TextView)findViewById(R.id.txt5);
					break;
					
				case 5:
					imgDefaultDestino  = (ImageView)findViewById(R.id.img6);
					txtDefaultDestino  = (TextView)findViewById(R.id.txt6);
					break;

				default:
					break;
				}
				setImageGray(origen-i, imgDefaultDestino, txtDefaultDestino);
			}
			
		}
		// Oculta las filas de estaciones intermedias que no se usan
		for (int i = cont; i < 6; i++) {
			// Starting at cont keeps lay1 through lay(cont-1) visible and hides lay(cont) through
			// lay5. With cont 3, lay3, lay4 and lay5 are hidden. With cont 0, all five are hidden;
			// with cont 6, the loop does not run.
			switch (i) {
			case 1:
				hidden = (LinearLayout)findViewById(R.id.lay1);
				break;
				
			case 2:
				hidden = (LinearLayout)findViewById(R.id.lay2);
				break;
				
			case 3:
				hidden = (LinearLayout)findViewById(R.id.lay3);
				break;
				
			case 4:
				hidden = (LinearLayout)findViewById(R.id.lay4);
				break;
				
			case 5:
				hidden = (LinearLayout)findViewById(R.id.lay5);
				break;

			default:
				// Index 0 has no layout; null makes the check below skip it.
				hidden  = null;
				break;
			}
			if (hidden != null) {
				hidden.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Sets an endpoint's normal icon and name from its station number, 0 Buenavista to 6
	 * Cuautitlán. Any other number leaves the image and text as the layout defined them.
	 */
	private void setImageTopBottom(int type, ImageView imgDefault, TextView txtDefault) {
		switch (type) {
		case 0:
			//Buenavista
			imgDefault.setImageResource(R.drawable.ico_ruta_buenavista);
			txtDefault.setText("Buenavista");
			break;
			
		case 1:
			//Fortuna
			imgDefault.setImageResource(R.drawable.ico_ruta_fortuna);
			txtDefault.setText("Fortuna");
			break;
			
		case 2:
			//Tlalnepantla
			imgDefault.setImageResource(R.drawable.ico_ruta_tlanepantla);
			txtDefault.setText("Tlalnepantla");
			break;
			
		case 3:
			//San Rafael
			imgDefault.setImageResource(R.drawable.ico_ruta_san_rafael);
			txtDefault.setText("San Rafael");
			break;
			
		case 4:
			//Lecheria
			imgDefault.setImageResource(R.drawable.ico_ruta_lecheria);
			txtDefault.setText("Lecheria");
			break;
			
		case 5:
			//Tultitlán
			imgDefault.setImageResource(R.drawable.ico_ruta_tultitlan);
			txtDefault.setText("Tultitlán");
			break;
			
		case 6:
			//Cuautitlán
			imgDefault.setImageResource(R.drawable.ico_ruta_cuautitlan);
			txtDefault.setText("Cuautitlán");
			break;
			
			
		default:
			break;
		}
	}

	/**
	 * Covers the same five middle stations as setImageGray, numbered from the other end: type k
	 * shows the station that setImageTopBottom numbers 6 - k. For example, 1 gives Tultitlán (5)
	 * and 5 gives Fortuna (1). Numbers outside 1 to 5 change nothing.
	 */
	private void setImageGrayCuauBuen(int type, ImageView imgDefault, TextView txtDefault) {
		switch (type) {
		case 1:
			imgDefault.setImageResource(R.drawable.ico_ruta_tultitlan_hover);
			txtDefault.setText("Tultitlán");
			break;
			
		case 2:
			imgDefault.setImageResource(R.drawable.ico_ruta_lecheria_hover);
			txtDefault.setText("Lecheria");
			break;
			
		case 3:
			imgDefault.setImageResource(R.drawable.ico_ruta_san_rafael_hover);
			txtDefault.setText("San Rafael");
			break;
			
		case 4:
			imgDefault.setImageResource(R.drawable.ico_ruta_tlanepantla_hover);
			txtDefault.setText("Tlalnepantla");
			break;
			
		case 5:
			imgDefault.setImageResource(R.drawable.ico_ruta_fortuna_hover);
			txtDefault.setText("Fortuna");
			break;
			

		default:
			break;
		}
	}

	/**
	 * Sets the grayed (_hover) icon and name for stations 1 to 5 in setImageTopBottom's numbering.
	 * 0, 6 and any other number leave the view unchanged, so a Buenavista or Cuautitlán
	 * destination reached by the step loop is not redrawn in a row.
	 */
	private void setImageGray(int type, ImageView imgDefault, TextView txtDefault) {
		switch (type) {
		case 1:
			imgDefault.setImageResource(R.drawable.ico_ruta_fortuna_hover);
			txtDefault.setText("Fortuna");
			break;
			
		case 2:
			imgDefault.setImageResource(R.drawable.ico_ruta_tlanepantla_hover);
			txtDefault.setText("Tlalnepantla");
			break;
			
		case 3:
			imgDefault.setImageResource(R.drawable.ico_ruta_san_rafael_hover);
			txtDefault.setText("San Rafael");
			break;
			
		case 4:
			imgDefault.setImageResource(R.drawable.ico_ruta_lecheria_hover);
			txtDefault.setText("Lecheria");
			break;
			
		case 5:
			imgDefault.setImageResource(R.drawable.ico_ruta_tultitlan_hover);
			txtDefault.setText("Tultitlán");
			break;
			

		default:
			break;
		}
	}
	
	
	
	/**
	 * Starts a fresh HorarioDesc with no extras, so getExtras() returns null there and the new
	 * instance finishes itself in onCreate.
	 */
	public void calcularHorario(View view) {
    	Intent nextActivity  = new Intent(this, HorarioDesc.class);
		startActivity(nextActivity);
	}
	
	
	//BOTONES FOOT
	public void btnLlegar(View v) {
    	// The Llegar, NoticiasList and Horario handlers finish this screen after switching. Info
    	// and Question open on top, so Back returns here.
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
		// Closes this screen and returns to whichever activity started it.
		finish();
	}
}
