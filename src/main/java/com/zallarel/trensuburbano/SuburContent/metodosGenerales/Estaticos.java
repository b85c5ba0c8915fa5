package com.zallarel.trensuburbano.SuburContent.metodosGenerales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.Registro;
import com.zallarel.trensuburbano.SuburContent.TipsPublicidadImgText;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.GetAllEncuestas;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared constants and helpers: extra keys, dates, the timetable and fares, web view wrappers,
 * the tips popup rule and the pedometer history.
 */
public class Estaticos {

    public static String logCat = "MiSuburbano-Log: ";
    public static String tipoPopUp = "tipoPopUp";
    public static String idNoticia = "idNoticia";
    public static String eventoTipo = "eventoTipo";
    public static String rutaIntermodalPopUp = "rutaIntermodalPopUp";
    public static String pdfAndenesSubur = "SuburbanoPDF";

    /**
     * The server the app asks. The system property "suburbano.server" points it elsewhere.
     */
    public static String getServerUrl() {
        return System.getProperty("suburbano.server", "https://app.transit.example/transit/");
    }

    public static String getDownloadUrlImg(String img) {
        return getServerUrl() + img.replace("..", "").replace("\\/", "/").replaceFirst("^/", "");
    }

    public static int convertDipToPixels(Activity activity, float dips) {
        return (int) (dips * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // FECHAS

    /**
     * Today as year-month-day without zero padding, e.g. "2017-1-3": the form of the pedometer
     * history keys and of the daily cache dates.
     */
    public static String getCurrentDateDMA() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Today in the weather forecast's date form.
     */
    public static String getCurrentDateClimaDMA() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getCurrentDayOfTheWeek() {
        String[] dias = {"Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"};
        return dias[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Whole days from a date written by getCurrentDateDMA to now; an unreadable date counts as
     * far away.
     */
    public static long diasDiferencia(String fecha, Date now) {
        Calendar c = getDateCalendarOf(fecha);
        if (c == null)
            return Long.MAX_VALUE;
        Calendar n = getDateCalendarOf(new SimpleDateFormat("yyyy-M-d", Locale.US).format(now));
        return Math.round((n.getTimeInMillis() - c.getTimeInMillis()) / 86400000.0);
    }

    public static Calendar getDateCalendarOf(String fecha) {
        try {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(getYearAMD(fecha), getMonthAMD(fecha) - 1, getDayAMD(fecha));
            return c;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getYearAMD(String fecha) {
        return Integer.parseInt(fecha.split("-")[0]);
    }

    public static int getMonthAMD(String fecha) {
        return Integer.parseInt(fecha.split("-")[1]);
    }

    public static int getDayAMD(String fecha) {
        return Integer.parseInt(fecha.split("-")[2]);
    }

    // WEB VIEW

    public static String getInitWebView() {
        return "<html><head><meta charset=\"utf-8\"><style>body{font-family:sans-serif;color:#333333;}</style></head><body>";
    }

    public static String getEndWebView() {
        return "</body></html>";
    }

    /**
     * Writes accented letters and Spanish signs as HTML entities, so the page reads the same
     * whatever charset the web view assumes.
     */
    public static String setWebAcentos(String html) {
        String[][] acentos = {{"á", "&aacute;"}, {"é", "&eacute;"}, {"í", "&iacute;"}, {"ó", "&oacute;"},
                {"ú", "&uacute;"}, {"Á", "&Aacute;"}, {"É", "&Eacute;"}, {"Í", "&Iacute;"}, {"Ó", "&Oacute;"},
                {"Ú", "&Uacute;"}, {"ñ", "&ntilde;"}, {"Ñ", "&Ntilde;"}, {"ü", "&uuml;"}, {"¿", "&iquest;"},
                {"¡", "&iexcl;"}, {"°", "&deg;"}};
        for (String[] a : acentos)
            html = html.replace(a[0], a[1]);
        return html;
    }

    // REGISTRO, ENCUESTAS Y TIPS

    public static void verifyRegistroEncuestas(Activity activity) {
        if (!new SaveData(activity).getRegistoCompletado().equals("true"))
            activity.startActivity(new Intent(activity, Registro.class));
        else
            checkEncuestas(activity);
    }

    public static void checkEncuestas(Activity activity) {
        new GetAllEncuestas(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Screens opened between two popups.
     */
    public static final int TIPS_INTERVAL = 3;

    /**
     * Every TIPS_INTERVAL screens opened, shows the tips popup: a tip and an ad by turns,
     * starting with a tip after new tips are stored (GetAllTips sets the turn to -1).
     */
    public static void getTipsData(Activity activity) {
        SaveData saveData = new SaveData(activity);
        int opened = saveData.getOpenScreenCounter() + 1;
        saveData.saveOpenScreenCounter(opened % TIPS_INTERVAL);
        if (opened % TIPS_INTERVAL != 0 || saveData.getTips().length() == 0)
            return;
        int turno = (saveData.getTipsPublicidadCounter() + 1) % 2;
        saveData.saveTipsPublicidadCounter(turno);
        Intent intent = new Intent(activity, TipsPublicidadImgText.class);
        intent.putExtra(tipoPopUp, turno == 0 ? "0" : "1");
        activity.startActivity(intent);
    }

    // HORARIOS Y TARIFAS
    // Stations in line order: Buenavista, Fortuna, Tlalnepantla, San Rafael, Lechería, Tultitlán,
    // Cuautitlán.

    /** Kilometres from Buenavista to each station. */
    private static final double[] KM_ESTACION = {0.0, 5.4, 11.0, 13.6, 18.8, 21.9, 25.6};
    /** Minutes from Buenavista to each station. */
    private static final int[] MIN_ESTACION = {0, 4, 8, 11, 16, 19, 24};
    /** Per day type (0 weekday, 1 Saturday, 2 Sunday): first and last departure from the
     * terminal, in minutes after midnight, and the headway in minutes. */
    private static final int[][] SERVICIO = {{5 * 60, 23 * 60 + 30, 6}, {6 * 60, 23 * 60 + 30, 10}, {7 * 60, 23 * 60 + 30, 12}};

    /**
     * Turns Horario's indices back into line positions: when origin comes before destination
     * Horario raises each non-zero index by one.
     */
    private static int[] getPosiciones(int inicio, int fin) {
        if (inicio < fin)
            return new int[]{inicio == 0 ? 0 : inicio - 1, fin - 1};
        return new int[]{inicio, fin};
    }

    /**
     * Minutes after midnight of every departure of that day type from the origin towards the
     * destination.
     */
    private static List<Integer> getSalidas(int inicio, int fin, int dayType) {
        int[] pos = getPosiciones(inicio, fin);
        // Northbound trains leave Buenavista, southbound trains leave Cuautitlán.
        int desdeTerminal = pos[0] < pos[1] ? MIN_ESTACION[pos[0]] : MIN_ESTACION[6] - MIN_ESTACION[pos[0]];
        List<Integer> salidas = new ArrayList<Integer>();
        for (int t = SERVICIO[dayType][0]; t <= SERVICIO[dayType][1]; t += SERVICIO[dayType][2])
            salidas.add(t + desdeTerminal);
        return salidas;
    }

    private static String getHora(int minutos) {
        return String.format(Locale.US, "%02d:%02d", (minutos / 60) % 24, minutos % 60);
    }

    public static List<String> getAllHorarios(int inicio, int fin, int dayType) {
        List<String> horarios = new ArrayList<String>();
        for (int salida : getSalidas(inicio, fin, dayType))
            horarios.add(getHora(salida));
        return horarios;
    }

    public static List<String> getProxHorarios(int inicio, int fin, int dayType) {
        Calendar c = Calendar.getInstance();
        int ahora = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        List<String> horarios = new ArrayList<String>();
        for (int salida : getSalidas(inicio, fin, dayType))
            if (salida >= ahora)
                horarios.add(getHora(salida));
        return horarios;
    }

    public static String getProxHorariosLlegada(String salida, int dayType, int inicio, int fin) {
        int[] pos = getPosiciones(inicio, fin);
        String[] hm = salida.split(":");
        int minutos = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
        return getHora(minutos + Math.abs(MIN_ESTACION[pos[1]] - MIN_ESTACION[pos[0]]));
    }

    /**
     * The fare between two line positions: the short trip up to 12.89 km, the long trip beyond.
     */
    public static double getTarifa(int inicio, int fin, Context context) {
        double km = Math.abs(KM_ESTACION[fin] - KM_ESTACION[inicio]);
        String tarifa = context.getString(km < 12.9 ? R.string.viajeCorto : R.string.viajeLargo);
        return Double.parseDouble(tarifa.replace("$", ""));
    }

    // PODOMETRO
    // The history keeps parallel lists: dates as getCurrentDateDMA writes them and values as
    // "steps-km-calories".

    private static ArrayList<String> getLista(String guardado) {
        ArrayList<String> lista = new ArrayList<String>();
        if (guardado == null)
            return lista;
        String contenido = guardado.replace("[", "").replace("]", "");
        if (contenido.length() > 0)
            lista.addAll(Arrays.asList(contenido.split(",")));
        return lista;
    }

    public static ArrayList<String> getArrayDateList(Context context) {
        return getLista(new SaveData(context).getPodometerDatesData());
    }

    public static ArrayList<String> getArrayValuesDateList(Context context) {
        return getLista(new SaveData(context).getPodometerValuesData());
    }

    public static int getStepValue(String valores) {
        return Integer.parseInt(valores.split("-")[0]);
    }

    public static float getDistanceValue(String valores) {
        return Float.parseFloat(valores.split("-")[1]);
    }

    public static float getCaloriesValue(String valores) {
        return Float.parseFloat(valores.split("-")[2]);
    }

    /**
     * Steps, km and calories of the days from desde to hasta (both as Calendars at midnight), the
     * running totals included when their day is in range.
     */
    private static float[] getSuma(Context context, Calendar desde, Calendar hasta) {
        ArrayList<String> fechas = getArrayDateList(context);
        ArrayList<String> valores = getArrayValuesDateList(context);
        float[] suma = new float[3];
        for (int i = 0; i < fechas.size() && i < valores.size(); i++) {
            Calendar c = getDateCalendarOf(fechas.get(i));
            if (c != null && !c.before(desde) && !c.after(hasta)) {
                suma[0] += getStepValue(valores.get(i));
                suma[1] += getDistanceValue(valores.get(i));
                suma[2] += getCaloriesValue(valores.get(i));
            }
        }
        SaveData saveData = new SaveData(context);
        Calendar dia = getDateCalendarOf(saveData.getPodometerLastSavedDay());
        if (dia != null && !dia.before(desde) && !dia.after(hasta)) {
            suma[0] += saveData.getLastStep();
            suma[1] += saveData.getLastDistance();
            suma[2] += saveData.getLastCalories();
        }
        return suma;
    }

    /**
     * Rows: today, this week (from Monday), this month; columns: steps, km, calories.
     */
    public static float[][] getDataCurrentWeekMonth(Context context) {
        Calendar hoy = getDateCalendarOf(getCurrentDateDMA());
        Calendar semana = (Calendar) hoy.clone();
        semana.add(Calendar.DAY_OF_MONTH, -((hoy.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        Calendar mes = (Calendar) hoy.clone();
        mes.set(Calendar.DAY_OF_MONTH, 1);
        return new float[][]{getSuma(context, hoy, hoy), getSuma(context, semana, hoy), getSuma(context, mes, hoy)};
    }

    /**
     * The series PodometroAnalisis plots. Rows 0-2: steps, km and calories of the last seven days,
     * today in column 6. Rows 3-5: of the last three weeks (from Monday), this week in column 2.
     * Rows 6-8: of the last three months, this month in column 2.
     */
    public static float[][] getGraphDataDayWeeksMonths(Context context) {
        float[][] datos = new float[9][7];
        Calendar hoy = getDateCalendarOf(getCurrentDateDMA());
        Calendar lunes = (Calendar) hoy.clone();
        lunes.add(Calendar.DAY_OF_MONTH, -((hoy.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        for (int i = 0; i < 7; i++) {
            Calendar dia = (Calendar) hoy.clone();
            dia.add(Calendar.DAY_OF_MONTH, i - 6);
            setColumna(datos, 0, i, getSuma(context, dia, dia));
        }
        for (int i = 0; i < 3; i++) {
            Calendar semanaIni = (Calendar) lunes.clone();
            semanaIni.add(Calendar.DAY_OF_MONTH, 7 * (i - 2));
            Calendar semanaFin = (Calendar) semanaIni.clone();
            semanaFin.add(Calendar.DAY_OF_MONTH, 6);
            setColumna(datos, 3, i, getSuma(context, semanaIni, semanaFin));
            Calendar mesIni = (Calendar) hoy.clone();
            mesIni.set(Calendar.DAY_OF_MONTH, 1);
            mesIni.add(Calendar.MONTH, i - 2);
            Calendar mesFin = (Calendar) mesIni.clone();
            mesFin.set(Calendar.DAY_OF_MONTH, mesFin.getActualMaximum(Calendar.DAY_OF_MONTH));
            setColumna(datos, 6, i, getSuma(context, mesIni, mesFin));
        }
        return datos;
    }

    private static void setColumna(float[][] datos, int fila, int columna, float[] suma) {
        for (int m = 0; m < 3; m++)
            datos[fila + m][columna] = suma[m];
    }

    // ESTACIONES

    public static String getTextBuenavista() {
        return "<p>Terminal sur de la línea, en la colonia Buenavista de la Ciudad de México. Conecta con el Metro y el Metrobús.</p>";
    }

    public static String getTextFortuna() {
        return "<p>Estación en la alcaldía Azcapotzalco, cerca de la zona industrial de Vallejo.</p>";
    }

    public static String getTextTlalnepantla() {
        return "<p>Estación en el centro de Tlalnepantla de Baz, Estado de México.</p>";
    }

    public static String getTextSanRafael() {
        return "<p>Estación en Tlalnepantla, junto a la colonia San Rafael.</p>";
    }

    public static String getTextLecheria() {
        return "<p>Estación en Tultitlán, en la zona de Lechería.</p>";
    }

    public static String getTextTultitlan() {
        return "<p>Estación en la cabecera municipal de Tultitlán.</p>";
    }

    public static String getTextCuautitlan() {
        return "<p>Terminal norte de la línea, en Cuautitlán, Estado de México.</p>";
    }

    public static String getIntermodalesBuenavista() {
        return "<ul><li>Metro Línea B</li><li>Metrobús Líneas 1, 3 y 4</li><li>Autobuses urbanos</li></ul>";
    }

    public static String getIntermodalesFortuna() {
        return "<ul><li>Autobuses urbanos</li><li>Sitio de taxis</li></ul>";
    }

    public static String getIntermodalesTlalnepantla() {
        return "<ul><li>Mexibús Línea 1</li><li>Autobuses urbanos y suburbanos</li></ul>";
    }

    public static String getIntermodalesSanRafael() {
        return "<ul><li>Autobuses urbanos</li></ul>";
    }

    public static String getIntermodalesLecheria() {
        return "<ul><li>Autobuses suburbanos</li><li>Sitio de taxis</li></ul>";
    }

    public static String getIntermodalesTultitlan() {
        return "<ul><li>Autobuses urbanos</li></ul>";
    }

    public static String getIntermodalesCuautitlan() {
        return "<ul><li>Autobuses suburbanos</li><li>Sitio de taxis</li></ul>";
    }
}
