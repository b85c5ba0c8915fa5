/*
 * Robolectric tests of the balance query screen (Consulta), the suggestion box (Buzon) and its
 * confirmation popup. Each screen is reached as a user would reach it: main's button handler is
 * invoked, and the activity is built from the Intent that handler starts. This also checks which
 * class each handler targets. Card queries and suggestion posts go to the test server, and the
 * tests inspect the requests it recorded.
 */
package com.zallarel.trensuburbano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zallarel.trensuburbano.SuburContent.Buzon;
import com.zallarel.trensuburbano.SuburContent.BuzonPopup;
import com.zallarel.trensuburbano.SuburContent.ConsultaSaldo.Consulta;
import com.zallarel.trensuburbano.SuburContent.ConsultaSaldo.ConsultaSaldoPresenter;
import com.zallarel.trensuburbano.SuburContent.main;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Run;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConsultaBuzonTest extends ConServidor {

    /**
     * Each call builds a new main and uses the Intent its btnSaldo handler starts. The assertion
     * fails early if that handler launches a different screen.
     */
    Consulta openConsulta() throws Exception {
        Intent intent = FacturacionRaJuegoTest.handler(Robolectric.buildActivity(main.class).setup().get(), "btnSaldo");
        assertEquals(Consulta.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Consulta.class, intent).setup().get();
    }

    static int visible(Consulta c, int id) {
        return c.findViewById(id).getVisibility();
    }

    @Test
    public void balanceOfAKnownCardIsShownAndTheCardRemembered() throws Exception {
        Consulta consulta = openConsulta();
        EditText tarjeta = consulta.findViewById(R.id.txtInsertarTarjeta);
        tarjeta.setText("12345678");
        // IME_ACTION_DONE from the keyboard also submits the query, without the button being
        // pressed.
        tarjeta.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TextView saldo = consulta.findViewById(R.id.txtSaldo);
        assertTrue(Run.until(5000, () -> saldo.getText().length() > 0));
        assertEquals("$ 125.50", saldo.getText().toString());
        assertEquals(View.VISIBLE, visible(consulta, R.id.layResultado));
        // A successful query stores the card number, and the next Consulta pre-fills its field
        // with it.
        assertEquals("12345678", new SaveData(consulta).getNumeroTarjeta());

        Consulta otra = openConsulta();
        assertEquals("12345678", ((EditText) otra.findViewById(R.id.txtInsertarTarjeta)).getText().toString());
    }

    @Test
    public void unknownCardOrFailedCallShowsTheErrorPanelAndClearsTheField() throws Exception {
        Consulta consulta = openConsulta();
        EditText tarjeta = consulta.findViewById(R.id.txtInsertarTarjeta);
        consulta.findViewById(R.id.relNumeroTarjeta).performClick();
        View consultar = consulta.findViewById(R.id.btnConsultar);
        // Clicking relNumeroTarjeta must leave both the button and the field on screen before the
        // button is clicked.
        assertTrue(consultar.isShown() && tarjeta.isShown());
        tarjeta.setText("12345678");
        consultar.performClick();
        // A successful query comes first, so the later error can be seen to hide txtSaldo again.
        assertTrue(Run.until(5000, () -> consulta.findViewById(R.id.txtSaldo).isShown()));
        tarjeta.setText("55555");
        consultar.performClick();
        TextView error = consulta.findViewById(R.id.txtError);
        assertTrue(Run.until(5000, error::isShown));
        assertTrue(error.getText().toString().contains("No encontramos el número de tarjeta"));
        // An unknown card empties the field as well as showing the error.
        assertEquals("", tarjeta.getText().toString());
        assertTrue(!consulta.findViewById(R.id.txtSaldo).isShown());

        // With the server stopped, the call fails outright and the error panel appears. The stored
        // card still holds the last successful number; neither the unknown card nor the failed
        // call replaced it.
        server.stop();
        Consulta sinServidor = openConsulta();
        EditText campo = sinServidor.findViewById(R.id.txtInsertarTarjeta);
        campo.setText("87654321");
        sinServidor.getSaldo(campo);
        assertTrue(Run.until(5000, () -> visible(sinServidor, R.id.layErrorTarjeta) == View.VISIBLE));
        assertEquals("12345678", new SaveData(sinServidor).getNumeroTarjeta());
    }

    @Test
    public void cardNumberMustHaveFiveToFifteenDigits() throws Exception {
        Consulta consulta = openConsulta();
        EditText tarjeta = consulta.findViewById(R.id.txtInsertarTarjeta);
        // Tests the bounds. Four digits and sixteen digits get the same warning toast, while
        // fifteen digits, the upper limit, goes through to the server.
        for (String corta : new String[]{"1234", "1234567890123456"}) {
            // Resetting lets the second round read its own toast instead of the one left over from
            // the first.
            ShadowToast.reset();
            tarjeta.setText(corta);
            consulta.getSaldo(tarjeta);
            assertEquals("Favor de revisar el número de dígitos de tu tarjeta y asegúrate de escribirlo completo",
                    ShadowToast.getTextOfLatestToast());
        }
        tarjeta.setText("987654321012345");
        consulta.getSaldo(tarjeta);
        TextView saldo = consulta.findViewById(R.id.txtSaldo);
        assertTrue(Run.until(5000, () -> saldo.getText().toString().equals("$ 8.00")));
    }

    /**
     * Native graphics mode makes Bitmap creation and scaling work on real pixel data.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardPhotoIsResizedAfterItsTurnAndKeptWhenUnchanged() throws Exception {
        ConsultaSaldoPresenter presenter = new ConsultaSaldoPresenter(openConsulta());
        Bitmap apaisada = Bitmap.createBitmap(new int[400 * 200], 400, 200, Bitmap.Config.ARGB_8888);
        // When the requested size equals the source size, the returned bitmap must still be
        // usable, not recycled.
        assertFalse(presenter.getResizedBitmap(apaisada, 400, 200).isRecycled());
        Bitmap vertical = Bitmap.createBitmap(new int[200 * 400], 200, 400, Bitmap.Config.ARGB_8888);
        // A portrait 200x400 source asked for 200x50 must come back at exactly the requested
        // 200x50.
        Bitmap girada = presenter.getResizedBitmap(vertical, 200, 50);
        assertEquals(200, girada.getWidth());
        assertEquals(50, girada.getHeight());
    }

    Buzon openBuzon() throws Exception {
        Intent intent = FacturacionRaJuegoTest.handler(Robolectric.buildActivity(main.class).setup().get(), "btnBuzon");
        assertEquals(Buzon.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Buzon.class, intent).setup().get();
    }

    @Test
    public void suggestionIsSentAndConfirmed() throws Exception {
        Buzon buzon = openBuzon();
        ((EditText) buzon.findViewById(R.id.txtNombre)).setText("Ana");
        ((EditText) buzon.findViewById(R.id.txtApellido)).setText("López");
        ((EditText) buzon.findViewById(R.id.txtEdad)).setText("30");
        ((EditText) buzon.findViewById(R.id.txtMail)).setText("ana@example.org");
        ((android.widget.Spinner) buzon.findViewById(R.id.spinTipo)).setSelection(2);
        EditText comentario = buzon.findViewById(R.id.txtComment);
        comentario.setText("Más trenes\nen la tarde");
        // The counter shows characters used out of 500. Ten for "Más trenes", one for the newline
        // and eleven for "en la tarde" make 22.
        assertEquals("22/500", ((TextView) buzon.findViewById(R.id.txtCountComent)).getText().toString());
        buzon.sendBuzon(null);
        // The popup opens straight away, but the post reaches the server later, hence the poll
        // that follows.
        assertEquals(BuzonPopup.class.getName(), Shadows.shadowOf(buzon).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Run.until(5000, () -> server.received.size() == 1));
        Map<String, String> enviado = server.received.get(0);
        assertEquals("Contacto.php", enviado.get("php"));
        assertEquals("Ana", enviado.get("nombre"));
        assertEquals("López", enviado.get("apellidos"));
        assertEquals("30", enviado.get("edad"));
        assertEquals("ana@example.org", enviado.get("email"));
        // The spinner position is sent as the tipo value itself.
        assertEquals("2", enviado.get("tipo"));
        // A newline in the comment is sent as a period followed by a space.
        assertEquals("Más trenes. en la tarde", enviado.get("comentario"));
    }

    @Test
    public void emptyCommentSendsNothing() throws Exception {
        Buzon buzon = openBuzon();
        ((EditText) buzon.findViewById(R.id.txtNombre)).setText("Ana");
        // A name alone is not enough: an empty comment stops the send with a toast, no popup and
        // no request.
        buzon.sendBuzon(null);
        assertEquals("Es obligatorio llenar el campo comentario", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(buzon).getNextStartedActivity());
        // Waits long enough for a late request to arrive before asserting that none did.
        Run.settle(300);
        assertEquals(0, server.received.size());
    }

    @Test
    public void sideMenuEntriesOpenTheirSections() throws Exception {
        // Each pair is a menu handler name and the simple class name its Intent must target.
        String[][] entradas = {{"btnMenuCalculando", "CalculandoRutaMain"}, {"btnMenuTarifas", "Horario"},
                {"btnMenuViajando", "Ruta"}, {"btnMenuBoletines", "NoticiasList"}, {"btnMenuEventos", "EventosList"},
                {"btnMenuRevista", "Revista"}, {"btnMenuAviso", "Aviso"}, {"btnMenuFacturacion", "Facturacion"},
                {"btnMenuExtras", "Podometro"}};
        for (android.app.Activity pantalla : new android.app.Activity[]{openConsulta(), openBuzon()}) {
            for (String[] e : entradas) {
                // toggleMenu is called before each entry, the way a user would open the menu; both
                // screens must offer every entry.
                pantalla.getClass().getMethod("toggleMenu", View.class).invoke(pantalla, (Object) null);
                Intent intent = FacturacionRaJuegoTest.handler(pantalla, e[0]);
                // The leading dot means only an exact simple class name matches, not a longer name
                // that merely ends in the same letters.
                assertTrue(pantalla + " " + e[0], intent.getComponent().getClassName().endsWith("." + e[1]));
            }
        }
        BuzonPopup popup = Robolectric.buildActivity(BuzonPopup.class).setup().get();
        assertTrue(FacturacionRaJuegoTest.handler(popup, "btnHorario").getComponent().getClassName().endsWith(".Horario"));
        // btnBack on the popup must close it instead of starting another screen.
        FacturacionRaJuegoTest.handler(popup, "btnBack");
        assertTrue(popup.isFinishing());
    }
}
