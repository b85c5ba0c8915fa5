/*
 * Exercises the pedometer: the first-run settings popup, step counting from accelerometer events
 * sent through Robolectric's SensorManager shadow, the daily goal and its notification, and the
 * rollover of a finished day into the history kept in SaveData. The history is two bracketed,
 * comma-separated strings, one of dates and one of "steps-distance-calories" values, which the
 * tests write directly and check through the Estaticos parsers and aggregates. Each test starts
 * from fresh application storage and a registered accelerometer prepared in device(), and reaches
 * the pedometer through main's btnExtra button.
 */
package com.zallarel.trensuburbano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zallarel.trensuburbano.SuburContent.PedometerPack.ContadorPasos;
import com.zallarel.trensuburbano.SuburContent.PedometerPack.StepDetector;
import com.zallarel.trensuburbano.SuburContent.PedometerPack.StepListener;
import com.zallarel.trensuburbano.SuburContent.Podometro;
import com.zallarel.trensuburbano.SuburContent.PodometroAnalisis;
import com.zallarel.trensuburbano.SuburContent.PodometroGoal;
import com.zallarel.trensuburbano.SuburContent.PodometroSettingsPopup;
import com.zallarel.trensuburbano.SuburContent.PodometroStepsGoal;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncGetMaxWeek;
import com.zallarel.trensuburbano.SuburContent.main;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.Calendar;

