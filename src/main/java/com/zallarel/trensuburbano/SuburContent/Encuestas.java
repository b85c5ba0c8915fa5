/*
 * Shows one survey of up to five questions read from JSON stored by SaveData, sends the answers,
 * and also holds a comment form. fillEncuesta takes the survey title, goal and thanks text from
 * the first JSON row, fills one question slot per row, and hides unused slots; setQuestion shows
 * each slot as either radio buttons or checkboxes. btnEnviar reads which control set is visible to
 * encode each answer, passes the five answers to AsyncResponderEncuestas, records the survey id,
 * and opens EncuestaPopup. sendBuzon sends the comment form through AsyncBuzon separately.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.SlideMenu.FlyOutContainer;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncBuzon;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncResponderEncuestas;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.json.JSONArray;

public class Encuestas extends Activity {

	/**
	 * The slide-out menu container from the layout. It is set in onCreate and used only by
	 * toggleMenu.
	 */
	FlyOutContainer root;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.encuesta);
		root = (FlyOutContainer) findViewById(R.id.flyOutContainer);
		
		fillEncuesta();
	}

	
	/**
	 * Each JSON row is one question that also carries the shared survey fields, and rows map to
	 * slots by index, so row 0 fills txtPregunta1 and radioGroup1. Any exception, such as
	 * unparseable JSON or a missing key, is swallowed and stops filling at that point. Later slots
	 * are then left untouched and the empty ones are not hidden.
	 */
	private void fillEncuesta() {
		SaveData data = new SaveData(this);
		try {
			JSONArray json = new JSONArray(data.getEncuestas());
			int countHiddenQuestions = 0;
			
			// The survey-level texts come only from the first row; an empty array leaves them as
			// they are.
			if(json.length() > 0) {
				TextView txtTitulo = (TextView)findViewById(R.id.txtTitulo);
				txtTitulo.setText(json.getJSONObject(0).getString("titulo_encuesta"));
				TextView txtObjetivo = (TextView)findViewById(R.id.txtObjetivo);
				txtObjetivo.setText(json.getJSONObject(0).getString("objetivo_encuesta"));
				TextView txtAgradecimiento = (TextView)findViewById(R.id.txtAgradecimiento);
				txtAgradecimiento.setText(json.getJSONObject(0).getString("agradecimiento_encuesta"));
			}

			for(int i=0; i < json.length(); i++) {
				
				// This is rewritten on every row, so after the loop it holds the id_encuesta of
				// the last row, which btnEnviar parses back as an int.
				TextView txtIdEncuesta = (TextView)findViewById(R.id.txtIdEncuesta);
				txtIdEncuesta.setText(json.getJSONObject(i).getString("id_encuesta"));
				
				TextView txt = getTextViewPregunta(i);
				txt.setText((i+1) + ". " + json.getJSONObject(i).getString("titulo_pregunta"));
				setQuestion(json.getJSONObject(i).getString("tipo_respuesta")
						, json.getJSONObject(i).getString("respuesta1")
						, json.getJSONObject(i).getString("respuesta2")
						, json.getJSONObject(i).getString("respuesta3")
						, i);
				// Ends as the number of rows filled: with three rows it is 3, and hideNoQuestions
				// then hides slots 3 and 4.
				countHiddenQuestions = i + 1;
			}
			hideNoQuestions(countHiddenQuestions);

		} catch (Exception e) {}
	}
	

	/**
	 * A tipo of exactly "2" shows the three radio buttons and hides the checkbox row; any other
	 * value shows the checkboxes and hides the radio group. An empty answer text hides that one
	 * option, but its text is still set. position must be 0 to 4, the only slots the switch
	 * covers.
	 */
	private void setQuestion(String tipo, String r1, String r2, String r3, int position) {
		RadioGroup radioGroup = null;
		LinearLayout layCheck = null;
		RadioButton radioButton1 = null;		RadioButton radioButton2= null;		RadioButton radioButton3= null;
		CheckBox checkBox1= null;		CheckBox checkBox2= null;		CheckBox checkBox3= null;
		
		switch(position) {
			case 0:
				radioGroup = (RadioGroup)findViewById(R.id.radioGroup1);
				layCheck = (LinearLayout)findViewById(R.id.layCheck1);
				radioButton1 = (RadioButton)findViewById(R.id.radio11);
				radioButton2 = (RadioButton)findViewById(R.id.radio12);
				radioButton3 = (RadioButton)findViewById(R.id.radio13);
				checkBox1 = (CheckBox)findViewById(R.id.check11);
				checkBox2 = (CheckBox)findViewById(R.id.check12);
				checkBox3 = (CheckBox)findViewById(R.id.check13);
			break;
			case 1:
				radioGroup = (RadioGroup)findViewById(R.id.radioGroup2);
				layCheck = (LinearLayout)findViewById(R.id.layCheck2);
				radioButton1 = (RadioButton)findViewById(R.id.radio21);
				radioButton2 = (RadioButton)findViewById(R.id.radio22);
				radioButton3 = (RadioButton)findViewById(R.id.radio23);
				checkBox1 = (CheckBox)findViewById(R.id.check21);
				checkBox2 = (CheckBox)findViewById(R.id.check22);
				checkBox3 = (CheckBox)findViewById(R.id.check23);
			break;
			case 2:
				radioGroup = (RadioGroup)findViewById(R.id.radioGroup3);
				layCheck = (LinearLayout)findViewById(R.id.layCheck3);
				radioButton1 = (RadioButton)findViewById(R.id.radio31);
				radioButton2 = (RadioButton)findViewById(R.id.radio32);
				radioButton3 = (RadioButton)findViewById(R.id.radio33);
				checkBox1 = (CheckBox)findViewById(R.id.check31);
				checkBox2 = (CheckBox)findViewById(R.id.check32);
				checkBox3 = (CheckBox)findViewById(R.id.check33);
			break;
			case 3:
				radioGroup = (RadioGroup)findViewById(R.id.radioGroup4);
				layCheck = (LinearLayout)findViewById(R.id.layCheck4);
				radioButton1 = (RadioButton)findViewById(R.id.radio41);
				radioButton2 = (RadioButton)findViewById(R.id.radio42);
				radioButton3 = (RadioButton)findViewById(R.id.radio43);
				checkBox1 = (CheckBox)findViewById(R.id.check41);
				checkBox2 = (CheckBox)findViewById(R.id.check42);
				checkBox3 = (CheckBox)findViewById(R.id.check43);
			break;
			case 4:
				radioGroup = (RadioGroup)findViewById(R.id.radioGroup5);
				layCheck = (LinearLayout)findViewById(R.id.layCheck5);
				radioButton1 = (RadioButton)findViewById(R.id.radio51);
				radioButton2 = (RadioButton)findViewById(R.id.radio52);
				radioButton3 = (RadioButton)findViewById(R.id.radio53);
				checkBox1 = (CheckBox)findViewById(R.id.check51);
				checkBox2 = (CheckBox)findViewById(R.id.check52);
				checkBox3 = (CheckBox)findViewById(R.id.check53);
			break;
				
		}
		
		
		if(tipo.equals("2")) {

			// Hiding the unused control set is what btnEnviar later reads to decide how to encode
			// this question's answer.
			layCheck.setVisibility(View.GONE);

			if(r1.length() < 1) {
				radioButton1.setVisibility(View.GONE);
			}
			radioButton1.setText(r1);
			if(r2.length() < 1) {
				radioButton2.setVisibility(View.GONE);
			}
			radioButton2.setText(r2);
			if(r3.length() < 1) {
				radioButton3.setVisibility(View.GONE);
			}
			radioButton3.setText(r3);
		} else {
			radioGroup.setVisibility(View.GONE);
			
			if(r1.length() < 1) {
				checkBox1.setVisibility(View.GONE);
			}
			checkBox1.setText(r1);
			if(r2.length() < 1) {
				checkBox2.setVisibility(View.GONE);
			}
			checkBox2.setText(r2);
			if(r3.length() < 1) {
				checkBox3.setVisibility(View.GONE);
			}
			checkBox3.setText(r3);
		}
	}

	
	/**
	 * Returns the question label for slot 0 to 4; any other position returns null.
	 */
	private TextView getTextViewPregunta(int position) {
		TextView textView = null;
		switch(position) {
			case 0:
				textView = (TextView)findViewById(R.id.txtPregunta1);
			break;
			case 1:
				textView = (TextView)findViewById(R.id.txtPregunta2);
			break;
			case 2:
				textView = (TextView)findViewById(R.id.txtPregunta3);
			break;
			case 3:
				textView = (TextView)findViewById(R.id.txtPregunta4);
			break;
			case 4:
				textView = (TextView)findViewById(R.id.txtPregunta5);
			break;
		}
		return textView;
	}

	
	/**
	 * Hides the slots from countHiddenQuestions up to 4, so a count of 5 or more hides nothing.
	 */
	private void hideNoQuestions(int countHiddenQuestions) {
		for(int i=countHiddenQuestions; i < 5; i++) {
			hideLayout(i);
		}
	}

	
	private void hideLayout(int position) {
		LinearLayout lay = null;
		switch(position) {
			case 0:
				lay = (LinearLayout)findViewById(R.id.lay1);
			break;
			case 1:
				lay = (LinearLayout)findViewById(R.id.lay2);
			break;
			case 2:
				lay = (LinearLayout)findViewById(R.id.lay3);
			break;
			case 3:
				lay = (LinearLayout)findViewById(R.id.lay4);
			break;
			case 4:
				lay = (LinearLayout)findViewById(R.id.lay5);
			break;
		}
		lay.setVisibility(View.GONE);
	}
	
	
	/**
	 * Copies each form field and clears it, so the form is empty on return. The values go to
	 * AsyncBuzon on the thread pool executor, which runs tasks in parallel rather than one after
	 * another. tipo is the spinner's zero-based position as text, for example "1" for the second
	 * entry. BuzonPopup then opens on top, and this screen stays open.
	 */
	public void sendBuzon(View view) {
		EditText edit1 = (EditText)findViewById(R.id.txtNombre);
		String nombre = edit1.getText().toString();
		edit1.setText("");
		
		EditText edit2 = (EditText)findViewById(R.id.txtApellido);
		String apellido = edit2.getText().toString();
		edit2.setText("");
		
		EditText edit3 = (EditText)findViewById(R.id.txtEdad);
		String edad = edit3.getText().toString();
		edit3.setText("");
		
		EditText edit4 = (EditText)findViewById(R.id.txtMail);
		String mail = edit4.getText().toString();
		edit4.setText("");
		
		Spinner spinner = (Spinner)findViewById(R.id.spinTipo);
		String tipo = String.valueOf(spinner.getSelectedItemPosition());
		
		EditText edit5 = (EditText)findViewById(R.id.txtComment);
		String comment = edit5.getText().toString();
		edit5.setText("");
		new AsyncBuzon(this, nombre, apellido, edad, mail, tipo, comment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		startActivity(new Intent(Encuestas.this, BuzonPopup.class));
	}
	
	/************************************************************************************************
	 * *********************************************************************************************
	 * MENU PRINCIPAL
	 * *********************************************************************************************
	 ************************************************************************************************/
	public void btnLlegar(View view) {
		startActivity(new Intent(this, Llegar.class));
		finish();
	}

	public void btnNoticias(View view) {
		startActivity(new Intent(this, NoticiasList.class));
		finish();
	}

	public void btnHorario(View view) {
		startActivity(new Intent(this, Horario.class));
		finish();
	}

	public void btnInfo(View view) {
		startActivity(new Intent(this, Info.class));
	}

	public void btnQuest(View view) {
		startActivity(new Intent(this, Question.class));
	}
	
	/**
	 * Needs fillEncuesta to have put a numeric id in txtIdEncuesta; parseInt throws if that text
	 * is not a number.
	 */
	public void btnEnviar(View view) {
		int idEncuesta = Integer.parseInt(((TextView)findViewById(R.id.txtIdEncuesta)).getText().toString());
		
		RadioGroup radioGroup1 = (RadioGroup)findViewById(R.id.radioGroup1);
		String p1 = "";
		// This tests the group's own visibility. setQuestion sets it to GONE only for checkbox
		// questions, so a visible group means a radio question, whose answer is the checked
		// option's number, or "0" when none is checked.
		if(radioGroup1.getVisibility() == View.VISIBLE) {
			p1 = String.valueOf(getPositionRadio(radioGroup1.getCheckedRadioButtonId()));
		} else {
			p1 = getCheckValues(1);
		}
		
		RadioGroup radioGroup2 = (RadioGroup)findViewById(R.id.radioGroup2);
		String p2 = "";
		if(radioGroup2.getVisibility() == View.VISIBLE) {
			p2 = String.valueOf(getPositionRadio(radioGroup2.getCheckedRadioButtonId()));
		} else {
			p2 = getCheckValues(2);
		}
		
		RadioGroup radioGroup3 = (RadioGroup)findViewById(R.id.radioGroup3);
		String p3 = "";
		if(radioGroup3.getVisibility() == View.VISIBLE) {
			p3 = String.valueOf(getPositionRadio(radioGroup3.getCheckedRadioButtonId()));
		} else {
			p3 = getCheckValues(3);
		}
		
		RadioGroup radioGroup4 = (RadioGroup)findViewById(R.id.radioGroup4);
		String p4 = "";
		if(radioGroup4.getVisibility() == View.VISIBLE) {
			p4 = String.valueOf(getPositionRadio(radioGroup4.getCheckedRadioButtonId()));
		} else {
			p4 = getCheckValues(4);
		}
		
		RadioGroup radioGroup5 = (RadioGroup)findViewById(R.id.radioGroup5);
		String p5 = "";
		if(radioGroup5.getVisibility() == View.VISIBLE) {
			p5 = String.valueOf(getPositionRadio(radioGroup5.getCheckedRadioButtonId()));
		} else {
			p5 = getCheckValues(5);
		}
		
		// The id is saved as the last answered survey right after the answers are queued, without
		// waiting for the task to finish.
		new AsyncResponderEncuestas(this, idEncuesta, p1, p2, p3, p4, p5).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		SaveData data = new SaveData(Encuestas.this);
		data.saveLastIdEncuestas(String.valueOf(idEncuesta));
		
		startActivity(new Intent(Encuestas.this, EncuestaPopup.class));
      	// Finishing closes the survey, so pressing back from the popup does not return to it.
      	finish();
	}
	
	
	/**
	 * Encodes the checked boxes of question 1 to 5, which is 1-based, unlike the 0 to 4 slots of
	 * setQuestion. The result starts with "¬", then adds "1¬" when box 1 is checked, and "2¬" and
	 * "3¬" for boxes 2 and 3. Boxes 1 and 3 give "¬1¬3¬", box 2 alone gives "¬2¬", and no box
	 * gives "¬".
	 */
	private String getCheckValues(int position) {
		CheckBox check1 = null;
		CheckBox check2 = null;
		CheckBox check3 = null;
		
		switch(position) {
			case 1:
				check1 = (CheckBox)findViewById(R.id.check11);
				check2 = (CheckBox)findViewById(R.id.check12);
				check3 = (CheckBox)findViewById(R.id.check13);
				break;
			case 2:
				check1 = (CheckBox)findViewById(R.id.check21);
				check2 = (CheckBox)findViewById(R.id.check22);
				check3 = (CheckBox)findViewById(R.id.check23);
				break;
			case 3:
				check1 = (CheckBox)findViewById(R.id.check31);
				check2 = (CheckBox)findViewById(R.id.check32);
				check3 = (CheckBox)findViewById(R.id.check33);
				break;
			case 4:
				check1 = (CheckBox)findViewById(R.id.check41);
				check2 = (CheckBox)findViewById(R.id.check42);
				check3 = (CheckBox)findViewById(R.id.check43);
				break;
			case 5:
				check1 = (CheckBox)findViewById(R.id.check51);
				check2 = (CheckBox)findViewById(R.id.check52);
				check3 = (CheckBox)findViewById(R.id.check53);
				break;
		}

		StringBuffer sb = new StringBuffer();
		if(check1.isChecked()) {
			sb.append("¬1¬");
		} else {
			sb.append("¬");
		}
		if(check2.isChecked()) {
			sb.append("2¬");
		}
		if(check3.isChecked()) {
			sb.append("3¬");
		}
		
		return sb.toString();
	}
	
	
	public void btnContestarDespues(View view) {
		finish();
	}
	
	public void btnBack(View view) {
		finish();
	}
	
	public void onBackPressed() {
		finish();
	}

	/**
	 * Opens or closes the slide-out menu held by root.
	 */
	public void toggleMenu(View view) {
		root.toggleMenu();
	}

	/**
	 * The checked radio's number in its group, 1 to 3 as the checkboxes are numbered; 0 when none
	 * is checked.
	 */
	private int getPositionRadio(int id) {
		// getCheckedRadioButtonId gives -1 when nothing is checked, and findViewById returns null
		// for that id, which is how the 0 case arises. Otherwise the index counts every child of
		// the radio's parent, so a checked second radio has index 1 and gives 2.
		View radio = findViewById(id);
		return radio == null ? 0 : ((ViewGroup) radio.getParent()).indexOfChild(radio) + 1;
	}
}
