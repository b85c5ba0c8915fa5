package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Same scan as the monthly one, but over consecutive 8-day windows with their own SaveData fields.
 * Each metric's maximum may come from a different window.
 */
public class AsyncGetMaxWeek extends AsyncTask<String, Void, String> {
     String TAG = "MaxDayTesting2";
     Context context;
     String nombre = "";
     String apellido = "";
     String edad = "";
     String mail = "";
     String tipo = "";
     String comentario = "";
     
     public AsyncGetMaxWeek(Context c){
          context = c;
     }

     @Override
     protected void onPreExecute() {
     }

     @Override
     protected String doInBackground(String... name) {
         SaveData saveData = new SaveData(context);
         // The two lists are read as parallel: an index found in arrayDates is used to read
         // arrayValues, so both must keep the same order and length.
         ArrayList<String> arrayDates = Estaticos.getArrayDateList(context);
         ArrayList<String> arrayValues = Estaticos.getArrayValuesDateList(context);
         
         //Inicializo Variables
         if(saveData.getLastDateGraphMaxWeek().length() < 1){
        	 // An empty stored date means nothing has been scanned yet. With recorded days, the
        	 // first entry seeds the maxima. With none, the current date and zero maxima are
        	 // stored.
        	 if(arrayDates.size() > 0){
        		 //Seteo el primer valor
        		 saveData.setLastDateGraphMaxWeek(arrayDates.get(0));        	 
        		 saveData.setLastDateGraphMaxWeekStepsValue(Estaticos.getStepValue(arrayValues.get(0)));
        		 saveData.setLastDateGraphMaxWeekDistanceValue(Estaticos.getDistanceValue(arrayValues.get(0)));  
        		 saveData.setLastDateGraphMaxWeekCalValue(Estaticos.getCaloriesValue(arrayValues.get(0)));
        	 }else{
        		 //Seteo que no hay nada
        		 saveData.setLastDateGraphMaxWeek(Estaticos.getCurrentDateDMA());        	 
        		 saveData.setLastDateGraphMaxWeekStepsValue(0);
        		 saveData.setLastDateGraphMaxWeekDistanceValue(0.0f);  
        		 saveData.setLastDateGraphMaxWeekCalValue(0.0f);
        	 }
         }         
         
         //Variables de Testeo
         Calendar init = Calendar.getInstance();
         Calendar endInit = Calendar.getInstance();
         Calendar now = Calendar.getInstance();

         //Setear dia inicial despues del ultimo Max
         init = Estaticos.getDateCalendarOf(saveData.getLastDateGraphMaxWeek());
         
         //Parsear la fecha al día de hoy
         now = Estaticos.getDateCalendarOf(now.get(Calendar.YEAR)+"-"+(now.get(Calendar.MONTH)+1)+"-"+now.get(Calendar.DAY_OF_MONTH));
         // Windows are compared against yesterday, so today is never part of a closed window.
         now.add(Calendar.DATE, -1);
         
         //Preparar Fecha Limite (8 dias luego)
         endInit = Estaticos.getDateCalendarOf(init.get(Calendar.YEAR)+"-"+(init.get(Calendar.MONTH)+1)+"-"+init.get(Calendar.DAY_OF_MONTH));
         
         //Init Values
  		int steps = 0;
  		float distance = 0.0f;
  		float calories = 0.0f;                 

         //Testeo Dias Faltantes
         boolean testAll = false;
         
         //Si la fecha de ultimo test es menor al dia de hoy (son iguales?) Y ademas la ultima de test + 8 dias es menor a hoy es true
         
         //Seteo fecha fin de testeo
         if(now.getTimeInMillis() > init.getTimeInMillis()){
        	 // endInit was rebuilt from init's text rather than assigned, so adding days here
        	 // leaves init unchanged. Example: a scan starting on day 1 gives an endInit of day 9.
        	 // The loop runs only if day 9 falls before yesterday.
        	 endInit.add(Calendar.DATE, 8);
        
	         if(endInit.getTimeInMillis() < now.getTimeInMillis()){
	        	 testAll = true;
	         }
         }else{
        	 testAll = false; //Ya tengo el valor maximo
         }
         
         // Each pass adds one day. Example: with a start on day 1 and endInit on day 9, days 1 to
         // 8 are summed, then the next day, where the next window starts, is stored.
         while(testAll){
         	 //Testeo en Week
        	 String key = init.get(Calendar.YEAR)+"-"+(init.get(Calendar.MONTH)+1)+"-"+init.get(Calendar.DAY_OF_MONTH);
        	 // Calendar.MONTH is zero-based, hence the +1. The key has no zero padding, so it
        	 // matches only entries written the same way; days without an entry add nothing.
        	 int index = arrayDates.indexOf(key);
             if(index != -1){
            	 //Si hay valor
            	 steps += Estaticos.getStepValue(arrayValues.get(index));
            	 calories += Estaticos.getCaloriesValue(arrayValues.get(index));
				 distance += Estaticos.getDistanceValue(arrayValues.get(index));
             }
             
             //Sumar 1 dia
             init.add(Calendar.DATE, 1);
             
             //Comprobar si sobrepaso la fecha en testeo
             if(init.getTimeInMillis() >= endInit.getTimeInMillis()){
            	 //Guardo los nuevos maximos del periodo
            	 if(saveData.getLastDateGraphMaxWeekStepsValue() < steps){
          			saveData.setLastDateGraphMaxWeekStepsValue(steps);
          		}
          		
          		if(saveData.getLastDateGraphMaxWeekCalValue() < calories){
          			saveData.setLastDateGraphMaxWeekCalValue(calories);
          		}
          		
          		if(saveData.getLastDateGraphMaxWeekDistanceValue() < distance){
          			saveData.setLastDateGraphMaxWeekDistanceValue(distance);
          		}
          		
          		//Seteo nuevo tiempo testeado
          		saveData.setLastDateGraphMaxWeek(endInit.get(Calendar.YEAR)+"-"+(endInit.get(Calendar.MONTH)+1)+"-"+endInit.get(Calendar.DAY_OF_MONTH));
          		
          		//Parsear Fecha Nueva para iniciar
   	        	init = Estaticos.getDateCalendarOf(endInit.get(Calendar.YEAR)+"-"+(endInit.get(Calendar.MONTH)+1)+"-"+endInit.get(Calendar.DAY_OF_MONTH));
             	
             	//Volver a incrementar otro periodo de
             	//8 dias
             	endInit.add(Calendar.DATE, 8);
             	                	
             	//seteo nuevo caso
             	//Si la fecha de ultimo test es menor al dia de hoy (son iguales?) Y ademas la ultima de test + 8 dias es menor a hoy es true
                if(endInit.getTimeInMillis() < now.getTimeInMillis()){
               	 // The next window starts at the old endInit. It is scanned only if it ends before
               	 // yesterday, so a partial window waits for a later run.
               	 testAll = true;
                }else{
               	 testAll = false; //Seteo para frenar el bucle
                }
                
                //Inicializo la variables
            	steps = 0;
          		distance = 0.0f;
          		calories = 0.0f;                 
                
             }                        
         }
          
          return "";
     }

     @Override
     protected void onPostExecute(String result) {
          Log.i(TAG, "Finish Max Day");          
     }

}
