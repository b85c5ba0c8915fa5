/*
 * Robolectric tests that follow buttons from several screens to invoicing, augmented reality and
 * the game. Each test checks the class a handler launches and then builds that activity. Handlers
 * are invoked by name through handler(), which ConsultaBuzonTest also uses. Invoicing loads a page
 * from the test server. Without a network it shows a fallback layout instead of the web view.
 */
package com.zallarel.trensuburbano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.zallarel.trensuburbano.SuburContent.Facturacion;
import com.zallarel.trensuburbano.SuburContent.RA;
import com.zallarel.trensuburbano.SuburContent.Revista;
import com.zallarel.trensuburbano.SuburContent.main;
import com.zallarel.trensuburbano.SuburContent.mainExtras;
import com.zallarel.trensuburbano.SuburContent.mainViajando;
import com.zallarel.trensuburbano.VideoPlayback.app.VideoPlayback.VideoPlayback;
import com.zallarel.trensuburbano.subur.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;


@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FacturacionRaJuegoTest extends ConServidor {

    /**
     * Clicks the view with that id and returns the next recorded Intent, or null if the click
     * started nothing.
     */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The empty loop first drains every Intent already recorded, such as those started during
     * setup. What comes back is then only what this handler started, or null if it started
     * nothing. Handlers receive a null View, so they must not use their argument.
     */
    static Intent handler(Activity activity, String name) throws Exception {
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) ;
        // getMethod finds only public methods, so a handler that is private or takes no View
        // argument causes NoSuchMethodException.
        activity.getClass().getMethod(name, android.view.View.class).invoke(activity, (Object) null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void invoicingShowsTheServersPageFromMainAndMainViajando() throws Exception {
        Intent desdeMain = handler(Robolectric.buildActivity(main.class).setup().get(), "btnFacturacion");
        // Both screens lead to Facturacion, but only the Intent from main is used to build the
        // activity.
        Intent desdeViajando = handler(Robolectric.buildActivity(mainViajando.class).setup().get(), "btnViajando");
        assertEquals(Facturacion.class.getName(), desdeViajando.getComponent().getClassName());

        Facturacion factura = Robolectric.buildActivity(Facturacion.class, desdeMain).setup().get();
        String url = Shadows.shadowOf((WebView) factura.findViewById(R.id.webview)).getLastLoadedUrl();
        // The web view must load the server base followed by Facturacion.php, so the page comes
        // from whatever suburbano.server points to.
        assertEquals(server.url() + "Facturacion.php", url);
        try (InputStream in = new URL(url).openStream()) {
            // Fetches the same URL directly to confirm the server answers with the invoicing page.
            // The \A delimiter reads the whole stream as a single token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Facturar"));
        }
    }

    @Test
    public void invoicingWithoutConnectionShowsTheFailLayout() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity check reports that there is no connection.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Facturacion factura = Robolectric.buildActivity(Facturacion.class).setup().get();
        // The fallback layout has no web view but does have a title view.
        assertNull(factura.findViewById(R.id.webview));
        assertNotNull(factura.findViewById(R.id.txtTitle));
    }

    @Test
    public void arFromMainSaysTheLicenceWasRefusedAndCloses() throws Exception {
        Intent intent = handler(Robolectric.buildActivity(main.class).setup().get(), "btnRA");
        assertEquals(VideoPlayback.class.getName(), intent.getComponent().getClassName());
        VideoPlayback ar = Robolectric.buildActivity(VideoPlayback.class, intent).setup().get();
        String refused = ar.getString(R.string.INIT_LICENSE_ERROR_MISSING_KEY);
        // The same refusal text must appear in both the toast and the text view, and the activity
        // must already be finishing after setup.
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(refused, ((TextView) ar.findViewById(R.id.about_html_text)).getText().toString());
        assertTrue(ar.isFinishing());
    }

    @Test
    public void arFromMainViajandoOpensRa() throws Exception {
        // From mainViajando, the same btnRA name leads to RA, which shows a splash image, instead
        // of VideoPlayback.
        Intent intent = handler(Robolectric.buildActivity(mainViajando.class).setup().get(), "btnRA");
        assertEquals(RA.class.getName(), intent.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(RA.class, intent).setup().get().findViewById(R.id.imgSplash));
    }

    @Test
    public void gameOpensFromRevistaAndMainExtras() throws Exception {
        Intent desdeRevista = handler(Robolectric.buildActivity(Revista.class).setup().get(), "btnSubur");
        Intent desdeExtras = handler(Robolectric.buildActivity(mainExtras.class).setup().get(), "btnJuego");
        assertEquals(UnityPlayerActivity.class.getName(), desdeRevista.getComponent().getClassName());
        assertEquals(UnityPlayerActivity.class.getName(), desdeExtras.getComponent().getClassName());
        // Only checks that the game activity can be set up from the Revista Intent without
        // throwing.
        Robolectric.buildActivity(UnityPlayerActivity.class, desdeRevista).setup();
    }
}
