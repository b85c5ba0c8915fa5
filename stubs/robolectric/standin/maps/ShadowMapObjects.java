/*
 * Keeps marker options, polyline points and UI flags in shadow fields, and builds bitmap
 * descriptors and camera updates without the maps renderer.
 */
package standin.maps;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * STAND-INS for what Google Maps draws and the factories the app calls, which need the renderer:
 * each keeps its values for a run to read.
 */
public class ShadowMapObjects {

    @Implements(Marker.class)
    public static class ShadowMarker {
        public MarkerOptions options;

        @Implementation
        protected void __constructor__(com.google.android.gms.internal.maps.zzx delegate) {
        }

        @Implementation
        protected String getTitle() {
            return options.getTitle();
        }

        @Implementation
        protected LatLng getPosition() {
            return options.getPosition();
        }
    }

    @Implements(Polyline.class)
    public static class ShadowPolyline {
        public List<LatLng> points;
        ShadowGoogleMap map;

        @Implementation
        protected void __constructor__(com.google.android.gms.internal.maps.zzad delegate) {
        }

        @Implementation
        protected List<LatLng> getPoints() {
            return points;
        }

        @Implementation
        protected void remove() {
            map.polylines.removeIf(p -> org.robolectric.shadow.api.Shadow.extract(p) == this);
        }
    }

    @Implements(UiSettings.class)
    public static class ShadowUiSettings {
        private boolean myLocationButton;
        private boolean zoomControls;

        @Implementation
        protected void __constructor__(com.google.android.gms.maps.internal.IUiSettingsDelegate delegate) {
        }

        @Implementation
        protected void setMyLocationButtonEnabled(boolean enabled) {
            myLocationButton = enabled;
        }

        @Implementation
        protected void setZoomControlsEnabled(boolean enabled) {
            zoomControls = enabled;
        }

        @Implementation
        protected boolean isMyLocationButtonEnabled() {
            return myLocationButton;
        }

        @Implementation
        protected boolean isZoomControlsEnabled() {
            return zoomControls;
        }
    }

    @Implements(BitmapDescriptorFactory.class)
    public static class ShadowBitmapDescriptorFactory {
        /** The descriptor wraps the drawable's id. */
        @Implementation
        protected static BitmapDescriptor fromResource(int resourceId) {
            // Google Maps' factory needs the maps library initialized first; this one builds the
            // descriptor without it.
            return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
        }
    }

    @Implements(CameraUpdateFactory.class)
    public static class ShadowCameraUpdateFactory {
        /** The update wraps the camera position. */
        @Implementation
        protected static CameraUpdate newCameraPosition(CameraPosition position) {
            try {
                Constructor<CameraUpdate> c = CameraUpdate.class.getDeclaredConstructor(com.google.android.gms.dynamic.IObjectWrapper.class);
                c.setAccessible(true);
                // The wrapped object is the CameraPosition itself, which
                // ShadowGoogleMap.animateCamera unwraps; Google Maps wraps a renderer object
                // instead.
                return c.newInstance(ObjectWrapper.wrap(position));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
