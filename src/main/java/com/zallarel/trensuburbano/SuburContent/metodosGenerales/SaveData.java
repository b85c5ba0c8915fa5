/*
 * Stores and reads the app's persisted values through Android SharedPreferences, using two stores:
 * a private file named by SharedPreferencesName, reached through the constructor's context, and
 * the app's default preferences, which hold pedometer settings and the latest step, distance and
 * calorie readings. Nearly every method is a one-key getter or setter; most of the private-file
 * ones wrap the call in a try block and fall back to a default, while the default-store ones do
 * not. JSON text is saved and returned unparsed, except that getBannersInClass parses the banner
 * text saved by setBanners into BannersRotativos objects. setLayoutImageScreen, separate from
 * storage, sizes an ImageView from the screen width.
 */
package com.zallarel.trensuburbano.SuburContent.metodosGenerales;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallarel.trensuburbano.SuburContent.Banner.BannersRotativos;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveData{

    /**
     * Every instance method reaches storage through this one context, and nothing else is cached,
     * so two SaveData objects built on the same app read and write the same values. If it is null,
     * the guarded getters fall back to their defaults (getIdUser to null) and the guarded setters
     * return false. getPodometerLastSavedDay and setPodometerLastSavedDay have no try block, so
     * they throw instead.
     */
    Context context;

    /**
     * Name of the private preferences file used by every method here except the PreferenceManager
     * ones; the static banner methods open the same file through their own Context argument, so
     * both sides see one set of values.
     */
    private static String SharedPreferencesName="nuvonetadya.asistencias.SP";
    /**
     * Each constant is the literal key its value is stored under, so the string, not the field
     * name, must stay stable: editing one leaves any value saved under the old text in the file
     * but out of reach of the getters. The six Clima keys are written and read as strings,
     * temperatures included, so no number parsing happens in this class.
     */
    private static String ClimaImgCode="nuvonetadya.asistencias.ClimaImgCode";
    private static String ClimaColonia="nuvonetadya.asistencias.ClimaColonia";
    private static String ClimaMaxTemp="nuvonetadya.asistencias.ClimaMaxTemp";
    private static String ClimaMimTemp="nuvonetadya.asistencias.ClimaMimTemp";
    private static String ClimaTemp="nuvonetadya.asistencias.ClimaTemp";
    private static String ClimaLastDate="nuvonetadya.asistencias.ClimaLastDate";

    /**
     * Holds the user id as text; getIdUser turns an absent or empty value into "-1".
     */
    private static String IdUser="nuvonetadya.asistencias.IdUser";
    /**
     * This key and the three counter keys below hold ints written with putInt and read with
     * getInt, each defaulting to 0.
     */
    private static String OpenScreen="nuvonetadya.asistencias.OpenScreen";
    private static String PublicidadConter="nuvonetadya.asistencias.PublicidadConter";

    private static String TipsPublicidadConter="nuvonetadya.asistencias.TipsPublicidadConter";
    private static String TipsConter="nuvonetadya.asistencias.TipsConter";
    private static String Tips="nuvonetadya.asistencias.Tips";

    private static String LastIdEncuesta="nuvonetadya.asistencias.LastIdEncuesta";
    private static String Encuesta="nuvonetadya.asistencias.Encuesta";
    /**
     * The news are kept under the key that once named them Sucursales.
     */
    private static String Noticias="nuvonetadya.asistencias.Sucursales";
    private static String Registros="nuvonetadya.asistencias.Registros";
    private static String Revistas="nuvonetadya.asistencias.Revistas";

    /**
     * Field and key text differ: the value is stored under the plural CurrentSucursales.
     */
    private static String CurrentSucursal="nuvonetadya.asistencias.CurrentSucursales";
    private static String GhandiSucursal="nuvonetadya.asistencias.GhandiSucursal";
    private static String Incidencias="nuvonetadya.asistencias.Incidencias";

    private static String Fotos="nuvonetadya.asistencias.Fotos";
    private static String Abrir_Hora="nuvonetadya.asistencias.Abrir_Hora";
    /**
     * Coordinates are stored as the text Double.toString produces rather than as floats, so every
     * digit of the double survives and readers must parse them back.
     */
    private static String LatitudActual="nuvonetadya.asistencias.LA";
    private static String LongitudeActual="nuvonetadya.asistencias.LO";

    private static String IdVisita="nuvonetadya.asistencias.IdVisita";

    private static String Devoluciones="nuvonetadya.asistencias.Devoluciones";

    private static String Eventos="nuvonetadya.asistencias.Eventos";
    private static String EventosImgs="nuvonetadya.asistencias.EventosImgs";
    private static String LastUpdateNoticias="nuvonetadya.asistencias.LastUpdateNoticias";
    private static String LastUpdateEventos="nuvonetadya.asistencias.LastUpdateEventos";
    private static String LastUpdateEventosImgs="nuvonetadya.asistencias.LastUpdateEventosImgs";
    private static String LastUpdatePreguntas="nuvonetadya.asistencias.LastUpdatePreguntas";
    private static String Preguntas="nuvonetadya.asistencias.Preguntas";
    private static String LastUpdateRevistas="nuvonetadya.asistencias.LastUpdateRevistas";

    /**
     * Keys from here down use a second prefix; they live in the same private file as the ones
     * above, so the prefix only keeps the names apart.
     */
    private static String PodometerDatesData="zallarel.tren.PodometerDatesData";
    private static String PodometerValuesData="zallarel.tren.PodometerValuesData";
    private static String ResetPodometer="zallarel.tren.ResetPodometer";
    private static String AlreadySetDefaultData="zallarel.tren.AlreadySetDefaultData";
    /**
     * The three date keys for the graph maxima carry a set prefix in their text, and that prefix
     * is part of the stored key.
     */
    private static String LastDateGraphMaxDay="zallarel.tren.setLastDateGraphMaxDay";
    private static String LastDateGraphMaxWeek="zallarel.tren.setLastDateGraphMaxWeek";
    private static String LastDateGraphMaxMonth="zallarel.tren.setLastDateGraphMaxMonth";

    /**
     * For each period (day, week, month) a date key above pairs with three value keys here: steps
     * stored as an int, calories and distance as floats.
     */
    private static String LastDateGraphMaxDayStepsValue="zallarel.tren.LastDateGraphMaxDayStepsValue";
    private static String LastDateGraphMaxDayCalValue="zallarel.tren.LastDateGraphMaxDayCalValue";
    private static String LastDateGraphMaxDayDistanceValue="zallarel.tren.LastDateGraphMaxDayDistanceValue";

    private static String LastDateGraphMaxWeekStepsValue="zallarel.tren.LastDateGraphMaxWeekStepsValue";
    private static String LastDateGraphMaxWeekCalValue="zallarel.tren.LastDateGraphMaxWeekCalValue";
    private static String LastDateGraphMaxWeekDistanceValue="zallarel.tren.LastDateGraphMaxWeekDistanceValue";

    private static String LastDateGraphMaxMonthStepsValue="zallarel.tren.LastDateGraphMaxMonthStepsValue";
    private static String LastDateGraphMaxMonthCalValue="zallarel.tren.LastDateGraphMaxMonthCalValue";
    private static String LastDateGraphMaxMonthDistanceValue="zallarel.tren.LastDateGraphMaxMonthDistanceValue";

    /**
     * A boolean flag and a day string, each stored under its own key and written by its own
     * setter.
     */
    private static String NotificacionPasos="zallarel.tren.NotificacionPasos";
    private static String UltimoDiaNotificacionPasos="zallarel.tren.UltimoDiaNotificacionPasos";

    /**
     * Day tag for the readings kept in the default preferences under steps, distance and calories;
     * it lives in this private file instead, so the tag and the readings are written by separate
     * calls.
     */
    private static String PodometerLastSavedDay="zallarel.tren.PodometerLastSavedDay";
    /**
     * Kept as an int whose getter defaults to 0, so a saved 0 and no saved value read the same.
     */
    private static String MapperSelectedStation="zallarel.tren.MapperSelectedStation";
    /**
     * Kept as plain text in the private file; getNumeroTarjeta starts from "" and so never returns
     * null.
     */
    private static String NumeroTarjeta="zallarel.tren.NumeroTarjeta";

    /**
     * Banner list as JSON array text; read raw by getBanners and parsed by getBannersInClass, both
     * static.
     */
    private static String Banners="zallarel.tren.Banner";

    /**
     * Keeps only the context; the constructor opens nothing, so each later call looks its store up
     * again.
     */
    public SaveData(Context ctx)
    {
        this.context=ctx;
    }

    //CLIMA
    public boolean saveClimaImgCode(String aValue)
    {
        // Every private-file save method follows this shape: result stays false unless the put and
        // apply() both return without throwing. apply() updates the in-memory preferences at once
        // and writes to disk in the background, so true means the next get in this process sees
        // the value, not that it reached disk.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            // Passing null as aValue removes the key, as SharedPreferences.Editor defines for
            // putString, so getClimaImgCode then returns its "" fallback.
            sp.edit().putString(ClimaImgCode, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getClimaImgCode()
    {
        // Starting from "" means this getter returns "" both when the key was never saved and when
        // the lookup throws, for example on a null context or on a non-string value under this
        // key; every Clima getter works the same way and so never returns null.
        String value = "";

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value=sp.getString(ClimaImgCode,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }
    public boolean saveClimaColonia(String aValue)
    {
        // The neighbourhood name is saved apart from the temperatures, so a caller refreshing the
        // weather saves each field with its own call.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(ClimaColonia, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getClimaColonia()
    {
        // Returns the text last passed to saveClimaColonia, or "" when none was saved or the read
        // failed.
        String value = "";

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value=sp.getString(ClimaColonia,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }
    public boolean saveClimaMaxTemp(String aValue)
    {
        // Temperatures are saved as the caller's strings with no unit or number check; "25" and
        // "25°" are both stored unchanged.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(ClimaMaxTemp, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getClimaMaxTemp()
    {
        // Returns the saved text exactly; "" marks never saved, so a caller parsing a number
        // checks for it first.
        String value = "";

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value=sp.getString(ClimaMaxTemp,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }
    public boolean saveClimaMimTemp(String aValue)
    {
        // The key text spells Mim, and saveClimaMimTemp and getClimaMimTemp use the same field, so
        // they match each other.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(ClimaMimTemp, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getClimaMimTemp()
    {
        // "" when no minimum was saved or the read failed.
        String value = "";
        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value=sp.getString(ClimaMimTemp,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }
    public boolean saveClimaTemp(String aValue)
    {
        // The current temperature has its own key, independent of the minimum and maximum.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(ClimaTemp, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getClimaTemp()
    {
        // Returns the last text given to saveClimaTemp, or "".
        String value = "";

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value=sp.getString(ClimaTemp,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }
    public boolean saveClimaLastDate(String aValue)
    {
        // The date is stored as whatever text the caller formats; comparing it with a later date
        // is left to the caller, which needs the same format both times.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(ClimaLastDate, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getClimaLastDate()
    {
        // "" until saveClimaLastDate runs, so a caller can treat "" as no weather saved yet.
        String value = "";

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value=sp.getString(ClimaLastDate,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }



    public boolean saveIdUser(String aValue)
    {
        // Saving "" is accepted, but getIdUser reports it as "-1", the same as never saved.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(IdUser, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getIdUser()
    {
        // Three outcomes: the saved text when it has at least one character, "-1" when nothing was
        // saved or "" was saved, and null when reading throws. For example, after saveIdUser("42")
        // this returns "42"; after saveIdUser("") it returns "-1".
        String result = "-1";

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            String value=sp.getString(IdUser,"-1");

            // The default given to getString covers an absent key; this test covers a key saved as
            // empty text.
            if(value.length()<1)
            {
                result = "-1";
            }
            else
            {
                result=value;
            }
        }
        catch (Exception e)
        {
            // Unlike the other getters, a failure here yields null rather than the fallback, so a
            // caller comparing with "-1" checks for null first.
            result = null;
        }

        return result;
    }

    public boolean saveOpenScreenCounter(int counter)
    {
        // The counter is whatever the caller passes; this class does no counting, so a caller
        // increments by reading getOpenScreenCounter, adding one and saving the sum.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putInt(OpenScreen, counter).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public int getOpenScreenCounter()
    {
        // Returns 0 both before the first save and when the lookup throws.
        int count = 0;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            count=sp.getInt(OpenScreen,0);
        }
        catch (Exception e)
        {
        }

        return count;
    }
    public boolean savePublicidadCounter(int counter)
    {
        // Same int storage as the open-screen counter but under PublicidadConter; the two counts
        // are independent.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putInt(PublicidadConter, counter).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public int getPublicidadCounter()
    {
        // 0 until savePublicidadCounter is called, and 0 again if the read fails.
        int count = 0;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            count=sp.getInt(PublicidadConter,0);
        }
        catch (Exception e)
        {
        }

        return count;
    }
    public boolean saveTipsCounter(int counter)
    {
        // The tips counter is separate from the tips publicidad counter below; saving one never
        // changes the other.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putInt(TipsConter, counter).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public int getTipsCounter()
    {
        // Reads the int saved by saveTipsCounter, 0 by default.
        int count = 0;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            count=sp.getInt(TipsConter,0);
        }
        catch (Exception e)
        {
        }

        return count;
    }
    public boolean saveTipsPublicidadCounter(int counter)
    {
        // TipsPublicidadConter is separate from both TipsConter and PublicidadConter, so three
        // counts are kept side by side.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putInt(TipsPublicidadConter, counter).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public int getTipsPublicidadCounter()
    {
        // 0 until saveTipsPublicidadCounter has stored a value.
        int count = 0;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            count=sp.getInt(TipsPublicidadConter,0);
        }
        catch (Exception e)
        {
        }

        return count;
    }

    public boolean saveTips(String json)
    {
        // The JSON is stored as raw text with no validation, so a malformed string is saved as-is;
        // this class never parses it.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(Tips, json).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }

    public String getTips()
    {
        // json begins as null but getString returns "" for an absent key, so null comes back only
        // when the lookup throws; callers handle both null and "". The same holds for each getter
        // below whose local starts as null.
        String json = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            json =sp.getString(Tips,"");
        }
        catch (Exception e)
        {
        }

        return json;
    }

    public boolean saveLastIdEncuestas(String aValue)
    {
        // Keeps the id as text, so a numeric id is converted by the caller in both directions.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(LastIdEncuesta, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }

    public String getLastIdEncuestas()
    {
        // "" before any save; null only on a failed read.
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(LastIdEncuesta,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }


    public boolean saveEncuestas(String json)
    {
        // Stored separately from LastIdEncuesta; saving the surveys does not update the last id,
        // so the two stay in step only when callers save both.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(Encuesta, json).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getEncuestas()
    {
        // Returns the whole text last given to saveEncuestas.
        String json = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            json =sp.getString(Encuesta,"");
        }
        catch (Exception e)
        {
        }

        return json;
    }


    public boolean saveNoticias(String json)
    {
        // Overwrites the whole stored news text in one put; there is no append, so to add items a
        // caller reads getNoticias, merges and saves the result.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(Noticias, json).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getNoticias()
    {
        // Reads the same key saveNoticias writes, returning "" before the first save.
        String json = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            json =sp.getString(Noticias,"");
        }
        catch (Exception e)
        {
        }

        return json;
    }
    public String getRegistoCompletado()
    {
        // Reads the key setRegistoCompletado writes; the stored value is free text, and "" means
        // it was never set.
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(Registros,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }
    public boolean setRegistoCompletado(String aValue)
    {
        // Returns true once the value is queued; any text is accepted, including "".
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(Registros, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }


    public boolean saveRevistas(String json)
    {
        // Stored independently of LastUpdateRevistas; saving the magazines does not stamp an
        // update time.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(Revistas, json).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getRevistas()
    {
        // The magazines text comes back unparsed, or "" before any save.
        String json = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            json =sp.getString(Revistas,"");
        }
        catch (Exception e)
        {
        }

        return json;
    }


    public boolean saveCurrentSucursal(String json)
    {
        // Each call replaces the previous value under CurrentSucursales.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(CurrentSucursal, json).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getCurrentSucursal()
    {
        // "" before the first saveCurrentSucursal, null on a failed read.
        String json = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            json =sp.getString(CurrentSucursal,"");
        }
        catch (Exception e)
        {
        }

        return json;
    }

    public boolean saveGhandiSucursal(String json)
    {
        // Kept under its own key, apart from CurrentSucursal, so saving one leaves the other
        // unchanged.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(GhandiSucursal, json).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getGhandiSucursal()
    {
        // Reads the text saveGhandiSucursal last stored.
        String json = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            json =sp.getString(GhandiSucursal,"");
        }
        catch (Exception e)
        {
        }

        return json;
    }

    public boolean saveIncidencias(String json)
    {
        // Holds the whole incidents text; each call replaces what was there.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(Incidencias, json).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getIncidencias()
    {
        // Returns the stored incidents text unparsed.
        String json = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            json =sp.getString(Incidencias,"");
        }
        catch (Exception e)
        {
        }

        return json;
    }

    public boolean saveFotos(String aValue)
    {
        // Photos are kept as one string value; any list structure inside it is the caller's
        // format, not parsed here.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(Fotos, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getFotos()
    {
        // "" until saveFotos runs.
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(Fotos,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }


    public boolean saveAbrirHora(String aValue)
    {
        // The opening time is stored as the caller's text; no time parsing or checking takes
        // place.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(Abrir_Hora, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getAbrirHora()
    {
        // Returns the saved time text, "" when none.
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(Abrir_Hora,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean saveLatitude(double latitude)
    {
        // The double is turned into text before storing because the value goes through putString.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            // Double.toString gives the shortest text that reads back to the same double, e.g.
            // 19.4326 becomes "19.4326"; NaN is saved as "NaN".
            String var=Double.toString(latitude);
            sp.edit().putString(LatitudActual, var).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getLatitude()
    {
        // Returns the saved text, "" before any save or null if the lookup throws;
        // Double.parseDouble on "" throws NumberFormatException, so callers check before parsing.
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(LatitudActual,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }


    public boolean saveLongitude(double longitude)
    {
        // Same approach as saveLatitude, under the longitude key.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            // The two coordinates are written by separate calls, so one can be saved without the
            // other.
            String var=Double.toString(longitude);
            sp.edit().putString(LongitudeActual, var).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getLongitude()
    {
        // Returns the text saveLongitude stored; parse with Double.parseDouble after checking for
        // "" and null.
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(LongitudeActual,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean saveVisita(String aValue)
    {
        // The value is text under the IdVisita key; getVisita returns "" until the first save.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(IdVisita, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getVisita()
    {
        // Reads back exactly what saveVisita stored.
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(IdVisita,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }



    public boolean saveDevoluciones(String aValue)
    {
        // Devoluciones text is replaced whole on each call.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(Devoluciones, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getDevoluciones()
    {
        // "" before any save, null on a failed read.
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(Devoluciones,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean saveLastUpdateEventosImgs(String aValue)
    {
        // Each content set (noticias, eventos, event images, preguntas, revistas) has its own
        // last-update key, written only by its own save method here, never as a side effect of
        // saving the content.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(LastUpdateEventosImgs, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getLastUpdateEventosImgs()
    {
        // Returns the stamp for event images, independent of the eventos stamp.
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(LastUpdateEventosImgs,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }
    
    public boolean saveLastUpdateEventos(String aValue)
    {
        // The events stamp is kept apart from the event-images stamp, so each can be refreshed on
        // its own.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(LastUpdateEventos, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getLastUpdateEventos()
    {
        // "" until saveLastUpdateEventos runs.
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(LastUpdateEventos,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean saveLastUpdateRevistas(String aValue)
    {
        // The stamp text is stored unchanged; its format is the caller's.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(LastUpdateRevistas, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    /**
     * Reads the value written by saveLastUpdateRevistas. It returns "" when that value has
     * never been written.
     */
    public String getLastUpdateRevistas()
    {
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(LastUpdateRevistas,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }


    public boolean saveEventosImgs(String json)
    {
        // Event images are a separate key from the events themselves; saving one leaves the other
        // unchanged.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(EventosImgs, json).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getEventosImgs()
    {
        // Returns the raw event-images text, "" before any save.
        String json = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            json =sp.getString(EventosImgs,"");
        }
        catch (Exception e)
        {
        }

        return json;
    }

    public boolean saveEventos(String json)
    {
        // Each call replaces the stored events text in full.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(Eventos, json).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getEventos()
    {
        // Reads the text saveEventos wrote.
        String json = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            json =sp.getString(Eventos,"");
        }
        catch (Exception e)
        {
        }

        return json;
    }

    public boolean saveLastUpdateNoticias(String aValue)
    {
        // News stamp key, independent of the news text under the Sucursales key.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(LastUpdateNoticias, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getLastUpdateNoticias()
    {
        // "" until a news stamp is saved.
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(LastUpdateNoticias,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean saveLastUpdatePreguntas(String aValue)
    {
        // The questions stamp is written only here, not by savePreguntas.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(LastUpdatePreguntas, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getLastUpdatePreguntas()
    {
        // Returns the stamp text, "" before any save.
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(LastUpdatePreguntas,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean savePreguntas(String json)
    {
        // Like the other content savers, replaces the whole value; pairing it with
        // saveLastUpdatePreguntas is up to the caller.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(Preguntas, json).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getPreguntas()
    {
        // Returns the questions text unparsed.
        String json = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            json =sp.getString(Preguntas,"");
        }
        catch (Exception e)
        {
        }

        return json;
    }

    public void setLayoutImageScreen(Activity aActivity,ImageView aImageView, int aPosition){
        // Takes the display size in pixels as Display.getSize reports it and keeps the full width,
        // so the image always spans the screen; only the height depends on aPosition.
        Display display = aActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Positions other than 1 to 4 leave the height at 0.
        int height =0;

        // Each case scales the height to a ratio over a 480-wide base, with integer division that
        // rounds down. For a 1080-pixel width: position 1 gives 1080*620/480 = 1395, 2 gives
        // 1080*108/480 = 243, 3 gives 1080*200/480 = 450, and 4 gives 723600/480 = 1507.5, kept as
        // 1507.
        switch (aPosition){
            case 1:{/*Proporcional 620*480*/
                height = (width*620) / 480;
                break;
            }
            case 3:{/*Proporcional 200*480*/
                height = (width*200) / 480;
                break;
            }
            case 2:{/*Proporcional 108*480*/
                height = (width*108) / 480;
                break;
            }
            case 4:{/*Proporcional 670*480 */
                height = (width*670) / 480;
                break;
            }
        }

        // Position 1 gets RelativeLayout parameters with a top margin of
        // Estaticos.convertDipToPixels for 78 dp; every other position gets LinearLayout
        // parameters without margins. The view's parent has to match, since each layout expects
        // its own parameter type.
        if(aPosition==1){
            RelativeLayout.LayoutParams rl=new RelativeLayout.LayoutParams(width, height);
            if(aPosition==1)rl.setMargins(0, Estaticos.convertDipToPixels(aActivity,78.0f), 0, 0);
            aImageView.setLayoutParams(rl);
        }
        else {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
            aImageView.setLayoutParams(linearParams);
        }
        // Logs both numbers on each call, including a height of 0 for an unknown position.
        Log.i("SaveData","Tips Width Width:"+width+" - Height:"+height);
    }

    public void setStepLengthSD(String aValue) {
        // This and the settings methods below use the app's default preferences, not the private
        // file, and have no try block, so any failure reaches the caller. commit() writes to disk
        // on the calling thread before returning; its boolean result is dropped.
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = aPrefernces.edit();
        // Step length is kept as text; getStepLengthSD hands back "40" until one is saved.
        editor.putString("step_length", aValue);
        editor.commit();
    }

    public String getStepLengthSD() {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        // No try block: if step_length was stored with another type, getString throws
        // ClassCastException to the caller.
        return aPrefernces.getString("step_length","40");
    }

    public void setWeightSD(String aValue) {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = aPrefernces.edit();
        // Weight is kept as text too, so callers parse it.
        editor.putString("body_weight", aValue);
        editor.commit();
    }

    public String getWeightSD() {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        // "55" when no weight has been saved.
        return aPrefernces.getString("body_weight", "55");
    }

    public void setSensitivitySD(String aValue) {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = aPrefernces.edit();
        // Sensitivity is text as well, committed at once.
        editor.putString("sensitivity", aValue);
        editor.commit();
    }

    public String getSensitivitySD() {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        // "15" when no sensitivity has been saved.
        return aPrefernces.getString("sensitivity", "15");
    }

    public void setStepsGoalSD(int aValue) {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = aPrefernces.edit();
        // The steps goal is an int, unlike the three settings above, so it is written with putInt.
        editor.putInt("steps_goal_pedometer", aValue);
        editor.commit();
    }

    public int getStepsGoalSD() {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        // 1000 when no goal has been saved.
        return aPrefernces.getInt("steps_goal_pedometer", 1000);
    }

    public void setAlreadySetSettingsSD(boolean aValue) {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = aPrefernces.edit();
        // This flag lives in the default preferences under alreadySetSettings; it is a different
        // value from AlreadySetDefaultData, which sits in the private file.
        editor.putBoolean("alreadySetSettings", aValue);
        editor.commit();
    }

    public boolean getAlreadySetSettingsSD() {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        // false until setAlreadySetSettingsSD(true) has run.
        return aPrefernces.getBoolean("alreadySetSettings", false);
    }


    public String getPodometerDatesData()
    {
        // Dates and values are two separate JSON texts read and saved by separate methods; this
        // class never checks that they match in length or order, so callers that treat them as
        // parallel lists save both together.
        String json = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            json =sp.getString(PodometerDatesData,"");
        }
        catch (Exception e)
        {
        }

        return json;
    }
    public boolean setPodometerDatesData(String json)
    {
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            // Replaces the whole dates text; no merge with what was stored.
            sp.edit().putString(PodometerDatesData, json).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }

    public String getPodometerValuesData()
    {
        // Returns the values text, "" before any save.
        String json = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            json =sp.getString(PodometerValuesData,"");
        }
        catch (Exception e)
        {
        }

        return json;
    }
    public boolean setPodometerValuesData(String json)
    {
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            // Replaces the whole values text, independently of the dates text.
            sp.edit().putString(PodometerValuesData, json).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }

    public boolean getResetPodometer()
    {
        // Defaults to false both when never set and when the lookup throws, so a failed read never
        // reports a pending reset.
        boolean value = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getBoolean(ResetPodometer,false);
        }
        catch (Exception e)
        {
        }

        return value;
    }
    public boolean setResetPodometer(boolean aValue)
    {
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            // The flag stays as saved until a later call changes it; reading it does not clear it.
            sp.edit().putBoolean(ResetPodometer, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }

    public int getLastStep() {
        // Reads steps from the default preferences, written by setLastStep; 0 when never saved. No
        // try block here.
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        return aPrefernces.getInt("steps", 0);
    }

    public float getLastDistance() {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        // Distance is a float in the default store, 0 until first saved.
        return aPrefernces.getFloat("distance", 0);
    }

    public float getLastCalories() {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        // Calories are a float in the default store, 0 until first saved.
        return aPrefernces.getFloat("calories", 0);
    }

    public void setLastStep(int aValue) {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = aPrefernces.edit();
        // Committed at once, so getLastStep sees it as soon as this returns.
        editor.putInt("steps", aValue);
        editor.commit();
    }

    public void setLastPace(int aValue) {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = aPrefernces.edit();
        // Pace is kept as an int under the pace key, committed at once.
        editor.putInt("pace", aValue);
        editor.commit();
    }

    public void setLastDistance(float aValue) {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = aPrefernces.edit();
        // Written with putFloat, matching getFloat in getLastDistance; writing another type under
        // this key would make that getter throw.
        editor.putFloat("distance", aValue);
        editor.commit();
    }

    public void setLastCalories(float aValue) {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = aPrefernces.edit();
        editor.putFloat("calories", aValue);
        editor.commit();
    }

    /**
     * The day (as Estaticos.getCurrentDateDMA writes it) that the last readings belong to.
     */
    public String getPodometerLastSavedDay() {
        // No try block, unlike the getters around it: a failure such as a null context reaches the
        // caller. Returns "" until a day is saved.
        return context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getString(PodometerLastSavedDay, "");
    }

    public void setPodometerLastSavedDay(String aValue) {
        // commit(), not apply(), so the day is on disk before this returns; the day and the
        // readings go to different stores through separate calls, so either can be saved without
        // the other.
        context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).edit().putString(PodometerLastSavedDay, aValue).commit();
    }

    public void setLastSpeed(float aValue) {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = aPrefernces.edit();
        // Speed is a float under the speed key in the default store.
        editor.putFloat("speed", aValue);
        editor.commit();
    }

    public void setLastSeen(long aValue) {
        SharedPreferences aPrefernces = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = aPrefernces.edit();
        // Stored as a long under last_seen; the unit is whatever the caller passes.
        editor.putLong("last_seen", aValue);
        editor.commit();
    }

    public boolean setLastDateGraphMaxDay(String aValue)
    {
        // The day period's date goes here and its maxima through the three value setters below;
        // four separate apply() calls, so each can be written without the others.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(LastDateGraphMaxDay, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getLastDateGraphMaxDay()
    {
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(LastDateGraphMaxDay,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setLastDateGraphMaxDayStepsValue(int aValue)
    {
        // Steps maximum for the day, an int.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putInt(LastDateGraphMaxDayStepsValue, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public int getLastDateGraphMaxDayStepsValue()
    {
        // 0 before any save, so no recorded maximum and a maximum of 0 read the same.
        int value = 0;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getInt(LastDateGraphMaxDayStepsValue,0);
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setLastDateGraphMaxDayDistanceValue(float aValue)
    {
        // Distance maximum for the day, a float.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putFloat(LastDateGraphMaxDayDistanceValue, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public float getLastDateGraphMaxDayDistanceValue()
    {
        // 0.0f when never saved or when the lookup throws.
        float value = 0.0f;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getFloat(LastDateGraphMaxDayDistanceValue,0);
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setLastDateGraphMaxDayCalValue(float aValue)
    {
        // Calories maximum for the day, a float.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putFloat(LastDateGraphMaxDayCalValue, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public float getLastDateGraphMaxDayCalValue()
    {
        // 0.0f by default, like the distance value.
        float value = 0.0f;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getFloat(LastDateGraphMaxDayCalValue,0);
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setLastDateGraphMaxWeek(String aValue)
    {
        // Week period: same layout as the day keys, a date string plus steps, distance and
        // calories, under keys of its own.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(LastDateGraphMaxWeek, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getLastDateGraphMaxWeek()
    {
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(LastDateGraphMaxWeek,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setLastDateGraphMaxWeekStepsValue(int aValue)
    {
        // Week steps maximum, an int, apart from the day and month ones.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putInt(LastDateGraphMaxWeekStepsValue, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public int getLastDateGraphMaxWeekStepsValue()
    {
        // 0 until setLastDateGraphMaxWeekStepsValue runs.
        int value = 0;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getInt(LastDateGraphMaxWeekStepsValue,0);
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setLastDateGraphMaxWeekDistanceValue(float aValue)
    {
        // Week distance maximum, a float.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putFloat(LastDateGraphMaxWeekDistanceValue, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public float getLastDateGraphMaxWeekDistanceValue()
    {
        // 0.0f by default.
        float value = 0.0f;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getFloat(LastDateGraphMaxWeekDistanceValue,0);
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setLastDateGraphMaxWeekCalValue(float aValue)
    {
        // Week calories maximum, a float.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putFloat(LastDateGraphMaxWeekCalValue, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public float getLastDateGraphMaxWeekCalValue()
    {
        // 0.0f by default.
        float value = 0.0f;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getFloat(LastDateGraphMaxWeekCalValue,0);
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setLastDateGraphMaxMonth(String aValue)
    {
        // Month period, same layout again; the three periods never share a key.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(LastDateGraphMaxMonth, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getLastDateGraphMaxMonth()
    {
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(LastDateGraphMaxMonth,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setLastDateGraphMaxMonthStepsValue(int aValue)
    {
        // Month steps maximum, an int.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putInt(LastDateGraphMaxMonthStepsValue, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public int getLastDateGraphMaxMonthStepsValue()
    {
        // 0 until a month maximum is saved.
        int value = 0;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getInt(LastDateGraphMaxMonthStepsValue,0);
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setLastDateGraphMaxMonthDistanceValue(float aValue)
    {
        // Month distance maximum, a float.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putFloat(LastDateGraphMaxMonthDistanceValue, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public float getLastDateGraphMaxMonthDistanceValue()
    {
        // 0.0f by default.
        float value = 0.0f;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getFloat(LastDateGraphMaxMonthDistanceValue,0);
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setLastDateGraphMaxMonthCalValue(float aValue)
    {
        // Month calories maximum, a float.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putFloat(LastDateGraphMaxMonthCalValue, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public float getLastDateGraphMaxMonthCalValue()
    {
        // 0.0f by default.
        float value = 0.0f;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getFloat(LastDateGraphMaxMonthCalValue,0);
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setAlreadySetDefaultData(boolean aValue)
    {
        // Boolean in the private file; getAlreadySetDefaultData returns false until it is saved as
        // true, or if the read throws.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putBoolean(AlreadySetDefaultData, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public boolean getAlreadySetDefaultData()
    {
        // false also covers a failed read, so a caller guarding a one-time setup on this flag runs
        // the setup again after such a failure.
        boolean value = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getBoolean(AlreadySetDefaultData,false);
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setShowAlreadyNotificacionPasos(boolean aValue)
    {
        // Only a boolean; the day it belongs to is saved separately by
        // setUltimoDiaNotificacionPasos, and nothing here clears this flag when the day changes.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putBoolean(NotificacionPasos, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public boolean getShowAlreadyNotificacionPasos()
    {
        // false until set, and false on a failed read.
        boolean value = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getBoolean(NotificacionPasos,false);
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setUltimoDiaNotificacionPasos(String aValue)
    {
        // The day is stored as the caller's text; comparing it with today needs the same format on
        // both sides.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(UltimoDiaNotificacionPasos, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public String getUltimoDiaNotificacionPasos()
    {
        // "" before the first save.
        String value = null;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(UltimoDiaNotificacionPasos,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public int setSelectedMapperStation(int aValue)
    {
        int result = 0;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            // Written with apply() like the other private-file ints.
            sp.edit().putInt(MapperSelectedStation, aValue).apply();
        }
        catch (Exception e)
        {
        }

        return result;
    }
    public int getSelectedMapperStation()
    {
        // Starts at 0 and getInt also defaults to 0, so a stored 0, no stored value and a failed
        // read all return 0.
        int value = 0;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getInt(MapperSelectedStation,0);
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public boolean setNumeroTarjeta(String aValue) {
        // Returns true once the write is queued by apply(); the number is kept exactly as the
        // caller's text.
        boolean result = false;

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(NumeroTarjeta, aValue).apply();
            result=true;
        }
        catch (Exception e)
        {
        }

        return result;
    }

    public String getNumeroTarjeta()
    {
        // Starts from "", so this returns "" both before a save and on a failed read.
        String value = "";

        try
        {
            SharedPreferences sp = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            value =sp.getString(NumeroTarjeta,"");
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public static boolean setBanners(String json, Context ctx)
    {
        // Static so callers without a SaveData instance can use it; it opens the same private file
        // through ctx. Expects JSON array text, since getBannersInClass wraps it as the value of
        // Data.
        boolean result = false;

        try
        {
            SharedPreferences sp = ctx.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            sp.edit().putString(Banners, json).apply();
            result=true;

        }
        catch (Exception e)
        {
        }

        return result;
    }

    public static String getBanners(Context ctx)
    {
        // Starts from "", so this never returns null: "" before any save or when the lookup
        // throws.
        String json = "";

        try
        {
            SharedPreferences sp = ctx.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            json =sp.getString(Banners,"");
        }
        catch (Exception e)
        {

        }

        return json;
    }


    public static ArrayList<BannersRotativos> getBannersInClass(Context ctx)
    {
        // Created before the try, so whatever banners were built before an error are still
        // returned.
        ArrayList<BannersRotativos> banners = new ArrayList<BannersRotativos>();
        try
        {
            // The stored array text is wrapped as the value of a Data key so JSONObject can parse
            // it; org.json accepts the unquoted key. With stored text [{...},{...}] the string
            // becomes {Data:[{...},{...}]}.
            String response="{Data:"+ getBanners(ctx)+"}";

            JSONObject jsonObject = new JSONObject(response.toString());
            // getJSONArray throws if the Data value is not an array, for instance when a single
            // object was saved; the catch then returns the empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("Data");

            // Items are read in stored order; each needs an IdBanner readable as an int and the
            // five string fields Titulo, Url, Img, FechaInicio and FechaFin, or getInt or
            // getString throws and the loop stops.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                BannersRotativos noticiasActividad= new BannersRotativos(
                        jsonArray.getJSONObject(i).getInt("IdBanner"),
                        jsonArray.getJSONObject(i).getString("Titulo"),
                        jsonArray.getJSONObject(i).getString("Url"),
                        jsonArray.getJSONObject(i).getString("Img"),
                        jsonArray.getJSONObject(i).getString("FechaInicio"),
                        jsonArray.getJSONObject(i).getString("FechaFin")
                );
                // Added only after all six fields were read, so a banner missing a field is never
                // half-added.
                banners.add(noticiasActividad);
            }

        }
        catch(Exception e)
        {
            // Logs and swallows the error; the caller gets the banners parsed so far, possibly
            // none, and never an exception.
            Log.e("Error Get", "Error 574634676:"+ e.getMessage());
        }

        return banners;
    }

}
