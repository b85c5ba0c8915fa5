/*
 * Lets the user pick one of seven stations, numbered 0 to 6, either to get directions to it or to
 * see its intermodal connections. Each go* handler passes its station index to showMapSelected.
 * That method stores the index through SaveData, then opens an external app with a directions link
 * when that app's package is installed, or CalculandoRutaMapa when it is not. Each verIntermodal*
 * handler passes its index to startItermodal, which opens RutaIntermodalesPopup with the index as
 * an extra.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

public class CalculandoRutaMain extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.calculando_ruta_select);

		// setTypeFontHeader ends by calling setTypeFontPage, so this one call styles both the
		// header and the subtitle.
		setTypeFontHeader();
	}

	private void setTypeFontHeader() {
		TextView txtTitle = (TextView)findViewById(R.id.txtTitleScreen);
		Typeface tf = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		txtTitle.setTypeface(tf);
		txtTitle.setText("Calculando tu ruta");
		setTypeFontPage();
	}

	private void setTypeFontPage() {
		TextView txt1 = (TextView)findViewById(R.id.txtSubSubTitle);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		txt1.setTypeface(tf1);
	}


	/**
	 * The station indexes used by these handlers match the cases in getUriParse, from 0 for
	 * Buenavista through 6 for Cuautitlán.
	 */
	public void goBuenavista(View view) {
		showMapSelected(0);
	}

	public void goFortuna(View view) {
		showMapSelected(1);
	}

	public void goTlalnepantla(View view) {
		showMapSelected(2);
	}

	public void goSanRafael(View view) {
		showMapSelected(3);
	}

	public void goLecheria(View view) {
		showMapSelected(4);
	}

	public void goTultitlan(View view) {
		showMapSelected(5);
	}

	public void goCuautitlan(View view) {
		showMapSelected(6);
	}

	
	/**
	 * The index is saved before the branch, so it is stored whichever screen opens next. When the
	 * package is found, setPackage pins the ACTION_VIEW intent to that app, so no other app is
	 * offered the link.
	 */
	private void showMapSelected(int position) {
		SaveData data = new SaveData(CalculandoRutaMain.this);
		data.setSelectedMapperStation(position);
		
		if (appInstalledOrNot("com.citymapper.app.release")) {
			Log.i("RutaSelect", "App Instalada");
			Uri uri = getUriParse(position);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setPackage("com.citymapper.app.release");
			startActivity(intent);
	    } else {
	    	startActivity(new Intent(CalculandoRutaMain.this, CalculandoRutaMapa.class));
	    }
	}
	
	/**
	 * Maps a station index to a directions link whose end point carries that station's coordinates
	 * and name. Any index outside 0 to 6 falls back to the link for index 0.
	 */
	private Uri getUriParse(int position) {
		switch (position){
		case 0:
			return Uri.parse("citymapper://directions?endcoord=19.446158,-99.152899&endname=Buenavista");
		case 1:
			return Uri.parse("citymapper://directions?endcoord=19.491358,-99.170896&endname=Fortuna");
		case 2:
			return Uri.parse("citymapper://directions?endcoord=19.534170,-99.184538&endname=Tlalnepantla");
		case 3:
			return Uri.parse("citymapper://directions?endcoord=19.565278,-99.194956&endname=San%20Rafael");
		case 4:
			return Uri.parse("citymapper://directions?endcoord=19.599354,-99.186736&endname=Lechería");
		case 5:
			return Uri.parse("citymapper://directions?endcoord=19.635534,-99.180413&endname=Tultitlán");
		case 6:
			return Uri.parse("citymapper://directions?endcoord=19.665921,-99.175723&endname=Cuautitlán");
		default:
			return Uri.parse("citymapper://directions?endcoord=19.446158,-99.152899&endname=Buenavista");
		}
	}
	
	/**
	 * Takes a package name and asks PackageManager for its info. NameNotFoundException means the
	 * package is not installed, which gives false; any successful lookup gives true.
	 */
	private boolean appInstalledOrNot(String uri) {
	    PackageManager pm = getPackageManager();
	    boolean app_installed = false;
	    try {
	        pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	        app_installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	        app_installed = false;
	    }
	    return app_installed;
	}

	public void verIntermodalBuenavista(View view) {
		startItermodal(0);
	}

	public void verIntermodalFortuna(View view) {
		startItermodal(1);
	}
	public void verIntermodalTlalnepantla(View view) {
		startItermodal(2);
	}

	public void verIntermodalSanRafael(View view) {
		startItermodal(3);
	}
	public void verIntermodalLecheria(View view) {
		startItermodal(4);
	}
	public void verIntermodalTultitlan(View view) {
		startItermodal(5);
	}
	public void verIntermodalCuautitlan(View view) {
		startItermodal(6);
	}

	/**
	 * Sends the same 0 to 6 station index as an int extra under the key
	 * Estaticos.rutaIntermodalPopUp.
	 */
	private void startItermodal(int position) {
		Intent intent = new Intent(CalculandoRutaMain.this, RutaIntermodalesPopup.class);
		intent.putExtra(Estaticos.rutaIntermodalPopUp, position);
		startActivity(intent);
	}

	
	public void btnBack(View view) {
		finish();
	}

	public void onBackPressed() {
		finish();
	}
	
}
