/*
 * Tests the travelling and FAQ screens: the station list with its intermodal popups, the submenu
 * links between the Viajando screens, the cached question list, and where small screens' buttons
 * lead. open runs a named handler through FacturacionRaJuegoTest.handler, checks the target class
 * and builds that activity from the same intent, so its extras arrive. opened only reports the
 * simple name of the target. The question tests depend on the date saved in SaveData and on
 * server.asked to count downloads.
 */
package com.zallarel.trensuburbano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;
import com.zallarel.trensuburbano.SuburContent.AvisoReglas;
import com.zallarel.trensuburbano.SuburContent.Preguntas;
import com.zallarel.trensuburbano.SuburContent.Ruta;
import com.zallarel.trensuburbano.SuburContent.RutaIntermodalesPopup;
import com.zallarel.trensuburbano.SuburContent.main;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import standin.Run;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ViajandoPreguntasTest extends ConServidor {

    /**
     * Building from the handler's own intent is what passes extras such as the station index to
     * the next screen.
     */
    static <T extends Activity> T open(Activity from, String handler, Class<T> cls) throws Exception {
        Intent intent = FacturacionRaJuegoTest.handler(from, handler);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String opened(Activity from, String handler) throws Exception {
        Intent intent = FacturacionRaJuegoTest.handler(from, handler);
        // Strips the package, leaving for example "Horario".
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void stationsExpandAndIntermodalPopupsOpenAndClose() throws Exception {
        Ruta ruta = open(Robolectric.buildActivity(main.class).setup().get(), "btnViajando", Ruta.class);
        int[] nombres = {R.id.txtBuenasvista, R.id.txtFort, R.id.txtTla, R.id.txtSan, R.id.txtLech, R.id.txtTulti, R.id.txtCuau};
        String[] intermodal = {"verIntermodalBuenavista", "verIntermodalFortuna", "verIntermodalTlalnepantla",
                "verIntermodalSanRafael", "verIntermodalLecheria", "verIntermodalTultitlan", "verIntermodalCuautitlan"};
        String[] titulos = {"Buenavista", "Fortuna", "Tlalnepantla", "San Rafael", "Lechería", "Tultitlán", "Cuautitlán"};
        for (int i = 0; i < nombres.length; i++) {
            // The header is the parent of the station name; its content block is found by the
            // "layContent" tag within the header's parent.
            View cabecera = (View) ruta.findViewById(nombres[i]).getParent();
            View contenido = ((ViewGroup) cabecera.getParent()).findViewWithTag("layContent");
            assertEquals(View.GONE, contenido.getVisibility());
            // Each click toggles the block, starting hidden, then visible, then hidden again.
            cabecera.performClick();
            assertEquals(View.VISIBLE, contenido.getVisibility());
            cabecera.performClick();
            assertEquals(View.GONE, contenido.getVisibility());

            RutaIntermodalesPopup popup = open(ruta, intermodal[i], RutaIntermodalesPopup.class);
            assertEquals("Intermodales " + titulos[i], ((TextView) popup.findViewById(R.id.txtTitle)).getText().toString());
            String html = Shadows.shadowOf((WebView) popup.findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data;
            assertTrue(html.contains("<ul>"));
            popup.closePopUp(null);
            assertTrue(popup.isFinishing());
        }
        String texto = Shadows.shadowOf((WebView) ruta.findViewById(R.id.webviewTultitlan)).getLastLoadDataWithBaseURL().data;
        // The Tultitlán text is shown only after setWebAcentos has converted its accents.
        assertTrue(texto.contains(Estaticos.setWebAcentos(Estaticos.getTextTultitlan())));
    }

    @Test
    public void intermodalPopupWithoutAStationSaysSo() {
        Intent sinEstacion = new Intent(RuntimeEnvironment.getApplication(), RutaIntermodalesPopup.class)
                .putExtra(Estaticos.rutaIntermodalPopUp, 7);
        RutaIntermodalesPopup popup = Robolectric.buildActivity(RutaIntermodalesPopup.class, sinEstacion).setup().get();
        assertTrue(Shadows.shadowOf((WebView) popup.findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data
                .contains("No es posible obtener datos de la estaci&oacute;n"));
        RutaIntermodalesPopup sinExtra = Robolectric.buildActivity(RutaIntermodalesPopup.class).setup().get();
        assertTrue(sinExtra.isFinishing());
    }

    @Test
    public void submenuMovesBetweenTheViajandoScreens() throws Exception {
        Ruta ruta = open(Robolectric.buildActivity(main.class).setup().get(), "btnViajando", Ruta.class);
        // showConoce opens ConoceTarjeta and finishes Ruta.
        assertEquals("ConoceTarjeta", opened(ruta, "showConoce"));
        assertTrue(ruta.isFinishing());
        Preguntas preguntas = open(ruta, "showPreguntas", Preguntas.class);
        AvisoReglas reglas = open(preguntas, "showManual", AvisoReglas.class);
        PDFView pdf = reglas.findViewById(R.id.pdfview);
        assertEquals(3, pdf.getPageCount());
        // Aviso extends AvisoRegistro, so it shows the same notice HTML.
        assertEquals("AvisoRegistro", Robolectric.buildActivity(com.zallarel.trensuburbano.SuburContent.Aviso.class).get()
                .getClass().getSuperclass().getSimpleName());
        com.zallarel.trensuburbano.SuburContent.Aviso aviso = open(reglas, "showAviso", com.zallarel.trensuburbano.SuburContent.Aviso.class);
        assertTrue(Shadows.shadowOf((WebView) aviso.findViewById(R.id.webAviso)).getLastLoadDataWithBaseURL().data.contains("RESPONSABLE"));
        assertEquals("Ruta", opened(reglas, "showRuta"));
        reglas.btnBack(null);
        assertTrue(reglas.isFinishing());
    }

    static int filas(Preguntas p) {
        // Each question is one child row of linearAllContent.
        return ((LinearLayout) p.findViewById(R.id.linearAllContent)).getChildCount();
    }

    @Test
    public void questionsAreCachedForTheDayWithOfflineFallbackAndRefresh() throws Exception {
        Preguntas primera = open(Robolectric.buildActivity(main.class).setup().get(), "btnQuest", Preguntas.class);
        // The first open downloads three questions, saves today's date and makes exactly one
        // Preguntas.php request.
        assertTrue(Run.until(5000, () -> filas(primera) == 3));
        SaveData saveData = new SaveData(primera);
        assertEquals(Estaticos.getCurrentDateDMA(), saveData.getLastUpdatePreguntas());
        assertEquals(1, server.asked.stream().filter("Preguntas.php"::equals).count());

        // A second open on the same day uses the cache, and the request count stays at 1.
        Preguntas segunda = Robolectric.buildActivity(Preguntas.class).setup().get();
        assertEquals(3, filas(segunda));
        assertEquals(1, server.asked.stream().filter("Preguntas.php"::equals).count());

        // refreshData forces a new download even though the cache is current.
        segunda.refreshData(null);
        assertTrue(Run.until(5000, () -> server.asked.stream().filter("Preguntas.php"::equals).count() == 2));

        // An old date would trigger a download. With no active network, though, the saved
        // questions are still shown.
        saveData.saveLastUpdatePreguntas("2016-1-1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Preguntas offline = Robolectric.buildActivity(Preguntas.class).setup().get();
        assertTrue(Run.until(3000, () -> filas(offline) == 3));
        TextView titulo = ((LinearLayout) offline.findViewById(R.id.linearAllContent)).getChildAt(0).findViewById(R.id.txtTitulo);
        assertEquals("¿Cuánto cuesta el viaje?", titulo.getText().toString());
    }

    @Test
    public void answersOpenOneAtATime() throws Exception {
        Preguntas preguntas = Robolectric.buildActivity(Preguntas.class).setup().get();
        assertTrue(Run.until(5000, () -> filas(preguntas) == 3));
        LinearLayout todas = preguntas.findViewById(R.id.linearAllContent);
        View t0 = todas.getChildAt(0).findViewWithTag("layTitle");
        View t1 = todas.getChildAt(1).findViewWithTag("layTitle");
        // The rows act as an accordion: opening one row closes the open one, and clicking an open
        // row closes it.
        t0.performClick();
        assertEquals(View.VISIBLE, t0.findViewWithTag("contentLayout").getVisibility());
        t1.performClick();
        assertEquals(View.GONE, t0.findViewWithTag("contentLayout").getVisibility());
        assertEquals(View.VISIBLE, t1.findViewWithTag("contentLayout").getVisibility());
        t1.performClick();
        assertEquals(View.GONE, t1.findViewWithTag("contentLayout").getVisibility());
    }

    @Test
    public void smallScreensGoWhereTheirHandlersSay() throws Exception {
        main home = Robolectric.buildActivity(main.class).setup().get();
        Activity reglas = open(home, "btnReglas", com.zallarel.trensuburbano.SuburContent.Reglas.class);
        // Reglas' btnHorario leads to Horario, and closeInfo finishes both Info and Question.
        assertEquals("Horario", opened(reglas, "btnHorario"));
        Activity info = open(home, "btnInfo", com.zallarel.trensuburbano.SuburContent.Info.class);
        FacturacionRaJuegoTest.handler(info, "closeInfo");
        assertTrue(info.isFinishing());
        Activity question = open(reglas, "btnQuest", com.zallarel.trensuburbano.SuburContent.Question.class);
        FacturacionRaJuegoTest.handler(question, "closeInfo");
        assertTrue(question.isFinishing());
        open(home, "btnBoletin", com.zallarel.trensuburbano.SuburContent.BoletinSplash.class);
        Activity llegar = open(home, "btnLlegar", com.zallarel.trensuburbano.SuburContent.Llegar.class);
        assertEquals("LlegarDesc", opened(llegar, "goSecondLlegar"));

        // mainViajando's buttons do not all match their names: btnHorario opens ConoceTarjeta and
        // btnReglas opens AvisoReglas.
        Activity viajando = Robolectric.buildActivity(com.zallarel.trensuburbano.SuburContent.mainViajando.class).setup().get();
        String[][] destinos = {{"btnEstaciones", "Ruta"}, {"btnFacturacion", "Facturacion"}, {"btnReglas", "AvisoReglas"},
                {"btnPreguntas", "Preguntas"}, {"btnAviso", "Aviso"}, {"btnHorario", "ConoceTarjeta"}};
        for (String[] d : destinos)
            assertEquals(d[1], opened(viajando, d[0]));
    }
}