import standin.Run;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PodometroTest {
    /**
     * Application context, the SaveData over it, and the accelerometer that walking events are
     * sent from; device() sets all three before each test.
     */
    Context app;
    Sensor acelerometro;
    SaveData sd;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        sd = new SaveData(app);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Adding the sensor to the shadow SensorManager lets the screen find an accelerometer and
        // register its listener.
        acelerometro = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Shadows.shadowOf(sm).addSensor(acelerometro);
    }

    /** Steps of a walk: the acceleration swings 4 m/s2 above and below gravity. */
    void caminar(int pasos) {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int i = 0; i < pasos; i++) {
            Shadows.shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acelerometro, new float[]{0.5f, 1f, 13.8f}).build());
            Shadows.shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acelerometro, new float[]{0.5f, 1f, 5.8f}).build());
        }
    }

    /**
     * Builds a date string with no zero padding, such as a date in March giving month 3; one is
     * added because Calendar counts months from 0.
     */
    static String fecha(int diasAtras) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -diasAtras);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    Podometro abrir() throws Exception {
        // main is only created, not resumed, because only its btnExtra Intent is needed.
        Intent intent = FacturacionRaJuegoTest.handler(Robolectric.buildActivity(main.class).create().get(), "btnExtra");
        assertEquals(Podometro.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Podometro.class, intent).setup().get();
    }

    @Test
    public void firstUseAsksTheSettingsAndRefusesZeroOrNotANumber() throws Exception {
        Podometro podometro = abrir();
        Intent ajustes = Shadows.shadowOf(podometro).getNextStartedActivity();
        assertEquals(PodometroSettingsPopup.class.getName(), ajustes.getComponent().getClassName());
        PodometroSettingsPopup popup = Robolectric.buildActivity(PodometroSettingsPopup.class, ajustes).setup().get();
        // On first use the settings popup opens with a default weight of 55.
        assertEquals("55", ((EditText) popup.findViewById(R.id.txtPeso)).getText().toString());
        ((EditText) popup.findViewById(R.id.txtPeso)).setText("70");
        ((EditText) popup.findViewById(R.id.txtZancada)).setText("0");
        ((EditText) popup.findViewById(R.id.txtMetaPasos)).setText("diez");
        ((SeekBar) popup.findViewById(R.id.sensitivityBar)).setProgress(8);
        // A stride of 0 and the goal "diez" are refused, so the stored stride stays 40 and the
        // goal stays 1000, while the valid weight and sensitivity are saved.
        popup.btnAceptar(null);
        assertTrue(popup.isFinishing());
        assertEquals("70", sd.getWeightSD());
        assertEquals("40", sd.getStepLengthSD());
        assertEquals(1000, sd.getStepsGoalSD());
        assertEquals("4.4444", sd.getSensitivitySD());
        assertTrue(sd.getAlreadySetSettingsSD());

        Podometro otra = abrir();
        // Once the settings are saved, opening the screen again starts no popup.
        assertNull(Shadows.shadowOf(otra).getNextStartedActivity());
    }

    @Test
    public void walkingAddsStepsDistanceAndCaloriesAndFillsTheRing() throws Exception {
        sd.setAlreadySetSettingsSD(true);
        sd.setStepLengthSD("50");
        sd.setWeightSD("80");
        sd.setStepsGoalSD(100);
        Podometro podometro = abrir();
        // 40 steps with a 50 cm stride cover 2000 cm, which is 0.02 km.
        caminar(40);
        assertEquals("40", ((TextView) podometro.findViewById(R.id.step_value)).getText().toString());
        assertEquals("0.02 km", ((TextView) podometro.findViewById(R.id.distance_value)).getText().toString());
        assertEquals("0.8 cal", ((TextView) podometro.findViewById(R.id.calories_value)).getText().toString());
        assertEquals(0.02f, sd.getLastDistance(), 1e-6);
        Object anillo = ((LinearLayout) podometro.findViewById(R.id.layCircle)).getChildAt(0);
        // The ring view keeps its step count in a private field, so reflection is used to read it.
        java.lang.reflect.Field pasos = anillo.getClass().getDeclaredField("numeroPasos");
        pasos.setAccessible(true);
        assertEquals(40, pasos.getInt(anillo));
    }

    @Test
    public void stepsNeedASwingOverTheThreshold() {
        int[] contados = new int[1];
        StepDetector detector = new StepDetector("15");  // 3 m/s2
        detector.addStepListener(new StepListener() {
            public void onStep() { contados[0]++; }
            public void passValue() { }
        });
        float g = SensorManager.GRAVITY_EARTH;
        // Readings lie only along z around g, so each step depends on the size of the swing; the
        // expected count is 2, so the ±1.4 swing of the first pair must not count against a
        // threshold of 3.
        float[][] lecturas = {{0, 0, g + 1.4f}, {0, 0, g - 1.4f}, {0, 0, g + 1.6f}, {0, 0, g - 1.4f}, {0, 0, g - 1.6f}, {0, 0, g + 2f}, {0, 0, g - 2f}};
        for (float[] l : lecturas)
            detector.onSensorChanged(SensorEventBuilder.newBuilder(acelerometro, l).build());
        assertEquals(2, contados[0]);
    }

    @Test
    public void reachingTheGoalShowsItAndNotifiesOnceADay() throws Exception {
        sd.setAlreadySetSettingsSD(true);
        sd.setStepsGoalSD(10);
        Podometro podometro = abrir();
        // Nine steps stay below the goal of 10 and start nothing; the tenth step starts the goal
        // screen.
        caminar(9);
        assertNull(Shadows.shadowOf(podometro).getNextStartedActivity());
        caminar(1);
        assertEquals(PodometroStepsGoal.class.getName(), Shadows.shadowOf(podometro).getNextStartedActivity().getComponent().getClassName());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification aviso = Shadows.shadowOf(nm).getNotification(R.string.subur_goal_podometro);
        assertNotNull(aviso);
        // The notification date is stored so the goal notifies only once per day.
        assertEquals(Estaticos.getCurrentDateDMA(), sd.getUltimoDiaNotificacionPasos());
        Intent abre = Shadows.shadowOf(aviso.contentIntent).getSavedIntent();
        assertEquals(PodometroGoal.class.getName(), abre.getComponent().getClassName());

        PodometroGoal meta = Robolectric.buildActivity(PodometroGoal.class, abre).setup().get();
        assertEquals("+ 10", ((TextView) meta.findViewById(R.id.txtNumPasos)).getText().toString());
        // Opening the goal screen from the notification cancels that notification.
        assertNull(Shadows.shadowOf(nm).getNotification(R.string.subur_goal_podometro));

        // More steps on the same day post no new notification.
        caminar(15);
        assertEquals(0, Shadows.shadowOf(nm).size());
    }

    @Test
    public void aNewDayStartsFromZeroAndYesterdayJoinsTheHistory() throws Exception {
        sd.setAlreadySetSettingsSD(true);
        // A saved day of yesterday with its totals makes opening the screen close that day and
        // start today at 0.
        sd.setPodometerLastSavedDay(fecha(1));
        sd.setLastStep(1234);
        sd.setLastDistance(0.4936f);
        sd.setLastCalories(13.57f);
        Podometro podometro = abrir();
        assertEquals("0", ((TextView) podometro.findViewById(R.id.step_value)).getText().toString());
        assertEquals("[" + fecha(1) + "]", sd.getPodometerDatesData());
        // History values are written as steps-distance-calories, with distance rounded to three
        // decimals (0.4936 becomes 0.494) and calories to two.
        assertEquals("[1234-0.494-13.57]", sd.getPodometerValuesData());
        assertEquals(fecha(1), Estaticos.getArrayDateList(app).get(0));
        String valores = Estaticos.getArrayValuesDateList(app).get(0);
        assertEquals(1234, Estaticos.getStepValue(valores));
        assertEquals(0.494f, Estaticos.getDistanceValue(valores), 1e-6);
        assertEquals(13.57f, Estaticos.getCaloriesValue(valores), 1e-6);

        // Closing the day again on the same day must not add yesterday a second time.
        new ContadorPasos(app).nuevoDia();
        assertEquals("[" + fecha(1) + "]", sd.getPodometerDatesData());
    }

    @Test
    public void analysisShowsTodayWeekMonthWithRecordsAndSwitchesCharts() throws Exception {
        sd.setAlreadySetSettingsSD(true);
        // Three past days (40, 2 and 1 days ago) plus today's 4000 steps, stored in the last-step
        // fields.
        sd.setPodometerDatesData("[" + fecha(40) + "," + fecha(2) + "," + fecha(1) + "]");
        sd.setPodometerValuesData("[5000-2.000-40.00,3000-1.200-24.00,2000-0.800-16.00]");
        sd.setPodometerLastSavedDay(fecha(0));
        sd.setLastStep(4000);
        sd.setLastDistance(0.2f);
        sd.setLastCalories(4f);
        Podometro podometro = abrir();
        podometro.btnAnalisis(null);
        Intent abre = Run.nextStarted(podometro, 5000);
        assertEquals(PodometroAnalisis.class.getName(), abre.getComponent().getClassName());
        // The best single day is the one 40 days ago, with 5000 steps, computed while the analysis
        // screen opens.
        assertEquals(5000, sd.getLastDateGraphMaxDayStepsValue());

        PodometroAnalisis analisis = Robolectric.buildActivity(PodometroAnalisis.class, abre).setup().get();
        assertEquals("4000.0 Pasos", ((TextView) analisis.findViewById(R.id.txtPasos)).getText().toString());
        assertEquals("5000 Pasos", ((TextView) analisis.findViewById(R.id.txtPasosMax)).getText().toString());
        analisis.btnGraficaMes(null);
        float[][] mes = Estaticos.getDataCurrentWeekMonth(app);
        assertEquals(mes[2][0] + " Pasos", ((TextView) analisis.findViewById(R.id.txtPasos)).getText().toString());
        analisis.btnGraficaSemana(null);
        assertEquals(mes[1][0] + " Pasos", ((TextView) analisis.findViewById(R.id.txtPasos)).getText().toString());
        lecho.lib.hellocharts.view.LineChartView chart = analisis.findViewById(R.id.chart);
        // The week chart has four points and the day chart has seven, so switching charts changes
        // the series the chart shows.
        assertEquals(4, chart.getLineChartData().getLines().get(0).getValues().size());
        analisis.btnGraficaHoy(null);
        assertEquals(7, chart.getLineChartData().getLines().get(0).getValues().size());
        // the whole day series fits, its highest point (today's 4000 steps, the seventh) included
        assertTrue(chart.getCurrentViewport().top >= 4000);
    }

    @Test
    public void weekRecordsSumEachDayOnceAcrossRuns() throws Exception {
        // a week of 100 steps a day ending in 10000, then a week of 1000 a day, up to yesterday
        StringBuilder fechas = new StringBuilder(), valores = new StringBuilder();
        // Goes from 17 days ago to 1 day ago: days 17 to 11 get 100 steps, day 10 gets 10000, and
        // days 9 to 1 get 1000.
        for (int n = 17; n >= 1; n--) {
            fechas.append(n < 17 ? "," : "[").append(fecha(n));
            valores.append(n < 17 ? "," : "[").append(n > 10 ? 100 : n == 10 ? 10000 : 1000).append("-0.000-0.00");
        }
        sd.setPodometerDatesData(fechas + "]");
        sd.setPodometerValuesData(valores + "]");
        // Running the week task twice must give the same record, not count the same days again.
        new AsyncGetMaxWeek(app).execute().get();
        new AsyncGetMaxWeek(app).execute().get();
        assertEquals(10700, sd.getLastDateGraphMaxWeekStepsValue());
    }

    @Test
    public void weekAndMonthSumsAndTheDaySeries() {
        // Entries for today, yesterday, 6 days ago and 400 days ago; the oldest falls outside both
        // the week and the month.
        sd.setPodometerDatesData("[" + fecha(0) + "," + fecha(1) + "," + fecha(6) + "," + fecha(400) + "]");
        sd.setPodometerValuesData("[100-0.040-1.00,200-0.080-2.00,400-0.160-4.00,800-0.320-8.00]");
        float[][] actual = Estaticos.getDataCurrentWeekMonth(app);
        assertEquals(100, actual[0][0], 0);
        Calendar hoy = Calendar.getInstance();
        int diaSemana = (hoy.get(Calendar.DAY_OF_WEEK) + 5) % 7; // days since Monday
        // For example, on a Wednesday diaSemana is 2, so the week holds today and yesterday: 100 +
        // 200 = 300.
        float semana = 100 + (diaSemana >= 1 ? 200 : 0) + (diaSemana >= 6 ? 400 : 0);
        assertEquals(semana, actual[1][0], 0);
        // The month includes an entry only if its day is still in the current month; on the 5th,
        // that gives 100 + 200 = 300.
        float mes = 100 + (hoy.get(Calendar.DAY_OF_MONTH) > 1 ? 200 : 0) + (hoy.get(Calendar.DAY_OF_MONTH) > 6 ? 400 : 0);
        assertEquals(mes, actual[2][0], 0);
        assertEquals(0.04f + (hoy.get(Calendar.DAY_OF_MONTH) > 1 ? 0.08f : 0) + (hoy.get(Calendar.DAY_OF_MONTH) > 6 ? 0.16f : 0), actual[2][1], 1e-5);

        // The day series has today at index 6 and 6 days ago at index 0; rows 3 and 6 hold the
        // week and month totals at index 2.
        float[][] serie = Estaticos.getGraphDataDayWeeksMonths(app);
        assertEquals(100, serie[0][6], 0);
        assertEquals(200, serie[0][5], 0);
        assertEquals(400, serie[0][0], 0);
        assertEquals(semana, serie[3][2], 0);
        assertEquals(mes, serie[6][2], 0);
    }
}
