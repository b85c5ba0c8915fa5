/*
 * Runs as one JUnit test, and the server stops in finally even when a screen fails.
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarel.trensuburbano.SuburContent.main;
import com.zallarel.trensuburbano.SuburContent.splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start here: Robolectric is its host. Starts the stand-in server, points the server
 * settings at it, puts the device at Buenavista, opens the launcher (splash), lets its 8-second
 * timer run, opens main, writes a PNG of each screen under target/ and prints what main shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void start() throws Exception {
        SuburbanoServer server = new SuburbanoServer();
        System.setProperty("suburbano.server", server.url());
        System.setProperty("suburbano.clima", server.climaUrl());
        System.setProperty("suburbano.geocode", server.geocodeUrl());
        System.setProperty("suburbano.directions", server.directionsUrl());
        Run.setDeviceLocation(19.4497, -99.1520);
        try {
            splash inicio = Robolectric.buildActivity(splash.class).setup().get();
            Run.settle(1500);
            png(inicio, "start-splash.png");
            // Moves the paused looper's clock on 8 seconds so splash's delayed start runs now;
            // Robolectric only records the Intent that starts main, so the next line builds main
            // from it.
            ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
            Intent siguiente = Shadows.shadowOf(inicio).getNextStartedActivity();
            main home = Robolectric.buildActivity(main.class, siguiente).setup().get();
            Run.settle(1500);
            png(home, "start-main.png");
            System.out.println("main shows:");
            print(home.getWindow().getDecorView(), "  ");
        } finally {
            server.stop();
        }
    }

    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(indent + ((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), indent);
    }

    static void png(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
