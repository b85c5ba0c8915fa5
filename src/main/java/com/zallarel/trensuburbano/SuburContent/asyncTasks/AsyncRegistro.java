/*
 * Sends the registration fields to Registro.php in the background and, when a response comes back,
 * marks registration as completed in SaveData. The constructor stores the values, doInBackground
 * turns them into query pairs sent with "usr" set to "subur", and onPostExecute runs on the main
 * thread afterwards.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zallarel.trensuburbano.SuburContent.metodosGenerales.HttpGetSuburbano;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

public class AsyncRegistro extends AsyncTask<String, Void, String> {
	String nombre = "";
	String apellido = "";
	int edad = 0;
	int sexo;
	String mail = "";
	String cp = "";
	
	Context context;

	/**
	 * The context must be an Activity, because onPostExecute casts it to finish that screen once
	 * the request ends.
	 */
	public AsyncRegistro(Context c, String nombre, String apellido, int sexo, int edad, String mail, String cp) {
		this.nombre = nombre;
		this.apellido = apellido;
		this.sexo = sexo;
		this.edad = edad;
		this.mail = mail;
		this.cp = cp;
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
			// Without a connection no request is made and response stays null, so onPostExecute
			// reports an error.
			if(http.isConnected())
				response = http.getHttpQuery("Registro.php", new String[] { "usr", "nombre", "apellidos", "email", "edad", "sexo", "cp"}, new String[] { "subur", nombre , apellido, mail, String.valueOf(edad), String.valueOf(sexo), cp});
		} catch (Exception e) {
			Log.e("RegistroTask", "" + e.getMessage());
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		// Any non-null body counts as success, whatever its content. The calling screen is
		// finished on both branches.
		if (result != null) {
			Log.i("AsyncBuzon", "Todo Cool!");
			SaveData saveData = new SaveData(context);
			saveData.setRegistoCompletado("true");
		} else {
			Log.e("AsyncBuzon", "Error");
		}
		
		//Finish
		((Activity)context).finish();
	}
}
