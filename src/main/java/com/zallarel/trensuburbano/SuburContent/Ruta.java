/*
 * Shows the train route as seven expandable station sections in route order, from Buenavista to
 * Cuautitlan. onCreate fills each station's WebView with HTML built from Estaticos, loads tips,
 * applies fonts to the titles and station labels, and marks the current submenu entry. Tapping a
 * station header calls showHideStation to expand or collapse that section. The intermodal buttons
 * open RutaIntermodalesPopup with the station's index, and the remaining handlers switch to other
 * screens of the travel section.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;

public class Ruta extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ruta_suburbano);
		
		// One local variable is reused for all seven WebViews; each lookup must happen before its
		// own load call.
		WebView webView = (WebView)findViewById(R.id.webviewBuenavista);
		// Each page is the shared start and end HTML from Estaticos around the station text. The
		// six later stations pass their text through setWebAcentos, while Buenavista's text is
		// used as returned. The null base URL means no page origin is set, and "" is the history
		// URL.
		webView.loadDataWithBaseURL(null, Estaticos.getInitWebView() + Estaticos.getTextBuenavista() + Estaticos.getEndWebView() , "text/html", "utf-8", "");
		
		webView = (WebView)findViewById(R.id.webviewFortuna);
		webView.loadDataWithBaseURL(null, Estaticos.getInitWebView() + Estaticos.setWebAcentos(Estaticos.getTextFortuna()) + Estaticos.getEndWebView() , "text/html", "utf-8", "");
		
		webView = (WebView)findViewById(R.id.webviewTlalnepantla);
		webView.loadDataWithBaseURL(null, Estaticos.getInitWebView() + Estaticos.setWebAcentos(Estaticos.getTextTlalnepantla()) + Estaticos.getEndWebView() , "text/html", "utf-8", "");
		
		webView = (WebView)findViewById(R.id.webviewSanRafael);
		webView.loadDataWithBaseURL(null, Estaticos.getInitWebView() + Estaticos.setWebAcentos(Estaticos.getTextSanRafael()) + Estaticos.getEndWebView() , "text/html", "utf-8", "");
		
		webView = (WebView)findViewById(R.id.webviewLecheria);
		webView.loadDataWithBaseURL(null, Estaticos.getInitWebView() + Estaticos.setWebAcentos(Estaticos.getTextLecheria()) + Estaticos.getEndWebView() , "text/html", "utf-8", "");
		
		webView = (WebView)findViewById(R.id.webviewTultitlan);
		webView.loadDataWithBaseURL(null, Estaticos.getInitWebView() + Estaticos.setWebAcentos(Estaticos.getTextTultitlan()) + Estaticos.getEndWebView() , "text/html", "utf-8", "");
		
		webView = (WebView)findViewById(R.id.webviewCuautitlan);
		webView.loadDataWithBaseURL(null, Estaticos.getInitWebView() + Estaticos.setWebAcentos(Estaticos.getTextCuautitlan()) + Estaticos.getEndWebView() , "text/html", "utf-8", "");
		
		// Runs after all seven pages have been queued for loading; WebView loads asynchronously,
		// so this does not wait for them.
		Estaticos.getTipsData(this);
		// setTypeFontHeader also calls setTypeFontContent, so this one call styles the title,
		// subtitle and every station label.
		setTypeFontHeader();
		
		// Runs last, once the layout and its submenu views exist from setContentView.
		setCurrentSubmenu();
	}
	
	private void setTypeFontHeader(){
		TextView txtHeader = (TextView)findViewById(R.id.txtTitleScreen);
		Typeface tf = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		txtHeader.setTypeface(tf);
		txtHeader.setText("Viajando en el Suburbano");
		setTypeFontContent();
	}
	
	/**
	 * Every station follows the same pattern: name, "Ver" and service lines use Avenir, while the
	 * intermodal and services headings use DIN Condensed Bold. Each createFromAsset call reads the
	 * font file again instead of reusing one Typeface, so about fifty loads happen here. A view id
	 * missing from ruta_suburbano makes findViewById return null and this method throw.
	 */
	private void setTypeFontContent(){
		TextView txtTitle = (TextView)findViewById(R.id.txtSubSubTitle);
		Typeface tf = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		txtTitle.setTypeface(tf);	
		txtTitle.setText("Ruta del Suburbano");
		
		// Buenavista, Fortuna, Tlalnepantla and San Rafael each have three service lines.
		TextView txtBuenasvista = (TextView)findViewById(R.id.txtBuenasvista);
		txtBuenasvista.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtBuenasvistaVer = (TextView)findViewById(R.id.txtBuenasvistaVer);
		txtBuenasvistaVer.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtBuenasvistaInter = (TextView)findViewById(R.id.txtBuenasvistaInter);
		txtBuenasvistaInter.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		TextView txtBuenasvistaServicios = (TextView)findViewById(R.id.txtBuenasvistaServicios);
		txtBuenasvistaServicios.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		TextView txtBuenasvistaServ1 = (TextView)findViewById(R.id.txtBuenSer1);
		txtBuenasvistaServ1.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtBuenasvistaServ2 = (TextView)findViewById(R.id.txtBuenSer2);
		txtBuenasvistaServ2.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtBuenasvistaServ3 = (TextView)findViewById(R.id.txtBuenSer3);
		txtBuenasvistaServ3.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		
		TextView txtFortuna = (TextView)findViewById(R.id.txtFort);
		txtFortuna.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtFortunaVer = (TextView)findViewById(R.id.txtFortVer);
		txtFortunaVer.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtFortunaInter = (TextView)findViewById(R.id.txtFortInter);
		txtFortunaInter.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		TextView txtFortunaServicios = (TextView)findViewById(R.id.txtFortServ);
		txtFortunaServicios.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		TextView txtFortunaServ1 = (TextView)findViewById(R.id.txtFortServ1);
		txtFortunaServ1.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtFortunaServ2 = (TextView)findViewById(R.id.txtFortServ2);
		txtFortunaServ2.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtFortunaServ3 = (TextView)findViewById(R.id.txtFortServ3);
		txtFortunaServ3.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		
		TextView txtTlalnepantla = (TextView)findViewById(R.id.txtTlaVer);
		txtTlalnepantla.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtTlalnepantlaVer = (TextView)findViewById(R.id.txtTla);
		txtTlalnepantlaVer.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtTlalnepantlaInter = (TextView)findViewById(R.id.txtTlaInter);
		txtTlalnepantlaInter.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		TextView txtTlalnepantlaServicios = (TextView)findViewById(R.id.txtTlaSer);
		txtTlalnepantlaServicios.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		TextView txtTlalnepantlaServ1 = (TextView)findViewById(R.id.txtTlaSer1);
		txtTlalnepantlaServ1.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtTlalnepantlaServ2 = (TextView)findViewById(R.id.txtTlaSer2);
		txtTlalnepantlaServ2.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtTlalnepantlaServ3 = (TextView)findViewById(R.id.txtTlaSer3);
		txtTlalnepantlaServ3.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		
		TextView txtSanRafael = (TextView)findViewById(R.id.txtSan);
		txtSanRafael.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtSanRafaelVer = (TextView)findViewById(R.id.txtSanVer);
		txtSanRafaelVer.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtSanRafaelInter = (TextView)findViewById(R.id.txtSanInter);
		txtSanRafaelInter.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		TextView txtSanRafaelServicios = (TextView)findViewById(R.id.txtSanServicios);
		txtSanRafaelServicios.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		TextView txtSanRafaelServ1 = (TextView)findViewById(R.id.txtSanServ1);
		txtSanRafaelServ1.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtSanRafaelServ2 = (TextView)findViewById(R.id.txtSanServ2);
		txtSanRafaelServ2.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtSanRafaelServ3 = (TextView)findViewById(R.id.txtSanServ3);
		txtSanRafaelServ3.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		
		// Lecheria, Tultitlan and Cuautitlan each have a fourth service line, styled like the
		// other three.
		TextView txtLecheria = (TextView)findViewById(R.id.txtLech);
		txtLecheria.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtLecheriaVer = (TextView)findViewById(R.id.txtLechVer);
		txtLecheriaVer.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtLecheriaInter = (TextView)findViewById(R.id.txtLechInter);
		txtLecheriaInter.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		TextView txtLecheriaServicios = (TextView)findViewById(R.id.txtLechServ);
		txtLecheriaServicios.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		TextView txtLecheriaServ1 = (TextView)findViewById(R.id.txtLechServ1);
		txtLecheriaServ1.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtLecheriaServ2 = (TextView)findViewById(R.id.txtLechServ2);
		txtLecheriaServ2.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtLecheriaServ3 = (TextView)findViewById(R.id.txtLechServ3);
		txtLecheriaServ3.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtLecheriaServ4 = (TextView)findViewById(R.id.txtLechServ4);
		txtLecheriaServ4.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		
		TextView txtTultitlan = (TextView)findViewById(R.id.txtTulti);
		txtTultitlan.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtTultitlanVer = (TextView)findViewById(R.id.txtTultiVer);
		txtTultitlanVer.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtTultitlanInter = (TextView)findViewById(R.id.txtTultiInter);
		txtTultitlanInter.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		TextView txtTultitlanServicios = (TextView)findViewById(R.id.txtTultiServ);
		txtTultitlanServicios.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		txtTultitlanInter = (TextView)findViewById(R.id.txtTultiInter);
		txtTultitlanInter.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		TextView txtTultitlanServ1 = (TextView)findViewById(R.id.txtTultiServ1);
		txtTultitlanServ1.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtTultitlanServ2 = (TextView)findViewById(R.id.txtTultiServ2);
		txtTultitlanServ2.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtTultitlanServ3 = (TextView)findViewById(R.id.txtTultiServ3);
		txtTultitlanServ3.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtTultitlanServ4 = (TextView)findViewById(R.id.txtTultiServ4);
		txtTultitlanServ4.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		
		TextView txtCuautitlan = (TextView)findViewById(R.id.txtCuau);
		txtCuautitlan.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtCuautitlanVer = (TextView)findViewById(R.id.txtCuauVer);
		txtCuautitlanVer.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtCuautitlanInter = (TextView)findViewById(R.id.txtCuauInter);
		txtCuautitlanInter.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		TextView txtCuautitlanServicios = (TextView)findViewById(R.id.txtCuauServ);
		txtCuautitlanServicios.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		TextView txtCuautitlanServ1 = (TextView)findViewById(R.id.txtCuauServ1);
		txtCuautitlanServ1.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtCuautitlanServ2 = (TextView)findViewById(R.id.txtCuauServ2);
		txtCuautitlanServ2.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtCuautitlanServ3 = (TextView)findViewById(R.id.txtCuauServ3);
		txtCuautitlanServ3.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
		TextView txtCuautitlanServ4 = (TextView)findViewById(R.id.txtCuauServ4);
		txtCuautitlanServ4.setTypeface(Typeface.createFromAsset(getAssets(), "Avenir.ttc"));
	}
	
	public void showHideStation(View v) {
		// The clicked view's parent must be a LinearLayout with a descendant tagged "layContent";
		// any other parent type throws ClassCastException, and a missing tag makes findViewWithTag
		// return null, so the visibility check throws. A visible section becomes GONE and a GONE
		// one becomes VISIBLE, and an INVISIBLE section is treated as shown and goes to GONE.
		LinearLayout lay = (LinearLayout)v.getParent();
		LinearLayout layContent = (LinearLayout)lay.findViewWithTag("layContent");
		if(layContent.getVisibility() == View.GONE) {
			layContent.setVisibility(View.VISIBLE);
		} else {
			layContent.setVisibility(View.GONE);
		}
	}
	
	public void verIntermodalBuenavista(View v) {
		// The seven handlers pass 0 to 6 in route order, Buenavista 0 through Cuautitlan 6; the
		// popup must read the same numbering.
		startItermodal(0);
	}
	
	public void verIntermodalFortuna(View v) {
		startItermodal(1);
	}
	
	public void verIntermodalTlalnepantla(View v) {
		startItermodal(2);
	}
	
	public void verIntermodalSanRafael(View v) {
		startItermodal(3);
	}
	
	public void verIntermodalLecheria(View v) {
		startItermodal(4);
	}
	
	public void verIntermodalTultitlan(View v) {
		startItermodal(5);
	}
	
	public void verIntermodalCuautitlan(View v) {
		startItermodal(6);
	}
	
	private void startItermodal(int value) {
		// The station index travels as an int extra under Estaticos.rutaIntermodalPopUp. The
		// activity is not finished, so closing the popup returns to this route with the expanded
		// sections kept.
		Intent intent = new Intent(this, RutaIntermodalesPopup.class);
		intent.putExtra(Estaticos.rutaIntermodalPopUp, value);
		this.startActivity(intent);
	}
	
	/**
	 * Closes the screen the same way as the system Back button handled in onBackPressed below.
	 */
	public void btnBack(View v) {
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public void showRuta(View v) {
		// Restarts this same screen and finishes the current one, so all sections come back
		// collapsed or expanded as the layout defines and the pages reload.
		startActivity(new Intent(this, Ruta.class));
		finish();
	}
	
	public void showConoce(View v) {
		// Each travel-section handler below finishes this activity, so Back from the target screen
		// does not return here.
		startActivity(new Intent(this, ConoceTarjeta.class));
		finish();
	}
	
	public void showPreguntas(View v) {
		startActivity(new Intent(this, Preguntas.class));
		finish();
	}
	
	public void showManual(View v) {
		startActivity(new Intent(this, AvisoReglas.class));
		finish();
	}
	
	public void showAviso(View v) {
		startActivity(new Intent(this, Aviso.class));
		finish();
	}
	
	private void setCurrentSubmenu() {
		// Highlights the route entry in the submenu and disables its layout so tapping the current
		// screen's entry does nothing.
		ImageView image = (ImageView)findViewById(R.id.imgViajando);
		image.setImageResource(R.drawable.ico_submenu_viajando_ruta_active);
		
		LinearLayout lay = (LinearLayout)findViewById(R.id.layViajando);
		lay.setEnabled(false);
		
	}
}
