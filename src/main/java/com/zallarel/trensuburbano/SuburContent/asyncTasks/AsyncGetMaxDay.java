/*
 * Keeps running maximums of daily steps, calories and distance in SaveData, built from the date
 * list and value list that Estaticos returns. On the first run it seeds a start date and values
 * from the first list entry, or today with zeros if the list is empty. Unless the stored date is
 * today, it then walks each day from the stored date through yesterday. Each stored maximum is
 * raised wherever that day's value is higher. All work happens in doInBackground; the result is
 * always empty and onPostExecute only logs.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import java.util.ArrayList;
import java.util.Calendar;

public class AsyncGetMaxDay extends  AsyncTask<String, Void, String> {
    Context context;
    String nombre = "", apellido = "", edad = "", mail = "", tipo = "", comentario = "", TAG = "MaxDayTesting2";

    public AsyncGetMaxDay(Context context) {
        this.context = context;

    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... urls) {
        SaveData saveData = new SaveData(context);
        // The two lists are paired by index: the value at position i belongs to the date at
        // position i.
        ArrayList<String> arregloFechas = Estaticos.getArrayDateList(context);
        ArrayList<String> arregloValoresFechas = Estaticos.getArrayValuesDateList(context);

        // An empty stored date marks the first run.
        if(saveData.getLastDateGraphMaxDay().length() < 1){
            if(arregloFechas.size() > 0){
                saveData.setLastDateGraphMaxDay(arregloFechas.get(0));
                saveData.setLastDateGraphMaxDayStepsValue(Estaticos.getStepValue(arregloValoresFechas.get(0)));
                saveData.setLastDateGraphMaxDayDistanceValue(Estaticos.getDistanceValue(arregloValoresFechas.get(0)));
                saveData.setLastDateGraphMaxDayCalValue(Estaticos.getCaloriesValue(arregloValoresFechas.get(0)));
            }else{
                saveData.setLastDateGraphMaxDay(Estaticos.getCurrentDateDMA());
                saveData.setLastDateGraphMaxDayStepsValue(0);
                saveData.setLastDateGraphMaxDayDistanceValue(0f);
                saveData.setLastDateGraphMaxDayCalValue(0f);
            }
        }

        if(!saveData.getLastDateGraphMaxDay().equals(Estaticos.getCurrentDateDMA())){
            Calendar c = Calendar.getInstance();
            // The stored date is split into year, month and day. The month is reduced by one
            // because Calendar months start at 0, and the time is set to 00:00:01 so each step
            // lands just after midnight.
            c.set(Estaticos.getYearAMD(saveData.getLastDateGraphMaxDay()),Estaticos.getMonthAMD(saveData.getLastDateGraphMaxDay()) - 1 , Estaticos.getDayAMD(saveData.getLastDateGraphMaxDay()), 0, 0, 1);

            Calendar today = Calendar.getInstance();
            // The bound is yesterday at the current time of day. A stored date three days back
            // gives passes for three days ago, two days ago and yesterday; today is never read.
            today.add(Calendar.DAY_OF_MONTH, -1);
            Log.i(TAG, "Fecha Today:" + today.getTime());
            // Walk every day up to yesterday and keep the highest values
            while (c.getTimeInMillis() < today.getTimeInMillis()){

                // The key has no zero padding: month index 2 and day 5 give a key ending in
                // "-3-5", so list entries must use the same form to match. -1 means the day has no
                // entry and is skipped.
                int identificadorFecha = arregloFechas.indexOf(c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DAY_OF_MONTH));
                if(identificadorFecha != -1) {

                    if (saveData.getLastDateGraphMaxDayStepsValue() < Estaticos.getStepValue(arregloValoresFechas.get(identificadorFecha))) {
                        saveData.setLastDateGraphMaxDayStepsValue(Estaticos.getStepValue(arregloValoresFechas.get(identificadorFecha)));
                    }

                    if (saveData.getLastDateGraphMaxDayCalValue() < Estaticos.getCaloriesValue(arregloValoresFechas.get(identificadorFecha))) {
                        saveData.setLastDateGraphMaxDayCalValue(Estaticos.getCaloriesValue(arregloValoresFechas.get(identificadorFecha)));
                    }

                    if (saveData.getLastDateGraphMaxDayDistanceValue() < Estaticos.getDistanceValue(arregloValoresFechas.get(identificadorFecha))) {
                        saveData.setLastDateGraphMaxDayDistanceValue(Estaticos.getDistanceValue(arregloValoresFechas.get(identificadorFecha)));
                    }
                }

                // The stored start date is not moved forward here, so each run walks again from
                // the same stored date.
                c.add(Calendar.DAY_OF_MONTH, 1);

            }


        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        Log.i(TAG, "Finish Max Day");

    }
}
