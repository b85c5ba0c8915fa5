/*
 * Downloads tips from Tips.php in the background. When a non-empty JSON array arrives, it saves
 * the array through SaveData and resets the tips advertising counter to -1. No screen is updated,
 * and every failure path only logs, so nothing waits on this task's result.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.HttpGetSuburbano;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.json.JSONArray;

public class GetAllTips extends AsyncTask<String, Void, String>{
	Activity context;
	private String logName="GetAllTips";
	
	public GetAllTips (Activity context){
		this.context=context;
		// Prefixes Estaticos.logCat so every message from this task shares that tag prefix.
		this.logName =Estaticos.logCat+this.logName;
	}

	@Override
	protected String doInBackground(String... params) {
		String response = null;
		HttpGetSuburbano http = new HttpGetSuburbano(context);
		try {
			if (http.isConnected()) {
				response = http.getHttpQuery("Tips.php", 
						new String[] { "usr"}, 
						new String[] { "subur" });
			}
		} catch (Exception e) {
			Log.e(logName, e.getMessage() + "");
		}
		return response;
	}

	@Override
	protected void onPostExecute(String results) {
		SaveData saveData = new SaveData(context);
		if (results != null) {
			if (!results.equals("-1") ) {
				try {
					Log.i(logName, "Tips Obtenidos" );
					JSONArray jsArray = new JSONArray(results);
					if(jsArray.length()>0){

						if (saveData.saveTips(jsArray.toString())) {
							Log.i(logName, "Tips Guardados" );
							// The counter is reset only when saveTips succeeds; an empty array or
							// failed save keeps the old counter.
							saveData.saveTipsPublicidadCounter(-1);
							Log.i(logName, "Contador tips en -1" );

						}
					}
				} catch (Exception e) {
					// Parse errors are logged with a fixed message, and the exception text is
					// dropped.
					Log.e(logName, "Tips NO Guardados");
				}

			} else {
				Log.e(logName, "Tips NO Obtenidos" );
			}
		} else {
			Log.e(logName, "Tips NO Obtenidos" );
			
			
		}
	}
	
	@Override
	protected void onPreExecute() {

	}
}
