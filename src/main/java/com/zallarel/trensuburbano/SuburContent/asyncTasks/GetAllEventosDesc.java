/*
 * Refreshes the stored events list from Eventos.php for the EventosDesc screen. A non-empty JSON
 * array is saved through SaveData with today's date as the last update, and the screen is then
 * restarted. Unlike GetAllEventos, a missing response only shows the error toast, with no fallback
 * to stored events.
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

public class GetAllEventosDesc extends AsyncTask<String, Void, String> {
	private EventosDesc context;
	private ProgressDialog dialog;

	public GetAllEventosDesc(EventosDesc c, ProgressDialog dialog){
		context = c;
		this.dialog = dialog;
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected String doInBackground(String... name) {
		HttpGetSuburbano http = new HttpGetSuburbano(context);
		String response = null;
		try {
			if(http.isConnected()){
				response = http.getHttpQuery("Eventos.php", new String[] { "usr" }, new String[] { "subur"});
			}			
		} catch (Exception e) {
			Log.e("LogInTask", "" + e.getMessage());
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		SaveData saveData = new SaveData(context);
		if (result != null) {
			// The dialog is hidden as soon as any response arrives, before the body is checked. A
			// "-1" body therefore closes it with no toast and no restart.
			context.hideDialog();
			if(!result.equals("-1")){
				try {
					JSONArray response = new JSONArray(result);
					if(response.length() > 0){
						 
						// Saves The Data
						if (saveData.saveEventos(response.toString())) {
							Log.i("LogInTask", "Sucursales:");
							//Guardo ultima actualizacion!
							saveData.saveLastUpdateEventos(Estaticos.getCurrentDateDMA());
							//Reiniciar activity
							context.restartScreen();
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
		}
	}
	
	private void showError(){
		Toast.makeText(context, "No existen Eventos disponibles", Toast.LENGTH_SHORT).show();
	}	
	
	private String getDateTime() {
	  SimpleDateFormat dateFormat = new SimpleDateFormat(
	    "yyyy-MM-dd", Locale.getDefault());
	  Date date = new Date();
	  return dateFormat.format(date);
	}

}
