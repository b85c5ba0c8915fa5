/*
 * An Android screen where the user picks an origin station, a destination station and a day of the
 * week, and sees the departure times and the fare for that trip. The origin, destination and day
 * spinners all lead to setHorariosTarifa when the chosen day is today, which lists upcoming
 * departures, or to setHorariosTarifaOtherDay otherwise, which lists all departures. Both fill the
 * departure spinner and set a short or long trip fare label. calcularHorario then looks up the
 * arrival time for the chosen departure and opens a detail screen. A banner pager rotates on a
 * timer that is started in onResume and cancelled in onPause.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.Banner.BannersRotativos;
import com.zallarel.trensuburbano.SuburContent.Banner.BannersRotativosAdapter;
import com.zallarel.trensuburbano.SuburContent.ConsultaSaldo.Consulta;
import com.zallarel.trensuburbano.SuburContent.SlideMenu.FlyOutContainer;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;
import com.zallarel.trensuburbano.VideoPlayback.app.VideoPlayback.VideoPlayback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Horario extends Activity{

	/**
	 * Holds the most recent "same station" warning dialog built by either station listener; each
	 * new warning replaces it.
	 */
	AlertDialog alertDialog;
	/**
	 * Shared by the origin and destination listeners, so the first two selection callbacks from
	 * either spinner are ignored before any lookup or warning runs.
	 */
	int counterEstacionesPopUp;

	/**
	 * Static, so every instance of this screen shares the list, and each call to initBanner
	 * replaces it.
	 */
	private static ArrayList<BannersRotativos> bannerArray = new ArrayList<BannersRotativos>();
	/**
	 * Index of the next banner page to show; the timer callback advances it and initBanner resets
	 * it. Being static, it is shared across instances.
	 */
	private static int currentPageB = 0;
	private int numPages = 0;
	private ViewPager paggerBanner;
	Timer bannerTimer;
	FlyOutContainer root;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.horario);
		
		// Kept so toggleMenu can open and close the side menu.
		this.root = (FlyOutContainer) this.findViewById(R.id.flyOutContainer);
		// Opens the popup screen on top of this one as soon as this screen is created.
		Intent i = new Intent(this, HorarioPopup.class);
		startActivity(i);
		
		counterEstacionesPopUp = 0;
		
		final Spinner spinnerOrigen = (Spinner) findViewById(R.id.origen);
		spinnerOrigen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        public void onItemSelected(AdapterView<?> parent, View view,
	                int pos, long id) {
	        	// Selection callbacks such as the one a spinner fires when it is first laid out
	        	// arrive here too. Only once the shared counter has passed 1 does a selection
	        	// trigger a check or a lookup.
	        	if (counterEstacionesPopUp > 1) {
	        		int v = ((Spinner) findViewById(R.id.spinDia)).getSelectedItemPosition();	
	        		Spinner spinnerDestino = (Spinner) findViewById(R.id.destino);
	        		
	        		AlertDialog.Builder builder = new AlertDialog.Builder(Horario.this);
	        		
	        		// Origin and destination share the same position numbering, so equal positions
	        		// mean the same station; a warning is shown and nothing is recalculated.
	        		if (pos == spinnerDestino.getSelectedItemPosition()) {
	        			builder.setMessage("Recuerda que la estación origen y la estación destino no pueden ser las mismas");
	        			builder.setPositiveButton("Aceptar",
	        					new DialogInterface.OnClickListener() {
	        						public void onClick(DialogInterface dialog, int id) {
	        						}
	        					});
	        			
	        			alertDialog = builder.create();
	        			if (alertDialog != null) {
	        				alertDialog.show();
	        			}
	        			} else {	
	        				int tipoDia;
			        		// The day spinner follows Calendar's week order, Sunday at 0 through
			        		// Saturday at 6, as the comparison below shows. Sunday maps to type 2,
			        		// Saturday to 1 and weekdays to 0. For example, v = 3 (Wednesday)
			        		// gives 0.
			        		switch (v) {
				        		case 0: tipoDia = 2;
				        			break;
				        		case 6: tipoDia = 1;
				        			break;
				        		default: tipoDia = 0;
				        			break;
			        		}
			        		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 matches the
			        		// spinner position. Today uses the upcoming-departures lookup and any
			        		// other day uses the full-day list.
			        		if (v != Calendar.getInstance().get(Calendar.DAY_OF_WEEK) -1) {
			        			setHorariosTarifaOtherDay(pos, spinnerDestino.getSelectedItemPosition(), tipoDia);
			        		} else {
			        			setHorariosTarifa(pos, spinnerDestino.getSelectedItemPosition(), tipoDia);
			        		}
	        			}
	        	} else {
	        		counterEstacionesPopUp++;
	        	}
	        }

	        public void onNothingSelected(AdapterView<?> parent) {
	            // Do nothing.
	        }
	    });
		
		final Spinner spinnerDest = (Spinner) findViewById(R.id.destino);
		spinnerDest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        public void onItemSelected(AdapterView<?> parent, View view,
	                int pos, long id) {
	        	// Same gating, warning and day mapping as the origin listener, seen from the
	        	// destination spinner. The counter is shared, so the two listeners together use up
	        	// the first two ignored callbacks.
	        	if (counterEstacionesPopUp > 1) {
		        	int v = ((Spinner) findViewById(R.id.spinDia)).getSelectedItemPosition();
		        	Spinner spinnerOrigen = (Spinner) findViewById(R.id.origen);
		        	
		        	AlertDialog.Builder builder = new AlertDialog.Builder(Horario.this);
	        		
	        		if (pos == spinnerOrigen.getSelectedItemPosition()) {
	        			builder.setMessage("Recuerda que la estación origen y la estación destino no pueden ser las mismas");
	        			builder.setPositiveButton("Aceptar",
	        					new DialogInterface.OnClickListener() {
	        						public void onClick(DialogInterface dialog, int id) {
	        						}
	        					});
	        			
	        			alertDialog = builder.create();
	        			if (alertDialog != null) {
	        				alertDialog.show();
	        			}
	        			} else {	
	        				int tipoDia;
			        		switch (v) {
				        		case 0: tipoDia = 2;
				        			break;
				        		case 6: tipoDia = 1;
				        			break;
				        		default: tipoDia = 0;
				        			break;
			        		}
			        		
			        		// The fare call receives the destination position first. getHorarios
			        		// and getHorariosOtherDay read both spinners themselves, so only the
			        		// fare lookup sees this argument order.
			        		if (v != Calendar.getInstance().get(Calendar.DAY_OF_WEEK) -1) {
			        			setHorariosTarifaOtherDay(pos, spinnerOrigen.getSelectedItemPosition(), tipoDia);
			        		} else {
			        			setHorariosTarifa(pos, spinnerOrigen.getSelectedItemPosition(), tipoDia);
			        		}
	        			}
	        	} else {
	        		counterEstacionesPopUp++;
	        	}
	        }

	        public void onNothingSelected(AdapterView<?> parent) {
	            // Do nothing.
	        }
	    });
		
		setHoraFecha();
		setDaySpinner();
		setClock();
		setTypeFontHeader();
		setFontMenuLateral();
	}
	
	/**
	 * Applies the header font and title, then calls setTypeFontContent, so the content labels get
	 * their font from here as well.
	 */
	private void setTypeFontHeader() {
    	//----------------------------------------------------
        //Titulo de screen
        //----------------------------------------------------
    	TextView whichFont = (TextView)findViewById(R.id.txtTitleScreen);
    	Typeface font = Typeface.createFromAsset(this.getAssets(), "FF_DIN_Condensed_Bold.ttf");
		whichFont.setTypeface(font);
		whichFont.setText("Tarifas, horarios y frecuencias");
		
		setTypeFontContent();
    }
	
	private void setTypeFontContent() {
    	//----------------------------------------------------
        //CONTENT
        //----------------------------------------------------
		TextView whichFont = (TextView)findViewById(R.id.txtFecha);
    	// Each label below loads the same asset again; every createFromAsset call builds a new
    	// Typeface.
    	Typeface font = Typeface.createFromAsset(this.getAssets(), "Avenir.ttc");
    	whichFont.setTypeface(font);
    	
    	whichFont = (TextView)findViewById(R.id.txtTxtHora);
    	font = Typeface.createFromAsset(this.getAssets(), "Avenir.ttc");
    	whichFont.setTypeface(font);
    	
    	whichFont = (TextView)findViewById(R.id.digitalClock);
    	font = Typeface.createFromAsset(this.getAssets(), "Avenir.ttc");
    	whichFont.setTypeface(font);
    	
    	whichFont = (TextView)findViewById(R.id.txtOrigen);
    	font = Typeface.createFromAsset(this.getAssets(), "Avenir.ttc");
    	whichFont.setTypeface(font);
    	
    	whichFont = (TextView)findViewById(R.id.txtDestino);
    	font = Typeface.createFromAsset(this.getAssets(), "Avenir.ttc");
		whichFont.setTypeface(font);
		
		whichFont = (TextView)findViewById(R.id.txtSalida);
    	font = Typeface.createFromAsset(this.getAssets(), "Avenir.ttc");
		whichFont.setTypeface(font);
		
		whichFont = (TextView)findViewById(R.id.txtDia);
    	font = Typeface.createFromAsset(this.getAssets(), "Avenir.ttc");
		whichFont.setTypeface(font);
		
		whichFont = (TextView)findViewById(R.id.txtViaje);
		font = Typeface.createFromAsset(this.getAssets(), "Avenir.ttc");
		whichFont.setTypeface(font);
		
		whichFont = (TextView)findViewById(R.id.txtViajeCosto);
		font = Typeface.createFromAsset(this.getAssets(), "Avenir.ttc");
		whichFont.setTypeface(font);
	}
	
	private void setClock() {
		// The extra hours label is shown only when the device uses 24-hour time; otherwise it
		// keeps the visibility set by the layout.
		if (DateFormat.is24HourFormat(this)) {
			View hrsText = findViewById(R.id.txtHrsText);
			hrsText.setVisibility(View.VISIBLE);
		}
	}
	
	private void setDaySpinner() {
		final Spinner spinner = (Spinner) findViewById(R.id.spinDia);
		// Preselects today (DAY_OF_WEEK 1..7 becomes position 0..6) before the listener is
		// attached.
		spinner.setSelection(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) -1, true);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        public void onItemSelected(AdapterView<?> parent, View view,
	                int pos, long id) {
	        	int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) -1;
	        	Spinner spinnerEstacion1 = (Spinner) findViewById(R.id.origen);
	        	Spinner spinnerEstacion2 = (Spinner) findViewById(R.id.destino);
	        	int tipoDia;
	        	// Same mapping as the station listeners: position 0 gives 2, position 6 gives 1,
	        	// and positions 1 to 5 give 0.
	        	switch (pos) {
	        		case 0: tipoDia = 2;
	        		break;
	        		case 6: tipoDia = 1;
	        		break;
	        		default: tipoDia = 0;
	        		break;
	        	}
	        	// Compares against today's position, read at the time of the callback, to choose
	        	// between upcoming departures and the full day.
	        	if(pos != day) {
	        		setHorariosTarifaOtherDay(spinnerEstacion1.getSelectedItemPosition(), 
	        				spinnerEstacion2.getSelectedItemPosition(), tipoDia);
	        	} else {
	        		setHorariosTarifa(spinnerEstacion1.getSelectedItemPosition(), 
	        				spinnerEstacion2.getSelectedItemPosition(), tipoDia);
	        	}
	        }

	        public void onNothingSelected(AdapterView<?> parent) {
	            // Do nothing.
	        }
	    });
	}
	
	private void setHoraFecha() {
		TextView txtFecha = (TextView) findViewById(R.id.txtFecha);
		// Builds a label such as "<weekday>, <date>" from the two Estaticos helpers.
		String txt = Estaticos.getCurrentDayOfTheWeek() + ", " + Estaticos.getCurrentDateDMA();
		txtFecha.setText(txt);
	}
	
	/**
	 * Resets the departure spinner and the fare labels to placeholder text; the code shown here
	 * never calls it.
	 */
	public void cleanItems() {
		((Spinner) findViewById(R.id.spinProxSalida)).setAdapter(null);
		((TextView) findViewById(R.id.txtViaje)).setText("- :");
		((TextView) findViewById(R.id.txtViajeCosto)).setText(" $ -");
	}
	
	public void setHorariosTarifa(int posOrigen, int posDestino, int dia) {
		// Fills the departure spinner first, then picks the fare label. A fare above the
		// short-trip price counts as long. The short price is read from the viajeCorto string with
		// "$" stripped, so a resource of the form "$X" parses to X. Any other non-numeric text
		// makes parseDouble throw NumberFormatException.
		getHorarios(dia);
		if (Estaticos.getTarifa(posOrigen, posDestino, this) > Double.parseDouble(getString(R.string.viajeCorto).replace("$", ""))) {
			((TextView) findViewById(R.id.txtViaje)).setText("Viaje Largo :");
			((TextView) findViewById(R.id.txtViajeCosto)).setText(getString(R.string.viajeLargo));
		} else {
			((TextView) findViewById(R.id.txtViaje)).setText("Viaje Corto :");
			((TextView) findViewById(R.id.txtViajeCosto)).setText(getString(R.string.viajeCorto));
		}
	}
	
	/**
	 * Same as setHorariosTarifa, but fills the departure spinner with the whole day's list through
	 * getHorariosOtherDay instead of only the upcoming departures.
	 */
	public void setHorariosTarifaOtherDay(int posOrigen, int posDestino, int dia) {
		getHorariosOtherDay(dia);
		if (Estaticos.getTarifa(posOrigen, posDestino, this) > Double.parseDouble(getString(R.string.viajeCorto).replace("$", ""))) {
			((TextView) findViewById(R.id.txtViaje)).setText("Viaje Largo :");
			((TextView) findViewById(R.id.txtViajeCosto)).setText(getString(R.string.viajeLargo));
		} else {
			((TextView) findViewById(R.id.txtViaje)).setText("Viaje Corto :");
			((TextView) findViewById(R.id.txtViajeCosto)).setText(getString(R.string.viajeCorto));
		}
	}
	
	private void getHorariosOtherDay(int dayType) {
		int estacionInicio = ((Spinner) findViewById(R.id.origen)).getSelectedItemPosition();
		int estacionFin = ((Spinner) findViewById(R.id.destino)).getSelectedItemPosition();
		
		// When origin comes before destination, each nonzero position is shifted up by one before
		// the schedule lookup; position 0 and the reverse direction are left as they are. For
		// example, origin 2 and destination 5 become 3 and 6, origin 0 and destination 4 become 0
		// and 5, and origin 5 and destination 2 stay unchanged.
		if (estacionInicio < estacionFin) {
			if (estacionInicio != 0) {
				estacionInicio = estacionInicio + 1;
			}
			if (estacionFin != 0) {
				estacionFin = estacionFin + 1;
			}
		}
		// Unlike getHorarios, asks Estaticos for all departures of the given day type rather than
		// only the upcoming ones.
		List< String> horarios = Estaticos.getAllHorarios(estacionInicio, estacionFin, dayType);
		
		// Replaces the departure spinner's adapter. An empty list leaves no selected item, which
		// calcularHorario reports as no departures left.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, horarios);
    	dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) findViewById(R.id.spinProxSalida)).setAdapter(dataAdapter);
	}
	
	private void getHorarios(int dayType) {		
		int estacionInicio = ((Spinner) findViewById(R.id.origen)).getSelectedItemPosition();
		int estacionFin = ((Spinner) findViewById(R.id.destino)).getSelectedItemPosition();
		
		// Same index shift as getHorariosOtherDay. It must stay in step with that method and with
		// calcularHorario so the departure list and the arrival lookup use the same station
		// numbering.
		if (estacionInicio < estacionFin) {
			if (estacionInicio != 0) {
				estacionInicio = estacionInicio + 1;
			}
			if (estacionFin != 0) {
				estacionFin = estacionFin + 1;
			}
		}
		List< String> horarios = Estaticos.getProxHorarios(estacionInicio, estacionFin, dayType);
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, horarios);
    	dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) findViewById(R.id.spinProxSalida)).setAdapter(dataAdapter);
	}

	/**
	 * Button handler that validates the selection, works out the arrival time for the chosen
	 * departure, and opens the detail screen.
	 */
	public void calcularHorario(View v) {
		int day = ((Spinner)findViewById(R.id.spinDia)).getSelectedItemPosition();
		int estacionInicio = ((Spinner)findViewById(R.id.origen)).getSelectedItemPosition(); 
		int estacionFin = ((Spinner) findViewById(R.id.destino)).getSelectedItemPosition();
		// Checks run in order: same station first, then an empty departure list, which happens
		// when getSelectedItem is null because the adapter is empty or missing.
		if (estacionInicio == estacionFin) {
			Toast.makeText(this, "La estación origen debe ser distinta a la estación destino", Toast.LENGTH_SHORT).show();
		} else if (((Spinner)findViewById(R.id.spinProxSalida)).getSelectedItem() == null) {
			Toast.makeText(this, "No quedan salidas este día, elige otro día", Toast.LENGTH_SHORT).show();
		} else {
			Intent idesc = new Intent(this, HorarioDesc.class);
			// The extras carry the raw spinner positions and day. The shifted values computed
			// below are used only for the arrival lookup.
			idesc.putExtra("origen", ((Spinner) findViewById(R.id.origen)).getSelectedItemPosition());
			estacionInicio = ((Spinner) findViewById(R.id.origen)).getSelectedItemPosition();
			idesc.putExtra("destino", ((Spinner) findViewById(R.id.destino)).getSelectedItemPosition());
			estacionFin = ((Spinner) findViewById(R.id.destino)).getSelectedItemPosition();
			idesc.putExtra("dia", ((Spinner)findViewById(R.id.spinDia)).getSelectedItemPosition());
			String proxSalida = ((Spinner)findViewById(R.id.spinProxSalida)).getSelectedItem().toString();
			
			// Applies the same shift used when the departure list was built, so the arrival lookup
			// sees matching station numbers.
			if (estacionInicio < estacionFin) {
				if (estacionInicio != 0) {
					estacionInicio = estacionInicio + 1;
				}
				if (estacionFin != 0) {
					estacionFin = estacionFin + 1;
				}
			}
			// Converts the day position into the same day type the listeners use: 0 gives 2, 6
			// gives 1, and 1 to 5 give 0.
			switch(day) {
				case 0: day = 2;
				break;
				case 6: day = 1;
				break;
				case 1: day = 0;
				break;
				case 2: day = 0;
				break;
				case 3: day = 0;
				break;
				case 4: day = 0;
				break;
				case 5: day = 0;
				break;
			}
			// Arrival time for the chosen departure string. It uses the shifted stations and the
			// day type, not the raw positions sent in the extras.
			String proxLlegada = Estaticos.getProxHorariosLlegada(proxSalida, day, estacionInicio, estacionFin);
			idesc.putExtra("salida", proxSalida);
			idesc.putExtra("llegada", proxLlegada);
			startActivity(idesc);
		}
	}
	
	public void btnRA(View v) {
		Intent i = new Intent(this, VideoPlayback.class);
		// Extras read by the video playback screen; it is opened on top of this one, which stays
		// in the back stack.
		i.putExtra("ACTIVITY_TO_LAUNCH","app.VideoPlayback.VideoPlayback");
        i.putExtra("ABOUT_TEXT_TITLE", "Video Playback");
        i.putExtra("ABOUT_TEXT", "VideoPlayback/VP_about.html");
        startActivity(i);
	}
	
	public void btnLlegar(View v) {
		Intent i = new Intent(this, Llegar.class);
		startActivity(i);
		// Finishing replaces this screen with the new one instead of stacking them. Info and
		// Question below do not finish, so back returns here.
		finish();
	}
	
	public void btnNoticias(View v) {
		Intent i = new Intent(this, NoticiasList.class);
		startActivity(i);
		finish();
	}
	
	public void btnHorario(View v) {
		// Starts a new copy of this same screen and finishes the current one, which rebuilds it
		// from scratch and resets the spinners.
		Intent i = new Intent(this, Horario.class);
		startActivity(i);
		finish();
	}
	
	public void btnInfo(View v) {
		Intent i = new Intent(this, Info.class);
		startActivity(i);
	}
	public void btnQuest(View v){
		Intent i = new Intent(this, Question.class);
		startActivity(i);
		
	}
	
	
	//Metodos del menu lateral
		public void toggleMenu(View v){
			// Delegates to the fly-out container found in onCreate; calling this before onCreate
			// has run would hit a null root.
			this.root.toggleMenu();
		}
		
		public void btnMenuCalculando(View v){
			Intent i = new Intent(this, CalculandoRutaMain.class);
			startActivity(i);
			finish();
		}
		
		public void btnMenuTarifas(View v){
			// Same effect as btnHorario: reopens this screen fresh and finishes the current copy.
			Intent i = new Intent(this, Horario.class);
			startActivity(i);
			finish();		
		}
		
		public void btnMenuViajando(View v){
			Intent i = new Intent(this, Ruta.class);
			startActivity(i);
			finish();
		}
		
		public void btnMenuBoletines(View v){
			Intent i = new Intent(this, NoticiasList.class);
			startActivity(i);
			finish();		
		}
		
		public void btnMenuEventos(View v){
			Intent i = new Intent(this, EventosList.class);
			startActivity(i);
			finish();
		}
		
		public void btnMenuConsulta(View v){
			Intent i = new Intent(this, Consulta.class);
			startActivity(i);
			finish();
		}
		
		public void btnMenuRevista(View v){
			Intent i = new Intent(this, Revista.class);
			startActivity(i);
			finish();		
		}
		
		public void btnMenuBuzon(View v){
			Intent i = new Intent(this, Buzon.class);
			startActivity(i);
			finish();
		}
		
		public void btnMenuAviso(View v){
			Intent i = new Intent(this, Aviso.class);
			startActivity(i);
			finish();
		}
		
		public void btnMenuFacturacion(View v){
			Intent i = new Intent(this, Facturacion.class);
			startActivity(i);
			finish();
		}
		
		public void btnMenuExtras(View v){
			Intent i = new Intent(this, Podometro.class);
			startActivity(i);
			finish();
		}
		
		/**
		 * Applies the bold condensed asset font to each side-menu label, loading a new Typeface
		 * for every label.
		 */
		private void setFontMenuLateral(){
			TextView whichFont = (TextView)findViewById(R.id.txtMenuCalculando);
	    	Typeface font = Typeface.createFromAsset(this.getAssets(), "FF_DIN_Condensed_Bold.ttf");
			whichFont.setTypeface(font);
			
			//Font Buzon 
			whichFont = (TextView)findViewById(R.id.txtMenuBuzon);
			font = Typeface.createFromAsset(this.getAssets(), "FF_DIN_Condensed_Bold.ttf");
			whichFont.setTypeface(font);
			
			//Font Extras
			whichFont = (TextView)findViewById(R.id.txtMenuExtras);
			font = Typeface.createFromAsset(this.getAssets(), "FF_DIN_Condensed_Bold.ttf");
			whichFont.setTypeface(font);
			
			//Font Facturacion
			whichFont = (TextView)findViewById(R.id.txtMenuFacturacion);
			font = Typeface.createFromAsset(this.getAssets(), "FF_DIN_Condensed_Bold.ttf");
			whichFont.setTypeface(font);
			
			//Font Boletin
			whichFont = (TextView)findViewById(R.id.txtMenuBoletin);
			font = Typeface.createFromAsset(this.getAssets(), "FF_DIN_Condensed_Bold.ttf");
			whichFont.setTypeface(font);
			
			//Font Eventos 
			whichFont = (TextView)findViewById(R.id.txtMenuEventos);
			font = Typeface.createFromAsset(this.getAssets(), "FF_DIN_Condensed_Bold.ttf");
			whichFont.setTypeface(font);
			
			//Font Viajando
			whichFont = (TextView)findViewById(R.id.txtMenuViajando);
			font = Typeface.createFromAsset(this.getAssets(), "FF_DIN_Condensed_Bold.ttf");
			whichFont.setTypeface(font);
			
			//Font Consulta 
			whichFont = (TextView)findViewById(R.id.txtMenuConsulta);
			font = Typeface.createFromAsset(this.getAssets(), "FF_DIN_Condensed_Bold.ttf");
			whichFont.setTypeface(font);
			
			//Font Tarifas
			whichFont = (TextView)findViewById(R.id.txtMenuTarifas);
			font = Typeface.createFromAsset(this.getAssets(), "FF_DIN_Condensed_Bold.ttf");
			whichFont.setTypeface(font);
		}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The banner is rebuilt on every resume, so the banner list is reloaded and the rotation
		// restarts at page 0.
		initBanner();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the rotation while the screen is hidden. onResume always runs before onPause, so
		// the timer has been created by the time it is cancelled here.
		bannerTimer.cancel();
	}
	
	/**
	 * BANNER
	 */
	private void initBanner(){
		// Reloads the banners and resets the paging state before the timer starts, so the
		// callback's wrap check uses this list's size.
		bannerArray =  SaveData.getBannersInClass(this);
		paggerBanner = (ViewPager)findViewById(R.id.paggerBanner);
		paggerBanner.setAdapter(new BannersRotativosAdapter(bannerArray, this, this));
		currentPageB=0;
		numPages = bannerArray.size();
		
	    final Handler handler = new Handler();
	    final Runnable Updatep = new Runnable() {
	        public void run() {
	            // Wraps back to the first page once every page has been shown. With 3 banners the
	            // pages go 0, 1, 2, 0, and with none it stays at 0.
	            if (currentPageB==numPages) {
	            	currentPageB = 0;
	            }
	            paggerBanner.setCurrentItem(currentPageB++, true);
	        }
	    };
	
	    // Timer runs its task on a background thread, so each tick posts to a Handler created here
	    // on the main thread, where the ViewPager can safely change page. The first tick comes
	    // after 3500 ms and then repeats every 3500 ms.
	    bannerTimer = new Timer();
	    bannerTimer.schedule(new TimerTask() {
	        @Override
	        public void run() {
	            handler.post(Updatep);
	        }
	    }, 3500, 3500);
	    
	}
}
