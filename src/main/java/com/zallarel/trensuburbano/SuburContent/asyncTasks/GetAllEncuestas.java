/*
 * Downloads the survey list from Encuesta.php, stores the JSON array through SaveData and opens
 * the Encuestas screen when the newest survey differs from the last one recorded. The download
 * runs in doInBackground; parsing, saving and launching happen in onPostExecute on the main
 * thread.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.zallarel.trensuburbano.SuburContent.Encuestas;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.HttpGetSuburbano;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.json.JSONArray;

public class GetAllEncuestas extends AsyncTask<String, Void, String> {
	Activity context;

	public GetAllEncuestas(Activity c){
		context = c;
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
				response = http.getHttpQuery("Encuesta.php", new String[] { "usr" }, new String[] { "subur"});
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
			// A body of "-1" is skipped without any log.
			if(!result.equals("-1")){
				try {
					JSONArray response = new JSONArray(result);
					if(response.length() > 0){
						// Saves The Data
						if (saveData.saveEncuestas(response.toString())) {
							Log.i("LogInTask", "Encuestas Guardados");
							// Compares the id_encuesta of the first array element with the id
							// SaveData returns, and only a differing id opens the screen. Example:
							// a stored id of 4 and a first element with id 5 start Encuestas,
							// while 4 again does not.
							if(!saveData.getLastIdEncuestas().equals(response.getJSONObject(0).getString("id_encuesta"))){
								if(context != null)
									context.startActivity(new Intent(context, Encuestas.class));
								else
									Log.e("GetAllEncustasTask", "Activity es null!!");
							}							
						}
					}else {
						Log.i("LogInTask", "No hay Encuestas en el server");
					}
				} catch (Exception e) {
					Log.e("LogInTask", "Encuestas NO Guardados");
				}
			}
		} else {
			Log.e("LogInTask", "Encuestas NO Guardados");
		}
	}
}
