package standin.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * STAND-IN for Google Maps' renderer, which is not rebuilt here: the fragment shows a plain view
 * and hands the app a map that keeps what the app draws on it (see ShadowGoogleMap).
 */
@Implements(MapFragment.class)
public class ShadowMapFragment {
    private GoogleMap map;

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (map == null)
            map = new GoogleMap(null);
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
