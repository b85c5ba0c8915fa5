/*
 * Downloads the event image list from ImgsEventos.php on a worker thread. Back on the UI thread,
 * it stores a non-empty JSON array through SaveData and records today's date as the last image
 * update. The request is sent only when HttpGetSuburbano reports a connection, and any exception
 * leaves the result null. Whatever the outcome, when fillImages is set the EventosList activity is
 * asked to redraw its images, so it shows whatever SaveData holds, fresh or older.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.content.Context;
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

public class GetAllEventosImages extends AsyncTask<String,Void,String>{

	Context context;
	EventosList activity;
	/**
	 * When true, onPostExecute calls fillEventosImg after the save attempt, even if the download
	 * failed.
	 */
	boolean fillImages;


	public GetAllEventosImages(EventosList activity, Context context,boolean fillImages) {
		this.context=context;
		this.activity=activity;
		this.fillImages=fillImages;

	}



	@Override
	protected String doInBackground(String... arg0) {
		String response = null;
		HttpGetSuburbano http = new HttpGetSuburbano(context);
		try {
			if (http.isConnected()) {
				response = http.getHttpQuery("ImgsEventos.php", 
						new String[] { "usr"}, 
						new String[] { "subur" });
			}
		} catch (Exception e) {
			// The error is logged and swallowed, and the null result makes onPostExecute skip
			// saving entirely.
			Log.e("LogInTask", e.getMessage() + "");
		}
		return response;
	}

	@Override
	protected void onPostExecute(String results) {
		SaveData saveData = new SaveData(context);
		if (results != null) {
			// A "-1" body skips saving with no toast; only a parse failure shows one.
			if (!results.equals("-1") ) {
				try {
					JSONArray jsArray = new JSONArray(results);
					if(jsArray.length()>0){

						if (saveData.saveEventosImgs(jsArray.toString())) {
							Log.i("GetAllEventosImages", "Imgs Eventos:"+jsArray.toString());
							// The date is written only after saveEventosImgs succeeds, so a failed
							// save keeps the previous date.
							saveData.saveLastUpdateEventosImgs(Estaticos.getCurrentDateDMA());
						}else{
							Log.e("GetAllEventosImages", "NoImagesEventos");

						}
					}else{
						Log.e("GetAllEventosImages", "NoImagesEventos");
					}
				} catch (Exception e) {
					Log.e("LogInTask", e.getMessage());
					showError();
				}
			}
		}

		// This runs after saving so the activity reads the images just stored; with a null
		// activity nothing is redrawn.
		if(fillImages){
			if(activity!=null){

				activity.fillEventosImg();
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
