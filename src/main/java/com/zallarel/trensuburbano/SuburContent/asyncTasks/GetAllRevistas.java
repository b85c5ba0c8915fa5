/*
 * Fetches the Escaparates.php array in the background and hands it to the Revista screen for
 * display. A non-empty JSON reply is saved first, then drawn with fillRevistas, and then stamped
 * with today's date. A null reply, from no connection or a thrown request, closes the dialog and
 * shows a toast. It then tries the array saved on an earlier run. Empty arrays, save failures and
 * parse errors all end in the same toast.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zallarel.trensuburbano.SuburContent.Revista;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.HttpGetSuburbano;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class GetAllRevistas extends AsyncTask<String,Void,String>{

	Revista context;
	private ProgressDialog dialog;
	LinearLayout linearAllContent;

	public GetAllRevistas(Revista context, LinearLayout linear, ProgressDialog dialog) {
		this.context=context;
		this.linearAllContent=linear;
		this.dialog=dialog;
	}



	@Override
	protected String doInBackground(String... arg0) {
		String response = null;
		HttpGetSuburbano http = new HttpGetSuburbano(context);
		try {
			if (http.isConnected()) {
				// The response of this endpoint is the array fillRevistas draws, both now and
				// later from the saved copy.
				response = http.getHttpQuery("Escaparates.php", 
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
			// Hidden before parsing so that neither a "-1" body nor invalid JSON leaves the dialog
			// showing.
			context.hideDialog();
			if (!results.equals("-1") ) {
				try {
					JSONArray jsArray = new JSONArray(results);
					if(jsArray.length()>0){

						// Kept in the magazine's own slot and date, which Revista reads.
						if (saveData.saveRevistas(jsArray.toString())) {
							Log.i("LogInTask", "Sucursales:" );
							// Drawn only after a successful save, so the screen never shows data
							// that the offline path could not reload.
							context.fillRevistas(jsArray);
							// Dated last; if fillRevistas throws, the date stays unchanged and the
							// catch shows the toast.
							saveData.saveLastUpdateRevistas(Estaticos.getCurrentDateDMA());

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
			// Length above 2 rules out an empty value and "[]" before parsing, and a parse error
			// here is ignored after the toast.
			if (saveData.getRevistas().length() > 2) {
				try {
					JSONArray jsArray = new JSONArray(saveData.getRevistas());
					if(jsArray.length()>0){
						Log.i("LogInTask", "Sucursales No descargadas:" );
						context.fillRevistas(jsArray);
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
