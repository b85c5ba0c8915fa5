/*
 * Downloads the events list from Eventos.php, saves it through SaveData with the current date as
 * the last update, and hands the parsed array to the EventosList screen. If no response arrives,
 * the screen falls back to events already stored. The screen's dialog is hidden once any result
 * arrives. A non-null body of "-1" then leaves the screen unchanged and shows no message.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zallarel.trensuburbano.SuburContent.EventosList;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.HttpGetSuburbano;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class GetAllEventos extends AsyncTask<String, Void, String> {
	EventosList context;
	private ProgressDialog dialog;

	public GetAllEventos(EventosList c, ProgressDialog dialog){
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
			context.hideDialog();
			if(!result.equals("-1")){
				try {
					JSONArray response = new JSONArray(result);
					if(response.length() > 0){
						 
						// Saves The Data
						if (saveData.saveEventos(response.toString())) {
							Log.i("LogInTask", "Sucursales:");
							// The screen is filled before the update date is saved. If fillEventos
							// throws, the catch shows the error toast and the previous date stays
							// in place.
							context.fillEventos(response);
							//Guardo ultima actualizacion!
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
			//Si no se puede conectar
			if(saveData.getEventos().length() > 2){
				try {
					JSONArray response = new JSONArray(saveData.getEventos());
					if(response.length() > 0){
						Log.i("LogInTask", "Eventos No descargadas:");
						context.fillEventos(response);
					}
				} catch (Exception e) {}
			}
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
