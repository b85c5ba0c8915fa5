package standin.playservices;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * STAND-IN for Play services' fused location (LocationServices.FusedLocationApi, an internal
 * class of play-services-location 21.0.1): the last location is the device's own, from
 * Android's LocationManager.
 */
@Implements(className = "com.google.android.gms.internal.location.zzau")
public class ShadowFusedLocationApi {

    @Implementation
    protected Location getLastLocation(GoogleApiClient client) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return gps != null ? gps : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
}
