/*
 * Queries Saldo.php with the card number in the tarjeta parameter and passes the trimmed reply to
 * the Consulta screen. A null response becomes empty text. A non-empty body is shown via
 * consultaSetResult and the card number is saved, while an empty one triggers
 * consultaErrorTarjeta.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.zallarel.trensuburbano.SuburContent.ConsultaSaldo.Consulta;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.HttpGetSuburbano;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

public class GetSaldo extends AsyncTask<String, Void, String> {
	
	Consulta context;
	String tarjeta;
	
	
	public GetSaldo(Consulta context, String tarjeta) {
		this.context=context;
		this.tarjeta=tarjeta;
	}

	@Override
	protected String doInBackground(String... params) {
		
		String response = null;
		HttpGetSuburbano http = new HttpGetSuburbano(context);
		try {
			if (http.isConnected()) {
				response = http.getHttpQuery("Saldo.php", 
						new String[] { "usr","tarjeta"}, 
						new String[] {"subur",tarjeta});
			}
		} catch (Exception e) {
			Log.e("LogInTask", e.getMessage() + "");
		}
		return response;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		if(result==null){
			// Turning null into "" keeps the length checks below from throwing.
			result="";
		}
		Log.d("Test", "Result:"+result+ " Lenght:"+result.length());
		// strip the enclosing characters of the response
		if(result.length()>1){
			// Drops the first and last character: a 7-character reply keeps its middle 5, while a
			// 2-character reply becomes empty and is reported as a card error below.
			result=result.substring(1, result.length()-1).trim();
		}
		Log.d("Test", "New Result:"+result);
		if(context!=null){
			
			SaveData saveData=new SaveData(context);

			// A new, unattached View is passed because both Consulta callbacks take one.
			View view=new View(context);
			if(result!=null){
				if(!result.equals("")){
					// The card number is stored only on a non-empty result, so an error keeps the
					// number saved before.
					saveData.setNumeroTarjeta(tarjeta);
					context.consultaSetResult(view, result.trim());
				}else{
					
					context.consultaErrorTarjeta(view);
				}

			}else{
				context.consultaErrorTarjeta(view);
			}
		}

	}

	@Override
	protected void onPreExecute() {

	}

}
