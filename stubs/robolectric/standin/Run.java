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

    /** The device's last known location, as its GPS would give it. */
    public static void setDeviceLocation(double lat, double lng) {
        android.location.Location location = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        android.location.LocationManager lm = (android.location.LocationManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, location);
    }

    /**
     * The next screen activity starts within ms milliseconds, or null. Permission requests are
     * passed over: a screen that asks for permissions in onCreate leaves one among its started
     * screens.
     */
    public static android.content.Intent nextStarted(android.app.Activity activity, long ms) throws InterruptedException {
        android.content.Intent[] siguiente = new android.content.Intent[1];
        until(ms, () -> {
            for (android.content.Intent i; (i = Shadows.shadowOf(activity).getNextStartedActivity()) != null; )
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()))
                    return (siguiente[0] = i) != null;
            return false;
        });
        return siguiente[0];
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
