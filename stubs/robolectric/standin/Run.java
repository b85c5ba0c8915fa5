package standin;

import android.os.Looper;

import org.robolectric.Shadows;

/**
 * Lets the app's background work (tasks, HTTP calls) finish and its answers reach the main
 * thread, as time passes on a device.
 */
public class Run {

    /** Runs the main thread's due work for about ms milliseconds of real time. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs until check holds or ms milliseconds pass; returns whether it held. */
    public static boolean until(long ms, java.util.function.BooleanSupplier check) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean())
                return true;
            Thread.sleep(20);
        }
        return check.getAsBoolean();
    }
}
