package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncDownloadImg;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.GetAllEventos;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.GetAllEventosImages;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.json.JSONArray;

/**
 * Events categories screen. Each category (its view tagged "0" to "4": Conciertos, Talleres,
 * Ferias, Exposiciones, Especiales) opens EventosDesc with its events; the events and the
 * category images are fetched here and kept for EventosDesc.
 */
public class EventosList extends Activity {
	private static final String[] CATEGORIAS = {"Conciertos", "Talleres", "Ferias", "Exposiciones", "Especiales"};
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventos_main);
		dialog = new ProgressDialog(this);
		dialog.setMessage("Obteniendo Eventos");
		dialog.show();

		SaveData saveData = new SaveData(this);
		// Events saved today are shown as they are; otherwise they are fetched again.
		if (Estaticos.getCurrentDateDMA().equals(saveData.getLastUpdateEventos()) && saveData.getEventos().length() > 2) {
			try {
				fillEventos(new JSONArray(saveData.getEventos()));
			} catch (Exception e) {
				Log.e("EventosList", "Error al desplegar Eventos Guardados");
			}
		} else {
			new GetAllEventos(this, dialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		new GetAllEventosImages(this, this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		Estaticos.getTipsData(this);
	}

	public void hideDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Shows how many events each category has.
	 */
	public void fillEventos(JSONArray eventos) {
		int[] cuantos = new int[CATEGORIAS.length];
		for (int i = 0; i < eventos.length(); i++) {
			int categoria = Integer.parseInt(eventos.optJSONObject(i).optString("categoria", "-1"));
			if (categoria >= 0 && categoria < CATEGORIAS.length)
				cuantos[categoria]++;
		}
		for (int c = 0; c < CATEGORIAS.length; c++)
			getTexto(c).setText(CATEGORIAS[c] + " (" + cuantos[c] + ")");
		hideDialog();
	}

	/**
	 * Puts each category's image, from the images stored under EventosImgs, on its view.
	 */
	public void fillEventosImg() {
		try {
			JSONArray imagenes = new JSONArray(new SaveData(this).getEventosImgs());
			for (int i = 0; i < imagenes.length(); i++) {
				View categoria = findViewById(android.R.id.content).findViewWithTag(imagenes.getJSONObject(i).getString("Categoria"));
				if (categoria != null)
					new AsyncDownloadImg(this, this, (ImageView) ((ViewGroup) categoria).getChildAt(0),
							Estaticos.getDownloadUrlImg(imagenes.getJSONObject(i).getString("Img")), 0, 2)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} catch (Exception e) {
			Log.e("EventosList", "Sin imagenes de eventos");
		}
	}

	private TextView getTexto(int categoria) {
		return (TextView) ((ViewGroup) findViewById(android.R.id.content).findViewWithTag(String.valueOf(categoria))).getChildAt(1);
	}

	/**
	 * Opens the events of the tapped category.
	 */
	public void showEventos(View v) {
		Intent intent = new Intent(this, EventosDesc.class);
		intent.putExtra(Estaticos.eventoTipo, (String) v.getTag());
		startActivity(intent);
	}

	public void btnBack(View v) {
		finish();
	}
}
