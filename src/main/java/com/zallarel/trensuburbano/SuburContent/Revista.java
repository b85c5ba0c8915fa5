/*
 * Shows the list of magazine issues and downloads and opens the PDF the user taps. onCreate shows
 * the progress dialog, then getAllRevistas either starts GetAllRevistas or parses the JSON cached
 * in SaveData and calls fillRevistas, which inflates one row per entry and then closes the dialog.
 * Tapping a row calls goToUrl, which reads the URL stored in that row, builds a target file under
 * external storage and starts AsyncDownloadRevista; showPdf hands a finished file to a PDF viewer.
 * The same ProgressDialog is shared by the initial load, refreshData and the download, and the
 * remaining public methods are layout click handlers that start other activities.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.ConsultaSaldo.Consulta;
import com.zallarel.trensuburbano.SuburContent.SlideMenu.FlyOutContainer;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncDownloadRevista;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.GetAllRevistas;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;
import com.zallarel.trensuburbano.VideoPlayback.app.VideoPlayback.VideoPlayback;
import com.zallarel.trensuburbano.subur.UnityPlayerActivity;

import java.io.File;

import org.json.JSONArray;

public class Revista extends Activity {
	/**
	 * Holds one inflated revista_item row per magazine entry; fillRevistas clears and refills it,
	 * and it is also handed to GetAllRevistas.
	 */
	LinearLayout linearAllContent;
	FlyOutContainer root;
	private String TAG = "MiSuburbano-Log:";
	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
	 * the two must agree for the result to be handled.
	 */
	private static final int EXTERNAL_STORAGE_PERMISSION_CODE = 2;
	/**
	 * One dialog reused for every wait on this screen, with only its message changing between
	 * loading and downloading.
	 */
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revista);
		root = (FlyOutContainer) findViewById(R.id.flyOutContainer);
		// The dialog must exist before getAllRevistas runs, because it is passed to the async task
		// and closed by fillRevistas.
		dialog =  new ProgressDialog(Revista.this);
		dialog.setMessage("Obteniendo Revistas");
		if(dialog != null) dialog.show();
		// Looked up before getAllRevistas because both the cached path and the async task write
		// rows into it.
		linearAllContent = (LinearLayout)findViewById(R.id.linearAllContent);
		getAllRevistas();
		Estaticos.getTipsData(this);
		setCurrentSubmenu();
		setTypeFontHeader();
		// The permission prompt is raised after loading has started, so both run at once; a denial
		// also dismisses the loading dialog.
		checkPermission();
	}
	
	private void checkPermission() {
		// Asked on every creation of the activity; the answer arrives in
		// onRequestPermissionsResult.
		ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, EXTERNAL_STORAGE_PERMISSION_CODE);
	}
	
	private void OlderVersions() {
		
		if(!CheckPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
			
			Toast.makeText(this, "Se requiere permisos para leer la Revista Andenes", Toast.LENGTH_SHORT).show();
		} else {
			
		}
		
	}

	private boolean CheckPermission(String permission) {
		int result = this.checkCallingOrSelfPermission(permission);
		return result == PackageManager.PERMISSION_GRANTED;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == EXTERNAL_STORAGE_PERMISSION_CODE) {
			// An empty grantResults array, as when the request is cancelled, falls into the denial
			// branch.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			
			} else {
				dialog.dismiss();
				Toast.makeText(this, "Se requiere permisos de lectura en memoria", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void setTypeFontHeader(){
		TextView txtHeader = (TextView)findViewById(R.id.txtTitleScreen);
		Typeface tf = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		txtHeader.setTypeface(tf);
		txtHeader.setText("Extras");
		// Also styles the subtitle, so the single call from onCreate covers both header views.
		setTypeFontContent();
	}
	
	private void setTypeFontContent(){
		TextView txtTitle = (TextView)findViewById(R.id.txtSubSubTitle);
		Typeface tf = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		txtTitle.setTypeface(tf);	
	}
	
	public void btnBack(View v) {
		finish();
	}
	
	private void getAllRevistas() {
		SaveData mSaveData = new SaveData(this);
		// Fetches again when the saved date differs from today's or the cached string has two or
		// fewer characters, so an empty "[]" (length 2) still triggers a fetch; only a same-day,
		// non-empty cache is parsed locally.
		if(!Estaticos.getCurrentDateDMA().equals(mSaveData.getLastUpdateRevistas()) || !(mSaveData.getRevistas().length() > 2)) {
			// The task receives this activity, the row container and the shared dialog.
			GetAllRevistas asyncGet = new GetAllRevistas(this, linearAllContent, dialog);
			asyncGet.execute();
		} else {
			try {
				JSONArray jArray = new JSONArray(mSaveData.getRevistas());
				fillRevistas(jArray);
			} catch (Exception e) {
				Log.e("EventosList", "Error al desplegar Eventos Guardados");
			}
		}
	}
	
	public void fillRevistas(JSONArray jArray) {
		// Clearing first makes a refresh replace the rows instead of appending a second copy.
		if(linearAllContent.getChildCount() > 0) {
			linearAllContent.removeAllViews();
		}
		Typeface tfAvenir = Typeface.createFromAsset(getAssets(), "Avenir.ttc");
		for(int i = 0; i < jArray.length(); i++) {
			// Each entry has its own try: an entry missing Titulo, Fecha or Url throws before
			// addView and is skipped, while the other entries still get rows.
			try {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Revista.this.LAYOUT_INFLATER_SERVICE);
				final View addView = inflater.inflate(R.layout.revista_item, null);
				TextView txtTitle = (TextView)addView.findViewById(R.id.txtTitulo);
				txtTitle.setText(jArray.getJSONObject(i).getString("Titulo"));
				txtTitle.setTypeface(tfAvenir);
				
				TextView txtDate = (TextView)addView.findViewById(R.id.txtFecha);
				txtDate.setText(jArray.getJSONObject(i).getString("Fecha"));
				txtDate.setTypeface(tfAvenir);
				
				TextView txtUrl = (TextView)addView.findViewById(R.id.txtUrl);
				// The URL is kept in the row itself so goToUrl can read it back from the tapped
				// view.
				txtUrl.setText(jArray.getJSONObject(i).getString("Url"));
				
				linearAllContent.addView(addView);
			} catch (Exception e) {

			}
		}
		
		// Reached even for an empty array, so the dialog closes with no rows shown.
		hideDialog();
	}
	
	public void hideDialog(){
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	public void goToUrl(View v) {
		// v is the tapped row; findViewById searches v and its children for the stored URL.
		TextView txtUrl = (TextView)v.findViewById(R.id.txtUrl);
		String webUrl = txtUrl.getText().toString();
		Log.e("SuburLog-Revista", "Testing: WebUrl:" + webUrl);
		
		// Keeps everything from index 60 onward as the file name, so a 75-character URL yields a
		// 15-character name; a URL shorter than 60 characters throws
		// StringIndexOutOfBoundsException.
		String compressUrl = webUrl.substring(60, webUrl.length());
		
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root, Estaticos.pdfAndenesSubur);
		// mkdir creates only the last directory level and just returns false when it already
		// exists.
		myDir.mkdir();
		File destFile = new File(myDir, compressUrl);
		File exsits = new File(Environment.getExternalStorageDirectory() + "/" + Estaticos.pdfAndenesSubur + "/" + compressUrl);
		
		dialog.setMessage("Descargando Revista");
		if(dialog != null) dialog.show();
		AsyncDownloadRevista asyncDown = new AsyncDownloadRevista(this, webUrl, destFile, dialog);
		// The thread-pool executor lets the download run alongside other AsyncTasks instead of
		// queuing behind them on the default serial executor.
		asyncDown.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public void showPdf(File myFile) {
		File file = new File(myFile.toString());
		if(!file.exists()) {
		    Log.e(TAG, "No existe el archivo");
		} else {
			PackageManager packageManager = getPackageManager();
	        try{
	        Intent testIntent = new Intent(Intent.ACTION_VIEW);
	        testIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        testIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The authority is the package name plus ".provider"; getUriForFile throws if no
			// FileProvider with that authority covers the file's path, and that exception lands in
			// the catch below.
			Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
			testIntent.setDataAndType(uri, "application/pdf");
	        startActivity(testIntent);
	        
	        }catch (Exception e) {
	        	Log.e(TAG, "No app to load pdf:" + e.getMessage());
	        	Toast.makeText(this, "No existe una aplicacion instalada para leer un PDF", Toast.LENGTH_SHORT).show();
	        }
		}
	}
	
	public void showScreenNoticiasDesc(View vi) {
		// The tapped view must contain an idNoticia TextView; its text goes to NoticiasDesc under
		// the key Estaticos.idNoticia.
		TextView id = (TextView) vi.findViewById(R.id.idNoticia);
		Intent inicio = new Intent(this, NoticiasDesc.class);
		inicio.putExtra(Estaticos.idNoticia, id.getText().toString());
		startActivity(inicio);
		finish();
	}
	
	public void btnRA(View v) {
		Intent inicio = new Intent(this, VideoPlayback.class);
        inicio.putExtra("ACTIVITY_TO_LAUNCH", "app.VideoPlayback.VideoPlayback");
        inicio.putExtra("ABOUT_TEXT_TITLE", "Video Playback");
        inicio.putExtra("ABOUT_TEXT", "VideoPlayback/VP_about.html");
        startActivity(inicio);
	}
	
	public void btnLlegar(View v) {
		startActivity(new Intent(this, Llegar.class));	
		finish();
	}
	
	public void btnNoticias(View v) {
		// Starts a fresh Revista and finishes this one, so the list is loaded again through
		// onCreate.
		startActivity(new Intent(this, Revista.class));	
		finish();
	}
	
	public void btnHorario(View v) {
		startActivity(new Intent(this, Horario.class));
		finish();
	}
	
	public void btnInfo(View v) {
		// No finish here or in btnQuest, so Back returns to this screen.
		startActivity(new Intent(this, Info.class));	
	}
	
	public void btnQuest(View v) {
		startActivity(new Intent(this, Question.class));
	}
	
	public void refreshData(View v) {
		// Always fetches from the network, ignoring the cached date and data.
		dialog.setMessage("Obteniendo Noticias");
		if(dialog != null) dialog.show();
		GetAllRevistas asyncGet = new GetAllRevistas(this, linearAllContent, dialog);
		asyncGet.execute();
	}
	
	public void toggleMenu(View v) {
		root.toggleMenu();
	}
	
	public void btnMenuCalculando(View v) {
		startActivity(new Intent(this, CalculandoRutaMain.class));
		finish();
	}
	
	public void btnMenuTarifas(View v) {
		// Opens Horario, the same target as btnHorario.
		startActivity(new Intent(this, Horario.class));
		finish();
	}
	
	public void btnMenuViajando(View v) {
		startActivity(new Intent(this, Ruta.class));
		finish();
	}
	
	public void btnMenuBoletines(View v) {
		startActivity(new Intent(this, NoticiasList.class));
		finish();
	}
	
	public void btnMenuEventos(View v) {
		startActivity(new Intent(this, EventosList.class));
		finish();
	}
	
	public void btnMenuConsulta(View v) {
		startActivity(new Intent(this, Consulta.class));
		finish();
	}
	
	public void btnMenuRevista(View v) {
		startActivity(new Intent(this, Revista.class));
		finish();
	}
	
	public void btnMenuBuzon(View v) {
		startActivity(new Intent(this, Buzon.class));
		finish();
	}
	
	public void btnMenuAviso(View v) {
		startActivity(new Intent(this, Aviso.class));
		finish();
	}
	
	public void btnMenuFacturacion(View v) {
		startActivity(new Intent(this, Facturacion.class));
		finish();
	}
	
	public void btnMenuExtras(View v) {
		startActivity(new Intent(this, Podometro.class));
		finish();
	}
	
	public void btnSubur(View v){
		// This activity stays open underneath.
		startActivity(new Intent(this, UnityPlayerActivity.class));
	}
	
	public void btnRevista(View v){
		startActivity(new Intent(this, Revista.class));
		finish();
	}
	
	public void btnPodometro(View v){
		startActivity(new Intent(this, Podometro.class));
		finish();
	}
	
	private void setCurrentSubmenu() {
		// Marks the magazine entry as the current submenu item and disables its layout so it does
		// not react to taps.
		ImageView image = (ImageView)findViewById(R.id.imgRevista);
		image.setImageResource(R.drawable.ico_submenu_extras_revista_activo);
		
		LinearLayout lay = (LinearLayout)findViewById(R.id.layRevista);
		lay.setEnabled(false);
		
	}
}
