/*
 * Shows pedometer statistics for today, the current week or the current month, chosen by typeData
 * (0, 1, 2). initAll loads two float tables from Estaticos once. Row typeData of
 * hoySemanaMesActual holds the current steps, distance and calories, and rows 0, 3 and 6 of
 * datosGrafica feed the day, week and month lines. Each mode button sets typeData and then
 * rebuilds the chart through generateData, which first calls generateValuesData to size and fill
 * chartValues. The button then fixes the viewport and rewrites the text fields, with stored maxima
 * read from SaveData. Both back routes lead to the Podometro activity.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

public class PodometroAnalisis extends Activity
{
	/**
	 * These are only start values: generateValuesData sets them to one line and 7 or 4 points
	 * before any chart is built.
	 */
	private int numberOfLines = 6;
	private int maxNumberOfLines = 6;
	private int numberOfPoints = 2;

	/**
	 * Replaced on every generateValuesData call by a one-row array whose length equals
	 * numberOfPoints; generateData reads it as [line][point].
	 */
	float[][] chartValues = new float[6][2];
	/**
	 * One row per statistic, in the order current steps, max steps, current distance, max
	 * distance, current calories, max calories; generateValuesData writes the values into column
	 * 1.
	 */
	float[][] tableValues = new float[6][2];

	private LineChartView chart;
	private LineChartData data;

	/**
	 * Display switches that generateData reads for every line and axis it builds; the shown code
	 * never reassigns them.
	 */
	private boolean hasAxes = true;
	private boolean hasAxesNames = true;
	private boolean hasLines = true;
	private boolean hasPoints = false;
	private ValueShape shape = ValueShape.CIRCLE;
	private boolean isFilled = false;
	private boolean hasLabels = false;
	private boolean isCubic = false;
	private boolean hasLabelForSelected = false;
	private boolean pointsHaveDifferentColor;

	/**
	 * Indexed by typeData first, so it must have at least three rows, each with three columns:
	 * steps, distance, calories.
	 */
	private float[][] hoySemanaMesActual;
	/**
	 * Rows 0, 3 and 6 are read for day, week and month. getMaxTop scans seven columns of whichever
	 * row it uses, so each of those rows must hold at least seven values.
	 */
	private float[][] datosGrafica;

	/**
	 * 0 = today, 1 = week, 2 = month; every switch and ternary in the class keys on this.
	 */
	private int typeData;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.podometro_estadisticas);

		initAll();

		setTypeFontHeader();
	}

	private void setTypeFontHeader()
	{
		TextView txtTitle = (TextView) findViewById(R.id.txtTitleScreen);
		// Loads the font from the app assets; createFromAsset throws if the file is missing.
		Typeface tf = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		txtTitle.setTypeface(tf);

		txtTitle.setText("Extras");

		((TextView) findViewById(R.id.txtSubSubTitle)).setTypeface(tf);
	}

	private void initAll()
	{

		// Both tables are read only here; the mode buttons reuse them, so the figures do not
		// refresh while the screen stays open.
		hoySemanaMesActual = Estaticos.getDataCurrentWeekMonth(PodometroAnalisis.this);
		datosGrafica = Estaticos.getGraphDataDayWeeksMonths(PodometroAnalisis.this);

		typeData = 0;

		setTextsInfos();

		// Must be looked up before generateData, which hands the built data to this chart.
		chart = (LineChartView) findViewById(R.id.chart);
		
		pointsHaveDifferentColor = false;

		generateData();

		// Disable viewport recalculations; the viewport is set manually.
		chart.setViewportCalculationEnabled(false);
		resetViewport();
	}

	private void setTextsInfos()
	{
		// Maxima come from SaveData for the period, and current values from row typeData of
		// hoySemanaMesActual. Float concatenation keeps decimals, so 1234 steps reads "1234.0
		// Pasos".
		SaveData sd = new SaveData(this);

		// Any typeData outside 0-2 leaves every text as it was.
		switch (typeData)
		{
			case 0:
				((TextView) findViewById(R.id.txtPasos)).setText(hoySemanaMesActual[typeData][0] + " Pasos");
				((TextView) findViewById(R.id.txtPasosMax)).setText(sd.getLastDateGraphMaxDayStepsValue() + " Pasos");
				((TextView) findViewById(R.id.txtPasosDescripcion)).setText("Pasos recorridos en el día de hoy");
				((TextView) findViewById(R.id.txtPasosMaxDescripcion)).setText("Máximo de pasos recorridos en un día");

				((TextView) findViewById(R.id.txtDistancia)).setText(hoySemanaMesActual[typeData][1] + " km");
				((TextView) findViewById(R.id.txtDistanciaMax)).setText(sd.getLastDateGraphMaxDayDistanceValue() + " km");
				((TextView) findViewById(R.id.txtDistanciaDescripcion)).setText("Distancia recorrida en el día de hoy");
				((TextView) findViewById(R.id.txtDistanciaMaxDescripcion)).setText("Distancia máxima recorrida en un día");

				((TextView) findViewById(R.id.txtCal)).setText(hoySemanaMesActual[typeData][2] + " Cal");
				((TextView) findViewById(R.id.txtCalMax)).setText(sd.getLastDateGraphMaxDayCalValue() + " Cal");
				((TextView) findViewById(R.id.txtCalDescripcion)).setText("Calorías quemadas en el día de hoy");
				((TextView) findViewById(R.id.txtCalMaxDescripcion)).setText("Máximo de calorías quemadas en un día");
				break;
			// Same layout as the day case, with weekly maxima and labels.
			case 1:
				((TextView) findViewById(R.id.txtPasos)).setText(hoySemanaMesActual[typeData][0] + " Pasos");
				((TextView) findViewById(R.id.txtPasosMax)).setText(sd.getLastDateGraphMaxWeekStepsValue() + " Pasos");
				((TextView) findViewById(R.id.txtPasosDescripcion)).setText("Pasos recorridos en esta semana");
				((TextView) findViewById(R.id.txtPasosMaxDescripcion)).setText("Máximo de pasos recorridos en una semana");

				((TextView) findViewById(R.id.txtDistancia)).setText(hoySemanaMesActual[typeData][1] + " km");
				((TextView) findViewById(R.id.txtDistanciaMax)).setText(sd.getLastDateGraphMaxWeekDistanceValue() + " km");
				((TextView) findViewById(R.id.txtDistanciaDescripcion)).setText("Distancia recorrida en esta semana");
				((TextView) findViewById(R.id.txtDistanciaMaxDescripcion)).setText("Distancia máxima recorrida en una semana");

				((TextView) findViewById(R.id.txtCal)).setText(hoySemanaMesActual[typeData][2] + " Cal");
				((TextView) findViewById(R.id.txtCalMax)).setText(sd.getLastDateGraphMaxWeekCalValue() + " Cal");
				((TextView) findViewById(R.id.txtCalDescripcion)).setText("Calorías quemadas en esta semana");
				((TextView) findViewById(R.id.txtCalMaxDescripcion)).setText("Máximo de calorías quemadas una semana");
				break;
			// Same layout again, with monthly maxima and labels.
			case 2:
				((TextView) findViewById(R.id.txtPasos)).setText(hoySemanaMesActual[typeData][0] + " Pasos");
				((TextView) findViewById(R.id.txtPasosMax)).setText(sd.getLastDateGraphMaxMonthStepsValue() + " Pasos");
				((TextView) findViewById(R.id.txtPasosDescripcion)).setText("Pasos recorridos en este mes");
				((TextView) findViewById(R.id.txtPasosMaxDescripcion)).setText("Máximo de pasos recorridos en un mes");

				((TextView) findViewById(R.id.txtDistancia)).setText(hoySemanaMesActual[typeData][1] + " km");
				((TextView) findViewById(R.id.txtDistanciaMax)).setText(sd.getLastDateGraphMaxMonthDistanceValue() + " km");
				((TextView) findViewById(R.id.txtDistanciaDescripcion)).setText("Distancia recorrida en este mes");
				((TextView) findViewById(R.id.txtDistanciaMaxDescripcion)).setText("Distancia máxima recorrida en un mes");

				((TextView) findViewById(R.id.txtCal)).setText(hoySemanaMesActual[typeData][2] + " Cal");
				((TextView) findViewById(R.id.txtCalMax)).setText(sd.getLastDateGraphMaxMonthCalValue() + " Cal");
				((TextView) findViewById(R.id.txtCalDescripcion)).setText("Calorías quemadas en este mes");
				((TextView) findViewById(R.id.txtCalMaxDescripcion)).setText("Máximo de calorías quemadas en un mes");
				break;
		}
	}

	private void resetViewport()
	{
		// Viewport height range goes from 0 to the highest value plus a margin
		final Viewport v = new Viewport(chart.getMaximumViewport());
		v.bottom = 0;
		v.top = getMaxTop();
		v.left = 0;
		// X runs from the first to the last point index: the 7 day points span 0-6 and the 4 week
		// or month points span 0-3.
		v.right = (typeData == 0) ? 6 : 3;
		// Giving the maximum and current viewport the same bounds shows the whole series with no
		// room to scroll beyond it.
		chart.setMaximumViewport(v);
		chart.setCurrentViewport(v);
	}
	
	/**
	 * Highest value in columns 0-6 of the selected series row, every point the day view draws,
	 * plus a margin of 5, truncated to int. For example, a maximum of 1234.7 gives 1239. All-zero
	 * data gives 5.
	 */
	private int getMaxTop()
	{
		// Picks the datosGrafica row for the mode (0 day, 3 week, 6 month), the same rows that
		// generateValuesData plots.
		int i = 0;
		switch (typeData)
		{
			case 1:
				i = 3;
				break;
			case 2:
				i = 6;
				break;
		}		

		float max = 0;
		// Always scans seven columns, including in week and month mode, where only columns 0-2 are
		// plotted.
		for (int j = 0; j < 7; j++)
		{
			if(max < datosGrafica[i][j])
				max = datosGrafica[i][j];
		}
		
		return (int)max+5;
	}

	private void generateValuesData()
	{
		SaveData sd = new SaveData(this);

		// Here only the goal text depends on the mode; the daily goal is scaled to the period.
		TextView txtMetaPasos = ((TextView) findViewById(R.id.txtMetaPasos));
		switch (typeData)
		{
			case 0:
				numberOfLines = 1;
				maxNumberOfLines = 1;
				numberOfPoints = 7;

				txtMetaPasos.setText(String.valueOf(sd.getStepsGoalSD()) + " Pasos");
				break;
			case 1:
				numberOfLines = 1;
				maxNumberOfLines = 1;
				numberOfPoints = 4;

				// The week goal is seven daily goals, e.g. 8000 gives 56000.
				txtMetaPasos.setText(String.valueOf(sd.getStepsGoalSD() * 7) + " Pasos");
				break;
			case 2:
				numberOfLines = 1;
				maxNumberOfLines = 1;
				numberOfPoints = 4;
				
				// The month goal counts 30 days, e.g. 8000 gives 240000.
				txtMetaPasos.setText(String.valueOf(sd.getStepsGoalSD() * 30) + " Pasos");
				break;
			// The buttons only set 0-2, so this is not reached through them; it still gives a
			// one-line, four-point shape.
			default:
				numberOfLines = 1;
				maxNumberOfLines = 1;
				numberOfPoints = 4;
				break;
		}

		// A fresh array on each call, so its lengths always match the loops in generateData.
		chartValues = new float[maxNumberOfLines][numberOfPoints];

		if (typeData == 0)
		{
			float[] row = chartValues[0];
			row[0] = datosGrafica[0][0];
			row[1] = datosGrafica[0][1];
			row[2] = datosGrafica[0][2];
			row[3] = datosGrafica[0][3];
			row[4] = datosGrafica[0][4];
			row[5] = datosGrafica[0][5];
			row[6] = datosGrafica[0][6];
		}
		else if (typeData == 1)
		{
			float[] row = chartValues[0];
			// Makes four points from three weekly values: x=0 and x=1 both show column 0, then
			// columns 1 and 2 sit at x=2 and x=3. For example, [500, 700, 900] plots 500, 500,
			// 700, 900.
			row[0] = datosGrafica[3][0];
			row[1] = datosGrafica[3][0];
			row[2] = datosGrafica[3][1];
			row[3] = datosGrafica[3][2];
		}
		else if (typeData == 2)
		{
			float[] row = chartValues[0];
			// Same four-point mapping as the week branch, taken from the month row 6.
			row[0] = datosGrafica[6][0];
			row[1] = datosGrafica[6][0];
			row[2] = datosGrafica[6][1];
			row[3] = datosGrafica[6][2];
		}
		
		// Fills column 1 of tableValues with the current and maximum values that setTextsInfos
		// shows for this mode.
		switch (typeData)
		{
			case 1:
				tableValues[0][1] = hoySemanaMesActual[typeData][0];
				tableValues[1][1] = sd.getLastDateGraphMaxWeekStepsValue();
				tableValues[2][1] = hoySemanaMesActual[typeData][1];
				tableValues[3][1] = sd.getLastDateGraphMaxWeekDistanceValue();
				tableValues[4][1] = hoySemanaMesActual[typeData][2];
				tableValues[5][1] = sd.getLastDateGraphMaxWeekCalValue();
				break;
			case 2:
				tableValues[0][1] = hoySemanaMesActual[typeData][0];
				tableValues[1][1] = sd.getLastDateGraphMaxMonthStepsValue();
				tableValues[2][1] = hoySemanaMesActual[typeData][1];
				tableValues[3][1] = sd.getLastDateGraphMaxMonthDistanceValue();
				tableValues[4][1] = hoySemanaMesActual[typeData][2];
				tableValues[5][1] = sd.getLastDateGraphMaxMonthCalValue();
				break;
			case 0:
			default:
				tableValues[0][1] = hoySemanaMesActual[typeData][0];
				tableValues[1][1] = sd.getLastDateGraphMaxDayStepsValue();
				tableValues[2][1] = hoySemanaMesActual[typeData][1];
				tableValues[3][1] = sd.getLastDateGraphMaxDayDistanceValue();
				tableValues[4][1] = hoySemanaMesActual[typeData][2];
				tableValues[5][1] = sd.getLastDateGraphMaxDayCalValue();
				break;
		}
	}

	/**
	 * Generates data for new chart
	 * */
	private void generateData()
	{
		// Sets numberOfLines, numberOfPoints and chartValues, which the loops below read, so it
		// must run first.
		generateValuesData();

		List<Line> lines = new ArrayList<Line>();
		for (int i = 0; i < numberOfLines; ++i)
		{

			List<PointValue> values = new ArrayList<PointValue>();
			for (int j = 0; j < numberOfPoints; ++j)
			{
				// X is the point index, so it spans 0 to numberOfPoints-1, matching the right edge
				// that resetViewport sets.
				values.add(new PointValue(j, chartValues[i][j]));
			}

			Line line = new Line(values);
			// Every line uses the same fixed colour from the library palette.
			line.setColor(ChartUtils.COLORS[4]);
			line.setShape(shape);
			line.setCubic(isCubic);
			line.setFilled(isFilled);
			line.setHasLabels(hasLabels);
			line.setHasLabelsOnlyForSelected(hasLabelForSelected);
			line.setHasLines(hasLines);
			line.setHasPoints(hasPoints);
			lines.add(line);
		}

		data = new LineChartData(lines);

		if (hasAxes)
		{
			Axis axisX = new Axis();
			// The Y axis draws grid lines across the chart.
			Axis axisY = new Axis().setHasLines(true);
			if (hasAxesNames)
			{
				axisX.setName("Axis X");
				axisY.setName("Pasos");
			}
			data.setAxisXBottom(null);
			data.setAxisYLeft(axisY);
		}
		else
		{
			data.setAxisXBottom(null);
			data.setAxisYLeft(null);
		}

		data.setBaseValue(Float.NEGATIVE_INFINITY);
		// Replaces the data the chart shows; every caller of generateData calls resetViewport
		// right after it.
		chart.setLineChartData(data);

	}

	public void btnBack(View v)
	{
		finishAnalisis();
	}

	@Override
	public void onBackPressed()
	{
		// Overrides the default back handling without calling super, so the system back key takes
		// the same route as btnBack.
		finishAnalisis();
	}

	private void finishAnalisis()
	{
		// Opens Podometro explicitly and closes this screen, instead of returning to whatever
		// activity lies beneath it.
		Intent i = new Intent(PodometroAnalisis.this, Podometro.class);
		startActivity(i);
		finish();
	}

	public void btnGraficaHoy(View v)
	{
		// The mode must be set before the rebuilds below, since all of them read typeData.
		typeData = 0;

		generateData();
		resetViewport();
		setTextsInfos();

		LinearLayout layHoy = (LinearLayout) findViewById(R.id.layHoy);
		// The selected tab turns light gray and the other two turn red.
		printColorGray(layHoy);
		LinearLayout laySemana = (LinearLayout) findViewById(R.id.laySemana);
		printColorRed(laySemana);
		LinearLayout layMes = (LinearLayout) findViewById(R.id.layMes);
		printColorRed(layMes);

		((LinearLayout) findViewById(R.id.layWeekNumbers)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.layDayNumbers)).setVisibility(View.VISIBLE);

	}

	public void btnGraficaSemana(View v)
	{
		typeData = 1;

		generateData();
		resetViewport();
		setTextsInfos();

		LinearLayout laySemana = (LinearLayout) findViewById(R.id.laySemana);
		printColorGray(laySemana);
		LinearLayout layHoy = (LinearLayout) findViewById(R.id.layHoy);
		printColorRed(layHoy);
		LinearLayout layMes = (LinearLayout) findViewById(R.id.layMes);
		printColorRed(layMes);

		((LinearLayout) findViewById(R.id.layWeekNumbers)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.layDayNumbers)).setVisibility(View.GONE);

		((TextView) findViewById(R.id.txtSemana0)).setText(String.valueOf(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)));
		// Calendar.add rolls over the year, so in week 1 the earlier labels show the last weeks of
		// the previous year, e.g. 52 and 51 in a 52-week year.
		Calendar cal = Calendar.getInstance();
		// Steps back one and then two weeks from today to label the earlier week columns.
		cal.add(Calendar.WEEK_OF_YEAR, -1);
		((TextView) findViewById(R.id.txtSemana1)).setText(String.valueOf(cal.get(Calendar.WEEK_OF_YEAR)));
		cal.add(Calendar.WEEK_OF_YEAR, -1);
		((TextView) findViewById(R.id.txtSemana2)).setText(String.valueOf(cal.get(Calendar.WEEK_OF_YEAR)));
	}

	public void btnGraficaMes(View v)
	{
		typeData = 2;

		generateData();
		resetViewport();
		setTextsInfos();

		LinearLayout layMes = (LinearLayout) findViewById(R.id.layMes);
		printColorGray(layMes);
		LinearLayout laySemana = (LinearLayout) findViewById(R.id.laySemana);
		printColorRed(laySemana);
		LinearLayout layHoy = (LinearLayout) findViewById(R.id.layHoy);
		printColorRed(layHoy);

		((LinearLayout) findViewById(R.id.layWeekNumbers)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.layDayNumbers)).setVisibility(View.GONE);

		((TextView) findViewById(R.id.txtSemana0)).setText(String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1));
		// MONTH counts from zero, hence the +1; stepping back from January gives 12 and then 11.
		Calendar cal = Calendar.getInstance();
		// Steps back one and then two months from today to label the earlier month columns.
		cal.add(Calendar.MONTH, -1);
		((TextView) findViewById(R.id.txtSemana1)).setText(String.valueOf(cal.get(Calendar.MONTH) + 1));
		cal.add(Calendar.MONTH, -1);
		((TextView) findViewById(R.id.txtSemana2)).setText(String.valueOf(cal.get(Calendar.MONTH) + 1));
	}

	private void printColorRed(LinearLayout lay)
	{
		lay.setBackgroundColor(getResources().getColor(R.color.rojoSubur));
	}

	private void printColorGray(LinearLayout lay)
	{
		lay.setBackgroundColor(getResources().getColor(R.color.light_gray));
	}

	private class ValueTouchListener implements LineChartOnValueSelectListener
	{

		@Override
		public void onValueSelected(int lineIndex, int pointIndex, PointValue value)
		{
			// The toast text comes from PointValue's toString for the selected point.
			Toast.makeText(PodometroAnalisis.this, "Selected: " + value, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onValueDeselected()
		{
		}

	}
}
