/*
 * Pedometer screen that counts steps while it exists and redraws today's totals after each one. A
 * StepDetector built from the saved sensitivity feeds two listeners in order: ContadorPasos, which
 * updates the totals in SaveData, then this activity, which reads them back to redraw the numbers
 * and the goal ring. The detector is registered in each onResume, replacing the previous one, and
 * removed only in onDestroy, so counting goes on while the screen is in the background.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.PedometerPack.ContadorPasos;
import com.zallarel.trensuburbano.SuburContent.PedometerPack.PedometerCircle;
import com.zallarel.trensuburbano.SuburContent.PedometerPack.StepDetector;
import com.zallarel.trensuburbano.SuburContent.PedometerPack.StepListener;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncGetMaxDay;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncGetMaxMonth;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncGetMaxWeek;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import java.util.Locale;

/**
 * Pedometer screen: counts steps from the accelerometer while it is open and shows today's steps,
 * distance and calories against the goal, with the goal ring.
 */
public class Podometro extends Activity implements StepListener {
	private SensorManager sensorManager;
	private StepDetector detector;
	private ContadorPasos contador;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.podometro);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		contador = new ContadorPasos(this);
		// The settings are asked for on first use.
		if (!new SaveData(this).getAlreadySetSettingsSD())
			startActivity(new Intent(this, PodometroSettingsPopup.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A day change since the last reading moves the earlier day's totals to the history first,
		// so the screen opens on today's figures.
		contador.nuevoDia();
		registrarDetector();
		mostrar();
	}

	/**
	 * Listens to the accelerometer with the sensitivity saved now.
	 */
	private void registrarDetector() {
		// onResume runs on every return to the screen; without unregistering, each extra detector
		// would count every step again.
		if (detector != null)
			sensorManager.unregisterListener(detector);
		detector = new StepDetector(new SaveData(this).getSensitivitySD());
		// The counter is added before the activity so that SaveData already holds the new step
		// when onStep here redraws.
		detector.addStepListener(contador);
		detector.addStepListener(this);
		sensorManager.registerListener(detector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (detector != null)
			sensorManager.unregisterListener(detector);
	}

	private void mostrar() {
		SaveData sd = new SaveData(this);
		int pasos = sd.getLastStep();
		((TextView) findViewById(R.id.step_value)).setText(String.valueOf(pasos));
		((TextView) findViewById(R.id.step_value_txt)).setText("de " + sd.getStepsGoalSD() + " pasos");
		((TextView) findViewById(R.id.distance_value)).setText(String.format(Locale.US, "%.2f km", sd.getLastDistance()));
		((TextView) findViewById(R.id.calories_value)).setText(String.format(Locale.US, "%.1f cal", sd.getLastCalories()));
		LinearLayout layCircle = (LinearLayout) findViewById(R.id.layCircle);
		// The ring is rebuilt on every redraw, so the old one is removed first; its side is 200
		// dp, e.g. 400 px at density 2.
		layCircle.removeAllViews();
		int lado = Estaticos.convertDipToPixels(this, 200);
		layCircle.addView(new PedometerCircle(this, lado, lado, Estaticos.convertDipToPixels(this, 16), pasos, sd.getStepsGoalSD()),
				new LinearLayout.LayoutParams(lado, lado));
	}

	@Override
	public void onStep() {
		mostrar();
		SaveData sd = new SaveData(this);
		// Equality opens the goal screen only on the step that reaches the goal: with a goal of
		// 5000, step 5000 opens it and step 5001 does not.
		if (sd.getLastStep() == sd.getStepsGoalSD())
			startActivity(new Intent(this, PodometroStepsGoal.class));
	}

	@Override
	public void passValue() {
	}

	public void btnSettings(View v) {
		startActivity(new Intent(this, PodometroSettingsPopup.class));
	}

	/**
	 * Brings the maxima up to date, then opens the analysis.
	 */
	public void btnAnalisis(View v) {
		new AsyncGetMaxDay(this).execute();
		new AsyncGetMaxWeek(this).execute();
		new AsyncGetMaxMonth(this).execute();
		// The default executor runs tasks one after another, so this runs after the three.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(Podometro.this, PodometroAnalisis.class));
					}
				});
			}
		});
	}

	public void btnBack(View v) {
		finish();
	}
}
