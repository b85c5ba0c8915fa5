/*
 * Holds an Activity and a screen number, but does no work when run. Its background step returns
 * null and onPostExecute has an empty body. Its helpers report false for Play Services and null
 * for the location, and the toast and date helpers are not called by any of its methods, so
 * executing it changes nothing on screen or in storage.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.app.Activity;
import android.location.Location;
import android.os.AsyncTask;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AsyncGetAppLocation extends  AsyncTask<String, Void, String> {
    Activity context;
    int pantalla;

    public AsyncGetAppLocation(Activity context, int pantalla) {
        this.context = context;
        this.pantalla = pantalla;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {
        return null;
    }


    @Override
    protected void onPostExecute(String result) {


    }

    private void showError() {
        Toast.makeText(context, "No existen Eventos disponibles", Toast.LENGTH_SHORT).show();
    }

    private String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    private boolean checkPlayServices() {
        return false;
    }

    private Location getAppLocation() {
        return null;
    }
}
