/*
 * Fetches the full event list from Eventos.php in the background and gives it to the EventosDesc
 * screen along with tipoEvento. A non-empty JSON array is saved through SaveData first, then
 * displayed, then stamped with today's date. When no response comes back, because there is no
 * connection or the request threw, the screen shows an error toast. It then falls back to the
 * events saved by an earlier run. On both branches the dialog is closed through
 * EventosDesc.hideDialog.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zallarel.trensuburbano.SuburContent.EventosDesc;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.HttpGetSuburbano;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class GetAllEventosSpecificDisplay  extends AsyncTask<String,Void,String>{

	EventosDesc context;
	/**
	 * Passed unchanged to fillEventos for both fresh and cached arrays.
	 */
	String tipoEvento;
	private ProgressDialog dialog;

	public GetAllEventosSpecificDisplay(EventosDesc context,String tipoEvento,ProgressDialog dialog) {
		this.context=context;
		this.dialog=dialog;
		this.tipoEvento=tipoEvento;
	}



	@Override
	protected String doInBackground(String... arg0) {
		String response = null;
		HttpGetSuburbano http = new HttpGetSuburbano(context);
		try {
			if (http.isConnected()) {
				response = http.getHttpQuery("Eventos.php", 
						new String[] { "usr"}, 
						new String[] { "subur" });
			}
		} catch (Exception e) {
			Log.e("LogInTask", e.getMessage() + "");
		}
		return response;
	}

	@Override
	protected void onPostExecute(String results) {
		SaveData saveData = new SaveData(context);
		if (results != null) {
			// Hidden before parsing, so the dialog closes even when the body is "-1" or invalid
			// JSON.
			context.hideDialog();
			// A "-1" body only closes the dialog, with no toast and no cached fallback.
			if (!results.equals("-1") ) {
				try {
					JSONArray jsArray = new JSONArray(results);
					if(jsArray.length()>0){

						if (saveData.saveEventos(jsArray.toString())) {
							Log.i("LogInTask", "Sucursales:" );
							// The events are shown only after saving succeeds; a failed save shows
							// the toast and leaves the screen unfilled.
							context.fillEventos(jsArray,tipoEvento);
							saveData.saveLastUpdateEventos(Estaticos.getCurrentDateDMA());

						}else{
							showError();
						}
					}else{
						showError();
					}
				} catch (Exception e) {
					Log.e("LogInTask", e.getMessage());
					showError();
				}

			}
		} else {
			context.hideDialog();
			showError();
			// Cached text shorter than three characters, such as an empty string or "[]", is not
			// parsed. A cache that fails to parse is ignored, leaving only the toast.
			if (saveData.getEventos().length() > 2) {
				try {
					JSONArray jsArray = new JSONArray(saveData.getEventos());
					if(jsArray.length()>0){
						Log.i("LogInTask", "Eventos No descargadas:" );
						context.fillEventos(jsArray,tipoEvento);
						
					}
				}catch(Exception e){

				}
			}
		}

		
	}
	private String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

	private void showError(){
		Toast.makeText(context, "No existen Eventos disponibles", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPreExecute() {

	}




}
