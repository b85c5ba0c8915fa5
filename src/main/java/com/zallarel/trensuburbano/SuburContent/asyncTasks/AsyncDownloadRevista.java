/*
 * Downloads a magazine PDF to a local file, then has the Revista screen hide its dialog and show
 * the file. If the target file already exists, the download is skipped and success is reported, so
 * a stored copy opens without network use. Any error closes what was opened, deletes the file and
 * reports failure, which ends in a toast instead of the PDF.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zallarel.trensuburbano.SuburContent.Revista;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AsyncDownloadRevista extends AsyncTask<String, Void, Boolean> {
    Revista context;
    String fileURL;
    /**
     * Path of the PDF file itself to write and later open, not a folder.
     */
    File directory;
    private ProgressDialog dialog;


    public AsyncDownloadRevista(Revista context, String url, File directory, ProgressDialog dialog) {
        this.context = context;
        this.fileURL = url;
        this.directory = directory;
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Boolean doInBackground(String... urls) {
        // Starts as true so that the already-stored case counts as success.
        Boolean success = true;
        FileOutputStream f = null;
        HttpURLConnection c = null;

        try {
            // Only download when the PDF is not stored yet
            if(!directory.exists()) {
                // The output file is created before connecting, so any later failure leaves a file
                // that the catch block has to remove.
                f = new FileOutputStream(directory);
                URL u = new URL(fileURL);
                c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                c.setDoInput(true);
                c.connect();
                // An error page or an unfollowed redirect is not the PDF
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK)
                    throw new IOException("HTTP " + c.getResponseCode());
                InputStream in = c.getInputStream();
                byte[] buffer = new byte[1024];
                int len1 = 0;
                // Copies in 1024-byte chunks and stops when read returns -1 at end of stream.
                while ((len1 = in.read(buffer)) > 0) {
                    f.write(buffer, 0, len1);
                }
                f.close();
                c.disconnect();
            }
        } catch (Exception e){
            Log.e("AsyncDownloadRevista", "Error:"+e.getMessage());
            if (f != null) {
                try {
                    f.close();
                } catch (Exception no) { }
            }
            if (c != null) {
                c.disconnect();
            }
            // Drop the incomplete file so it is not taken as a stored PDF later
            if (directory.exists()) {
                directory.delete();
            }
            success = false;
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        SaveData saveData = new SaveData(context);

        // hideDialog runs on both branches, before either showing the PDF or the error toast.
        if(result) {
            context.hideDialog();
            context.showPdf(directory);
        }else{
            context.hideDialog();
            showMessage("Existe un error al descargar el PDF");
        }

    }

    private void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    private String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
