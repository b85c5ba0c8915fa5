/*
 * Registration form. It sets fonts and the red, underlined privacy notices, and btnEnviar reads
 * name, surname, sex, age, email and postal code and hands them to AsyncRegistro. Both btnEnviar
 * and btnContestarDespues then call Estaticos.checkEncuestas, but only the "answer later" path
 * closes the screen. openAviso opens AvisoRegistro on top, so going back returns to the form.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncRegistro;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;

public class Registro extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because Android rejects feature requests after the content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.registro);

        setTextBienvenida();

        setFonts();
    }

    private void setFonts(){
        // Two typefaces are loaded once and shared: the DIN face for the title and question
        // labels, and Avenir for the instructions, radio buttons and text inputs.
        Typeface din = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
        Typeface avenir = Typeface.createFromAsset(getAssets(), "Avenir.ttc");
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setTypeface(din);

        TextView txtinstruction = (TextView) findViewById(R.id.txtInstruc1);
        txtinstruction.setTypeface(avenir);
        TextView txtPreguntaRegistro = (TextView) findViewById(R.id.txtBienvenida);
        txtPreguntaRegistro.setTypeface(avenir);
        TextView txtPregunta1 = (TextView) findViewById(R.id.txtPregunta1);
        txtPregunta1.setTypeface(din);
        TextView txtPregunta2 = (TextView) findViewById(R.id.txtPregunta2);
        txtPregunta2.setTypeface(din);
        TextView txtPregunta3 = (TextView) findViewById(R.id.txtPregunta3);
        txtPregunta3.setTypeface(din);
        TextView txtPregunta4 = (TextView) findViewById(R.id.txtPregunta4);
        txtPregunta4.setTypeface(din);
        TextView txtPregunta5 = (TextView) findViewById(R.id.txtPregunta5);
        txtPregunta5.setTypeface(din);
        TextView txtPregunta6 = (TextView) findViewById(R.id.txtPregunta6);
        txtPregunta6.setTypeface(din);
        TextView txtBienvenida2 = (TextView) findViewById(R.id.txtBienvenida2);
        txtBienvenida2.setTypeface(din);

        RadioButton radioHombre = (RadioButton) findViewById(R.id.radioMasculino);
        radioHombre.setTypeface(avenir);
        RadioButton radioMujer = (RadioButton) findViewById(R.id.radioFemenino);
        radioMujer.setTypeface(avenir);

        EditText editNombre = (EditText) findViewById(R.id.editNombre);
        editNombre.setTypeface(avenir);
        EditText editApellido = (EditText) findViewById(R.id.editApellido);
        editApellido.setTypeface(avenir);
        EditText editMail = (EditText) findViewById(R.id.editMail);
        editMail.setTypeface(avenir);
        EditText editPostal = (EditText) findViewById(R.id.editPostal);
        editPostal.setTypeface(avenir);
    }

    private void setTextBienvenida(){
        TextView txtPreguntaRegistro = (TextView) findViewById(R.id.txtBienvenida);
        // Html.fromHtml turns the font and u tags into styled spans, so only the notice name shows
        // red and underlined.
        txtPreguntaRegistro.setText(Html.fromHtml("Para más información consulta nuestro " +
                "<font color='#FF0000'><u>AVISO DE PRIVACIDAD</u></font>"));
        TextView txtBienvenida2 = (TextView) findViewById(R.id.txtBienvenida2);
        txtBienvenida2.setText(Html.fromHtml("Nota: Consulta nuestro " +
                "<font color='#FF0000'><u>AVISO DE PRIVACIDAD</u></font>"));
    }
    public void btnEnviar(View v){

        RadioGroup grupoSexo = (RadioGroup) findViewById(R.id.groupSexo);
        Spinner spinEdad = (Spinner) findViewById(R.id.spinEdad);

        // The checked button's place in the group (0 masculino, 1 femenino), or -1 when none is
        // checked.
        int sel_sexo = -1;
        if(grupoSexo.getCheckedRadioButtonId()!=-1){
            // indexOfChild gives the button's position among all the group's children. It matches
            // 0 or 1 only while the two radio buttons are the group's first children, in that
            // order.
            sel_sexo = grupoSexo.indexOfChild(findViewById(grupoSexo.getCheckedRadioButtonId()));
        }

        // Fields are read as typed, and empty strings are passed on unchanged, with no check here.
        String nombre = ((EditText) findViewById(R.id.editNombre)).getText().toString();

        String apellidos = ((EditText) findViewById(R.id.editApellido)).getText().toString();

        // The spinner position is offset by 10, so position 0 sends age 10 and position 25 sends
        // 35. This matches the shown age only if the spinner entries start at 10 and go up by one.
        int edad= spinEdad.getSelectedItemPosition()+10;
        String mail = ((EditText) findViewById(R.id.editMail)).getText().toString();
        String cp = ((EditText) findViewById(R.id.editPostal)).getText().toString();

        AsyncRegistro registro = new AsyncRegistro(this,nombre,apellidos,sel_sexo,edad,mail,cp);
        // THREAD_POOL_EXECUTOR lets the request run in parallel instead of waiting behind other
        // AsyncTasks on the default serial executor.
        registro.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // checkEncuestas is called right after the task is started, not after it finishes.
        Estaticos.checkEncuestas(this);
    }
    public void btnContestarDespues(View v){
        Estaticos.checkEncuestas(this);
        finish();
    }

    public void openAviso(View v){
        startActivity(new Intent(this, AvisoRegistro.class));
    }

}
