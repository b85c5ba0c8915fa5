/*
 * Shows the events of one category, passed as an Intent extra, with a header image and title, and
 * lets the user add any event to the device calendar. onCreate opens a progress dialog, then
 * setEvento either builds the rows from the locally saved JSON, when it was updated today, or
 * starts a background task that is handed that dialog. fillEventos inflates one row for each entry
 * of the chosen category, wires its schedule button to agendarEvento and dismisses the dialog. The
 * remaining methods handle navigation, a refresh that starts three background tasks sharing the
 * dialog, and relaunching the screen with the same category.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncDownloadImg;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.GetAllEventosDesc;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.GetAllEventosImages;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.GetAllEventosSpecificDisplay;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.GetAllTips;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;

public class EventosDesc extends Activity {
    /**
     * Created once in onCreate and shared by fillEventos, hideDialog and btnRefresh, so each of
     * them sees the same dialog.
     */
    private ProgressDialog dialog;
    private String tag = "EventosDesc";
    LinearLayout linearAllContent;
    /**
     * Category code from the launching Intent, kept so restartScreen can relaunch with the same
     * category.
     */
    String tipoEvento;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventos_list);
        linearAllContent = (LinearLayout) findViewById(R.id.linearAllContent);
        //loading
        dialog = new ProgressDialog(EventosDesc.this);
        dialog.setMessage("Obteniendo Eventos");
        if (dialog != null) {
            dialog.show();
        }
        Intent intent = getIntent();
        // Without the category extra the screen closes and opens EventosList; finish() does not
        // stop onCreate, so setTypeFontHeader below still runs on the closing screen.
        if (intent.hasExtra(Estaticos.eventoTipo)) {
            tipoEvento=intent.getStringExtra(Estaticos.eventoTipo);
            setTitleEvento(tipoEvento);
            setEvento(tipoEvento);
            setImg(tipoEvento);
        } else {
            finish();
            startActivity(new Intent(this, EventosList.class));
        }
        setTypeFontHeader();
    }

    /**
     * Sets the header title and font, then chains into setTypeFontContent, so one call styles both
     * the header and the content labels.
     */
    private void setTypeFontHeader() {
        TextView txtTitle = (TextView) findViewById(R.id.txtTitleScreen);
        Typeface font = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
        txtTitle.setTypeface(font);
        txtTitle.setText("Eventos");
        setTypeFontContent();
    }

    /**
     * Each call loads the fonts from assets again rather than reusing earlier Typeface objects.
     */
    private void setTypeFontContent() {
        TextView txtTitleEvento = (TextView) findViewById(R.id.txtTypeEvent);
        Typeface font = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
        txtTitleEvento.setTypeface(font);
        TextView txtNota = (TextView) findViewById(R.id.txtNota);
        Typeface font2 = Typeface.createFromAsset(getAssets(), "Avenir.ttc");
        txtNota.setTypeface(font2);
    }

    /**
     * The default drawable is shown first; it is replaced only when a saved image list exists, so
     * with nothing saved the default stays.
     */
    private void setImg(String evento){
        ImageView imgHeader=(ImageView)findViewById(R.id.imgHeaderType);
        imgHeader.setImageResource(R.drawable.eventos_img_conciertos);
        SaveData saveData=new SaveData(EventosDesc.this);
        if(saveData.getEventosImgs().length()>0){
            getImgEventosDesc(evento, imgHeader, saveData);
        }
    }

    /**
     * Parses the saved image list and starts one download into imgHeader for each entry whose
     * "Categoria" equals cat, so several matches send several downloads to the same view. A parse
     * error or a missing key ends the loop and is only logged.
     */
    private void getImgEventosDesc(String cat, ImageView imgHeader, SaveData saveData) {
        try {
            JSONArray jsonArrimg = new JSONArray(saveData.getEventosImgs());
            for(int z=0;z<jsonArrimg.length();z++){
                if(jsonArrimg.getJSONObject(z).getString("Categoria").equals(cat)){
                    AsyncDownloadImg asyncDownloadImg=new AsyncDownloadImg(this,this,imgHeader, Estaticos.getDownloadUrlImg(jsonArrimg.getJSONObject(z).getString("Img")),0,2);
                    asyncDownloadImg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

        }catch (Exception x){
            Log.e(tag,"Error 5452 AsyncDownloadImg:"+x.getMessage());

        }
    }

    private void setTitleEvento(String evento){
        TextView txtTitleEvento=(TextView)findViewById(R.id.txtTypeEvent);
        // Codes "0" to "4" map to fixed titles; any other code leaves the text view as the layout
        // set it.
        switch (evento){
            case "0":
                txtTitleEvento.setText("Conciertos");
                break;
            case "1":
                txtTitleEvento.setText("Talleres");
                break;
            case "2":
                txtTitleEvento.setText("Ferias");
                break;
            case "3":
                txtTitleEvento.setText("Exposiciones");
                break;
            case "4":
                txtTitleEvento.setText("Especiales");
                break;
        }

    }

    private void setEvento(String evento) {
        SaveData saveData=new SaveData(EventosDesc.this);
        // Saved events are used only if their last update date equals today's date and the saved
        // string is longer than two characters, so an empty array "[]" (length 2) still triggers a
        // fetch.
        if(Estaticos.getCurrentDateDMA().equals(saveData.getLastUpdateEventos()) && saveData.getEventos().length()>2){
            try{
                JSONArray jArr=new JSONArray(saveData.getEventos());
                fillEventos(jArr,evento);

            }catch (Exception x){
                Log.e("EventosList","Error al desplegar Eventos Guardados");
            }
        }else{
            // On the fetch path the dialog is handed to the task, so it stays visible until that
            // task or fillEventos dismisses it.
            GetAllEventosSpecificDisplay eventosSpecificDisplay=new GetAllEventosSpecificDisplay(EventosDesc.this,evento,dialog);
            eventosSpecificDisplay.execute();
        }
    }


    public void fillEventos(JSONArray jsonArray, String evento) {
        // Clears earlier rows so a second call does not append duplicates.
        if(linearAllContent.getChildCount()>0){
            linearAllContent.removeAllViews();
        }
        Typeface fontTitulo,fontNormal;
        fontTitulo= Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
        fontNormal= Typeface.createFromAsset(getAssets(), "Avenir.ttc");

        for(int i=0;i<jsonArray.length();i++){
            try {
                // Rows match on the lowercase "categoria" key. An entry missing any key read below
                // throws, is logged and skipped, and the loop moves on to the next entry.
                if (jsonArray.getJSONObject(i).getString("categoria").equals(evento)) {
                    /*Inflate the item*/
                    LayoutInflater inflater=(LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    View view=inflater.inflate(R.layout.eventos_list_item, null);

                    /*TextView(s)*/
                    TextView txtTitulo=(TextView)view.findViewById(R.id.txtTitulo);
                    txtTitulo.setText(jsonArray.getJSONObject(i).getString("Titulo"));
                    txtTitulo.setTypeface(fontNormal);

                    TextView txtLugar=(TextView)view.findViewById(R.id.txtLugar);
                    txtLugar.setText(jsonArray.getJSONObject(i).getString("Lugar"));
                    txtLugar.setTypeface(fontTitulo);

                    /*TextView(s)*/
                    TextView txtDescripcion=(TextView)view.findViewById(R.id.txtDescripcion);
                    txtDescripcion.setText(jsonArray.getJSONObject(i).getString("Descripcion"));
                    // The plain text copy is hidden; the description is shown instead as HTML in
                    // the WebView below.
                    txtDescripcion.setVisibility(View.GONE);

                    /*WebView*/
                    WebView wvDescripcion=(WebView)view.findViewById(R.id.webContent);
                    // The description is wrapped in the Estaticos start and end markup, and the
                    // asset base URL lets relative references in that markup resolve to files
                    // under assets.
                    wvDescripcion.loadDataWithBaseURL("file:///android_asset/", Estaticos.getInitWebView()+ Estaticos.setWebAcentos(
                            jsonArray.getJSONObject(i).getString("Descripcion"))+Estaticos.getEndWebView(),"text/html","utf-8","");

                    /*TextView txtFecha1*/

                    TextView txtFecha1=(TextView)view.findViewById(R.id.txtFecha1);
                    txtFecha1.setText(jsonArray.getJSONObject(i).getString("Fecha"));
                    txtFecha1.setTypeface(fontNormal);
                    /*TextView txtFecha2*/
                    if(!(jsonArray.getJSONObject(i).getString("categoria").equals("0"))){
                        TextView txtFecha2=(TextView)view.findViewById(R.id.txtFecha2);
                        txtFecha2.setText(jsonArray.getJSONObject(i).getString("Fecha2"));
                        txtFecha2.setTypeface(fontNormal);

                    }else{
                        TextView txtFecha2=(TextView)view.findViewById(R.id.txtFecha2);
                        txtFecha2.setText(jsonArray.getJSONObject(i).getString("Fecha2"));
                        txtFecha2.setVisibility(View.GONE);
                    }
                    /*TextView horario*/
                    TextView txtHorario1=(TextView)view.findViewById(R.id.txtHorarios);
                    // Hour and minutes are joined as stored, e.g. hora "18" and minutos "30" give
                    // "18:30Hrs"; no padding is added.
                    txtHorario1.setText(jsonArray.getJSONObject(i).getString("hora")+":"+jsonArray.getJSONObject(i).getString("minutos")+"Hrs");
                    TextView txtHorario2=(TextView)view.findViewById(R.id.txtHorarios2);
                    txtHorario2.setText(jsonArray.getJSONObject(i).getString("hora2")+":"+jsonArray.getJSONObject(i).getString("minutos2")+"Hrs");

                    ImageButton btnAgendar=(ImageButton)view.findViewById(R.id.btnAgendar);
                    // The raw strings are captured for the click handler, so the date and time
                    // parsing happens only when the button is pressed.
                    setOnClickMethod(btnAgendar,jsonArray.getJSONObject(i).getString("categoria"),jsonArray.getJSONObject(i).getString("Fecha"),jsonArray.getJSONObject(i).getString("hora"),jsonArray.getJSONObject(i).getString("minutos"),
                            jsonArray.getJSONObject(i).getString("Fecha2"),jsonArray.getJSONObject(i).getString("hora2"),jsonArray.getJSONObject(i).getString("minutos2"),
                            jsonArray.getJSONObject(i).getString("Titulo"),jsonArray.getJSONObject(i).getString("Lugar"),jsonArray.getJSONObject(i).getString("Descripcion")
                    );

                    // The row is added only after every field is set, so an exception partway
                    // through leaves that row out entirely.
                    linearAllContent.addView(view);
                }
            } catch (Exception x) {
                Log.e("EventosDesc", "Error: " + x.getMessage());
            }
        }
        // Runs after the loop even when no entry matched, so the dialog closes on an empty result
        // too.
        hideDialog();
    }


    /**
     * The parameters are final so the anonymous listener can capture them.
     */
    private void setOnClickMethod(final ImageButton btn, final String categoria, final String fecha, final String hora, final String minutos,
                                  final String fecha2, final String hora2, final String minutos2,
                                  final String titulo, final String lugar, final String descripcion){
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agendarEvento(btn,categoria,fecha,hora,minutos,fecha2,hora2,minutos2,titulo,lugar,descripcion);
            }
        });
    }

    private void agendarEvento(ImageButton btn, String categoria, String fecha, String hora, String minutos,
                               String fecha2, String hora2, String minutos2,
                               String titulo, String lugar, String descripcion){
        Log.i("EventosDesc","Agendar:"+categoria+","+fecha+","+hora+","+minutos+","+fecha2+","+hora2+","+minutos2+","+titulo+","+lugar+","+categoria);
        // ACTION_EDIT with the event MIME type opens a calendar editor prefilled with the extras
        // below, and the user confirms there.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra(CalendarContract.Events.TITLE, titulo);
        intent.putExtra(CalendarContract.Events.DESCRIPTION, descripcion);
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, lugar);

        //Splits
        String [] arrDatei=fecha.split("-");
        // fecha must be "year-month-day" with numeric parts; the month is reduced by one because
        // Calendar months are zero-based, so a month part of "3" becomes index 2, which is March.
        GregorianCalendar calendarInit = new GregorianCalendar(Integer.parseInt(arrDatei[0]),
                Integer.parseInt(arrDatei[1])-1, Integer.parseInt(arrDatei[2]));
        // HOUR_OF_DAY takes the 24-hour value, so hora "18" means 6 PM.
        calendarInit.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hora));
        calendarInit.set(Calendar.MINUTE, Integer.parseInt(minutos));
        GregorianCalendar calendarFinal = null;
        if(categoria.equals("0")){
            // Same day as the start, ending at hora2:minutos2
            calendarFinal = (GregorianCalendar) calendarInit.clone();
            calendarFinal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hora2));
            calendarFinal.set(Calendar.MINUTE, Integer.parseInt(minutos2));
        }else{
            // Other categories end on fecha2, which is parsed the same way as fecha.
            String [] arrDatef=fecha2.split("-");
            calendarFinal = new GregorianCalendar(Integer.parseInt(arrDatef[0]),
                    Integer.parseInt(arrDatef[1])-1, Integer.parseInt(arrDatef[2]));
            calendarFinal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hora2));
            calendarFinal.set(Calendar.MINUTE, Integer.parseInt(minutos2));
        }

        // Both times are computed in the device's default time zone, since the calendars were
        // built without an explicit zone.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarInit.getTimeInMillis());
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calendarFinal.getTimeInMillis());
        // ALL_DAY 0 keeps the exact start and end times instead of whole days.
        intent.putExtra(CalendarContract.Events.ALL_DAY, 0);   // 0 for false, 1 for true
        intent.putExtra(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
        intent.putExtra("visibility", 0);
        intent.putExtra("transparency", 0);
        intent.putExtra(CalendarContract.Events.HAS_ALARM, 1);

        // startActivity throws when no installed app handles the intent; the catch turns that into
        // a toast.
        try{
            startActivity(intent);
        }catch (Exception x){
            Toast.makeText(getApplicationContext(), "Sorry, no compatible calendar is found!", Toast.LENGTH_LONG).show();
        }
    }

    private void clickAgendar(View btn){
        Toast.makeText(this, "Error al agendar el evento", Toast.LENGTH_SHORT).show();
    }

    /**
     * Back opens EventosList explicitly rather than returning to the previous screen, and finish()
     * removes this screen from the stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, EventosList.class));
        finish();
    }

    /**
     * Has the public (View) signature that an android:onClick layout attribute needs; it behaves
     * the same as the back key.
     */
    public  void btnBack(View view){
        startActivity(new Intent(this, EventosList.class));
        finish();
    }

    /*Oprime el boton Llegar*/
    public  void btnLlegar(View view){
        // The navigation buttons finish this screen, so the back key from the target does not
        // return here.
        startActivity(new Intent(this,Llegar.class));
        finish();
    }

    /*Oprime el boton Noticias*/
    public  void btnNoticias(View view){
        startActivity(new Intent(this,NoticiasList.class));
        finish();
    }

    /*Oprime el boton Horario*/
    public  void btnHorario(View view){
        startActivity(new Intent(this,Horario.class));
        finish();
    }
    /*Opciones del Menu*/

    /*Cuando oprime el boton info*/
    public void btnInfo(View view){
        // Info and Questions do not call finish(), so the back key returns to this screen.
        startActivity(new Intent(this,Info.class));
    }

    /*Cuando oprime el boton Preguntas*/
    public void btnQuest(View view){
        startActivity(new Intent(this,Question.class));
    }
    /*Oprime el boton actualizar*/
    public void btnRefresh(View view){
        // dialog is set in onCreate, so this check passes on this screen. The three tasks run
        // concurrently on the thread pool, and only the events task receives the dialog to
        // dismiss.
        if(dialog!=null) {
            dialog.setMessage("Obteniendo Eventos");
            dialog.show();
            GetAllEventosDesc eventosDesc = new GetAllEventosDesc(EventosDesc.this, dialog);
            // The images task gets no first argument and the application context.
            GetAllEventosImages eventosImages=new GetAllEventosImages(null,this.getApplicationContext(),false);
            GetAllTips getAllTips=new GetAllTips(this);
            eventosImages.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            eventosDesc.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            getAllTips.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void hideDialog() {
        // Checking isShowing means a second call after the dialog has closed does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /*Reinicia la pantalla*/
    public void restartScreen() {
        // Relaunches this screen with the same category extra, so onCreate runs again and reloads
        // the rows; finish() drops the old instance.
        Intent intent=new Intent(EventosDesc.this, EventosDesc.class);
        intent.putExtra(Estaticos.eventoTipo,tipoEvento);
        startActivity(intent);
        finish();
    }


}
