/*
 * Shows one news item chosen by an id passed in the launching Intent. setNoticia reads the stored
 * news as a JSON array through SaveData. fillNotica finds the entry whose IdNoticia matches, fills
 * the title, renders the content as HTML in a WebView, picks the category icon and starts an
 * asynchronous image download. Without the id extra, the screen closes and the news list opens
 * instead. Back, the back button and the news footer button all go to NoticiasList rather than
 * just closing.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncDownloadImg;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.json.JSONArray;

public class NoticiasDesc extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noticias_desc);
		
		Intent intent = getIntent();
		// The sender must use the shared key Estaticos.idNoticia; the value is read as a String
		// and compared as text.
		if(intent.hasExtra(Estaticos.idNoticia)) {
			setNoticia(intent.getStringExtra(Estaticos.idNoticia));
		} else {
			// finish() does not stop this method, so the list is still started afterwards.
			finish();
			Intent nextActivity  = new Intent(this, NoticiasList.class);
			startActivity(nextActivity);
		}
		
	}
	
	/**
	 * Fetches the saved news text through a SaveData built on this activity and hands the parsed
	 * array to fillNotica.
	 */
	private void setNoticia (String idNoticia) {
		
		try {
			SaveData appSharePreferences = new SaveData(this);
			
			// The news array is read from the stored news. Any failure here, such as missing data
			// or invalid JSON, is swallowed and the layout keeps its defaults.
			String datos = appSharePreferences.getNoticias();
			JSONArray aNoticias = new JSONArray(datos);
			
			fillNotica(aNoticias, idNoticia);
			
		} catch (Exception e) {
		}
		
	}
	
	private void fillNotica (final JSONArray aNoticias, final String idNoticia) {
		
		// Scans in array order; because of the return below, only the first entry with a matching
		// IdNoticia is shown.
		int cont = aNoticias.length();
		
		for (int i = 0; i < cont; i++) {

			// Each entry has its own try. An element that is not an object, or one missing a key
			// that getString needs, throws JSONException, and the scan moves on to the next entry.
			try {

				if(aNoticias.getJSONObject(i).getString("IdNoticia").equals(idNoticia)) {
		
					TextView txtTitulo = (TextView)findViewById(R.id.txtTitulo);
					txtTitulo.setText(aNoticias.getJSONObject(i).getString("Titulo"));
					
					TextView txtContenido = (TextView)findViewById(R.id.txtContenido);
					txtContenido.setText(aNoticias.getJSONObject(i).getString("Contenido"));
					// The plain text is set and then hidden; the WebView below shows the same
					// content as HTML.
					txtContenido.setVisibility(View.GONE);
					
					WebView myWebView = (WebView) findViewById(R.id.webContent); 
					// The content passes through setWebAcentos and is wrapped between the opening
					// and closing markup from Estaticos. The base URL is null.
					myWebView.loadDataWithBaseURL(null, Estaticos.getInitWebView() 
							+ Estaticos.setWebAcentos(aNoticias.getJSONObject(i).getString("Contenido"))
							+ Estaticos.getEndWebView(), "text/html", "utf-8", null);
					
					//Categoria "0" conserva el icono por defecto
					if(!aNoticias.getJSONObject(i).getString("Categoria").equals("0")) {

						ImageView imgBoletinType = (ImageView)findViewById(R.id.imgBoletinType);
						imgBoletinType.setImageResource(R.drawable.boletin_item_type_otros);
					}
					
					// Only a non-empty Img name starts a download; otherwise the image view keeps
					// its layout default. The thread-pool executor lets this task run alongside
					// other AsyncTasks instead of queuing on the serial default.
					if(aNoticias.getJSONObject(i).getString("Img").length()>0) {
						ImageView imgNoticia = (ImageView)findViewById(R.id.imgNoticia);
						new AsyncDownloadImg (this, getApplicationContext(), imgNoticia, 
								Estaticos.getDownloadUrlImg(aNoticias.getJSONObject(i).getString("Img")), 2, 3)
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
						
					
					// Stops after the first match, leaving later entries unread.
					return;
					
				}

			} catch (Exception e) {
				
			}

		}
		
	}
	

	@Override
	public void onBackPressed()	{
		// Back opens a new NoticiasList and closes this item, instead of returning to whatever
		// started it.
		Intent nextActivity  = new Intent(NoticiasDesc.this, NoticiasList.class);
		startActivity(nextActivity);
		finish();
	}
	
	//BOTONES FOOT
	public void btnLlegar(View v) {
    	// The first three footer handlers replace this screen; Info and Question open on top of
    	// it.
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
		Intent nextActivity  = new Intent(NoticiasDesc.this, NoticiasList.class);
		startActivity(nextActivity);
		finish();
	}
	
}
