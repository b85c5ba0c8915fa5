/*
 * Robolectric tests for the registration, survey and tip/ad popup screens, run with a paused main
 * looper. Each test builds activities, calls their click handlers directly with a null view, and
 * checks both the screens that get started and the form fields the app posts, read from
 * server.received as maps keyed by field name plus a "php" entry naming the script. started
 * collects the simple names of launched activities, lastReceived returns the newest request for
 * one script, and registro fills and submits the sign-up form. SaveData persists state between
 * steps, so the order of steps inside a test matters.
 */
package com.zallarel.trensuburbano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zallarel.trensuburbano.SuburContent.AvisoRegistro;
import com.zallarel.trensuburbano.SuburContent.EncuestaPopup;
import com.zallarel.trensuburbano.SuburContent.Encuestas;
import com.zallarel.trensuburbano.SuburContent.Registro;
import com.zallarel.trensuburbano.SuburContent.Reglas;
import com.zallarel.trensuburbano.SuburContent.TipsPublicidadImgText;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Run;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegistroEncuestasTipsTest extends ConServidor {

    /** The activities a screen starts within ms milliseconds, in order. */
    static List<String> started(Activity activity, long ms) throws InterruptedException {
        // Collects the launched screens in the order they were started, for example
        // ".SuburContent.Registro" becomes "Registro".
        List<String> out = new ArrayList<>();
        Run.until(ms, () -> {
            // Pops the shadow's queue of started intents until it is empty, so a later call never
            // sees the same start twice.
            for (Intent i; (i = Shadows.shadowOf(activity).getNextStartedActivity()) != null; )
                out.add(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            // Because the condition always returns false, the wait never ends early, and starts
            // made at any point in the window are collected; a window of 0 only drains what is
            // already queued.
            return false;
        });
        return out;
    }

    Map<String, String> lastReceived(String php) throws InterruptedException {
        // Fails the test unless a request for this script arrives within 5 s; the loop below keeps
        // the last match, so older requests for the same script lose to newer ones.
        assertTrue(Run.until(5000, () -> server.received.stream().anyMatch(r -> r.get("php").equals(php))));
        Map<String, String> last = null;
        for (Map<String, String> r : server.received)
            if (r.get("php").equals(php))
                last = r;
        return last;
    }

    /**
     * Builds a fresh Registro and submits it with a fixed surname, a mail address derived from the
     * name, and postal code 54000.
     */
    Registro registro(String nombre, int sexo, int edadPos) {
        Registro registro = Robolectric.buildActivity(Registro.class).setup().get();
        ((EditText) registro.findViewById(R.id.editNombre)).setText(nombre);
        ((EditText) registro.findViewById(R.id.editApellido)).setText("Pérez");
        ((EditText) registro.findViewById(R.id.editMail)).setText(nombre + "@example.org");
        ((EditText) registro.findViewById(R.id.editPostal)).setText("54000");
        // A negative sexo leaves both radio buttons unchecked, 0 picks male, and any other value
        // picks female.
        if (sexo >= 0)
            ((RadioButton) registro.findViewById(sexo == 0 ? R.id.radioMasculino : R.id.radioFemenino)).setChecked(true);
        ((Spinner) registro.findViewById(R.id.spinEdad)).setSelection(edadPos);
        registro.btnEnviar(null);
        return registro;
    }

    @Test
    public void firstStartRegistersBothSexesThenChecksSurveys() throws Exception {
        main home = Robolectric.buildActivity(main.class).setup().get();
        // With no completed registration stored, main sends the user to Registro.
        assertTrue(started(home, 100).contains("Registro"));

        Registro hombre = registro("Luis", 0, 15);
        Map<String, String> r = lastReceived("Registro.php");
        assertEquals("Luis", r.get("nombre"));
        assertEquals("Pérez", r.get("apellidos"));
        assertEquals("Luis@example.org", r.get("email"));
        assertEquals("25", r.get("edad"));
        assertEquals("0", r.get("sexo"));
        assertEquals("54000", r.get("cp"));
        // After a successful post the form finishes itself within 3 s and records completion as
        // the string "true".
        assertTrue(Run.until(3000, hombre::isFinishing));
        assertEquals("true", new SaveData(hombre).getRegistoCompletado());
        assertTrue(started(hombre, 1500).contains("Encuestas"));

        // Cleared so that lastReceived cannot return Luis's request instead of Ana's.
        server.received.clear();
        registro("Ana", 1, 0);
        r = lastReceived("Registro.php");
        assertEquals("1", r.get("sexo"));
        assertEquals("10", r.get("edad"));

        // Once registration is stored, a new main skips Registro and goes to the surveys.
        main otra = Robolectric.buildActivity(main.class).setup().get();
        List<String> abiertas = started(otra, 1500);
        assertTrue(!abiertas.contains("Registro") && abiertas.contains("Encuestas"));
    }

    @Test
    public void emptyRegistrationSendsWhatTheCodeSendsAndLaterAndNoticeWork() throws Exception {
        // An untouched form is still posted, with an empty name, sexo "-1" and the age of spinner
        // position 0.
        Registro vacio = Robolectric.buildActivity(Registro.class).setup().get();
        vacio.btnEnviar(null);
        Map<String, String> r = lastReceived("Registro.php");
        assertEquals("", r.get("nombre"));
        assertEquals("-1", r.get("sexo"));
        assertEquals("10", r.get("edad"));

        Registro despues = Robolectric.buildActivity(Registro.class).setup().get();
        // Answering later finishes the form and still leads on to Encuestas.
        despues.btnContestarDespues(null);
        assertTrue(despues.isFinishing());
        assertTrue(started(despues, 1500).contains("Encuestas"));

        Registro aviso = Robolectric.buildActivity(Registro.class).setup().get();
        // Tapping the welcome text starts AvisoRegistro, which is then built from that same
        // intent.
        aviso.findViewById(R.id.txtBienvenida).performClick();
        Intent intent = Shadows.shadowOf(aviso).getNextStartedActivity();
        AvisoRegistro avisoRegistro = Robolectric.buildActivity(AvisoRegistro.class, intent).setup().get();
        String html = Shadows.shadowOf((WebView) avisoRegistro.findViewById(R.id.webAviso)).getLastLoadDataWithBaseURL().data;
        // The notice HTML begins with the common WebView prefix from Estaticos.
        assertTrue(html.contains("RESPONSABLE") && html.startsWith(Estaticos.getInitWebView()));
    }

    @Test
    public void newSurveyIsAnsweredOnceAndItsFormSends() throws Exception {
        SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());
        // Marks the user as registered so that main goes straight to the survey check.
        saveData.setRegistoCompletado("true");
        main home = Robolectric.buildActivity(main.class).setup().get();
        assertTrue(started(home, 1500).contains("Encuestas"));

        Encuestas encuesta = Robolectric.buildActivity(Encuestas.class).setup().get();
        // The served survey fills the title and question texts and hides the controls it does not
        // use: the third option of question 3, the checkbox block of question 1, the radio group
        // of question 2 and the whole fourth question.
        assertEquals("Tu viaje en el tren", ((TextView) encuesta.findViewById(R.id.txtTitulo)).getText().toString());
        assertEquals("3. ¿Recomendarías el tren?", ((TextView) encuesta.findViewById(R.id.txtPregunta3)).getText().toString());
        assertEquals(View.GONE, encuesta.findViewById(R.id.radio33).getVisibility());
        assertEquals(View.GONE, encuesta.findViewById(R.id.layCheck1).getVisibility());
        assertEquals(View.GONE, encuesta.findViewById(R.id.radioGroup2).getVisibility());
        assertEquals(View.GONE, encuesta.findViewById(R.id.lay4).getVisibility());

        ((RadioButton) encuesta.findViewById(R.id.radio12)).setChecked(true);
        ((CheckBox) encuesta.findViewById(R.id.check21)).setChecked(true);
        ((CheckBox) encuesta.findViewById(R.id.check23)).setChecked(true);
        ((RadioButton) encuesta.findViewById(R.id.radio31)).setChecked(true);
        // Sending opens the thank-you EncuestaPopup and posts the answers.
        encuesta.btnEnviar(null);
        assertEquals(EncuestaPopup.class.getName(), Shadows.shadowOf(encuesta).getNextStartedActivity().getComponent().getClassName());
        Map<String, String> r = lastReceived("EncuestaResponder.php");
        assertEquals("7", r.get("idencuesta"));
        // A radio answer is sent as its option number (radio12 gives "2"). Checkbox answers are
        // joined between ¬ marks (check21 and check23 give "¬1¬3¬"), and an absent question is
        // sent as "0".
        assertEquals("2", r.get("respuesta1"));
        assertEquals("¬1¬3¬", r.get("respuesta2"));
        assertEquals("1", r.get("respuesta3"));
        assertEquals("0", r.get("respuesta4"));
        // The answered survey id is saved, which stops the next main from reopening Encuestas.
        assertEquals("7", saveData.getLastIdEncuestas());

        main otra = Robolectric.buildActivity(main.class).setup().get();
        assertTrue(!started(otra, 1500).contains("Encuestas"));

        Encuestas forma = Robolectric.buildActivity(Encuestas.class).setup().get();
        // The side menu holds the comment box, and sendBuzon posts its text to Contacto.php.
        forma.toggleMenu(null);
        ((EditText) forma.findViewById(R.id.txtComment)).setText("Más limpieza");
        forma.sendBuzon(null);
        assertEquals("Más limpieza", lastReceived("Contacto.php").get("comentario"));
    }

    @Test
    public void checkboxAnswersAreWrittenWithTheirNumbers() {
        SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());
        // Stores a one-question survey whose tipo_respuesta "1" makes question 1 a checkbox
        // question, so no server survey is needed.
        saveData.saveEncuestas("[{\"id_encuesta\":\"9\",\"titulo_encuesta\":\"t\",\"objetivo_encuesta\":\"o\",\"agradecimiento_encuesta\":\"a\","
                + "\"titulo_pregunta\":\"p\",\"tipo_respuesta\":\"1\",\"respuesta1\":\"x\",\"respuesta2\":\"y\",\"respuesta3\":\"z\"}]");
        // Each case pairs the checkboxes to tick with the expected field; with none ticked the
        // field is a lone "¬".
        String[][] casos = {{"", "¬"}, {"2", "¬2¬"}, {"1", "¬1¬"}, {"123", "¬1¬2¬3¬"}};
        for (String[] caso : casos) {
            server.received.clear();
            Encuestas encuesta = Robolectric.buildActivity(Encuestas.class).setup().get();
            int[] ids = {R.id.check11, R.id.check12, R.id.check13};
            for (char c : caso[0].toCharArray())
                ((CheckBox) encuesta.findViewById(ids[c - '1'])).setChecked(true);
            encuesta.btnEnviar(null);
            // lastReceived can throw InterruptedException, which this test method does not
            // declare, so the exception is rethrown unchecked.
            try {
                assertEquals(caso[1], lastReceived("EncuestaResponder.php").get("respuesta1"));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void sectionScreensShowATipThenAnAdAtTheInterval() throws Exception {
        main home = Robolectric.buildActivity(main.class).setup().get();
        SaveData saveData = new SaveData(home);
        // Waits until main has stored its tips and reset the counter to -1, so the count below
        // starts from a known value.
        assertTrue(Run.until(5000, () -> saveData.getTipsPublicidadCounter() == -1));
        // Discards whatever main launched at startup, so it is not mistaken for a popup.
        started(home, 0);
        List<String> tipos = new ArrayList<>();
        Intent popup = null;
        for (int i = 1; i <= 9; i++) {
            Reglas reglas = Robolectric.buildActivity(Reglas.class).setup().get();
            Intent intent = Shadows.shadowOf(reglas).getNextStartedActivity();
            // Every open of Reglas counts. Only opens that are multiples of TIPS_INTERVAL start
            // the popup, and the others start nothing.
            if (i % Estaticos.TIPS_INTERVAL != 0) {
                assertNull(intent);
            } else {
                assertEquals(TipsPublicidadImgText.class.getName(), intent.getComponent().getClassName());
                tipos.add(intent.getStringExtra(Estaticos.tipoPopUp));
                if (popup == null)
                    popup = intent;
            }
        }
        // Three popups in nine opens requires an interval of 3 (opens 3, 6 and 9), and their types
        // alternate "0", "1", "0".
        assertEquals(List.of("0", "1", "0"), tipos);

        // The first popup, of type "0", is built from the intent that Reglas sent.
        TipsPublicidadImgText tip = Robolectric.buildActivity(TipsPublicidadImgText.class, popup).setup().get();
        // The popup asks for READ_MEDIA_IMAGES as soon as it is created.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, Shadows.shadowOf(tip).getLastRequestedPermission().requestedPermissions[0]);
        Shadows.shadowOf(tip.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The grant is made first and then delivered through the result callback with request code
        // 33, which lets the popup fill in its content.
        tip.onRequestPermissionsResult(33, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Aborda con cuidado", ((TextView) tip.findViewById(R.id.txtTitle)).getText().toString());
        String html = Shadows.shadowOf((WebView) tip.findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data;
        // Text in the WebView is HTML-escaped, with "&#33;" standing for the exclamation mark and
        // entities for the accents.
        assertTrue(html.contains("&#33;Espera detr&aacute;s de la l&iacute;nea amarilla"));
        ImageView img = tip.findViewById(R.id.imgTitle);
        // The title image loads asynchronously, so the test waits up to 5 s for a bitmap drawable.
        assertTrue(Run.until(5000, () -> img.getDrawable() instanceof BitmapDrawable));
        assertNotNull(((BitmapDrawable) img.getDrawable()).getBitmap());
        tip.hideAll(null);
        assertTrue(tip.isFinishing());
    }
}
