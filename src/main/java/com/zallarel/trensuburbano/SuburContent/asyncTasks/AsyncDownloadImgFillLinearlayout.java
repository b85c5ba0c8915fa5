/*
 * Fetches an image over HTTP with the Apache client and, on the UI thread, sets it as a
 * LinearLayout's background. downloadBitmap returns a decoded Bitmap only for a 200 reply that has
 * a body; every other case gives null, and the layout is then left unchanged. The URL passed to
 * the constructor is the one fetched; execute arguments are not read.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.LinearLayout;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Async Task to download an image from URL and set it as the layout background
 */
public class AsyncDownloadImgFillLinearlayout extends AsyncTask<String, Void, Bitmap> {
    LinearLayout image;
    Context context;
    String url;


    public AsyncDownloadImgFillLinearlayout(Context context, LinearLayout image, String url) {
        this.context = context;
        this.image = image;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        return  downloadBitmap(url);
    }


    /**
     * A new client is made on each call, and the outer finally shuts it down on every path,
     * including the early null return and the return of the Bitmap.
     */
    private Bitmap downloadBitmap(String url) {
        // initialize the default HTTP client object
        final DefaultHttpClient client = new DefaultHttpClient();

        //forming a HttpGet request
        final HttpGet getRequest = new HttpGet(url);
        try {

            HttpResponse response = client.execute(getRequest);

            //check 200 OK for success
            final int statusCode = response.getStatusLine().getStatusCode();

            // Any status other than 200 returns null without reading the body.
            if (statusCode != HttpStatus.SC_OK) {
                Log.w("ImageDownloader", "Error " + statusCode +
                        " while retrieving bitmap from " + url);
                return null;

            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                // This inner finally runs before the decoded Bitmap is handed back, so the stream
                // is closed and the entity consumed first.
                try {
                    // getting contents from the stream
                    inputStream = entity.getContent();

                    // decoding stream data back into image Bitmap that android understands
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            // abort cancels the request's connection before the shutdown in the finally block.
            getRequest.abort();
            Log.e("ImageDownloader", "Something went wrong while" +
                    " retrieving bitmap from " + url + e.toString());
        } finally {
            // Releases the connection, also one left with a rejected response's body unread.
            client.getConnectionManager().shutdown();
        }

        // Reached when the entity is null or an exception was caught.
        return null;

    }

    @Override
    protected void onPostExecute(Bitmap result) {
        Log.i("Async-Example", "onPostExecute Called");
        // A null Bitmap means the download failed, and a null layout means there is nothing to
        // paint; either way nothing changes.
        if (null != result && image != null) {
            BitmapDrawable background = new BitmapDrawable(result);
            image.setBackgroundDrawable(background);
        }

    }
}
