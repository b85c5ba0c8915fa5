/*
 * Card balance screen. onCreate finds the views, builds the presenter, restores the last saved
 * card number and applies fonts. onResume rebuilds the auto-rotating banner pager and starts its
 * timer, and onPause cancels that timer. getSaldo checks the card length, calls the balance
 * service asynchronously and switches between result and error panels. On a non-empty reply it
 * also saves the card. muestraElementos switches between input mode and prompt mode. The side-menu
 * buttons start other screens, and most of them finish this one. A permission and photo path
 * decodes an image and hands it to the presenter, and agregaText places text into the card field.
 */
package com.zallarel.trensuburbano.SuburContent.ConsultaSaldo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.Aviso;
import com.zallarel.trensuburbano.SuburContent.Banner.BannersRotativos;
import com.zallarel.trensuburbano.SuburContent.Banner.BannersRotativosAdapter;
import com.zallarel.trensuburbano.SuburContent.Banner.Service.SuburbanoServiceI;
import com.zallarel.trensuburbano.SuburContent.Banner.Service.SuburbanoServiceR;
import com.zallarel.trensuburbano.SuburContent.Buzon;
import com.zallarel.trensuburbano.SuburContent.BuzonPopup;
import com.zallarel.trensuburbano.SuburContent.CalculandoRutaMain;
import com.zallarel.trensuburbano.SuburContent.EventosList;
import com.zallarel.trensuburbano.SuburContent.Facturacion;
import com.zallarel.trensuburbano.SuburContent.Horario;
import com.zallarel.trensuburbano.SuburContent.Info;
import com.zallarel.trensuburbano.SuburContent.Llegar;
import com.zallarel.trensuburbano.SuburContent.NoticiasList;
import com.zallarel.trensuburbano.SuburContent.Podometro;
import com.zallarel.trensuburbano.SuburContent.Question;
import com.zallarel.trensuburbano.SuburContent.Revista;
import com.zallarel.trensuburbano.SuburContent.Ruta;
import com.zallarel.trensuburbano.SuburContent.SlideMenu.FlyOutContainer;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;
import com.zallarel.trensuburbano.VideoPlayback.app.VideoPlayback.VideoPlayback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("deprecation")
public class Consulta extends Activity implements ConsultaI{
    /**
     * Log tag for the editor-action message.
     */
    private String tag = "Tag-Consulta";
	private LinearLayout addTarjeta;
    private TextView txtImagenTarjeta,txtTarjeta;
    private ImageView btnConsultar;
	/**
	 * Holds the last text passed in through agregaText.
	 */
	private String codigoTarjeta = "";
    @SuppressWarnings("unused")
    private RelativeLayout relatTarjetaInsertar,relNumeroTarjeta;
    private EditText txtInsertarTarjeta;

	private static final int REQUEST_CAPTURE_IMAGE = 100;

	/**
	 * Side-menu container; toggleMenu depends on it, so it is looked up first in onCreate.
	 */
	FlyOutContainer root;
	private ViewPager paggerBanner;
    /**
     * Static, so the list and page index are shared by every instance of this screen; initBanner
     * reassigns both on each resume.
     */
    private static ArrayList<BannersRotativos> bannerArray = new ArrayList<BannersRotativos>();
    private static int currentPageB = 0;
    /**
     * Banner count captured in initBanner and used as the wrap-around bound for the rotation.
     */
    private int numPages = 0;
	/**
	 * Photo location read by onActivityResult for decoding and by launchMediaScanIntent for the
	 * scan broadcast.
	 */
	private Uri imageUri;
    ConsultaSaldoPresenter presenter;
    /**
     * Replaced on every onResume and cancelled in onPause, so while the screen is visible one
     * timer drives the rotation.
     */
    Timer bannerTimer;

