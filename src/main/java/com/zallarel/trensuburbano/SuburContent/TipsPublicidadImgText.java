/*
 * Shows one tip or one advertisement in a popup and moves to the next entry of that kind on each
 * opening. The entries come from a JSON list stored through SaveData. onCreate reads the popup
 * kind from the intent and asks for a storage or media permission. Only a grant, delivered to the
 * permission result callback, goes on to setContentTipsPublicidad, which picks setTips or
 * setPublicidad. Those loops use a persisted counter to find the entry and hand it to setPopUp,
 * which fills the title, the HTML body and an image downloaded in the background.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncDownloadImg;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.json.JSONArray;

public class TipsPublicidadImgText extends Activity {
    /**
     * Log tag used by the permission callback; the list loaders log under a separate fixed tag.
     */
    private static String tag = "MiSuburbano-Log: TipsPublicidad:";
    /**
     * onRequestPermissionsResult matches these request codes to tell the pre-API-33 write request
     * from the API 33+ media-images request.
     */
    private static final int REQUEST_WRITE_PERMISSION = 20;
    private static final int PERMISSION_REQUEST_READ_FOLDERS_API_33 = 33;

    /**
     * Popup kind from the intent: "0" means tips, and any other value means advertising.
     */
    String tipoPopup = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tips_img_txt_popup);

        Intent i = getIntent();

        if (i.hasExtra(Estaticos.tipoPopUp)) {

            tipoPopup = i.getStringExtra(Estaticos.tipoPopUp);
            // Content is not loaded here. It waits for onRequestPermissionsResult, so a denied
            // permission leaves the popup showing only its header.
            checkPermission();
        } else {
            // finish() does not stop onCreate, so the header font is still applied before the
            // activity closes.
            finish();
        }

        setTypeFontHeader();
    }

    private void checkPermission() {

        // Android 13 (API 33) replaced broad storage access with per-media permissions, so older
        // devices ask for external write access and newer ones for reading images.
        if (Build.VERSION.SDK_INT <= 32) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_PERMISSION);
        } else {
            // >=API33
            checkPermissionsApi33();
        }
    }

    private void checkPermissionsApi33() {

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                PERMISSION_REQUEST_READ_FOLDERS_API_33);
    }

    private void OlderVersions() {
        // Shows content at once when write access is already held, with no request dialog;
        // otherwise only a toast appears.
        if (CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true) {
            setContentTipsPublicidad();
        } else {
            Toast.makeText(this, "Se requiere permisos de escritura en memoria, para mostrar los Tips", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean CheckPermission(String permission) {
        // True only for PERMISSION_GRANTED; any other result, such as denied, gives false.
        int result = checkCallingOrSelfPermission(permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION:
                // only for api <= 32
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setContentTipsPublicidad();
                } else {
                    Toast.makeText(this, "Se requiere permisos 4 de escritura en memoria, para mostrar los eventos", Toast.LENGTH_SHORT).show();
                }
                break;
            case PERMISSION_REQUEST_READ_FOLDERS_API_33:
                // Only for API >= 33
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(tag, "Permissions Granted jgs");
                    setContentTipsPublicidad();
                } else {
                    Log.e(tag, "Permissions not Granted jgs");
                    Toast.makeText(this, "Se requiere permisos 5 de escritura en memoria, para mostrar los eventos", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Any tipoPopup other than "0" falls to advertising, including values other than "1".
     */
    private void setContentTipsPublicidad() {
        //CARGANDO CONTENIDO
        if (tipoPopup.equals("0")) {
            //CARGANDO TIPS-0
            setTips();
        } else {
            //CARGANDO PUBLICIDAD
            setPublicidad();
        }
    }

    private void setTypeFontHeader() {
        TextView txtTitle = (TextView) findViewById(R.id.txtTitleScreen);
        Typeface tf = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
        txtTitle.setTypeface(tf);
        txtTitle.setText("Ferrocarriles Suburbanos");
    }

    // SETEANDO PUBLICIDAD
    private void setPublicidad() {
        SaveData mSaveData = new SaveData(this);
        // counter is the position of the current ad among Tipo "1" entries only, skipping the
        // other entries in the list.
        int counter = 0; // CONTADOR PARA VALIDAR POSICION DE ANUNCIOS
        boolean iteracionUsed = false; // BANDERA PARA VALIDAR ELEMENTO MOSTRADO
        // Persisted index of the ad to show this time. It grows by one per display and wraps to
        // the first ad once it passes the last.
        int publicidadCounter = mSaveData.getPublicidadCounter();

        try {

            // Tips and ads share one JSON array, told apart by the Tipo field. A parse error or a
            // missing key jumps to the catch and closes the popup.
            JSONArray jsonArray = new JSONArray(mSaveData.getTips());

            for (int i = 0; i < jsonArray.length(); i++) {

                if (jsonArray.getJSONObject(i).getString("Tipo").equals("1")) {

                    // For example, with ads at array positions 1, 3 and 4 and a stored counter of
                    // 2, counter reaches 2 at position 4. That ad is shown and the counter is
                    // saved as 3.
                    if (counter == publicidadCounter) {

                        setPopUp(jsonArray.getJSONObject(i).getString("Titulo"),
                                jsonArray.getJSONObject(i).getString("Img"),
                                jsonArray.getJSONObject(i).getString("Contenido"), "1");
                        // INCREMENTAR VALOR CONTADOR DE POSICION DE ANUNCIOS
                        mSaveData.savePublicidadCounter(mSaveData.getPublicidadCounter() + 1);
                        // Setting i to the length ends the loop after the first match, so only one
                        // ad is shown.
                        i = jsonArray.length();
                        iteracionUsed = true;
                    } else {
                        ++counter;
                    }
                }
            }

            //VALIDAR SI SE USO LA ITERACION
            if (!iteracionUsed) {

                // RESET VALUES
                mSaveData.savePublicidadCounter(0);
                // Reached when the stored counter is at or past the number of ads, as with counter
                // 3 and three ads: the rotation restarts from the first ad.
                counter = 0;

                for (int i = 0; i < jsonArray.length(); i++) {

                    if (jsonArray.getJSONObject(i).getString("Tipo").equals("1")) {

                        // Only the first Tipo "1" entry can match here, and the loop stops right
                        // after it. The counter is read again after the reset, so the save writes
                        // one past the value just stored.
                        if (counter == 0) {

                            setPopUp(jsonArray.getJSONObject(i).getString("Titulo"),
                                    jsonArray.getJSONObject(i).getString("Img"),
                                    jsonArray.getJSONObject(i).getString("Contenido"), "1");
                            // INCREMENTAR VALOR CONTADOR DE POSICION DE ANUNCIOS
                            mSaveData.savePublicidadCounter(mSaveData.getPublicidadCounter() + 1);
                            i = jsonArray.length();
                            iteracionUsed = true;
                        } else {
                            ++counter;
                        }
                    }
                }
            }

            // SIN ELEMENTO PARA MOSTRAR, CERRAR
            if (!iteracionUsed) {
                // Reached only when the list holds no ads at all, so the popup closes without
                // showing anything.
                finish();
            }

        } catch (Exception e) {
            Log.e("TipsPopup", "Error Tips:" + e.getMessage());
            finish();
        }
    }

    // SETEANDO TIPS
    private void setTips() {
        SaveData mSaveData = new SaveData(this);
        int counter = 0; // CONTADOR PARA VALIDAR POSICION DE TIPS
        boolean iteracionUsed = false; // BANDERA PARA VALIDAR ELEMENTO MOSTRADO
        int tipsCounter = mSaveData.getTipsCounter();

        try {

            // Works like setPublicidad but for Tipo "0" entries, with its own persisted counter,
            // so tips and ads rotate independently.
            JSONArray jsonArray = new JSONArray(mSaveData.getTips());

            for (int i = 0; i < jsonArray.length(); i++) {

                if (jsonArray.getJSONObject(i).getString("Tipo").equals("0")) {

                    if (counter == tipsCounter) {

                        setPopUp(jsonArray.getJSONObject(i).getString("Titulo"),
                                jsonArray.getJSONObject(i).getString("Img"),
                                jsonArray.getJSONObject(i).getString("Contenido"), "0");
                        // INCREMENTAR VALOR CONTADOR DE POSICION DE TIPS
                        mSaveData.saveTipsCounter(mSaveData.getTipsCounter() + 1);
                        i = jsonArray.length();
                        iteracionUsed = true;
                    } else {
                        ++counter;
                    }
                }
            }

            //VALIDAR SI SE USO LA ITERACION
            if (!iteracionUsed) {

                // RESET VALUES
                mSaveData.saveTipsCounter(0);
                // Same wrap-around as for ads: past the last tip, the first tip is shown and
                // counting restarts.
                counter = 0;

                for (int i = 0; i < jsonArray.length(); i++) {

                    if (jsonArray.getJSONObject(i).getString("Tipo").equals("0")) {

                        if (counter == 0) {

                            setPopUp(jsonArray.getJSONObject(i).getString("Titulo"),
                                    jsonArray.getJSONObject(i).getString("Img"),
                                    jsonArray.getJSONObject(i).getString("Contenido"), "0");
                            // INCREMENTAR VALOR CONTADOR DE POSICION DE TIPS
                            mSaveData.saveTipsCounter(mSaveData.getTipsCounter() + 1);
                            i = jsonArray.length();
                            iteracionUsed = true;
                        } else {
                            ++counter;
                        }
                    }
                }
            }

            // SIN ELEMENTO PARA MOSTRAR, CERRAR
            if (!iteracionUsed) {
                // The list holds no tips, so the popup closes.
                finish();
            }

        } catch (Exception e) {
            Log.e("TipsPopup", "Error Tips:" + e.getMessage());
            finish();
        }
    }

    /**
     * Each part is filled only when its string is non-empty. An empty body hides the web view's
     * container, and an empty image name hides the image view.
     */
    private void setPopUp(String titulo, String url_img, String contentHtml, String reemplazarHtml) {

        ImageView imgTitle = (ImageView) findViewById(R.id.imgTitle);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);

        txtTitle.setText(titulo);

        //SETEAR CONTENIDO
        if (contentHtml.length() > 0) {

            // REEMPLAZAR ¡ POR &#33;
            String fullContent = contentHtml.replace("¡", "&#33;");

            // Inverted exclamation marks are swapped for a numeric character reference before the
            // text passes through Estaticos.setWebAcentos and the start and end wrappers.
            WebView mWebView = (WebView) findViewById(R.id.webContent);
            // With a null base URL, relative references in this HTML have no base, unlike the
            // intermodal popup, which uses the assets folder.
            mWebView.loadDataWithBaseURL(null, Estaticos.getInitWebView() + Estaticos.setWebAcentos(fullContent) +
                    Estaticos.getEndWebView(), "text/html", "utf-8", null);

        } else {
            // OCULTAR WEBVIEW CONTENT
            LinearLayout mLayWebView = (LinearLayout) findViewById(R.id.layWebView);
            mLayWebView.setVisibility(View.GONE);
        }

        //DESCARGAR IMAGEN
        if (url_img.length() > 0) {

            // The download runs on the shared thread pool, so it does not queue behind other
            // AsyncTasks on the default serial executor. AsyncDownloadImg gets the target image
            // view and the URL built by Estaticos.getDownloadUrlImg.
            LinearLayout mLayImg = (LinearLayout) findViewById(R.id.layImgContent);

            //ASYNCTASK
            new AsyncDownloadImg(this,
                    getApplicationContext(),
                    imgTitle,
                    Estaticos.getDownloadUrlImg(url_img),
                    1,
                    4
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            imgTitle.setVisibility(View.GONE);
        }
    }

    //ACCION EN BOTON X PARA CERRAR
    public void hideAll(View v) {
        finish();
    }

    // ACCION EN BOTON BUZON PARA Y ENVIO A ACTIVITY LLEGAR
    public void sendBuzon(View v) {
        // Opens the same Llegar screen as btnLlegar and closes the popup, so back from Llegar
        // skips this popup.
        Intent mIntent = new Intent(this, Llegar.class);
        startActivity(mIntent);
        finish();
    }

    //ACCION EN CLICK DE BOTON PARA LLEGAR, LO INVOCA
    public void btnLlegar(View v) {
        Intent mIntent = new Intent(this, Llegar.class);
        startActivity(mIntent);
        finish();
    }

    //ACCION EN CLICK DE BOTON NOTICIAS, LO INVOCA
    public void btnNoticias(View v) {
        Intent mIntent = new Intent(this, NoticiasList.class);
        startActivity(mIntent);
        finish();
    }

    //ACCION EN CLICK DE BOTON HORARIO, LO INVOCA
    public void btnHorario(View v) {
        Intent mIntent = new Intent(this, Horario.class);
        startActivity(mIntent);
        finish();
    }

    //ACCION EN CLICK DE BOTON INFO, LO INVOCA
    public void btnInfo(View v) {
        // Unlike the buttons above, Info and Question leave the popup open, so back from them
        // returns here.
        Intent mIntent = new Intent(this, Info.class);
        startActivity(mIntent);
    }

    //ACCION EN CLICK DE BOTON PREGUNTAS, LO INVOCA
    public void btnQuest(View v) {
        Intent mIntent = new Intent(this, Question.class);
        startActivity(mIntent);
    }

    // ACCION EN CLICK DE BOTON BACK-REGRESAR LO INVOCA EL BOTON
    public void btnBack(View v) {
        finish();
    }

    // CONTROL DE BOTON BACK, NO TERMINA APP
    @Override
    public void onBackPressed() {
        // Same as the close button: only this popup ends, and the previous activity resumes.
        finish();
    }
}
