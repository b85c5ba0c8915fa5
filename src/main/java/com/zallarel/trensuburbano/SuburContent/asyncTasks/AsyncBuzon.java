/*
 * Sends a contact or comment form to the server in the background. The constructor stores the
 * name, surname, age, email, type and comment. doInBackground sends them as the Contacto.php
 * query, but only when HttpGetSuburbano reports a connection. The reply string reaches
 * onPostExecute, which only logs success or an error; the string is null when offline or when any
 * exception was thrown.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zallarel.trensuburbano.SuburContent.metodosGenerales.HttpGetSuburbano;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AsyncBuzon extends  AsyncTask<String, Void, String> {
    /**
     * The form values are kept exactly as the caller gave them and are passed on unchanged, with
     * no check for empty or null.
     */
    String nombre, apellido, edad, mail, tipo, comentario;
    Context context;

    public AsyncBuzon(Context context, String nombre, String apellido, String edad, String mail, String tipo, String comentario) {
        this.nombre = nombre;
        this.apellido = apellido;
        this.edad = edad;
        this.mail = mail;
        this.tipo = tipo;
        this.comentario = comentario;
        this.context = context;

    }

    @Override
    protected void onPreExecute() {
        Log.i("MiSuburbanoLog", "Comment Test:" + comentario);

    }

    @Override
    protected String doInBackground(String... urls) {
        HttpGetSuburbano http = new HttpGetSuburbano(context);
        String result = null;


        try{

            if(http.isConnected() == true){
                // The key and value arrays are paired by position, so their order must stay the
                // same. The first pair sends a fixed "usr" value, and email comes before edad
                // here, unlike the constructor's argument order.
                result = http.getHttpQuery("Contacto.php",new String[]{ "usr", "nombre", "apellidos", "email", "edad", "tipo", "comentario"},
                        new String[]{"subur",nombre, apellido, mail, edad, tipo, comentario});

            }
        } catch (Exception e){
            Log.e("LogInTask", "" + e.getMessage());
            Log.d("MiSuburbanoLog","Error 545654:"+e.getMessage());
        }

        // Null means either no connection or a failed request, and onPostExecute cannot tell the
        // two apart.
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        SaveData saveData = new SaveData(context);

        if(result != null){
            Log.i("MiSuburbanoLog","Todo Cool!");
        Log.i("MiSuburbanoLog","Comment Test:" + comentario);

        }else{
            Log.e("AsyncBuzon","Error");
        }

    }

    private void showError() {
        Toast.makeText(context, "No existen Eventos disponibles", Toast.LENGTH_SHORT).show();
    }

    private String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