	/**
	 * Matched in onActivityResult; the two permission codes below chain the storage request and
	 * then the camera request in onRequestPermissionsResult.
	 */
	private static final int PHOTO_REQUEST = 10;
	private static final int REQUEST_WRITE_PERMISSION = 20;
	private static final int REQUEST_CODE_ASK_PERMISSIONS = 123;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consulta);
        root = (FlyOutContainer) this.findViewById(R.id.flyOutContainer);
        // The presenter gets this activity as its ConsultaI callback.
        presenter = new ConsultaSaldoPresenter(this);

		// initView fills the fields that setLastTarjeta, setMethodEditText and the font setters
		// use, so it must run first or those calls hit null views.
		initView();
        Estaticos.getTipsData(this);
		// Runs after initView because muestraElementos changes the views initView found.
		setLastTarjeta();
		setMethodEditText();
		setTypeFontHeader();
        setFontMenuLateral();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so the pager shows the banners SaveData holds now and a fresh
        // timer replaces the one cancelled in onPause.
        initBanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops further posts to the handler while paused; a cancelled Timer cannot be scheduled
        // again, which is why initBanner creates a new one.
        bannerTimer.cancel();
    }

    private void initBanner(){
        bannerArray = SaveData.getBannersInClass(this);
        paggerBanner = (ViewPager)findViewById(R.id.paggerBanner);
        paggerBanner.setAdapter(new BannersRotativosAdapter(bannerArray,this,this));
        // Rotation restarts from the first banner after each resume.
        currentPageB = 0;
        numPages = bannerArray.size();

        // Auto start of viewpager
        final Handler handler = new Handler();
        // With 3 banners the shown index goes 0, 1, 2; then currentPageB equals 3, is reset to 0
        // and the cycle repeats. With no banners numPages is 0, so every tick asks for item 0.
        final Runnable Update = new Runnable() {
            public void run() {
                if(currentPageB == numPages) {
                    currentPageB = 0;
                }
                // Post-increment shows the current index and then advances it for the next tick.
                paggerBanner.setCurrentItem(currentPageB++, true);
            }
        };

        // TimerTask runs on the timer's own thread, so it posts Update to the handler made on the
        // UI thread, where the ViewPager must be changed. The first switch comes after 3500 ms and
        // then every 3500 ms.
        bannerTimer = new Timer();
        bannerTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3500, 3500);
    }

	private void initView() {
		txtImagenTarjeta  = (TextView) findViewById(R.id.txtImagenTarjeta);
		relatTarjetaInsertar  = (RelativeLayout) findViewById(R.id.relatTarjetaInsertar);
		txtInsertarTarjeta = (EditText) findViewById(R.id.txtInsertarTarjeta);

		txtTarjeta  = (TextView) findViewById(R.id.txtTarjeta);
		btnConsultar = (ImageView) findViewById(R.id.btnConsultar);
		
		relNumeroTarjeta = (RelativeLayout)findViewById(R.id.relNumeroTarjeta);
		// Tapping the visible prompt switches to input mode and makes the number field focusable.
		relNumeroTarjeta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(relNumeroTarjeta.getVisibility()==View.VISIBLE){
					muestraElementos(1);
					txtInsertarTarjeta.setFocusable(true);
				}else{
					muestraElementos(2);
				}

			}
		});
		
		addTarjeta = (LinearLayout) findViewById(R.id.addTarjeta);

		paggerBanner = (ViewPager)findViewById(R.id.paggerBanner);

		// The add-card link returns the screen to prompt mode.
		addTarjeta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				muestraElementos(2);				
			}
		});		
	}
	
	private void setTypeFontHeader(){
    	//Encabezado de la página
    	TextView textHeader = (TextView) findViewById(R.id.txtTitleScreen); 
    	// Fonts are loaded from the app's assets on each call; a missing asset name makes
    	// createFromAsset throw.
    	Typeface typeFaceDin = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
    	textHeader.setTypeface(typeFaceDin);
    	textHeader.setText("Consulta tu saldo");
    	
    	// Content fonts are applied from here, so the single call in onCreate sets both the header
    	// and the body.
    	setTypeFontContent();
    }
	
	private void setTypeFontContent(){
        //Texto de la parte principal
        Typeface typeFaceAvenir = Typeface.createFromAsset(getAssets(), "Avenir.ttc");
        Typeface typeFaceDin = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
        TextView textTop = (TextView) findViewById(R.id.txtTextTop);
        textTop.setTypeface(typeFaceAvenir);
	
        txtImagenTarjeta.setTypeface(typeFaceAvenir);
        
        txtTarjeta.setTypeface(typeFaceAvenir);
        txtInsertarTarjeta.setTypeface(typeFaceAvenir);
        
        TextView txtTitle = (TextView) findViewById(R.id.txtTitleImportante);
	    txtTitle.setTypeface(typeFaceDin);
	
		TextView txtImp1 = (TextView) findViewById(R.id.txtImp1);
		txtImp1.setTypeface(typeFaceAvenir);
		
		TextView txtImp2 = (TextView) findViewById(R.id.txtImp2);
		txtImp2.setTypeface(typeFaceAvenir);
		
		TextView txtError = (TextView) findViewById(R.id.txtError);
		txtError.setTypeface(typeFaceAvenir);
		
		TextView txtConsultando = (TextView) findViewById(R.id.txtConsultando);
		txtConsultando.setTypeface(typeFaceAvenir);
		
		TextView txtSaldoText = (TextView) findViewById(R.id.txtSaldoText);
		txtSaldoText.setTypeface(typeFaceAvenir);
		
		TextView txtSaldo = (TextView) findViewById(R.id.txtSaldo);
		txtSaldo.setTypeface(typeFaceAvenir);
    }

    private void setMethodEditText(){
	    txtInsertarTarjeta.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			    // Hardware Enter (on key down only) or the keyboard Done action both start the
			    // query. Returning false lets the editor still apply its own default handling.
			    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE)) {
				    Log.i(tag,"Enter pressed");
				    // Passes the editor as the view so getSaldo can hide the keyboard through its
				    // window token.
				    getSaldo(v);
				    return false;
			    }
			    return false;
		    }
		});
    }
	
	@SuppressWarnings("unused")
    private String getNota(int valor){
     String nota;
        if(valor==1){
	        nota = "<div style='color:black;text-align:justify;font-size:10px;'>"+getString(R.string.consulta_footer1);
        } else {
	        nota = "<div style='color:black;text-align:justify;font-size:10px;'>"+getString(R.string.consulta_footer2);
        }
		nota+="</div>";
       return nota;
    }

	/**
	 * Muestra la última tarjeta guardada, si existe
	 */
	private void setLastTarjeta(){
		SaveData sd = new SaveData(this);
		// A saved number fills the field and opens input mode; an empty saved value shows the
		// prompt instead.
		if(!sd.getNumeroTarjeta().equals("")){
			txtInsertarTarjeta.setText(sd.getNumeroTarjeta());
			muestraElementos(1);
		}else{
			muestraElementos(2);
		}
	}
	
	/**
	 * Muestra los elementos de la consulta
	 */
	private void muestraElementos(int ver){
		// ver 1 shows the input row, add link and query button and hides the prompt; any other
		// value reverses all four.
		if(ver==1){
			relatTarjetaInsertar.setVisibility(View.VISIBLE);
			addTarjeta.setVisibility(View.VISIBLE);
			btnConsultar.setVisibility(View.VISIBLE);
			relNumeroTarjeta.setVisibility(View.GONE);
		}else{
			relatTarjetaInsertar.setVisibility(View.GONE);	
			btnConsultar.setVisibility(View.GONE);
			relNumeroTarjeta.setVisibility(View.VISIBLE);
			addTarjeta.setVisibility(View.GONE);
		}
	}

	/**
	 * envia un buzón
	 */
	@SuppressWarnings("UnusedParameters")
    public void sendBuzon(View v){
		Intent in = new Intent(this,BuzonPopup.class);
		startActivity(in);
	}

	public void btnRA(View v){
		Intent i = new Intent(this, VideoPlayback.class);
		// Extras tell VideoPlayback which activity name, title and about page to use.
		i.putExtra("ACTIVITY_TO_LAUNCH", "app.VideoPlayback.VideoPlayback");
		i.putExtra("ABOUT_TEXT_TITLE", "Video Playback");
		i.putExtra("ABOUT_TEXT", "VideoPlayback/VP_about.html");
		startActivity(i);
    }

	public void btnLlegar(View v){
		Intent in = new Intent(this, Llegar.class);
		startActivity(in);
		// Finishing removes this screen from the back stack; btnInfo, btnQuest and sendBuzon do
		// not finish, so Back returns here from those screens.
		finish();
	}
	
	public void btnNoticias(View v){
		Intent in = new Intent(this, NoticiasList.class);
		startActivity(in);
		finish();
	}

	public void btnHorario(View v){
		Intent in = new Intent(this, Horario.class);
		startActivity(in);
		finish();
	}

	public void btnInfo(View v){
		Intent in = new Intent(this, Info.class);
		startActivity(in);
	}

	/**
	 * Permite realizar una pregunta.
	 */
	public void btnQuest(View v){
		Intent in = new Intent(this, Question.class);
		startActivity(in);
	}
	
	/**
	 * Realiza la consulta de la tarjeta
	 */
	public void getSaldo(View view) {
        LinearLayout layDataTarjeta = (LinearLayout)findViewById(R.id.layConsultando);
        ImageView btnConsultar = (ImageView)findViewById(R.id.btnConsultar);
        // Trimmed before both the length check and the request, so surrounding spaces do not count
        // toward the digits.
        String tarjeta = txtInsertarTarjeta.getText().toString().trim();
        System.out.println("Esta es la tarjeta: "+tarjeta);
        InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // getSystemService can return null; in that case the keyboard is simply left as it is.
        if (im != null) {
            // ocultar teclado
            im.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }// exceso de caracteres en la tarjeta
        // Only 5 to 15 characters reach the service; other lengths take the toast branch below.
        if (checkTarjetaLength(tarjeta.length())) {
			final SaveData sd = new SaveData(this);
			Map<String,String> params = new HashMap<>();
			// Sent as query parameters on Saldo.php.
			params.put("usr", "subur");
			params.put("tarjeta", tarjeta);
            Call<JsonElement> call = SuburbanoServiceR.getApi()
					.create(SuburbanoServiceI.class).getSaldo(params);
            // Asynchronous; on Android, Retrofit delivers onResponse and onFailure on the main
            // thread, so the callbacks can change views directly.
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                        System.out.println("Esta es la respuesta"+response.body());
                		if(response.isSuccessful()){
                			try{
                				// toString of a JSON string keeps its quotes, and substring strips
                				// them: a body of "$25.00" in quotes (8 characters) becomes
                				// $25.00. A body of two quotes becomes empty and goes to the error
                				// panel. A null body throws and is caught below.
                				String respuesta = response.body().toString();
                        	if(respuesta.length()>1) respuesta = respuesta.substring(1,respuesta.length()-1).trim();                        
                            if (respuesta != null) {
                            	if(!respuesta.equals("")){
                            		// The card is saved only after a non-empty reply, so
                            		// setLastTarjeta restores it on the next visit.
                            		sd.setNumeroTarjeta(tarjeta);
                                    consultaSetResult(view,respuesta.trim());
                            	}else{
                            		consultaErrorTarjeta(view);	
                            	}
                            } else {
                                consultaErrorTarjeta(new View(Consulta.this));
                            }
                        }catch (Exception e){
                                // Any exception while reading the body shows the error panel;
                                // consultaErrorTarjeta does not use its View argument.
                                consultaErrorTarjeta(new View(Consulta.this));
                        }
                    } else {
                			consultaErrorTarjeta(new View(Consulta.this));
                		}
                }

                @Override
                public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                        // Network or conversion failures show the same error panel as a bad card.
                        consultaErrorTarjeta(new View(Consulta.this));
                }
            });
         } else {
		        // Invalid length: shows a hint and stays in input mode without calling the
		        // service.
		        Toast.makeText(this,"Favor de revisar el número de dígitos de tu tarjeta y asegúrate de escribirlo completo",
						Toast.LENGTH_SHORT).show();
		        muestraElementos(1);
         	}
		}

    /**
     * Muestra la información cuando la consulta se está
     * procesando
     */
    public void consultandoTarjeta(View view){
		((LinearLayout)findViewById(R.id.layErrorTarjeta)).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.layConsultando)).setVisibility(View.VISIBLE);
		((LinearLayout)findViewById(R.id.layResultado)).setVisibility(View.GONE);
    }

	/**
	 * Muestra el resultado enviado por el servicio de consulta de tarjeta
	 */
    public void consultaSetResult(View view,String resultado){
		// Shows only the result panel and re-enables the query button with the trimmed balance
		// text.
		TextView tvResultado = (TextView)findViewById(R.id.txtSaldo);
		((LinearLayout)findViewById(R.id.layErrorTarjeta)).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.layConsultando)).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.layResultado)).setVisibility(View.VISIBLE);
        tvResultado.setText(resultado.trim());
        ((ImageView)findViewById(R.id.btnConsultar)).setEnabled(true);
	}

	/**
	 * Método para mostrar la información de error cuando el número de tarjeta
	 * no es correcto.
	 */
	public void consultaErrorTarjeta(View view) {
		((LinearLayout)findViewById(R.id.layErrorTarjeta)).setVisibility(View.VISIBLE);
		((LinearLayout)findViewById(R.id.layConsultando)).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.layResultado)).setVisibility(View.GONE);
		// Clears the typed number after an error; the number saved in SaveData is not touched
		// here.
		txtInsertarTarjeta.setText("");
        ((ImageView)findViewById(R.id.btnConsultar)).setEnabled(true);
	}
	
	/**
	 * Cierra la pantalla de consulta
	 */
    @SuppressWarnings("UnusedParameters")
	public void btnBack(View v){
		finish();
	}

    @Override
    public void onBackPressed() {
        // Back closes this screen the same way btnBack does.
        finish();
    }

    public void toggleMenu(View v){
		root.toggleMenu();
	}


    public void btnMenuCalculando(View v){
        Intent in = new Intent(this,CalculandoRutaMain.class);
        startActivity(in);
        finish();
    }

    public void btnMenuTarifas(View v){
        // The fares entry opens Horario, the same target as btnHorario.
        Intent in = new Intent(this,Horario.class);
        startActivity(in);
        finish();
    }

	public void btnMenuViajando(View v){
		Intent i = new Intent(this, Ruta.class);
		startActivity(i);
		finish();
	}

	public void btnMenuBoletines(View v){
		Intent i = new Intent(this, NoticiasList.class);
		startActivity(i);
		finish();
	}

	public void btnMenuEventos(View v){
		Intent i = new Intent(this, EventosList.class);
		startActivity(i);
		finish();
	}

	public void btnMenuConsulta(View v){
		// Starts a fresh copy of this screen and finishes the current one, which rebuilds the
		// views and the banner timer.
		Intent i = new Intent(this, Consulta.class);
		startActivity(i);
		finish();
	}

	public void btnMenuRevista(View v){
		Intent i = new Intent(this, Revista.class);
		startActivity(i);
		finish();
	}

	public void btnMenuBuzon(View v){
		Intent i = new Intent(this, Buzon.class);
		startActivity(i);
		finish();
	}

	public void btnMenuAviso(View v){
		Intent i = new Intent(this, Aviso.class);
		startActivity(i);
		finish();
	}

	public void btnMenuFacturacion(View v){
		Intent i = new Intent(this, Facturacion.class);
		startActivity(i);
		finish();
	}

	public void btnMenuExtras(View v){
		// The extras entry opens Podometro.
		Intent i = new Intent(this, Podometro.class);
		startActivity(i);
		finish();
	}

    private void setFontMenuLateral(){
        Typeface typeFaceDin = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
        TextView txtMenuCalculando = (TextView) findViewById(R.id.txtMenuCalculando);
        txtMenuCalculando.setTypeface(typeFaceDin);
        TextView txtMenuBuzon = (TextView) findViewById(R.id.txtMenuBuzon);
        txtMenuBuzon.setTypeface(typeFaceDin);
        TextView txtMenuExtras = (TextView) findViewById(R.id.txtMenuExtras);
        txtMenuExtras.setTypeface(typeFaceDin);
        TextView txtMenuFacturacion = (TextView) findViewById(R.id.txtMenuFacturacion);
        txtMenuFacturacion.setTypeface(typeFaceDin);
        TextView txtMenuBoletin = (TextView) findViewById(R.id.txtMenuBoletin);
        txtMenuBoletin.setTypeface(typeFaceDin);
        TextView txtMenuEventos = (TextView) findViewById(R.id.txtMenuEventos);
        txtMenuEventos.setTypeface(typeFaceDin);
        TextView txtMenuViajando = (TextView) findViewById(R.id.txtMenuViajando);
        txtMenuViajando.setTypeface(typeFaceDin);
        TextView txtMenuConsulta = (TextView) findViewById(R.id.txtMenuConsulta);
        txtMenuConsulta.setTypeface(typeFaceDin);
        TextView txtMenuTarifas = (TextView) findViewById(R.id.txtMenuTarifas);
        txtMenuTarifas.setTypeface(typeFaceDin);
    }


	private void checkPermission()
	{
		// Asks for storage first; onRequestPermissionsResult then asks for the camera once storage
		// is granted.
		ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
	}

	private void OlderVersions(){
		// Calls takePicture only when both permissions are already held; otherwise it shows a
		// toast and requests nothing.
		if (CheckPermission(Manifest.permission.CAMERA) && CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			takePicture();
		} else {
			Toast.makeText(this, "Se requiere permisos de escritura en memoria y acceso a la camara", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String permissions[], @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Each request asks for a single permission, so grantResults[0] is the answer; a granted
		// storage result leads to the camera request, and a granted camera result leads to
		// takePicture.
		if (requestCode == REQUEST_WRITE_PERMISSION) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
			} else {
				Toast.makeText(this, "Se requiere permisos de escritura en memoria", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				takePicture();
			} else {
				Toast.makeText(this, "Se requiere permisos de la camara.", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void takePicture() {
		@SuppressWarnings("unused")
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		@SuppressWarnings("unused")
        File photo = new File(Environment.getExternalStorageDirectory(), "picture.jpg");
	}

	private boolean CheckPermission(String permission) {
        // True when the calling process or this app holds the permission.
        return checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful PHOTO_REQUEST is handled: the media scanner is told about imageUri,
		// then the image is decoded and passed to the presenter.
		if (requestCode == PHOTO_REQUEST && resultCode == RESULT_OK) {
			launchMediaScanIntent();
            Bitmap bitmap;
            try {
				bitmap = decodeBitmapUri(this, imageUri);
				presenter.reconoceTexto(bitmap);
			} catch (Exception e) {
				Toast.makeText(this, "Error cargando imagen", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Reads bounds first, then decodes with inSampleSize set to the smaller integer ratio to
	 * 768x1024. A 3072x4096 photo gives min(4,4)=4 and decodes at 768x1024. A 700x900 photo gives
	 * 0, which BitmapFactory treats as 1.
	 */
	private Bitmap decodeBitmapUri(Context ctx, Uri uri) throws IOException {
		int targetW = 768;
		int targetH = 1024;
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
			BitmapFactory.decodeStream(in, null, bmOptions);
		}
		int photoW = bmOptions.outWidth;
		int photoH = bmOptions.outHeight;

		int scaleFactor = Math.min(photoW/targetW, photoH/targetH);
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = scaleFactor;

		// The stream is opened again because the bounds pass consumed the first one;
		// try-with-resources closes each stream.
		try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in, null, bmOptions);
		}
	}

	private void launchMediaScanIntent() {
		// Broadcasts the image URI so the media scanner indexes the photo.
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(imageUri);
		this.sendBroadcast(mediaScanIntent);
	}

	@Override
	public void agregaText(String text) {
		// Stores the text, shows it in the number field and switches to input mode so it can be
		// checked.
		codigoTarjeta = text;
		txtInsertarTarjeta.setText(codigoTarjeta);
		muestraElementos(1);
	}

	@Override
	public void agregarImage(Bitmap image) {

	}

    /**
     * Valida la longitud de la tarjeta
     */
	private boolean checkTarjetaLength(int length){
		// Accepts lengths 5 to 15 inclusive, so a 4-character or a 16-character entry is rejected.
		return length > 4 && length < 16;
	}

}
