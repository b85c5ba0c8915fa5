/*
 * Runs the home screen: it sets custom fonts, resets two counters kept by SaveData, starts a
 * background tip download, and fills a weather panel. The panel's values come either from weather
 * saved earlier or from background tasks fed with the device's last known location. That location
 * comes from a GoogleApiClient that onCreate builds only when Google Play Services is available,
 * that onStart connects and that onConnected reads. setObteniendoClima picks cached or fresh
 * weather by the age of the saved weather date. The remaining public methods take a View and open
 * other screens, the btnMenu ones after toggling the FlyOutContainer side menu.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.ConsultaSaldo.Consulta;
import com.zallarel.trensuburbano.SuburContent.SlideMenu.FlyOutContainer;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncGetColoniaFromLatLong;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.GetAllTips;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.GetAsyncWeather;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;
import com.zallarel.trensuburbano.VideoPlayback.app.VideoPlayback.VideoPlayback;

import java.util.Date;

public class main extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    /**
     * Side-menu container looked up in onCreate; every toggleMenu call and btnHorarioLateral go
     * through it, so it must be set before any of them run.
     */
    FlyOutContainer root;
    /**
     * Built only when checkPlayServices succeeds in onCreate and null otherwise. onStart checks
     * for null before connecting; onConnectionSuspended can only be reached after a connection
     * existed, so the client is set there.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Last known location read in onConnected; it may be null, in which case mostrarClimaUbicacion
     * starts no requests.
     */
    private Location mLastLocation;
    private final String className = "SuburMainActivity";
    /**
     * Becomes true in onConnected; refreshClima uses it to choose between asking for weather and
     * showing a waiting toast.
     */
    private boolean availableLocation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // findViewById only finds views after setContentView above, so every lookup in this method
        // follows it.
        root = (FlyOutContainer) this.findViewById(R.id.flyOutContainer);
        availableLocation = false;


        TextView txtTitleScreen = (TextView) findViewById(R.id.txtTitleScreen);
        // Three asset fonts are used: DIN for the title, Tahoma for the weather panel labels and
        // Avenir for the txtBtnMenu labels.
        Typeface tfDin = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
        txtTitleScreen.setTypeface(tfDin);

        Typeface tfClima = Typeface.createFromAsset(getAssets(), "Tahoma.ttf");
        TextView txtClimaColonia = (TextView) findViewById(R.id.txtClimaColonia);
        txtClimaColonia.setTypeface(tfClima);
        TextView txtClimaDay = (TextView) findViewById(R.id.txtClimaDay);
        txtClimaDay.setTypeface(tfClima);
        TextView txtClima = (TextView) findViewById(R.id.txtClima);
        txtClima.setTypeface(tfClima);
        TextView txtTempMax = (TextView) findViewById(R.id.txtTempMax);
        txtTempMax.setTypeface(tfClima);
        TextView txtClimaMaxTemp = (TextView) findViewById(R.id.txtClimaMaxTemp);
        txtClimaMaxTemp.setTypeface(tfClima);
        TextView txtTempMin = (TextView) findViewById(R.id.txtTempMin);
        txtTempMin.setTypeface(tfClima);
        TextView txtClimaMinTemp = (TextView) findViewById(R.id.txtClimaMinTemp);
        txtClimaMinTemp.setTypeface(tfClima);

        TextView txtBtnMenuCalculando = (TextView) findViewById(R.id.txtBtnMenuCalculando);
        Typeface tfMenuLateral = Typeface.createFromAsset(getAssets(), "Avenir.ttc");
        txtBtnMenuCalculando.setTypeface(tfMenuLateral);
        TextView txtBtnMenuTarifas = (TextView) findViewById(R.id.txtBtnMenuTarifas);
        txtBtnMenuTarifas.setTypeface(tfMenuLateral);
        TextView txtBtnMenuConsulta = (TextView) findViewById(R.id.txtBtnMenuConsulta);
        txtBtnMenuConsulta.setTypeface(tfMenuLateral);
        TextView txtBtnMenuViajando = (TextView) findViewById(R.id.txtBtnMenuViajando);
        txtBtnMenuViajando.setTypeface(tfMenuLateral);
        TextView txtBtnMenuEventos = (TextView) findViewById(R.id.txtBtnMenuEventos);
        txtBtnMenuEventos.setTypeface(tfMenuLateral);
        TextView txtBtnMenuBoletines = (TextView) findViewById(R.id.txtBtnMenuBoletines);
        txtBtnMenuBoletines.setTypeface(tfMenuLateral);
        TextView txtBtnMenuFacturacion = (TextView) findViewById(R.id.txtBtnMenuFacturacion);
        txtBtnMenuFacturacion.setTypeface(tfMenuLateral);
        TextView txtBtnMenuExtras = (TextView) findViewById(R.id.txtBtnMenuExtras);
        txtBtnMenuExtras.setTypeface(tfMenuLateral);
        TextView txtBtnMenuBuzon = (TextView) findViewById(R.id.txtBtnMenuBuzon);
        txtBtnMenuBuzon.setTypeface(tfMenuLateral);

        Estaticos.verifyRegistroEncuestas(this);
        SaveData saveData = new SaveData(this);
        // The tips are logged before getAllTips starts its background refresh, so the logged value
        // is whatever was saved before this refresh.
        Log.d(className, "Tips:" + saveData.getTips());
        getAllTips();

        // Both counters stored through SaveData go back to zero each time this activity is
        // created.
        resetTipsPublicidadCounter();

        final TextView txtClimaValue = (TextView) findViewById(R.id.txtClima);
        ImageView imgClima = (ImageView) findViewById(R.id.imgClima);

        // Without Play Services the client stays null, so no location and no fresh weather is ever
        // requested; checkPlayServices may also finish this activity.
        if (checkPlayServices()) {
            buildGoogleApiClient();
        }

        setCurrentDay();
        // Passing false lets a recent cached forecast appear at once but never starts a request,
        // because no location is known yet; onConnected repeats the call with true.
        setObteniendoClima(false);


        setFontMenuLateral();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // getLastLocation can return null, for example when no fix has been recorded yet;
        // mostrarClimaUbicacion then does nothing.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        setObteniendoClima(true);
        Log.i("MainGPS", "Ubicacion encontrada");
        // Set even when the location is null, so later refreshClima calls go to setObteniendoClima
        // rather than the toast.
        availableLocation = true;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Attempt to reconnect
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only the error code is logged; availableLocation stays false, so refreshClima keeps
        // showing its toast.
        Log.i("MainGPS", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            // The connection starts here, after onCreate has built the client; its outcome arrives
            // in onConnected or onConnectionFailed.
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result is ignored; the call is made for its side effects, which show the Play
        // Services error dialog again or finish the activity when the services are still unusable.
        checkPlayServices();
    }

    /**
     * Clearing the saved date makes setObteniendoClima treat the cache as empty, so with a known
     * location it starts new requests instead of showing saved values. Without a location only the
     * toast appears, and the cleared date lets the later onConnected call fetch fresh data.
     */
    public void refreshClima(View v) {
        SaveData saveData = new SaveData(this);
        saveData.saveClimaLastDate("");

        if (availableLocation)
            setObteniendoClima(true);
        else
            Toast.makeText(this, "Obteniendo Ubicación...", Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty saved date, or a diasDiferencia result above 1, starts a fetch, but only when
     * getNewWeather is true; otherwise the saved values are shown. Example: a difference of 0 or 1
     * shows saved values, while a difference of 2 with getNewWeather false leaves the panel
     * unchanged.
     */
    private void setObteniendoClima(boolean getNewWeather) {
        SaveData saveData = new SaveData(this);
        if (saveData.getClimaLastDate().equals("")) {
            if (getNewWeather)
                setClimaObteniendoInformacion();
        } else {
            Date now = new Date();
            long daysDifference = Estaticos.diasDiferencia(saveData.getClimaLastDate(), now);
            if (daysDifference > 1) {
                if (getNewWeather)
                    setClimaObteniendoInformacion();
            } else {
                getSavedClima();
            }
        }
    }

    private void setClimaObteniendoInformacion() {
        mostrarClimaUbicacion();
    }

    /**
     * Builds a "latitude,longitude" string, so 12.5 and -3.25 give "12.5,-3.25", and passes it
     * with the panel's views to three background tasks that fill those views themselves.
     */
    private void mostrarClimaUbicacion() {
        TextView txtClimaColonia = (TextView) findViewById(R.id.txtClimaColonia);
        TextView txtClima = (TextView) findViewById(R.id.txtClima);
        TextView txtClimaMinTemp = (TextView) findViewById(R.id.txtClimaMinTemp);
        TextView txtClimaMaxTemp = (TextView) findViewById(R.id.txtClimaMaxTemp);
        ImageView imgClima = (ImageView) findViewById(R.id.imgClima);

        if (mLastLocation != null) {
            double latitude = mLastLocation.getLatitude();
            double longitude = mLastLocation.getLongitude();

            // The two weather tasks get identical arguments apart from the last one, 0 or 1, which
            // GetAsyncWeather interprets.
            GetAsyncWeather asyncMaxTemp = new GetAsyncWeather(this, latitude + "," + longitude, txtClima, txtClimaMaxTemp, txtClimaMinTemp, imgClima, 0);
            GetAsyncWeather asyncMinTemp = new GetAsyncWeather(this, latitude + "," + longitude, txtClima, txtClimaMaxTemp, txtClimaMinTemp, imgClima, 1);
            AsyncGetColoniaFromLatLong asyncGetCol = new AsyncGetColoniaFromLatLong(this, latitude + "," + longitude, txtClimaColonia);

            // THREAD_POOL_EXECUTOR runs the three tasks in parallel rather than one after another
            // on AsyncTask's default serial executor, so the order in which they finish is not
            // fixed.
            asyncMaxTemp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            asyncMinTemp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            asyncGetCol.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Registers this activity for both connection callbacks and the location API; the client is
     * only built here, and onStart connects it.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Method to verify google play services on the device
     * */
    private boolean checkPlayServices() {
        // Returns true only for SUCCESS. A user-recoverable result shows the platform's dialog;
        // any other result shows a toast and finishes this activity, so callers cannot assume it
        // keeps running.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(), "Este dispositivo no cuenta con Google Play Services, por lo que no es posible abrir la sección calcula tu ruta."
                        , Toast.LENGTH_LONG).show();
                finish();
                Log.e("MainGPS", "Error: El dispositivo no cuenta con Google Play Services");
            }
            return false;
        }
        return true;
    }

    /**
     * Fills the panel from SaveData alone, without network access, adding a " °C" suffix, so a
     * saved "21" is shown as "21 °C"; the weather image is not touched here.
     */
    private void getSavedClima() {
        SaveData saveData = new SaveData(this);
        TextView txtClimaColonia = (TextView) findViewById(R.id.txtClimaColonia);
        txtClimaColonia.setText(saveData.getClimaColonia());
        TextView txtClima = (TextView) findViewById(R.id.txtClima);
        txtClima.setText(saveData.getClimaTemp() + " °C");
        TextView txtClimaMinTemp = (TextView) findViewById(R.id.txtClimaMinTemp);
        txtClimaMinTemp.setText(saveData.getClimaMimTemp() + " °C");
        TextView txtClimaMaxTemp = (TextView) findViewById(R.id.txtClimaMaxTemp);
        txtClimaMaxTemp.setText(saveData.getClimaMaxTemp() + " °C");
    }




    private void setCurrentDay()
    {
        TextView txtClimaDay = (TextView) findViewById(R.id.txtClimaDay);
        // The label is "Hoy " followed by whatever Estaticos.getCurrentDayOfTheWeek returns.
        String txtDay = "Hoy " + Estaticos.getCurrentDayOfTheWeek();
        txtClimaDay.setText(txtDay);
    }

    private void getAllTips() {
        // Runs on the thread pool and returns at once; nothing here waits for its result.
        GetAllTips getAllTips = new GetAllTips(this);
        getAllTips.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void resetTipsPublicidadCounter() {
        SaveData saveData = new SaveData(this);
        saveData.saveTipsPublicidadCounter(0);
        saveData.saveOpenScreenCounter(0);
    }

    private void checkRegistro() {
        Intent intent = new Intent(this, Registro.class);
        startActivity(intent);
    }

    private void checkMiniEncuesta() {
        Intent intent = new Intent(this, Encuestas.class);
        startActivity(intent);
    }

    public void closeClima(View v) {
        // closeClima and openClima only change the visibility of layClima; its contents and any
        // running weather tasks are unaffected.
        LinearLayout lay = (LinearLayout) findViewById(R.id.layClima);
        lay.setVisibility(View.GONE);
    }

    public void openClima(View v) {
        LinearLayout lay = (LinearLayout) findViewById(R.id.layClima);
        lay.setVisibility(View.VISIBLE);
    }

    public void btnFacturacion(View v) {
        Intent i = new Intent(this, Facturacion.class);
        startActivity(i);
    }

    public void btnLlegar(View v) {
        Intent i = new Intent(this, Llegar.class);
        startActivity(i);
    }

    public void btnNoticias(View v) {
        Intent i = new Intent(this, NoticiasList.class);
        startActivity(i);
    }

    public void btnHorarioLateral(View v) {
        // Unlike btnHorario, toggles the side menu first, closing it when it was opened to reach
        // this button.
        root.toggleMenu();
        Intent i = new Intent(this, Horario.class);
        startActivity(i);
    }

    public void btnHorario(View v) {
        Intent i = new Intent(this, Horario.class);
        startActivity(i);
    }

    public void btnInfo(View v) {
        Intent i = new Intent(this, Info.class);
        startActivity(i);
    }

    public void btnQuest(View v) {
        Intent i = new Intent(this, Preguntas.class);
        startActivity(i);
    }

    public void btnConsulta(View v) {
        // btnConsulta and btnSaldo both open Consulta.
        Intent i = new Intent(this, Consulta.class);
        startActivity(i);
    }

    public void btnBoletin(View v) {
        Intent i = new Intent(this, BoletinSplash.class);
        startActivity(i);
    }

    public void btnRA(View v) {
        Intent intent = new Intent(this, VideoPlayback.class);

        // pass on to our next activity the name of the class in our Android package
        // that it should use to load its data from
        intent.putExtra("ACTIVITY_TO_LAUNCH", "app.VideoPlayback.VideoPlayback");
        intent.putExtra("ABOUT_TEXT_TITLE", "Video Playback");
        // ABOUT_TEXT carries a path string, not the text itself.
        intent.putExtra("ABOUT_TEXT", "VideoPlayback/VP_about.html");

        // launch activity
        startActivity(intent);
    }

    public void btnBuzon(View v) {
        Intent i = new Intent(this, Buzon.class);
        startActivity(i);
    }

    public void btnReglas(View v) {
        Intent i = new Intent(this, Reglas.class);
        startActivity(i);
    }

    public void btnEventos(View v) {
        Intent i = new Intent(this, EventosList.class);
        startActivity(i);
    }

    public void btnRuta(View v) {
        Intent i = new Intent(this, CalculandoRutaMain.class);
        startActivity(i);
    }

    public void btnRevista(View v) {
        Intent i = new Intent(this, Revista.class);
        startActivity(i);
    }

    public void btnSaldo(View v) {
        Intent i = new Intent(this, Consulta.class);
        startActivity(i);
    }

    public void btnViajando(View v) {
        Intent i = new Intent(this, Ruta.class);
        startActivity(i);
    }

    public void btnAviso(View v) {
        Intent i = new Intent(this, Aviso.class);
        startActivity(i);
    }

    public void btnExtra(View v) {
        Intent i = new Intent(this, Podometro.class);
        startActivity(i);
    }

    /**
     * Funciones de Side Menu
     */

    public void toggleMenu(View view) {
        // The View parameter matches the signature android:onClick needs; the overload without
        // arguments serves calls from code such as the btnMenu methods.
        root.toggleMenu();
    }

    public void toggleMenu() {
        root.toggleMenu();
    }

    public void btnMenuCalculando(View v) {
        // Each btnMenu method toggles the side menu before starting its screen so the menu is not
        // left open behind it; several mirror a home button, e.g. btnMenuTarifas opens Horario
        // like btnHorario.
        toggleMenu();
        Intent i = new Intent(this, CalculandoRutaMain.class);
        startActivity(i);
    }

    public void btnMenuTarifas(View v) {
        toggleMenu();
        Intent i = new Intent(this, Horario.class);
        startActivity(i);
    }

    public void btnMenuViajando(View v) {
        toggleMenu();
        Intent i = new Intent(this, Ruta.class);
        startActivity(i);
    }

    public void btnMenuBoletines(View v) {
        toggleMenu();
        Intent i = new Intent(this, NoticiasList.class);
        startActivity(i);
    }

    public void btnMenuEventos(View v) {
        toggleMenu();
        Intent i = new Intent(this, EventosList.class);
        startActivity(i);
    }

    public void btnMenuConsulta(View v) {
        toggleMenu();
        Intent intent = new Intent(this, Consulta.class);
        startActivity(intent);
    }

    public void btnMenuRevista(View v) {
        toggleMenu();
        Intent i = new Intent(this, Revista.class);
        startActivity(i);
    }

    public void btnMenuAviso(View v) {
        toggleMenu();
        Intent i = new Intent(this, Aviso.class);
        startActivity(i);
    }

    public void btnMenuFacturacion(View v) {
        toggleMenu();
        Intent i = new Intent(this, Facturacion.class);
        startActivity(i);
    }

    public void btnMenuBuzon(View v) {
        toggleMenu();
        Intent intent = new Intent(this, Buzon.class);
        startActivity(intent);
    }

    public void btnMenuExtras(View v) {
        toggleMenu();
        Intent intent = new Intent(this, Podometro.class);
        startActivity(intent);
    }

    /**
     * Gives the txtMenu labels the DIN font, while onCreate gave the txtBtnMenu labels Avenir.
     * Each lookup is cast and used at once, so it must run after setContentView.
     */
    private void setFontMenuLateral() {
        Typeface tfMenuLateral = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");

        ((TextView)findViewById(R.id.txtMenuCalculando)).setTypeface(tfMenuLateral);
        ((TextView)findViewById(R.id.txtMenuBuzon)).setTypeface(tfMenuLateral);
        ((TextView)findViewById(R.id.txtMenuExtras)).setTypeface(tfMenuLateral);
        ((TextView)findViewById(R.id.txtMenuFacturacion)).setTypeface(tfMenuLateral);
        ((TextView)findViewById(R.id.txtMenuBoletin)).setTypeface(tfMenuLateral);
        ((TextView)findViewById(R.id.txtMenuEventos)).setTypeface(tfMenuLateral);
        ((TextView)findViewById(R.id.txtMenuViajando)).setTypeface(tfMenuLateral);
        ((TextView)findViewById(R.id.txtMenuConsulta)).setTypeface(tfMenuLateral);
        ((TextView)findViewById(R.id.txtMenuTarifas)).setTypeface(tfMenuLateral);
    }
}
