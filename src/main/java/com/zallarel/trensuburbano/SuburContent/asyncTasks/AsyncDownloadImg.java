/*
 * Downloads an image into a per-section folder under the app's external pictures directory and
 * then shows it in an ImageView. existImage maps the section index to a subfolder and takes the
 * file name from the URL's last segment. It reports whether that file already exists, so
 * downloadBitmap fetches it only when it is missing. onPostExecute runs existImage again on the UI
 * thread to rebuild the path, decodes the file into the view, and passes the view and screen
 * number to SaveData. The URL stored by the constructor is used; execute arguments are not read.
 */
package com.zallarel.trensuburbano.SuburContent.asyncTasks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class AsyncDownloadImg extends AsyncTask<String, Void, Boolean> {
    ImageView image;
    Context context;
    Activity activity;
    String url;
    /**
     * Section index read by existImage: 0 is events, 1 tips, 2 news. Any other value leaves the
     * folder name empty, so the file goes directly in the pictures directory.
     */
    int imgSection;
    int screenNumber;

    private static String tag = "MiSuburbano-Log:";

    public AsyncDownloadImg(Activity activity, Context context, ImageView image, String url, int imgSection, int screenNumber) {
        this.context = context;
        this.image = image;
        this.url = url;
        this.imgSection = imgSection;
        this.screenNumber = screenNumber;
        this.activity = activity;

    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Boolean doInBackground(String... urls) {
        return  downloadBitmap(url);
    }


    /**
     * Returns true both when the file was already cached and when it was just downloaded, and
     * false only when an exception was thrown.
     */
    private Boolean downloadBitmap(String url) {
        Boolean soExists = false;
        InputStream is = null;
        OutputStream os = null;
        File existImgs[] = new  File[2];
        try {
            // Only download when the image is not cached yet
            if(!existImage(this.url,imgSection,existImgs)){
                URL web = new URL(url);
                is = web.openStream();
                // Opening the output creates or truncates the file, so a failure from here on
                // leaves a partial file.
                os = new FileOutputStream(existImgs[0]);

                // Bytes are copied in 2048-byte chunks until read returns -1 at end of stream.
                byte buffer[] = new byte[2048];
                int length;
                while (((length = is.read(buffer)) != -1)) {
                    os.write(buffer, 0, length);
                }

                is.close();
                os.close();
            }

            soExists = true;
        }catch (Exception e){
            Log.i(tag,"Error al descargar imagen:"+e.getMessage());
            // The streams are closed here only on failure; on success they were closed above. A
            // file cut off partway is deleted, so the next run downloads it again.
            if(is != null) {
                try {
                    is.close();
                }catch(Exception no) { Log.i(tag,"InputStream error");}
            }
            if(os != null) {
                try {
                    os.close();
                }catch(Exception no) { Log.i(tag,"OutputStream error");}
                // The delete depends on os having been set. A failure before the file was opened,
                // such as in openStream, deletes nothing.
                existImgs[0].delete();
            }
        }

        return soExists;
    }


    /**
     * etiqueta is the image URL. When the external directory is unavailable or the subfolder
     * cannot be created, it returns false and leaves arregloImagenes[0] unset. The
     * FileOutputStream in downloadBitmap then throws on the null file, and the download reports
     * false.
     */
    private Boolean existImage(String  etiqueta, int indexSeccion, File []  arregloImagenes) {
        String nombreImg = getImgName(etiqueta);
        String nombreCarpeta = "";

        switch (indexSeccion){
            case 0:
                nombreCarpeta = "suburbano/eventos";
                break;
            case 1:
                nombreCarpeta = "suburbano/tips";
                break;
            case 2:
                nombreCarpeta = "suburbano/noticias";
                break;
        }

        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return false;
        }

        File targetDir = new File(dir, nombreCarpeta);
        // mkdirs also creates any missing parent folders. This runs before the File is built so
        // that the later write has a folder to go into.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            Log.e(tag, "No se pudo crear el directorio: " + targetDir.getAbsolutePath());
            return false;
        }

        arregloImagenes[0] = new File(targetDir, nombreImg);

        return arregloImagenes[0].exists();
    }

    /**
     * Returns the text after the last slash, e.g. "a/b/foto.jpg" gives "foto.jpg". split drops
     * trailing empty parts, so "a/b/" gives "b", and both "" and "/" give "".
     */
    private String getImgName(String url) {
        if(url.length() > 0){
            String elementos[] = url.split("/");
            if(elementos.length > 0 ){
                return elementos[elementos.length - 1];
            }

            return "";
        }else{
            return "";
        }
    }

    /**
     * Creates the named subfolder, with any missing parents, under the app's external pictures
     * directory. It only logs when the base directory or the folder cannot be had.
     */
    private void createDirectories(String dirName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            Log.e(tag, "No se pudo obtener el directorio externo de la app");
            return;
        }

        File targetDir = new File(dir, dirName);

        if (!targetDir.exists()) {
            if (!targetDir.mkdirs()) {
                Log.e(tag, "Error al crear directorio: " + targetDir.getAbsolutePath());
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            SaveData saveData = new SaveData(context);
            File existImgs[] = new File[2];

            Log.i(tag, "Asignando Img");

            // The File array from doInBackground is not kept, so existImage is called again here
            // to get the path. False here means the file is gone or the folder is unavailable.
            if(existImage(this.url, imgSection, existImgs)) {

                Bitmap bmImg = BitmapFactory.decodeFile(existImgs[0].getAbsolutePath());

                image.setImageBitmap(bmImg);

                saveData.setLayoutImageScreen(activity, image, screenNumber);

            }else{
                Log.i(tag,"No Img downloaded");
            }

        }else{
            Log.i(tag,"No Img downloaded Async");
        }

    }

}
