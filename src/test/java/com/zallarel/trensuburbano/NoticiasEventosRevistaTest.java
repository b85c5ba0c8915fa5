/*
 * Covers the news list, the event categories and the magazine screens against the server from
 * ConServidor, whose asked list records each requested file name. The tests check that each screen
 * downloads once per day, stores the result and its date in SaveData, serves that copy to later
 * screens, re-downloads on an explicit refresh, and still shows the copy when there is no network.
 * The helper responde starts a raw local socket server that sends one fixed reply, so a test can
 * send a truncated or redirected download. Events are added to the calendar through an edit
 * Intent, and magazines are saved as PDFs on external storage and opened in a viewer.
 */
package com.zallarel.trensuburbano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarel.trensuburbano.SuburContent.EventosDesc;
import com.zallarel.trensuburbano.SuburContent.EventosList;
import com.zallarel.trensuburbano.SuburContent.NoticiasDesc;
import com.zallarel.trensuburbano.SuburContent.NoticiasList;
import com.zallarel.trensuburbano.SuburContent.Revista;
import com.zallarel.trensuburbano.SuburContent.main;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Run;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NoticiasEventosRevistaTest extends ConServidor {

    /**
     * Counts the rows that a list screen has added to its linearAllContent container.
     */
    static int filas(android.app.Activity a) {
        return ((LinearLayout) a.findViewById(R.id.linearAllContent)).getChildCount();
    }

    /**
     * Counts how many times a given file name has been requested from the server during the test.
     */
    long pedidos(String php) {
        return server.asked.stream().filter(php::equals).count();
    }

    /**
     * Builds the news list and replies to its storage permission request with a grant, under
     * request code 20, so that the screen can go on to load. The Intent may be null.
     */
    static NoticiasList noticias(Intent intent) {
        NoticiasList lista = Robolectric.buildActivity(NoticiasList.class, intent).setup().get();
        Shadows.shadowOf(lista.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        lista.onRequestPermissionsResult(20, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        return lista;
    }

    @Test
    public void newsAreListedCachedForTheDayAndOpenTheirDetail() throws Exception {
        Intent intent = FacturacionRaJuegoTest.handler(Robolectric.buildActivity(main.class).setup().get(), "btnNoticias");
        NoticiasList lista = noticias(intent);
        assertTrue(Run.until(5000, () -> filas(lista) == 2));
        // Two rows come from a single request to Noticias.php.
        assertEquals(1, pedidos("Noticias.php"));
        SaveData saveData = new SaveData(lista);
        assertEquals(Estaticos.getCurrentDateDMA(), saveData.getLastUpdateNoticias());

        // A second news screen on the same day shows the stored copy, so the request count stays
        // at 1.
        NoticiasList otra = noticias(null);
        assertEquals(2, filas(otra));
        assertEquals(1, pedidos("Noticias.php"));
        // refreshData ignores the daily copy and fetches again.
        otra.refreshData(null);
        assertTrue(Run.until(5000, () -> pedidos("Noticias.php") == 2));

        View fila = ((LinearLayout) otra.findViewById(R.id.linearAllContent)).getChildAt(0);
        fila.performClick();
        Intent detalle = Shadows.shadowOf(otra).getNextStartedActivity();
        // Tapping the first row passes that news item's id to the detail screen.
        assertEquals("11", detalle.getStringExtra(Estaticos.idNoticia));
        NoticiasDesc desc = Robolectric.buildActivity(NoticiasDesc.class, detalle).setup().get();
        assertEquals("Nuevo horario de fin de semana", ((TextView) desc.findViewById(R.id.txtTitulo)).getText().toString());
        assertTrue(Shadows.shadowOf((WebView) desc.findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data
                .contains("el primer tren sale a las 6:00"));
        assertTrue(Run.until(5000, () -> ((android.widget.ImageView) desc.findViewById(R.id.imgNoticia)).getDrawable() != null));

        // Moving the stored update date into the past makes the copy stale; with no active
        // network, the list must still show the two stored rows.
        saveData.saveLastUpdateNoticias("2016-1-1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        NoticiasList offline = noticias(null);
        assertTrue(Run.until(3000, () -> filas(offline) == 2));
    }

    /** A server on this machine that answers each request with respuesta, then drops the connection. */
    static String responde(String respuesta, AtomicInteger respondidas) throws IOException {
        ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread hilo = new Thread(() -> {
            while (true) {
                // The loop serves one connection at a time and ends the thread at the first I/O
                // error, including a failure of accept.
                try (Socket s = socket.accept()) {
                    BufferedReader pedido = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    while (!pedido.readLine().isEmpty()) ;
                    // ISO-8859-1 writes each character as exactly one byte, so the bytes on the
                    // wire match the text.
                    s.getOutputStream().write(respuesta.getBytes(StandardCharsets.ISO_8859_1));
                } catch (IOException e) {
                    return;
                }
                // Counts only replies that were fully written and whose socket was closed.
                respondidas.incrementAndGet();
            }
        });
        // A daemon thread does not keep the JVM running after the tests end.
        hilo.setDaemon(true);
        hilo.start();
        // Returns a base URL ending in /transit/, for use as the server address the app requests
        // from.
        return "http://127.0.0.1:" + socket.getLocalPort() + "/transit/";
    }

    @Test
    public void anImageCutOffPartwayIsDownloadedAgain() throws Exception {
        NoticiasList lista = noticias(null);
        assertTrue(Run.until(5000, () -> filas(lista) == 2));
        AtomicInteger respondidas = new AtomicInteger();
        // The chunked reply declares a first chunk of hex 64 (100) bytes and sends all of it, then
        // declares a second chunk of hex 3e8 (1000) bytes and sends only 10 before the connection
        // closes, so the image download breaks partway.
        System.setProperty("suburbano.server", responde("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n64\r\n"
                + "x".repeat(100) + "\r\n3e8\r\n" + "x".repeat(10), respondidas));
        Intent detalle = new Intent().putExtra(Estaticos.idNoticia, "11");
        // The test relies on the app taking its server address from the suburbano.server property
        // when the detail screen starts.
        Robolectric.buildActivity(NoticiasDesc.class, detalle).setup();
        assertTrue(Run.until(5000, () -> respondidas.get() == 1));
        // Gives the failed download time to finish failing before the server address is switched
        // back.
        Run.settle(300);
        System.setProperty("suburbano.server", server.url());
        // A second detail screen has to request the image again, which shows that the partial
        // image was not kept as a complete one.
        Robolectric.buildActivity(NoticiasDesc.class, detalle).setup();
        assertTrue(Run.until(5000, () -> pedidos("noticia_horario.png") == 1));
    }

    @Test
    public void phonesShowThePhoneImage() throws Exception {
        // Robolectric's default screen is not a tablet, so the phone-sized image is the one
        // requested.
        assertFalse(Estaticos.isTablet(RuntimeEnvironment.getApplication()));
        noticias(null);
        assertTrue(Run.until(5000, () -> pedidos("noticia_horario_cel.png") == 1));
        assertEquals(0, pedidos("noticia_horario.png"));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletsShowTheLargeImage() throws Exception {
        assertTrue(Estaticos.isTablet(RuntimeEnvironment.getApplication()));
        noticias(null);
        assertTrue(Run.until(5000, () -> pedidos("noticia_horario.png") == 1));
        assertEquals(0, pedidos("noticia_horario_cel.png"));
    }

    @Test
    public void eventCategoriesOpenTheirEventsAndScheduleThem() throws Exception {
        Intent intent = FacturacionRaJuegoTest.handler(Robolectric.buildActivity(main.class).setup().get(), "btnEventos");
        EventosList lista = Robolectric.buildActivity(EventosList.class, intent).setup().get();
        // The five category views are found by the tags "0" to "4", and each label shows its event
        // count in brackets.
        View conciertos = lista.findViewById(android.R.id.content).findViewWithTag("0");
        assertTrue(Run.until(5000, () -> ((TextView) ((ViewGroup) conciertos).getChildAt(1)).getText().toString().equals("Conciertos (2)")));
        // The category image names are stored in SaveData once they have loaded.
        assertTrue(Run.until(5000, () -> new SaveData(lista).getEventosImgs().contains("evento_conciertos")));

        String[] titulos = {"Conciertos", "Talleres", "Ferias", "Exposiciones", "Especiales"};
        // Expected number of event rows in each category, in tag order.
        int[] cuantos = {2, 1, 0, 0, 0};
        for (int c = 0; c < 5; c++) {
            lista.findViewById(android.R.id.content).findViewWithTag(String.valueOf(c)).performClick();
            Intent abrir = Shadows.shadowOf(lista).getNextStartedActivity();
            assertEquals(String.valueOf(c), abrir.getStringExtra(Estaticos.eventoTipo));
            EventosDesc desc = Robolectric.buildActivity(EventosDesc.class, abrir).setup().get();
            assertEquals(titulos[c], ((TextView) desc.findViewById(R.id.txtTypeEvent)).getText().toString());
            assertEquals(cuantos[c], filas(desc));
        }

        EventosDesc conciertosDesc = Robolectric.buildActivity(EventosDesc.class,
                new Intent().putExtra(Estaticos.eventoTipo, "0")).setup().get();
        // With checkActivities on, starting an Intent that no installed activity handles fails, so
        // with no calendar app present the button shows its toast.
        Shadows.shadowOf(conciertosDesc.getApplication()).checkActivities(true);
        View boton = ((LinearLayout) conciertosDesc.findViewById(R.id.linearAllContent)).getChildAt(0).findViewById(R.id.btnAgendar);
        boton.performClick();
        assertEquals("Sorry, no compatible calendar is found!", ShadowToast.getTextOfLatestToast());

        // Registers an activity for ACTION_EDIT with the event item type, so the second tap finds
        // a calendar and starts it.
        Intent calendario = new Intent(Intent.ACTION_EDIT).setType("vnd.android.cursor.item/event");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.calendar";
        app.activityInfo.name = "EditEvent";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(calendario, app);
        boton.performClick();
        Intent agendado = Shadows.shadowOf(conciertosDesc).getNextStartedActivity();
        assertEquals("Concierto de cuerdas", agendado.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Estación Buenavista", agendado.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        // The begin and end times passed to the calendar come from the first concert's start and
        // end.
        assertEquals(new GregorianCalendar(2027, Calendar.JANUARY, 15, 18, 30).getTimeInMillis(),
                agendado.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(new GregorianCalendar(2027, Calendar.JANUARY, 15, 20, 0).getTimeInMillis(),
                agendado.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        // btnRefresh requests Eventos.php a second time, after the first load.
        conciertosDesc.btnRefresh(null);
        assertTrue(Run.until(5000, () -> pedidos("Eventos.php") == 2));
    }

    @Test
    public void multiDayEventsEndOnTheirLastDay() throws Exception {
        // Category "1" holds a single workshop that spans several days; its calendar end time must
        // be on the last of those days.
        EventosDesc talleres = Robolectric.buildActivity(EventosDesc.class,
                new Intent().putExtra(Estaticos.eventoTipo, "1")).setup().get();
        assertTrue(Run.until(5000, () -> filas(talleres) == 1));
        ((LinearLayout) talleres.findViewById(R.id.linearAllContent)).getChildAt(0).findViewById(R.id.btnAgendar).performClick();
        Intent agendado = Shadows.shadowOf(talleres).getNextStartedActivity();
        assertEquals(new GregorianCalendar(2027, Calendar.FEBRUARY, 3, 13, 0).getTimeInMillis(),
                agendado.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void magazineIsCachedApartFromTheNewsAndItsPdfDownloadedOnce() throws Exception {
        Intent intent = FacturacionRaJuegoTest.handler(Robolectric.buildActivity(main.class).setup().get(), "btnRevista");
        Revista revista = Robolectric.buildActivity(Revista.class, intent).setup().get();
        assertTrue(Run.until(5000, () -> filas(revista) == 2));
        SaveData saveData = new SaveData(revista);
        // Magazines are stored under their own SaveData key and date, which leaves the news copy
        // empty.
        assertTrue(saveData.getRevistas().contains("Andenes, enero"));
        assertEquals(Estaticos.getCurrentDateDMA(), saveData.getLastUpdateRevistas());
        assertEquals("", saveData.getNoticias());

        // The second magazine screen has no Intent and reads the stored copy, so Escaparates.php
        // was still requested only once.
        Revista otra = Robolectric.buildActivity(Revista.class).setup().get();
        assertEquals(2, filas(otra));
        assertEquals(1, pedidos("Escaparates.php"));

        View fila = ((LinearLayout) otra.findViewById(R.id.linearAllContent)).getChildAt(0);
        String url = ((TextView) fila.findViewById(R.id.txtUrl)).getText().toString();
        // The screen uses the URL from character 60 onward as the PDF's file name.
        assertEquals("andenes_enero.pdf", url.substring(60));
        fila.performClick();
        // Run.nextStarted waits up to the given milliseconds for the download to finish and the
        // viewer to start.
        Intent visor = Run.nextStarted(otra, 5000);
        assertNotNull(visor);
        assertEquals(Intent.ACTION_VIEW, visor.getAction());
        assertEquals("application/pdf", visor.getType());
        // The viewer receives a content URI, not a plain file path.
        assertEquals("content", visor.getData().getScheme());
        File pdf = new File(new File(android.os.Environment.getExternalStorageDirectory(), Estaticos.pdfAndenesSubur), "andenes_enero.pdf");
        assertTrue(pdf.exists());
        long guardado = pdf.lastModified();

        // With the server stopped, a second tap must open the saved PDF; an unchanged modification
        // time shows the file was not downloaded again.
        server.stop();
        fila.performClick();
        Intent segunda = Run.nextStarted(otra, 3000);
        assertNotNull(segunda);
        assertEquals(Intent.ACTION_VIEW, segunda.getAction());
        assertEquals(guardado, pdf.lastModified());
    }

    @Test
    public void aMagazineMovedElsewhereIsNotSavedAsItsPdf() throws Exception {
        // The local server answers with a redirect and a small HTML body in place of a PDF.
        StringBuilder url = new StringBuilder(responde("HTTP/1.1 302 Found\r\nLocation: https://127.0.0.1/andenes_marzo.pdf\r\n"
                + "Content-Length: 13\r\n\r\n<html></html>", new AtomicInteger())).append("revistas/");
        // Pads the URL so the slash sits at index 59 and the file name starts at index 60, where
        // the screen cuts it.
        while (url.length() < 59)
            url.append('r');
        url.append("/andenes_marzo.pdf");
        SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());
        // Stores the magazine list with today's date, so the screen uses it without contacting the
        // server.
        saveData.saveRevistas("[{\"Titulo\": \"Andenes, marzo\", \"Fecha\": \"2027-03-01\", \"Url\": \"" + url + "\"}]");
        saveData.saveLastUpdateRevistas(Estaticos.getCurrentDateDMA());
        Revista revista = Robolectric.buildActivity(Revista.class).setup().get();
        ((LinearLayout) revista.findViewById(R.id.linearAllContent)).getChildAt(0).performClick();
        assertTrue(Run.until(5000, () -> "Existe un error al descargar el PDF".equals(ShadowToast.getTextOfLatestToast())));
        // The failed download must not leave a file under the PDF's name.
        assertFalse(new File(new File(android.os.Environment.getExternalStorageDirectory(), Estaticos.pdfAndenesSubur), "andenes_marzo.pdf").exists());
    }
}
