/*
 * Robolectric tests of the home screen's weather panel, run against the local test server that
 * ConServidor starts. Each test places the device, builds main, and polls with Run.until until the
 * panel text appears. It then counts the weather and geocoding requests the server has seen, to
 * tell a fresh fetch from a value cached in SaveData. Stored dates are written as year-month-day
 * text. An entry up to a day old is reused, and an older one triggers new requests.
 */
package com.zallarel.trensuburbano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zallarel.trensuburbano.SuburContent.main;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

import standin.Run;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClimaTest extends ConServidor {

    static String texto(main home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Counts only requests recorded as current, forecast or json, so calls to other endpoints do
     * not change the totals. One refresh for a new location makes three.
     */
    long pedidos() {
        return server.asked.stream().filter(n -> n.equals("current") || n.equals("forecast") || n.equals("json")).count();
    }

    @Test
    public void weatherForTheDeviceLocationIsShownAndStoredForTheDay() throws Exception {
        Run.setDeviceLocation(19.45, -99.15);
        // setup() drives the activity through create, start and resume. The fetch completes later,
        // so the checks poll instead of asserting at once.
        main home = Robolectric.buildActivity(main.class).setup().get();
        assertTrue(Run.until(5000, () -> texto(home, R.id.txtClimaColonia).equals("Buenavista")
                && texto(home, R.id.txtClima).equals("21 °C") && texto(home, R.id.txtClimaMaxTemp).equals("24.46°C")));
        assertEquals("11°C", texto(home, R.id.txtClimaMinTemp));
        SaveData saveData = new SaveData(home);
        assertTrue(Run.until(2000, () -> saveData.getClimaColonia().equals("Buenavista")));
        assertEquals(Estaticos.getCurrentDateDMA(), saveData.getClimaLastDate());
        assertEquals("24.46", saveData.getClimaMaxTemp());
        assertEquals(3, pedidos());

        // A second screen on the same day must fill the panel from SaveData. The count staying at
        // 3 shows that it sent no request.
        main otra = Robolectric.buildActivity(main.class).setup().get();
        Run.settle(300);
        assertEquals("Buenavista", texto(otra, R.id.txtClimaColonia));
        assertEquals("21 °C", texto(otra, R.id.txtClima));
        assertEquals(3, pedidos());
    }

    @Test
    public void cacheShowsUpToADayOldAndAsksAgainAfter() throws Exception {
        Run.setDeviceLocation(19.54, -99.19);
        SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());
        saveData.saveClimaColonia("Guardada");
        saveData.saveClimaTemp("5");
        Calendar ayer = Calendar.getInstance();
        ayer.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar months are zero-based, hence the +1. Day and month are written without zero
        // padding, matching what the app compares against.
        saveData.saveClimaLastDate(ayer.get(Calendar.YEAR) + "-" + (ayer.get(Calendar.MONTH) + 1) + "-" + ayer.get(Calendar.DAY_OF_MONTH));
        main home = Robolectric.buildActivity(main.class).setup().get();
        Run.settle(300);
        assertEquals("Guardada", texto(home, R.id.txtClimaColonia));
        // A one-day-old entry is still used: the stored colonia shows and no request goes out.
        assertEquals(0, pedidos());

        // Moving the stored date back to two days ago makes the cache stale. The next screen
        // fetches again and overwrites the date with today's.
        ayer.add(Calendar.DAY_OF_MONTH, -1);
        saveData.saveClimaLastDate(ayer.get(Calendar.YEAR) + "-" + (ayer.get(Calendar.MONTH) + 1) + "-" + ayer.get(Calendar.DAY_OF_MONTH));
        main otra = Robolectric.buildActivity(main.class).setup().get();
        assertTrue(Run.until(5000, () -> texto(otra, R.id.txtClimaColonia).equals("Tlalnepantla Centro")));
        assertEquals(Estaticos.getCurrentDateDMA(), saveData.getClimaLastDate());
    }

    @Test
    public void dayDifferenceBetweenStoredDatesAndNow() {
        Calendar c = Calendar.getInstance();
        Date now = c.getTime();
        assertEquals(0, Estaticos.diasDiferencia(Estaticos.getCurrentDateDMA(), now));
        c.add(Calendar.DAY_OF_MONTH, -2);
        assertEquals(2, Estaticos.diasDiferencia(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH), now));
        c.add(Calendar.MONTH, -1);
        // A further month back gives more than 28 days whatever the month, because no month is
        // shorter; the exact count varies.
        assertTrue(Estaticos.diasDiferencia(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH), now) > 28);
    }

    @Test
    public void forecastDayIsMatchedByTodaysDate() throws Exception {
        Run.setDeviceLocation(19.61, -99.18);
        main home = Robolectric.buildActivity(main.class).setup().get();
        // the stand-in's forecast holds yesterday to the day after tomorrow; only today's counts
        assertTrue(Run.until(5000, () -> texto(home, R.id.txtClimaMaxTemp).equals("22°C")));
        // Max and min must both come from today's forecast entry, so a mix of neighbouring days
        // would fail one of the two checks.
        assertEquals("8.25°C", texto(home, R.id.txtClimaMinTemp));
    }

    @Test
    public void coloniaTextSizeFollowsItsLength() throws Exception {
        // Three locations whose place names, supplied by the test server, are expected to show at
        // 20, 15 and 10 sp in that order.
        double[][] lugares = {{19.45, -99.15}, {19.54, -99.19}, {19.61, -99.18}};
        float[] tamanos = {20, 15, 10};
        for (int i = 0; i < lugares.length; i++) {
            // Resets the stored date each round so every screen fetches its own location, instead
            // of showing the first round's cached place.
            new SaveData(RuntimeEnvironment.getApplication()).saveClimaLastDate("");
            Run.setDeviceLocation(lugares[i][0], lugares[i][1]);
            main home = Robolectric.buildActivity(main.class).setup().get();
            TextView colonia = home.findViewById(R.id.txtClimaColonia);
            assertTrue(Run.until(5000, () -> colonia.getText().length() > 0));
            // getTextSize returns pixels, so the expected sp value is converted with the device's
            // display metrics before comparing.
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tamanos[i],
                    home.getResources().getDisplayMetrics()), colonia.getTextSize(), 0.01);
        }
    }

    @Test
    public void refreshAsksAgainOnceTheLocationIsKnownAndPanelHidesAndShows() throws Exception {
        Run.setDeviceLocation(19.45, -99.15);
        // before the client has connected
        main sinUbicacion = Robolectric.buildActivity(main.class).create().get();
        // With no location yet, a refresh only shows a waiting toast and sends nothing.
        sinUbicacion.refreshClima(null);
        Run.settle(0);
        assertEquals("Obteniendo Ubicación...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pedidos());

        main home = Robolectric.buildActivity(main.class).setup().get();
        // Waits for the automatic refresh to finish first, so the manual refresh raises the count
        // from exactly 3 to 6.
        assertTrue(Run.until(5000, () -> pedidos() == 3));
        Run.settle(200);
        home.refreshClima(null);
        // A manual refresh ignores the same-day cache: three more requests go out even though
        // SaveData already holds today's date.
        assertTrue(Run.until(5000, () -> pedidos() == 6));

        home.closeClima(null);
        // closeClima and openClima switch layClima between GONE and VISIBLE.
        assertEquals(View.GONE, home.findViewById(R.id.layClima).getVisibility());
        home.openClima(null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layClima).getVisibility());
    }
}
