/*
 * FAQ screen. onCreate shows a progress dialog, then either builds the list from the questions
 * cached in SaveData or starts GetAllPreguntas, passing it the container and the dialog.
 * fillPreguntas inflates one collapsible item per JSON entry into linearAllContent and then
 * dismisses the dialog. Tapping an item's title collapses every other item, toggles its own answer
 * and scrolls by the heights of the titles above it. The remaining public methods are layout click
 * handlers that refresh the list or move to sibling screens of the same submenu, finishing this
 * one.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.GetAllPreguntas;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.json.JSONArray;

public class Preguntas extends Activity {
    /**
     * Passed to GetAllPreguntas together with the container. hideDialog dismisses it only while it
     * is showing, so repeated calls do nothing.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preguntas);

        dialog = new ProgressDialog(this);
        dialog.setMessage("Obteniendo Preguntas");
        if (dialog!=null){
            dialog.show();
        }

        // The container is looked up before getAllPrenguntas, because both the cached path and the
        // task use it.
        linearAllContent = (LinearLayout)findViewById(R.id.linearAllContent);
        getAllPrenguntas();
        Estaticos.getTipsData(this);
        setTypeFontHeader();
        setCurrentSubmenu();

    }

    private void setTypeFontHeader(){
        TextView txtTitleScreen = (TextView) findViewById(R.id.txtTitleScreen);
        txtTitleScreen.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
        txtTitleScreen.setText("Viajando en el Suburbano");
        setTypeFontContent();
    }
    private void setTypeFontContent(){
        TextView txtSubSubTitle = (TextView) findViewById(R.id.txtSubSubTitle);
        txtSubSubTitle.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
    }
    private void getAllPrenguntas(){
        SaveData saveData = new SaveData(this);
        // The cache is used only when it was saved on today's date and holds more than two
        // characters, which rules out an empty array "[]"; otherwise the questions are fetched
        // again.
        if(Estaticos.getCurrentDateDMA().equals(saveData.getLastUpdatePreguntas()) && saveData.getPreguntas().length()>2){
            try {
                JSONArray jsonArr = new JSONArray(saveData.getPreguntas());
                fillPreguntas(jsonArr);
            } catch (Exception e) {
                // On a parse failure the error is logged and the list is not built.
                Log.e("EventosList", "Error al desplegar Eventos Guardados");
            }
        } else {
            GetAllPreguntas task = new GetAllPreguntas(this, linearAllContent, dialog);
            task.execute();
        }
    }

    /**
     * Vertical container holding one inflated item per question; it is cleared and refilled on
     * each fillPreguntas call.
     */
    LinearLayout linearAllContent;

    public void fillPreguntas(JSONArray jsonArray) {
        // Clearing first lets refreshData or a second load replace the list instead of appending a
        // duplicate set.
        if (linearAllContent.getChildCount() > 0) {
            linearAllContent.removeAllViews();
        }

        Typeface avenir = Typeface.createFromAsset(getAssets(), "Avenir.ttc");
        int i;
        // An entry that lacks "Pregunta" or "Respuesta" throws inside the try. It is logged and
        // left out, and the loop goes on with the next index.
        for (i = 0; i < jsonArray.length(); i++) {
            try{
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layoutEvento = vi.inflate(R.layout.preguntas_item, null);
                TextView txtTitulo = (TextView) layoutEvento.findViewById(R.id.txtTitulo);
                txtTitulo.setText(jsonArray.getJSONObject(i).getString("Pregunta"));
                txtTitulo.setTypeface(avenir);
                WebView webContent = (WebView) layoutEvento.findViewById(R.id.webRespuesta);
                String strContent = Estaticos.getInitWebView()+ Estaticos.setWebAcentos(jsonArray.getJSONObject(i).getString("Respuesta"))+Estaticos.getEndWebView();
                webContent.loadDataWithBaseURL("file:///android_asset/", strContent, "text/html", "utf-8", null);

                TextView txtQuestionColor = (TextView) layoutEvento.findViewById(R.id.txtQuestionColor);
                // Stores 0 or 1 alternately as a per-item marker for even and odd rows: index 0
                // gives "0" and index 3 gives "1".
                txtQuestionColor.setText(String.valueOf(i%2));

                LinearLayout titleQuestion = (LinearLayout) layoutEvento.findViewWithTag("layTitle");
                // The listener is attached to the view tagged "layTitle", so the view passed to
                // onClick is that title layout. Every lookup below searches inside it, including
                // the lookup for the content layout.
                titleQuestion.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // This runs first, so the other items are collapsed and the tapped item's
                        // offset is known before its own state changes.
                        int scrollPosition = hideLinearsNotView(view);
                        ScrollView sv = (ScrollView) findViewById(R.id.scroll);

                        TextView txtQuestionActive = (TextView) view.findViewById(R.id.txtQuestionActive);
                        ImageView questionCircle = (ImageView) view.findViewById(R.id.questionCircle);
                        LinearLayout layTitleQuestion = (LinearLayout) view.findViewById(R.id.layTitleQuestion);

                        // txtQuestionActive holds "0" for a closed item and "1" for an open one,
                        // and the arrow image follows it.
                        if (txtQuestionActive.getText().toString().equals("0")) {
                            txtQuestionActive.setText("1");

                            TextView txtTitulo = (TextView) view.findViewById(R.id.txtTitulo);

                            ImageView imgRow = (ImageView) view.findViewById(R.id.questionRow);
                            imgRow.setImageDrawable(getResources().getDrawable(R.drawable.row_up_ruta));
                            // Scrolls to the summed height of the earlier titles; with three
                            // earlier titles of 80 px each it scrolls to 240.
                            sv.scrollTo(0, scrollPosition);
                        } else {
                            txtQuestionActive.setText("0");

                            TextView txtTitulo = (TextView) view.findViewById(R.id.txtTitulo);

                            ImageView imgRow = (ImageView) view.findViewById(R.id.questionRow);
                            imgRow.setImageDrawable(getResources().getDrawable(R.drawable.row_down_ruta));

                            TextView txtQuestionColor = (TextView) view.findViewById(R.id.txtQuestionColor);

                        }

                        // Content visibility is toggled on its own, separately from the "0"/"1"
                        // flag.
                        LinearLayout layContent = (LinearLayout) view.findViewWithTag("contentLayout");
                        if (layContent.getVisibility() == View.GONE) {
                            layContent.setVisibility(View.VISIBLE);
                        } else {
                            layContent.setVisibility(View.GONE);
                        }
                    }
                    /*
                    * Recorre todas las preguntas del contenedor: las que no son la pulsada se contraen,
                    * y se acumula la altura de los titulos anteriores a la pulsada.
                    * Regresa esa altura acumulada.
                    * */
                    private int hideLinearsNotView(View v){
                        boolean accumulate = true;
                        int contadorGoTo = 0;
                        View layoutQuestion;
                        // accumulate stays true until the tapped title is met, so only items above
                        // it add to the offset.
                        for (int i = 0; i < linearAllContent.getChildCount(); i++) {
                             layoutQuestion = linearAllContent.getChildAt(i);
                            View findView = layoutQuestion.findViewWithTag("layTitle");
                            if(findView!=v){
                                if (accumulate){
                                   LinearLayout layTitleQuestion = (LinearLayout) layoutQuestion.findViewById(R.id.layTitleQuestion);
                                    // Only the title height is counted, since every earlier item
                                    // is collapsed in this same pass.
                                    contadorGoTo = contadorGoTo+layTitleQuestion.getHeight();
                                }
                                TextView txtQuestionActive = (TextView) findView.findViewById(R.id.txtQuestionActive);
                                ImageView questionCircle = (ImageView) findView.findViewById(R.id.questionCircle);
                                LinearLayout layTitleQuestion = (LinearLayout) findView.findViewById(R.id.layTitleQuestion);

                                // Only open items are reset: the flag goes to "0", the title turns
                                // gray, the arrow points down and the content is hidden if
                                // visible.
                                if (!txtQuestionActive.getText().toString().equals("0")) {
                                    txtQuestionActive.setText("0");

                                    TextView txtTitulo = (TextView) findView.findViewById(R.id.txtTitulo);
                                    txtTitulo.setTextColor(getResources().getColor(R.color.questionTitleGray));

                                    ImageView imgRow = (ImageView) findView.findViewById(R.id.questionRow);
                                    imgRow.setImageDrawable(getResources().getDrawable(R.drawable.row_down_ruta));

                                    TextView txtQuestionColor = (TextView) findView.findViewById(R.id.txtQuestionColor);

                                    LinearLayout layContent = (LinearLayout) findView.findViewWithTag("contentLayout");
                                    if (layContent.getVisibility() == View.VISIBLE) {
                                        layContent.setVisibility(View.GONE);
                                    }
                                }


                            } else{
                                accumulate = false;
                            }
                        }
                        return contadorGoTo;
                    }
                });

                linearAllContent.addView(layoutEvento);
            } catch (Exception e){
                Log.e("Preguntas", "Error:"+e.getMessage());

            }

        }
        // Reached after the loop even when some items failed, so the dialog is dismissed whenever
        // the list is built.
        hideDialog();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Always fetches again through GetAllPreguntas, bypassing the date check in getAllPrenguntas.
     */
    public void refreshData(View v){
        dialog.setMessage("Obteniendo Preguntas");
        if (dialog!=null){
            dialog.show();
        }
        GetAllPreguntas task = new GetAllPreguntas(this, linearAllContent, dialog);
        task.execute();
    }

    /*
    * FUNCIONALIDADES MENU
    * */
    public void closeInfo(View v){
        finish();
    }

    public void btnBack(View v){
        finishSubMenuActivity();

    }
    @Override
    public void onBackPressed() {
        finishSubMenuActivity();
    }
    /**
     * Both the back button and the back key end here, and they only close the screen.
     */
    private void finishSubMenuActivity(){
        finish();
    };

    /**
     * Each menu handler starts its screen and finishes this one, so moving across the submenu does
     * not stack screens; showPreguntas reopens this same screen.
     */
    public void showRuta(View v){
        Intent toRuta = new Intent(this, Ruta.class);
        startActivity(toRuta);
        finish();
    }
    public void showConoce(View v){
        Intent intent = new Intent(this, ConoceTarjeta.class);
        startActivity(intent);
        finish();
    }
    public void showPreguntas(View v){
        Intent intent = new Intent(this, Preguntas.class);
        startActivity(intent);
        finish();
    }
    public void showManual(View v){
        Intent intent = new Intent(this, AvisoReglas.class);
        startActivity(intent);
        finish();
    }
    public void showAviso(View v){
        Intent intent = new Intent(this, Aviso.class);
        startActivity(intent);
        finish();
    }
    /**
     * Shows the active icon for this screen in the submenu bar.
     */
    private void setCurrentSubmenu() {
        ImageView imgBtn = (ImageView) findViewById(R.id.imgPreguntas);
        imgBtn.setImageResource(R.drawable.ico_submenu_viajando_preguntas_active);
    }
}
