/*
 * Looks up the neighbourhood name for a coordinate URL and shows it in a TextView. doInBackground
 * fetches the JSON reply only when a connection is reported. onPostExecute scans the first
 * result's address components for the first one typed "sublocality_level_1". It writes that
 * component's long_name to the view, with a text size picked from its length, and saves it through
 * SaveData. A null reply or any JSON error is only logged.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.zallarel.trensuburbano.SuburContent.metodosGenerales.HttpGetSuburbano;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncGetColoniaFromLatLong extends  AsyncTask<String, Void, String> {
    Activity context;
    String urlCoordenadas;
    TextView txtColonia;

    public AsyncGetColoniaFromLatLong(Activity context, String urlCoordenadas, TextView textView) {
        this.context = context;
        this.urlCoordenadas = urlCoordenadas;
        this.txtColonia = textView;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        HttpGetSuburbano http = new HttpGetSuburbano(context);
        String result = null;


        try{

            if(http.isConnected() == true){
                // The result stays null when there is no connection or the request throws, and
                // onPostExecute treats either as a failed lookup.
                result = http.getHttpColoniaFromLatLong(urlCoordenadas);

            }
        } catch (Exception e){
            Log.e("LogInTask", "" + e.getMessage());
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        SaveData saveData = new SaveData(context);

        String colonia ="";
        if(result != null){
        Log.i("AsyncGetColonia","Result:"+result);
            boolean coloniaSet=false;
            try {
                JSONObject jsonResult = new JSONObject(result);

                JSONArray types;
                // Look for the first address component of type "sublocality_level_1"
            for(int x = 0; x <  jsonResult.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").length(); x++){
                    types =  jsonResult.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(x).getJSONArray("types");



                // After a match, the inner break leaves only the types loop, so this check ends
                // the outer loop on its next pass.
                if(coloniaSet){
                    break;
                }else{

                    for(int y = 0; y < types.length(); y++){
                        if(types.getString(y).equals("sublocality_level_1")){
                            colonia = jsonResult.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(x).getString("long_name");
                            coloniaSet = true;
                            break;
                        }
                    }

                }

                }

                if(txtColonia != null  && coloniaSet){
                    txtColonia.setText(colonia);
                    // Longer names get smaller text: over 24 characters uses 10sp, 18 to 24 uses
                    // 15sp, and up to 17 uses 20sp. A 20-character name, for example, gets 15sp.
                    if(colonia.length() > 24) {
                        txtColonia.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    }else if(colonia.length() > 17) {
                        txtColonia.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    }else{
                        txtColonia.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    }

                }
                // This save also runs when no sublocality matched, storing the empty string in
                // that case.
                saveData.saveClimaColonia(colonia);

            } catch (Exception e){
                Log.e("AsyncWeather", "No String:" + e.getMessage());
            }

        }else{
            Log.e("LogInTask","Clima NO OBTENIDO");
        }


    }
}
