/*
 * Posts the five answers for one survey, identified by its id, to EncuestaResponder.php in the
 * background. The task then only logs whether a response came back: nothing is stored, and nothing
 * is shown to the user.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zallarel.trensuburbano.SuburContent.metodosGenerales.HttpGetSuburbano;

public class AsyncResponderEncuestas extends AsyncTask<String, Void, String> {
	int idEncuesta;
	String respuesta1;
	String respuesta2;
	String respuesta3;
	String respuesta4;
	String respuesta5;
	
	Context context;

	public AsyncResponderEncuestas(Context c, int idEncuesta, String respuesta1, String respuesta2, String respuesta3, String respuesta4, String respuesta5) {
		this.idEncuesta = idEncuesta;
		this.respuesta1 = respuesta1;
		this.respuesta2 = respuesta2;
		this.respuesta3 = respuesta3;
		this.respuesta4 = respuesta4;
		this.respuesta5 = respuesta5;
		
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
			// Without a connection no request is made and null is returned. An exception from the
			// query is logged and also leaves null.
			if(http.isConnected())
				response = http.getHttpQuery("EncuestaResponder.php", new String[] { "usr", "idencuesta", "respuesta1", "respuesta2", "respuesta3", "respuesta4", "respuesta5"}, new String[] { "subur", String.valueOf(idEncuesta), respuesta1, respuesta2, respuesta3, respuesta4, respuesta5});
		} catch (Exception e) {
			Log.e("LogInTask", "" + e.getMessage());
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		// Any non-null body is logged as success, whatever it contains.
		if (result != null) {
			Log.i("AsyncRespEncuesta", "Resp Encuesta Todo Cool!");
		} else {
			Log.e("AsyncRespEncuesta", "Resp Encuesta Error");
		}
		
	}
}
