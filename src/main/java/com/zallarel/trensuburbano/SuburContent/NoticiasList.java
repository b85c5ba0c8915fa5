/*
 * Shows a screen of news items inside a slide-out menu layout, with a rotating banner at the top.
 * On creation it shows a progress dialog and requests write-storage permission; only the
 * permission result starts loading. Loading uses the news JSON cached by SaveData when it is from
 * today, and otherwise runs GetAllNoticias with the same container and dialog. fillNoticias turns
 * the JSON array into item views and closes the dialog. The banner timer is created in onResume
 * and cancelled in onPause, so the two must stay paired.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.Banner.BannersRotativos;
import com.zallarel.trensuburbano.SuburContent.Banner.BannersRotativosAdapter;
import com.zallarel.trensuburbano.SuburContent.ConsultaSaldo.Consulta;
import com.zallarel.trensuburbano.SuburContent.SlideMenu.FlyOutContainer;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncDownloadImgFillLinearlayout;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.GetAllNoticias;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;
import com.zallarel.trensuburbano.VideoPlayback.app.VideoPlayback.VideoPlayback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class NoticiasList extends Activity {
	/**
	 * One progress dialog serves the first load and every refresh, and it is also handed to
	 * GetAllNoticias.
	 */
	private ProgressDialog dialog;
	FlyOutContainer root;
	LinearLayout linearAllContent;
    private ViewPager paggerBanner;
    /**
     * Static, so the banner position is shared by every instance of this activity; initBanner sets
     * it back to 0 on each resume.
     */
    private static int currentPageB = 0;
    private int numPages = 0;
    /**
     * Static list, replaced on each initBanner from the banners stored by SaveData.
     */
    private static ArrayList<BannersRotativos> bannerArray = new ArrayList<BannersRotativos>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noticias_list);
		root = (FlyOutContainer)findViewById(R.id.flyOutContainer);
		dialog = new ProgressDialog(this);
		dialog.setMessage("Obteniendo noticias");
		if (dialog != null)
			dialog.show();
		linearAllContent = (LinearLayout)findViewById(R.id.linearAllContent);
		checkPermission();
		Estaticos.getTipsData(this);
		setTypeFontHeader();
		setFontMenuLateral();
	}
	
	private void checkPermission()
	{
		// News only loads from onRequestPermissionsResult when this request is granted.
		ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
	}
	
	private static final int REQUEST_WRITE_PERMISSION = 20;
	
	/**
	 * Checks whether write permission is already granted: if it is, it loads the news; if not, it
	 * closes the dialog and shows the same toast as the denied branch of
	 * onRequestPermissionsResult.
	 */
	private void OlderVersions()
	{
		if (CheckPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
			getAllNoticias();
		else
		{
			dialog.dismiss();
			Toast.makeText(this,"Se requiere permisos de escritura en memoria, para mostrar los eventos", Toast.LENGTH_SHORT).show();
		}
	}
	
	private boolean CheckPermission(String permission){
	    int result = this.checkCallingOrSelfPermission(permission);
	    return result == PackageManager.PERMISSION_GRANTED;
	}
	@Override
	    public void onRequestPermissionsResult(int requestCode, String[] permissions,
	     int[] grantResults) 
	{ 
	     super.onRequestPermissionsResult(requestCode, permissions, grantResults);    
	     switch(requestCode) {
	         case REQUEST_WRITE_PERMISSION: {
	            // An empty grantResults array counts as denied, so the dialog is dismissed rather
	            // than left spinning.
	            if (grantResults.length> 0 && grantResults[0] ==  PackageManager.PERMISSION_GRANTED) {
	            	getAllNoticias();
	            } else {
	            	dialog.dismiss();
	    			Toast.makeText(this,"Se requiere permisos de escritura en memoria, para mostrar los eventos", Toast.LENGTH_SHORT).show();
	            }
	            return;
	        }
	    }
	}
	
	private void setTypeFontHeader()
	{
		TextView txtTitulo = (TextView)findViewById(R.id.txtTitleScreen);
		txtTitulo.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
		txtTitulo.setText("Ferrocarriles Suburbanos");
		setTypeFontContent();
	}
	
	private void setTypeFontContent()
	{
		TextView txtTitulo = (TextView)findViewById(R.id.txtSubSubTitle);
		txtTitulo.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
	}
	
	private void getAllNoticias()
	{
		SaveData sd = new SaveData(this);
		// The cache is used only when its date string equals today's and the stored JSON is longer
		// than two characters; an empty array "[]" has length 2, so it forces a download.
		if (!Estaticos.getCurrentDateDMA().equals(sd.getLastUpdateNoticias()) || sd.getNoticias().length() <= 2) {
			new GetAllNoticias(this, linearAllContent, dialog).execute();
		}else {
			try {
				JSONArray jsaEventos = new JSONArray(sd.getNoticias());
				fillNoticias(jsaEventos);
			}catch (Exception ex){
				// When the cached JSON cannot be parsed, fillNoticias is never reached, so
				// hideDialog is not called on this path.
				Log.e("EventosList", "Error al desplegar Eventos Guardados");
			}
		}
	}
	public void fillNoticias(JSONArray jsarray){
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Clearing first lets a refresh or a second load replace the list instead of appending to
		// it.
		if (linearAllContent.getChildCount() > 0)
			linearAllContent.removeAllViews();
		for (int counter = 0; counter < jsarray.length(); counter++) {
			try {
				View v2 = vi.inflate(R.layout.noticias_list_item, null);
				// The news id is kept as text in the item's idNoticia view, and
				// showScreenNoticiasDesc later reads it back from the tapped view.
				TextView txtId = (TextView) v2.findViewById(R.id.idNoticia);
				txtId.setText(jsarray.getJSONObject(counter).getString("IdNoticia"));
				TextView txtTitulo = (TextView) v2.findViewById(R.id.txtTitulo);
				txtTitulo.setText(jsarray.getJSONObject(counter).getString("Titulo"));
				// Any category other than the string "0" swaps in the generic "otros" icon;
				// category "0" keeps the layout's default icon.
				if (!jsarray.getJSONObject(counter).getString("Categoria").equals("0")) {
					ImageView imgMain = (ImageView) v2.findViewById(R.id.imgIcoNoticia);
					imgMain.setImageResource(R.drawable.boletin_item_type_otros);
				}
				if (jsarray.getJSONObject(counter).getString("Img").length() > 0) {
					LinearLayout linLayoutBackground = (LinearLayout) v2.findViewById(R.id.layNoticiaItemBackground);
					String urlDescarga = "";
					// Tablets download the "Img" URL and phones the "ImgCelular" URL, but the
					// download happens only when "Img" is non-empty, even on phones.
					if (Estaticos.isTablet(this))
						urlDescarga = jsarray.getJSONObject(counter).getString("Img");
					else
						urlDescarga = jsarray.getJSONObject(counter).getString("ImgCelular");
					AsyncDownloadImgFillLinearlayout asyncDownloadImgFillLinearlayout = new AsyncDownloadImgFillLinearlayout(getApplicationContext(), linLayoutBackground, Estaticos.getDownloadUrlImg(urlDescarga));
					// The thread pool executor lets the item images download in parallel instead
					// of one after another.
					asyncDownloadImgFillLinearlayout.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				linearAllContent.addView(v2);
			} catch (Exception ex) {
			}
		}
		hideDialog();
	}
	public void hideDialog()
	{
		// The isShowing check makes this safe to call when the dialog has already been dismissed
		// by another path.
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}
	public void showScreenNoticiasDesc(View v)
	{
		// v must be the inflated list item (or contain it), because the id is looked up inside v
		// and not in the activity.
		TextView txtId = (TextView)v.findViewById(R.id.idNoticia);
		Intent irAct = new Intent(this,NoticiasDesc.class);
		irAct.putExtra(Estaticos.idNoticia, txtId.getText().toString());
		startActivity(irAct);
		// Finishing means Back from the detail screen does not return to this list.
		finish();
	}
	public void btnRA(View v) {
		Intent i = new Intent(this, VideoPlayback.class);
		i.putExtra("ACTIVITY_TO_LAUNCH", "app.VideoPlayback.VideoPlayback");
        i.putExtra("ABOUT_TEXT_TITLE", "Video Playback");
        i.putExtra("ABOUT_TEXT", "VideoPlayback/VP_about.html");
        startActivity(i);
	}
	public void btnLlegar(View v) {
		startActivity(new Intent(this, Llegar.class));
		finish();
	}
	public void btnNoticias(View v) {
		// Restarting this activity repeats onCreate, including the permission request and the
		// cache-or-download decision.
		startActivity(new Intent(this, NoticiasList.class));
		finish();
	}
	public void btnHorario(View v) {
		startActivity(new Intent(this, Horario.class));
		finish();
	}
	public void btnInfo(View v)
	{
		// Unlike most navigation buttons, Info and Question leave this activity on the back stack.
		startActivity(new Intent(this, Info.class));
	}
	public void btnQuest(View v)
	{
		startActivity(new Intent(this, Question.class));
	}
	public void refreshData(View v)
	{
		dialog.setMessage("Obteniendo Noticias");
		if (dialog != null)
			dialog.show();
		// A manual refresh always downloads and skips the cached-date check in getAllNoticias.
		new GetAllNoticias(this, linearAllContent, dialog).execute();
	}
	//****************MENU LATERAL*************************
	public void toggleMenu(View v)
	{
		root.toggleMenu();
	}
	public void btnMenuCalculando(View v)
	{
		startActivity(new Intent(this, CalculandoRutaMain.class));
		finish();
	}
	public void btnMenuTarifas(View v)
	{
		// Tarifas opens the same Horario screen as btnHorario.
		startActivity(new Intent(this, Horario.class));
		finish();
	}
	public void btnMenuViajando(View v)
	{
		startActivity(new Intent(this, Ruta.class));
		finish();
	}
	public void btnMenuBoletines(View v)
	{
		startActivity(new Intent(this, NoticiasList.class));
		finish();
	}
	public void btnMenuEventos(View v)
	{
		startActivity(new Intent(this, EventosList.class));
		finish();
	}
	public void btnMenuConsulta(View v)
	{
		startActivity(new Intent(this, Consulta.class));
		finish();
	}
	public void btnMenuRevista(View v)
	{
		startActivity(new Intent(this, Revista.class));
		finish();
	}
	public void btnMenuBuzon(View v)
	{
		startActivity(new Intent(this, Buzon.class));
		finish();
	}
	public void btnMenuAviso(View v)
	{
		startActivity(new Intent(this, Aviso.class));
		finish();
	}
	public void btnMenuFacturacion(View v)
	{
		startActivity(new Intent(this, Facturacion.class));
		finish();
	}
	public void btnMenuExtras(View v)
	{
		startActivity(new Intent(this, Podometro.class));
		finish();
	}
	private void setFontMenuLateral()
	{
		// The font is loaded once and applied to all nine side-menu labels below.
		Typeface fontUsar = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		TextView tv = (TextView)findViewById(R.id.txtMenuCalculando);
		tv.setTypeface(fontUsar);
		tv = (TextView)findViewById(R.id.txtMenuBuzon);
		tv.setTypeface(fontUsar);
		tv = (TextView)findViewById(R.id.txtMenuExtras);
		tv.setTypeface(fontUsar);
		tv = (TextView)findViewById(R.id.txtMenuFacturacion);
		tv.setTypeface(fontUsar);
		tv = (TextView)findViewById(R.id.txtMenuBoletin);
		tv.setTypeface(fontUsar);
		tv = (TextView)findViewById(R.id.txtMenuEventos);
		tv.setTypeface(fontUsar);
		tv = (TextView)findViewById(R.id.txtMenuViajando);
		tv.setTypeface(fontUsar);
		tv = (TextView)findViewById(R.id.txtMenuConsulta);
		tv.setTypeface(fontUsar);
		tv = (TextView)findViewById(R.id.txtMenuTarifas);
		tv.setTypeface(fontUsar);
	}
	//****************MENU LATERAL*************************
	//****************BANNER***************************
	@Override
	protected void onResume() {
		super.onResume();
		initBanner();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling here stops the timer thread from posting banner updates while the activity is
		// in the background; onResume builds a new timer.
		bannerTimer.cancel();
	}
	Timer bannerTimer;
	private void initBanner()
	{
		bannerArray = SaveData.getBannersInClass(this);
		paggerBanner = (ViewPager)findViewById(R.id.paggerBanner);
		paggerBanner.setAdapter(new BannersRotativosAdapter(bannerArray, this, this));
		currentPageB = 0;
		numPages = bannerArray.size(); 
		// The Handler is created on the main thread in onResume, so Update runs on the UI thread,
		// where the ViewPager may be changed.
		final Handler handler = new Handler();
		// Advances the banner one page, wrapping back to the first
        final Runnable Update = new Runnable() {
			public void run() {
				// currentPageB is post-incremented, so with numPages = 3 the pages shown are 0, 1,
				// 2; at the fourth tick it equals 3 and is reset to show page 0 again.
				if (currentPageB == numPages)
					currentPageB = 0;
				paggerBanner.setCurrentItem(currentPageB++, true);
			}
		};
		bannerTimer = new Timer();
        bannerTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(Update);
			}
		}, 3500, 3500);
	}
	//****************BANNER***************************
}
