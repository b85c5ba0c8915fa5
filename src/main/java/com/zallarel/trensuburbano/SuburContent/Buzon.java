/*
 * Runs the suggestion-box form. It styles the header and the side-menu labels, keeps a live
 * character counter under the comment box, and sends the form in the background. sendBuzon
 * collects the name, surname, age, email, selected type position and comment, then clears the
 * inputs. Only when the comment is non-empty does it start AsyncBuzon and open BuzonPopup, without
 * waiting for the task to finish. The btnMenu handlers each open another screen and finish this
 * one, and toggleMenu slides the side menu held in root.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.ConsultaSaldo.Consulta;
import com.zallarel.trensuburbano.SuburContent.SlideMenu.FlyOutContainer;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncBuzon;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;

public class Buzon extends Activity {
	/**
	 * Side-menu container looked up in onCreate. toggleMenu depends on it being set, so it must be
	 * assigned after setContentView.
	 */
	FlyOutContainer root;
	private TextView txtCountComent;
	private EditText txtComentario;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buzon);
		root = (FlyOutContainer)findViewById(R.id.flyOutContainer);
		Estaticos.getTipsData(Buzon.this);
		setTypeFontHeader();
		setFontMenuLateral();
		txtComentario = (EditText)findViewById(R.id.txtComment);
		txtCountComent = (TextView)findViewById(R.id.txtCountComent);
		
        txtComentario.addTextChangedListener(new TextWatcher() {                    
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires after every edit with the whole text in s, so the label always shows the
                // current length; for example, Hola gives 4/500. The 500 is display text only, and
                // nothing in this class stops longer input. A newline counts as one character here
                // but becomes a period and a space when sent. So a comment of a, newline, b shows
                // 3/500 yet is sent as the four characters "a. b".
                txtCountComent.setText(String.valueOf(s.length())+"/500");
            }       
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }       
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
	}
    private void setTypeFontHeader(){
	    TextView txtTitle = (TextView)findViewById(R.id.txtTitleScreen);
	    Typeface tf = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
	    txtTitle.setTypeface(tf);
	    txtTitle.setText("Buz\u00f3n de sugerencias");
	}
    public void sendBuzon(View view){
	    EditText txtMgr;
        txtMgr = (EditText)findViewById(R.id.txtNombre);
        String strName = txtMgr.getText().toString();
        txtMgr.setText("");
        
        txtMgr = (EditText)findViewById(R.id.txtApellido);
        String strLName = txtMgr.getText().toString();
        txtMgr.setText("");
        
        txtMgr = (EditText)findViewById(R.id.txtEdad);
        String strEdad = txtMgr.getText().toString();
        txtMgr.setText("");

        txtMgr = (EditText)findViewById(R.id.txtMail);
        String strMail = txtMgr.getText().toString();
        txtMgr.setText("");
        
        Spinner spinMgr = (Spinner)findViewById(R.id.spinTipo);
        // Sends the zero-based position, not the visible label, so the first entry goes out as
        // "0". Reordering the spinner entries changes what AsyncBuzon receives.
        String strTipo = String.valueOf(spinMgr.getSelectedItemPosition());
        
        txtMgr = txtComentario;
        String strComentario = txtMgr.getText().toString();
        // Each newline becomes a period and a space, so the comment travels as a single line.
        strComentario = strComentario.replace("\n", ". ");
        
        txtMgr = (EditText)findViewById(R.id.txtMail);
        txtMgr.setText("");
        txtComentario.setText("");
        if(strComentario.toString().length()>0){
            // THREAD_POOL_EXECUTOR lets this task run in parallel instead of queueing behind other
            // AsyncTasks on the default serial executor. The popup starts right away, so it
            // appears whether or not the send later succeeds.
            new AsyncBuzon(Buzon.this, strName, strLName, strEdad, strMail, strTipo, strComentario).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            Intent intent = new Intent(Buzon.this, BuzonPopup.class);
            startActivity(intent);
        }else{
        	Toast.makeText(this, "Es obligatorio llenar el campo comentario", Toast.LENGTH_SHORT).show();	
        }
    }
	public void toggleMenu(View v)
	{
		root.toggleMenu();
	}
	/**
	 * Each menu handler below starts its target and finishes this activity, so the back stack does
	 * not grow as the user moves between sections. btnMenuBuzon does the same with this class,
	 * which gives a fresh, empty form.
	 */
	public void btnMenuCalculando(View v){
    	Intent intent = new Intent(this, CalculandoRutaMain.class);
        startActivity(intent);
        finish();
    }
	public void btnMenuTarifas(View v){
    	Intent intent = new Intent(this, Horario.class);
        startActivity(intent);
        finish();
    }
	public void btnMenuViajando(View v){
		Intent intent = new Intent(this, Ruta.class);
	    startActivity(intent);
	    finish();
	}
	public void btnMenuBoletines(View v){
		Intent intent = new Intent(this, NoticiasList.class);
	    startActivity(intent);
	    finish();
	}
	public void btnMenuEventos(View v){
		Intent intent = new Intent(this, EventosList.class);
	    startActivity(intent);
	    finish();
	}
	public void btnMenuConsulta(View v){
		Intent intent = new Intent(this, Consulta.class);
	    startActivity(intent);
	    finish();
	}
	public void btnMenuRevista(View v){
	    Intent intent = new Intent(this, Revista.class);
	    startActivity(intent);
	    finish();
	}
	public void btnMenuBuzon(View v){
	    Intent intent = new Intent(this, Buzon.class);
	    startActivity(intent);
	    finish();
	}
	
	public void btnMenuAviso(View v){
	    Intent intent = new Intent(this, Aviso.class);
	    startActivity(intent);
	    finish();
	}
	
	public void btnMenuFacturacion(View v){
	    Intent intent = new Intent(this, Facturacion.class);
	    startActivity(intent);
	    finish();
	}
	public void btnMenuExtras(View v){
	    Intent intent = new Intent(this, Podometro.class);
	    startActivity(intent);
	    finish();
	}
	/**
	 * Loads the font from assets once for the whole menu and applies it to each listed label.
	 * Every id here must exist in the buzon layout, or findViewById returns null and setTypeface
	 * throws.
	 */
	private void setFontMenuLateral(){
	    Typeface tfLight = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
	    TextView txt;
	    txt = (TextView)findViewById(R.id.txtMenuCalculando);
	    txt.setTypeface(tfLight);
	    txt = (TextView)findViewById(R.id.txtMenuBuzon);
	    txt.setTypeface(tfLight);
	    txt = (TextView)findViewById(R.id.txtMenuExtras);
	    txt.setTypeface(tfLight);
	    txt = (TextView)findViewById(R.id.txtMenuFacturacion);
	    txt.setTypeface(tfLight);
	    txt = (TextView)findViewById(R.id.txtMenuBoletin);
	    txt.setTypeface(tfLight);
	    txt = (TextView)findViewById(R.id.txtMenuEventos);
	    txt.setTypeface(tfLight);
	    txt = (TextView)findViewById(R.id.txtMenuViajando);
	    txt.setTypeface(tfLight);
	    txt = (TextView)findViewById(R.id.txtMenuConsulta);
	    txt.setTypeface(tfLight);
	    txt = (TextView)findViewById(R.id.txtMenuTarifas);
	    txt.setTypeface(tfLight);
	}

}
