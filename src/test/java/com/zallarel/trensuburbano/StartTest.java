/*
 * Start-up tests. splash stores the current banners and opens main after a delay, main shows
 * today's day and slides its fly-out menu in and out, and main saves the tips it receives and
 * resets the tips counter to -1.
 */
package com.zallarel.trensuburbano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zallarel.trensuburbano.SuburContent.Banner.BannersRotativos;
import com.zallarel.trensuburbano.SuburContent.SlideMenu.FlyOutContainer;
import com.zallarel.trensuburbano.SuburContent.main;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;
import com.zallarel.trensuburbano.SuburContent.splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import standin.Run;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest extends ConServidor {

    @Test
    public void splashStoresCurrentBannersThenOpensMain() throws Exception {
        splash inicio = Robolectric.buildActivity(splash.class).setup().get();
        // Banners are fetched asynchronously; two are expected, the first linking to the schedule
        // page.
        assertTrue(Run.until(5000, () -> SaveData.getBanners(inicio).length() > 0));
        ArrayList<BannersRotativos> banners = SaveData.getBannersInClass(inicio);
        assertEquals(2, banners.size());
        assertEquals("https://www.example.org/horarios", banners.get(0).getUrl());

        // Nothing is started before the delay. Advancing the paused main looper by 8 s fires it,
        // and splash then finishes.
        assertEquals(null, Shadows.shadowOf(inicio).getNextStartedActivity());
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        Intent siguiente = Shadows.shadowOf(inicio).getNextStartedActivity();
        assertEquals(main.class.getName(), siguiente.getComponent().getClassName());
        assertTrue(inicio.isFinishing());
    }

    @Test
    public void mainShowsTodayAndItsSideMenuOpensAndCloses() throws Exception {
        main home = Robolectric.buildActivity(main.class).setup().get();
        TextView dia = home.findViewById(R.id.txtClimaDay);
        assertEquals("Hoy " + Estaticos.getCurrentDayOfTheWeek(), dia.getText().toString());

        FlyOutContainer root = home.findViewById(R.id.flyOutContainer);
        // Child 0 of the container is the menu and child 1 is the content, which slides right
        // while the menu is open.
        View menu = root.getChildAt(0);
        assertEquals(View.GONE, menu.getVisibility());
        home.toggleMenu(null);
        // The 400 ms settle lets the slide animation finish before its end state is checked.
        Run.settle(400);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertTrue(root.getChildAt(1).getTranslationX() > 0);
        home.toggleMenu(null);
        Run.settle(400);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(0f, root.getChildAt(1).getTranslationX(), 0f);
    }

    @Test
    public void mainStoresTheStandInTips() throws Exception {
        main home = Robolectric.buildActivity(main.class).setup().get();
        SaveData saveData = new SaveData(home);
        assertTrue(Run.until(5000, () -> saveData.getTips().contains("Aborda con cuidado")));
        // -1 is the reset value that the popup-interval test waits for before it starts counting.
        assertEquals(-1, saveData.getTipsPublicidadCounter());
    }
}
