/*
 * Retrieves news from Noticias.php off the UI thread and fills the NoticiasList screen with it.
 * For a non-empty JSON array, the text is saved via SaveData first. The list is then drawn from
 * the parsed array, and the current date is recorded as the news update time. A null response
 * still closes the dialog and shows a toast, then redraws from the news last saved, if any.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zallarel.trensuburbano.SuburContent.NoticiasList;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.HttpGetSuburbano;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class GetAllNoticias extends AsyncTask<String,Void,String>{

	NoticiasList context;
	private ProgressDialog dialog;
	LinearLayout linearAllContent;

	public GetAllNoticias(NoticiasList context, LinearLayout linear, ProgressDialog dialog) {
		this.context=context;
		this.linearAllContent=linear;
		this.dialog=dialog;
	}



	@Override
	protected String doInBackground(String... arg0) {
		String response = null;
		HttpGetSuburbano http = new HttpGetSuburbano(context);
		try {
			// When isConnected is false no request is made and response stays null, which
			// onPostExecute handles like a failed download.
			if (http.isConnected()) {
				response = http.getHttpQuery("Noticias.php", 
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
			// Closing the dialog first means a "-1" or malformed body never leaves it open.
			context.hideDialog();
			if (!results.equals("-1") ) {
				try {
					JSONArray jsArray = new JSONArray(results);
					if(jsArray.length()>0){

						// Saving comes before fillNoticias, so a save failure shows the toast and
						// nothing from this response is drawn.
						if (saveData.saveNoticias(jsArray.toString())) {
							Log.i("LogInTask", "Sucursales:" );
							context.fillNoticias(jsArray);
							// The date is written after drawing; an exception from fillNoticias
							// skips it and reaches the catch, which shows the toast.
							saveData.saveLastUpdateNoticias(Estaticos.getCurrentDateDMA());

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
			// Example: a saved value of "[]" has length 2 and is skipped, while a longer array is
			// parsed and drawn. A saved value that does not parse is silently ignored.
			if (saveData.getNoticias().length() > 2) {
				try {
					JSONArray jsArray = new JSONArray(saveData.getNoticias());
					if(jsArray.length()>0){
						Log.i("LogInTask", "Sucursales No descargadas:" );
						context.fillNoticias(jsArray);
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
		Toast.makeText(context, "No existen noticias disponibles", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPreExecute() {

	}




}
