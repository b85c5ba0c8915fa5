/*
 * Requests weather for urlCoordenadas through HttpGetSuburbano.getHttpClimaQuery and applies it to
 * the views passed in, chosen by option. With option 0, the CurrentWeather object's temp_c and
 * wx_icon are shown and saved. Any other value scans ForecastWeather.Days for today's date and
 * shows that day's maximum and minimum, rounded to at most two decimals. Values are persisted
 * through SaveData's clima setters. A null response, from no connection or an error, is only
 * logged.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.HttpGetSuburbano;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class GetAsyncWeather extends AsyncTask<String,Void,String>{

	Activity context;
	String urlCoordenadas;
	TextView txtCurrent;
	TextView txtMinTemp;
	TextView txtMaxTemp;
	ImageView imgView;
	/**
	 * Also forwarded to getHttpClimaQuery, so it selects the request as well as how the reply is
	 * parsed.
	 */
	int option;//0 current temp 1 max and min temp

	public GetAsyncWeather(Activity context, String urlCoordenadas, TextView txtCurrent,TextView txtMaxTemp,TextView txtMinTemp, ImageView imgView, int option) {
		this.context=context;
		this.urlCoordenadas=urlCoordenadas;
		this.txtCurrent=txtCurrent;
		this.txtMaxTemp=txtMaxTemp;
		this.txtMinTemp=txtMinTemp;
		this.imgView=imgView;
		this.option=option;
	}



	@Override
	protected String doInBackground(String... arg0) {
		String response = null;
		HttpGetSuburbano http = new HttpGetSuburbano(context);
		try {
			if (http.isConnected()) {
				response = http.getHttpClimaQuery(urlCoordenadas,option);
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
			Log.i("AsyncWeather", "Result:"+results);

			if(option==0){
				try{
					JSONObject jObject=new JSONObject(results);
					// getString throws if CurrentWeather or temp_c is missing, and then neither
					// value is saved.
					String temp=jObject.getJSONObject("CurrentWeather").getString("temp_c");
					String imgCode=jObject.getJSONObject("CurrentWeather").getString("wx_icon");
					// A null txtCurrent skips only the display; the temperature and icon code are
					// still saved below.
					if(txtCurrent!=null){
						txtCurrent.setText(temp+" °C");
					
					switch (imgCode) {
					case "":
					
						break;	
					
					default:
						break;
					}
					}
					saveData.saveClimaTemp(temp);
					saveData.saveClimaImgCode(imgCode);



				}catch(Exception e){
					Log.e("AsyncWeather", "No String:"+e.getMessage());
				}
			}else{
				try{
					JSONObject jObject=new JSONObject(results);
					// Empty defaults: if no day matches today, both stay "" and parsing below
					// fails, so the views show just "°C" and "" is saved.
					String minTemp=""; String maxtemp="";
					// Every entry is checked without a break, so if several carry today's date the
					// last one wins. The string from Estaticos.getCurrentDateClimaDMA must equal
					// the feed's date field exactly.
					for(int cont=0;cont<jObject.getJSONObject("ForecastWeather").getJSONArray("Days").length();cont++){

						if(jObject.getJSONObject("ForecastWeather").getJSONArray("Days").getJSONObject(cont).getString("date").equals(Estaticos.getCurrentDateClimaDMA())){

							maxtemp				= jObject.getJSONObject("ForecastWeather").getJSONArray("Days").getJSONObject(cont).getString("temp_max_c");
							minTemp				= jObject.getJSONObject("ForecastWeather").getJSONArray("Days").getJSONObject(cont).getString("temp_min_c");

						}
					}
				
					if(txtMinTemp!=null&&txtMaxTemp!=null){
						// "#.##" keeps up to two fraction digits and drops trailing zeros, so
						// "18.456" becomes "18.46" and "20.0" becomes "20". The replace calls
						// below turn a locale's decimal comma back into a dot.
						DecimalFormat format = new DecimalFormat("#.##");

						try{
							double result =Double.parseDouble(maxtemp);
							Log.i("Wather", "Formated:"+format.format(result));
							maxtemp=(format.format(result));
							maxtemp=maxtemp.replace(",", ".");

						}catch(Exception e){
							Log.e("AsyncWeather", "No Max temp 2 decimals converted");
						}
						try{
							double result =Double.parseDouble(minTemp);
							Log.i("Wather", "Formated:"+format.format(result));

							minTemp=(format.format(result));
							minTemp=minTemp.replace(",", ".");

						}catch(Exception e){
							Log.e("AsyncWeather", "No Min temp 2 decimals converted");
						}
						txtMinTemp.setText(minTemp+"°C");
						txtMaxTemp.setText(maxtemp+"°C");


						// Saved only when both views exist; with a null view neither value is
						// stored, yet the date below still is.
						saveData.saveClimaMaxTemp(maxtemp);
						saveData.saveClimaMimTemp(minTemp);

					}
					// Recorded whenever ForecastWeather.Days is read without error, even if no
					// entry matched today.
					saveData.saveClimaLastDate(Estaticos.getCurrentDateDMA());

				}catch(Exception e){
					Log.e("AsyncWeather", "No String:"+e.getMessage());
				}
			}

		} else {
			Log.e("LogInTask", "Clima NO OBTENIDO");
		}
	}

	@Override
	protected void onPreExecute() {

	}




}
