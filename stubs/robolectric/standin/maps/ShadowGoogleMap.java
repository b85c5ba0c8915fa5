/*
 * Keeps what the app sets on the map in public fields for a test to read, and adds tap() to click
 * a marker by title.
 */
package standin.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for a Google map: keeps the markers, lines, camera and settings the app sets, loads at
 * once, and lets a run tap a marker.
 */
@Implements(GoogleMap.class)
public class ShadowGoogleMap {
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public CameraPosition camera;
    public int mapType;
    public boolean myLocationEnabled;
    private UiSettings uiSettings;
    private GoogleMap.OnMarkerClickListener markerClickListener;

    @Implementation
    protected void __constructor__(IGoogleMapDelegate delegate) {
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(null);
        ((ShadowMapObjects.ShadowMarker) Shadow.extract(marker)).options = options;
        markers.add(marker);
        return marker;
    }

    @Implementation
    protected Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(null);
        ShadowMapObjects.ShadowPolyline shadow = Shadow.extract(polyline);
        shadow.points = new ArrayList<>(options.getPoints());
        shadow.map = this;
        polylines.add(polyline);
        return polyline;
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        // The camera moves at once to the position wrapped by ShadowCameraUpdateFactory, with no
        // animation, unlike Google Maps.
        camera = (CameraPosition) ObjectWrapper.unwrap(update.zza());
    }

    @Implementation
    protected void setMapType(int type) {
        mapType = type;
    }

    @Implementation
    protected UiSettings getUiSettings() {
        if (uiSettings == null) {
            try {
                Constructor<UiSettings> c = UiSettings.class.getDeclaredConstructor(
                        com.google.android.gms.maps.internal.IUiSettingsDelegate.class);
                c.setAccessible(true);
                uiSettings = c.newInstance((Object) null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return uiSettings;
    }

    @Implementation
    protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Implementation
    protected boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** The map has nothing to load here, so it reports loaded right away. */
    @Implementation
    protected void setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback callback) {
        // Google Maps calls this after the map has rendered; here it is posted to the main looper
        // at once.
        new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
    }

    /** A tap on the marker with this title, as a user would make it. */
    public boolean tap(String title) {
        for (Marker m : markers)
            if (m.getTitle().equals(title))
                return markerClickListener.onMarkerClick(m);
        throw new IllegalArgumentException("no marker " + title);
    }
}
