/*
 * Shows a transparent popup with the transport connections of one station, chosen by an integer
 * index passed in the launching intent. onCreate checks for that extra, fills the title and the
 * web view through setIntermodal, then sets the header font. The station HTML comes from Estaticos
 * and is wrapped in its start and end markup before loading. The close button, the back button and
 * the system back key each just finish this activity.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;

public class RutaIntermodalesPopup extends Activity {
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.ruta_subur_intermodales);			
			
		// Makes the window background transparent, so any area the layout does not cover shows
		// what lies beneath it.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Get info from intent
        Intent i = getIntent();  
        // Without the extra the activity finishes, but finish() does not return from onCreate, so
        // setTypeFontHeader below still runs in both branches.
        if(i.hasExtra(Estaticos.rutaIntermodalPopUp)){            
        	// -1 is only a fallback for when the extra holds no int, and it lands in the default
        	// case of setIntermodal.
        	int idEstacion = i.getIntExtra(Estaticos.rutaIntermodalPopUp, -1);            
        	setIntermodal(idEstacion);
        }else{
        	finish();
        }
        
        setTypeFontHeader();
    }
	    
    private void setTypeFontHeader(){
	    TextView txtTitle = (TextView)findViewById(R.id.txtTitle);	    
  
	    Typeface tf = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");  
	  	txtTitle.setTypeface(tf);	  	  
	}
    
//    SETEANDO CONTENIDO OBJETO-INTERMODAL
    private void setIntermodal(int idEstacion){
    
    	WebView mWebView = (WebView) findViewById(R.id.webContent);
    	TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
    	String fullContent;
    	
    	// Indices 0 to 6 each pick one station's HTML and title. Any other value, such as the -1
    	// fallback, shows a plain error message and leaves the layout's title text unchanged.
    	switch (idEstacion) {
		    case 0:
		    	// BUENAVISTA
		    	fullContent = Estaticos.getIntermodalesBuenavista();  
		    	txtTitle.setText("Intermodales Buenavista");
		    	break;
		    case 1:
		    	// FORTUNA
		    	fullContent = Estaticos.getIntermodalesFortuna();  
		    	txtTitle.setText("Intermodales Fortuna");
		    	break;
		    case 2:
		    	// TLALNEPANTLA
		    	fullContent = Estaticos.getIntermodalesTlalnepantla();  
		    	txtTitle.setText("Intermodales Tlalnepantla");
		    	break;
		    case 3:
		    	// SAN RAFAEL
		    	fullContent = Estaticos.getIntermodalesSanRafael();  
		    	txtTitle.setText("Intermodales San Rafael");
		    	break;
		    case 4:
		    	// LECHERIA
		    	fullContent = Estaticos.getIntermodalesLecheria();  
		    	txtTitle.setText("Intermodales Lechería");
		    	break;
		    case 5:
		    	// TULTITLAN 
		    	fullContent = Estaticos.getIntermodalesTultitlan();  
		    	txtTitle.setText("Intermodales Tultitlán");
		    	break;
		    case 6:
		    	// CUAUTITLAN
		    	fullContent = Estaticos.getIntermodalesCuautitlan();  
		    	txtTitle.setText("Intermodales Cuautitlán");
		    	break;		        
		    default:
		    	fullContent = "No es posible obtener datos de la estación";
        }
    	    	    	    	
    	// JavaScript is turned on before loading, so scripts in the Estaticos markup or station
    	// content can run.
    	mWebView.getSettings().setJavaScriptEnabled(true);
    	
    	String mTextoHtml = Estaticos.getInitWebView() + Estaticos.setWebAcentos(fullContent) + Estaticos.getEndWebView(); 
    	
		// The assets base URL lets relative references in the HTML resolve to files in the app's
		// assets folder.
		mWebView.loadDataWithBaseURL("file:///android_asset/", mTextoHtml, "text/html", "utf-8", null);
    }
    
//	ACCION EN BOTON X PARA CERRAR POP UP
	public void closePopUp(View v){
		finish();
	}
	
// ACCION EN CLICK DE BOTON BACK-REGRESAR LO INVOCA EL BOTON
    public void btnBack(View v){
    	finish();
    }

// CONTROL DE BOTON BACK, NO TERMINA APP	
	@Override
	public void onBackPressed() {
		finish();
	}	
}
