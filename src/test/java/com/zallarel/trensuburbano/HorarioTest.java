/*
 * Drives the timetable screen the way a rider would, from the main screen's btnHorario button, and
 * checks its output against Estaticos, which serves as the reference for departures, arrivals and
 * fares. The static helpers open() and salidas() are shared by the tests: one builds the screen
 * and lets its start-up work run, and the other reads back the departure spinner. The looper is
 * paused, so every spinner selection is followed by Run.settle before its effect is read. The
 * later tests call Estaticos directly to pin the timetable and fare rules without any screen.
 */
package com.zallarel.trensuburbano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zallarel.trensuburbano.SuburContent.Horario;
import com.zallarel.trensuburbano.SuburContent.HorarioDesc;
import com.zallarel.trensuburbano.SuburContent.HorarioPopup;
import com.zallarel.trensuburbano.SuburContent.main;
import com.zallarel.trensuburbano.SuburContent.splash;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import standin.Run;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HorarioTest extends ConServidor {

    /**
     * Builds Horario from the Intent that FacturacionRaJuegoTest.handler returns for main's
     * btnHorario, after checking that the Intent targets Horario, so the screen opens the same way
     * a tap would open it.
     */
    static Horario open() throws Exception {
        Intent intent = FacturacionRaJuegoTest.handler(Robolectric.buildActivity(main.class).setup().get(), "btnHorario");
        assertEquals(Horario.class.getName(), intent.getComponent().getClassName());
        Horario horario = Robolectric.buildActivity(Horario.class, intent).setup().get();
        // The looper is paused, so work that the activity posts while starting runs only while the
        // test waits here.
        Run.settle(100);
        return horario;
    }

    /**
     * Copies the departure spinner's items as strings, returning an empty list when the spinner
     * has no adapter yet.
     */
    static List<String> salidas(Horario horario) {
        Spinner spin = horario.findViewById(R.id.spinProxSalida);
        List<String> out = new ArrayList<>();
        for (int i = 0; spin.getAdapter() != null && i < spin.getAdapter().getCount(); i++)
            out.add(spin.getAdapter().getItem(i).toString());
        return out;
    }

    @Test
    public void horarioOpensWithLegendTodayAndRemainingDepartures() throws Exception {
        Horario horario = open();
        // Opening the timetable starts the fare legend popup first, so that popup is the next
        // started activity.
        Intent popup = Shadows.shadowOf(horario).getNextStartedActivity();
        assertEquals(HorarioPopup.class.getName(), popup.getComponent().getClassName());
        HorarioPopup leyenda = Robolectric.buildActivity(HorarioPopup.class, popup).setup().get();
        assertEquals("$15.00", ((TextView) leyenda.findViewById(R.id.txtTarjetaCosto)).getText().toString());
        assertEquals("$8.00", ((TextView) leyenda.findViewById(R.id.txtViajeCortoCosto)).getText().toString());
        assertEquals("$19.00", ((TextView) leyenda.findViewById(R.id.txtViajeLargoCosto)).getText().toString());
        assertEquals(Estaticos.getCurrentDayOfTheWeek() + ", " + Estaticos.getCurrentDateDMA(),
                ((TextView) horario.findViewById(R.id.txtFecha)).getText().toString());
        // the first two station callbacks are the spinners' own first layout, which the screen skips
        Spinner origen = horario.findViewById(R.id.origen);
        origen.setSelection(1);
        Run.settle(50);
        origen.setSelection(0);
        Run.settle(50);
        ((Spinner) horario.findViewById(R.id.destino)).setSelection(6);
        Run.settle(50);
        // Departures for today are compared with Estaticos using today's day type from tipoDeHoy,
        // so the expected list changes with the hour the test runs.
        assertEquals(Estaticos.getProxHorarios(0, 7, tipoDeHoy()), salidas(horario));
    }

    /**
     * Maps today to the day-type code Estaticos expects: Sunday gives 2, Saturday gives 1, any
     * weekday gives 0.
     */
    static int tipoDeHoy() {
        int dia = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return dia == Calendar.SUNDAY ? 2 : dia == Calendar.SATURDAY ? 1 : 0;
    }

    @Test
    public void choosingStationsAndDayListsDeparturesAndFare() throws Exception {
        Horario horario = open();
        Spinner origen = horario.findViewById(R.id.origen);
        Spinner destino = horario.findViewById(R.id.destino);
        Spinner dia = horario.findViewById(R.id.spinDia);
        destino.setSelection(6);
        Run.settle(50);
        origen.setSelection(1);
        Run.settle(50);
        int otroDia = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) % 7; // tomorrow, 0 = Sunday
        dia.setSelection(otroDia);
        Run.settle(50);
        // Gives the chosen day's type with the same coding as tipoDeHoy; for example, if today is
        // Friday, otroDia is 6, which is Saturday, so tipo is 1.
        int tipo = otroDia == 0 ? 2 : otroDia == 6 ? 1 : 0;
        // Fortuna -> Cuautitlán: indices raised by one, as Horario computes them
        assertEquals(Estaticos.getAllHorarios(2, 7, tipo), salidas(horario));
        // Origin 1 and destination 6 count as a long trip, so the fare shown is the long fare from
        // the legend.
        assertEquals("Viaje Largo :", ((TextView) horario.findViewById(R.id.txtViaje)).getText().toString());
        assertEquals("$19.00", ((TextView) horario.findViewById(R.id.txtViajeCosto)).getText().toString());

        origen.setSelection(2);
        Run.settle(50);
        destino.setSelection(1);
        Run.settle(50);
        // Origin 2 and destination 1 are close enough to be priced as a short trip.
        assertEquals("Viaje Corto :", ((TextView) horario.findViewById(R.id.txtViaje)).getText().toString());
        assertEquals("$8.00", ((TextView) horario.findViewById(R.id.txtViajeCosto)).getText().toString());

        // Origin 1 now equals destination 1, and the test expects an alert dialog for this choice.
        origen.setSelection(1);
        Run.settle(50);
        assertTrue(Shadows.shadowOf(android.os.Looper.getMainLooper()) != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void calcularHorarioOpensTheTripDetail() throws Exception {
        Horario horario = open();
        // Consumes the legend popup's Intent, so the next started activity read below is the trip
        // detail.
        Shadows.shadowOf(horario).getNextStartedActivity();
        // With the default selections, origin and destination are the same station, so the test
        // expects only a toast and no activity.
        horario.calcularHorario(null);
        assertEquals("La estación origen debe ser distinta a la estación destino", ShadowToast.getTextOfLatestToast());

        ((Spinner) horario.findViewById(R.id.destino)).setSelection(5);
        ((Spinner) horario.findViewById(R.id.spinDia)).setSelection(1);
        Run.settle(50);
        horario.calcularHorario(null);
        Intent detalle = Shadows.shadowOf(horario).getNextStartedActivity();
        assertEquals(HorarioDesc.class.getName(), detalle.getComponent().getClassName());
        String salida = ((Spinner) horario.findViewById(R.id.spinProxSalida)).getSelectedItem().toString();
        assertEquals(salida, detalle.getStringExtra("salida"));
        // spinDia index 1 is Monday, which is a weekday and so day type 0, and destination
        // selection 5 is passed as index 6.
        assertEquals(Estaticos.getProxHorariosLlegada(salida, 0, 0, 6), detalle.getStringExtra("llegada"));

        HorarioDesc desc = Robolectric.buildActivity(HorarioDesc.class, detalle).setup().get();
        assertEquals(salida + " Hrs", ((TextView) desc.findViewById(R.id.txtSalida)).getText().toString());
        assertEquals("Tultitlán", ((TextView) desc.findViewById(R.id.txtDestino)).getText().toString());
        List<String> pasa = new ArrayList<>();
        // Collects only the intermediate stop labels that are visible; the detail screen is
        // expected to hide those the trip does not pass.
        for (int id : new int[]{R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6})
            if (desc.findViewById(id).isShown())
                pasa.add(((TextView) desc.findViewById(id)).getText().toString());
        assertEquals(Arrays.asList("Fortuna", "Tlalnepantla", "San Rafael", "Lecheria"), pasa);
        ImageView destinoImg = desc.findViewById(R.id.imgDestino);
        assertEquals(R.drawable.ico_ruta_tultitlan, Shadows.shadowOf(destinoImg.getDrawable()).getCreatedFromResId());
        // The detail screen's own btnHorario button leads back to the timetable.
        assertEquals(Horario.class.getName(), FacturacionRaJuegoTest.handler(desc, "btnHorario").getComponent().getClassName());

        // late in the day no departure is left to choose
        ((Spinner) horario.findViewById(R.id.spinProxSalida)).setAdapter(new ArrayAdapter<>(horario, android.R.layout.simple_spinner_item, new ArrayList<String>()));
        horario.calcularHorario(null);
        assertEquals("No quedan salidas este día, elige otro día", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerPagerShowsTheStandInsBannersAdvancesAndATapOpensTheLink() throws Exception {
        // The splash screen fetches and stores the banner list, which Horario's pager reads, so it
        // must finish before the timetable opens.
        splash inicio = Robolectric.buildActivity(splash.class).setup().get();
        assertTrue(Run.until(5000, () -> SaveData.getBanners(inicio).length() > 0));
        Horario horario = open();
        Shadows.shadowOf(horario).getNextStartedActivity();
        ViewPager pager = horario.findViewById(R.id.paggerBanner);
        assertEquals(2, pager.getAdapter().getCount());
        // server.asked records each requested file name, which shows that the banner image was
        // downloaded.
        assertTrue(Run.until(5000, () -> server.asked.contains("banner_horarios.png")));
        // the timer shows page 0, then page 1, at 3.5 s intervals
        assertTrue(Run.until(9000, () -> pager.getCurrentItem() == 1));
        // Tapping the banner image is expected to open its link with ACTION_VIEW.
        pager.findViewById(R.id.imgBannerRotativo).performClick();
        Intent link = Shadows.shadowOf(horario).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("https://www.example.org/"));
    }

    @Test
    public void timetableRules() {
        // every departure of the day, first and last at the terminals, both directions
        List<String> norte = Estaticos.getAllHorarios(0, 7, 0);
        // Northbound trips from station 0 to station 7 on a weekday run from 05:00 to 23:30.
        assertEquals("05:00", norte.get(0));
        assertEquals("23:30", norte.get(norte.size() - 1));
        // A full run from terminal to terminal takes 24 minutes in either direction.
        assertEquals("05:24", Estaticos.getProxHorariosLlegada("05:00", 0, 0, 7));
        List<String> sur = Estaticos.getAllHorarios(6, 0, 0);
        assertEquals("05:00", sur.get(0));
        assertEquals("05:24", Estaticos.getProxHorariosLlegada("05:00", 0, 6, 0));
        // from an intermediate station, the terminal's time plus the minutes to it
        assertEquals("05:04", Estaticos.getAllHorarios(2, 7, 0).get(0));
        assertEquals("05:20", Estaticos.getAllHorarios(1, 0, 0).get(0));
        assertEquals("05:04", Estaticos.getProxHorariosLlegada("05:00", 0, 2, 3));
        // each day type has its own start and headway
        assertEquals("06:10", Estaticos.getAllHorarios(0, 7, 1).get(1));
        assertEquals("07:12", Estaticos.getAllHorarios(0, 7, 2).get(1));
        // only those still to come
        Calendar c = Calendar.getInstance();
        // Current time in minutes since midnight; for example, 14:35 gives 14 × 60 + 35 = 875.
        int ahora = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        for (String h : Estaticos.getProxHorarios(0, 7, 0))
            assertTrue(Integer.parseInt(h.substring(0, 2)) * 60 + Integer.parseInt(h.substring(3)) >= ahora);
        // All departures equal the remaining ones plus those earlier than now, so getProxHorarios
        // drops exactly the past departures and none of the later ones.
        assertEquals(Estaticos.getAllHorarios(0, 7, 0).size(),
                Estaticos.getProxHorarios(0, 7, 0).size() + (int) Estaticos.getAllHorarios(0, 7, 0).stream()
                        .filter(h -> Integer.parseInt(h.substring(0, 2)) * 60 + Integer.parseInt(h.substring(3)) < ahora).count());
    }

    @Test
    public void fareBySymmetricDistanceAtTheThreshold() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // The fare depends only on the distance between the two stations, so a pair costs the same
        // in both directions, and the switch from 8 to 19 lies between 11.0 km and 13.6 km.
        assertEquals(8.0, Estaticos.getTarifa(0, 2, ctx), 0);   // 11.0 km
        assertEquals(19.0, Estaticos.getTarifa(0, 3, ctx), 0);  // 13.6 km
        assertEquals(19.0, Estaticos.getTarifa(3, 0, ctx), 0);
        assertEquals(8.0, Estaticos.getTarifa(6, 4, ctx), 0);
    }
}
