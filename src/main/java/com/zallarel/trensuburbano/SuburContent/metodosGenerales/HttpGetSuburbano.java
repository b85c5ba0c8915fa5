/*
 * Builds GET URLs for the app's server, a weather service and a reverse-geocoding service, and
 * fetches each one through a single private helper. The helper returns the response body as UTF-8
 * text, or null for any status other than 200. The weather and geocoding base URLs come from
 * system properties, with built-in defaults. The app server's base comes from
 * Estaticos.getServerUrl. isConnected is a separate check for the caller to run, because none of
 * the query methods call it.
 */
package com.zallarel.trensuburbano.SuburContent.metodosGenerales;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP GET queries to the app's server and to the weather and geocoding services.
 */
public class HttpGetSuburbano {
    Context context;

    public HttpGetSuburbano(Context context) {
        this.context = context;
    }

    /**
     * Needs the context's connectivity service. Returns false both when there is no active network
     * and when one exists but is not connected.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks php on the server with the keys and values as query parameters; returns the body, or
     * null when the answer is not 200.
     */
    public String getHttpQuery(String php, String[] keys, String[] values) throws Exception {
        // Keys are paired with values by index, so values must be at least as long as keys. Only
        // the values are URL-encoded; php and the keys are appended as given. With keys {a, b} and
        // values {1, "x y"}, the tail is ?a=1&b=x+y. With no keys, no "?" is added.
        StringBuilder url = new StringBuilder(Estaticos.getServerUrl()).append(php);
        for (int i = 0; i < keys.length; i++)
            url.append(i == 0 ? "?" : "&").append(keys[i]).append("=").append(URLEncoder.encode(values[i], "UTF-8"));
        return get(url.toString());
    }

    /**
     * Option 0: the current conditions at latLng; 1: the forecast.
     */
    public String getHttpClimaQuery(String latLng, int option) throws Exception {
        String servicio = System.getProperty("suburbano.clima", "https://weather.transit.example/");
        // Any option other than 0 asks for the forecast, not only option 1.
        return get(servicio + (option == 0 ? "current" : "forecast") + "?latlng=" + URLEncoder.encode(latLng, "UTF-8"));
    }

    public String getHttpColoniaFromLatLong(String latLng) throws Exception {
        String servicio = System.getProperty("suburbano.geocode", "https://maps.googleapis.com/maps/api/geocode/json");
        return get(servicio + "?latlng=" + URLEncoder.encode(latLng, "UTF-8") + "&sensor=true");
    }

    private String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A non-200 answer gives null instead of an exception. A failure to connect still
            // throws out of the method.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The whole body is gathered before decoding, so a multibyte character split across
            // two 4096-byte reads still decodes correctly.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            // Runs on both the null path and the success path, after the body has been fully
            // copied.
            connection.disconnect();
        }
    }
}
