/*
 * Tests the route feature: the station picker CalculandoRutaMain, the map screen
 * CalculandoRutaMapa, and the DirectionsJSONParser it uses. seleccion opens the picker through
 * main's btnRuta handler. mapa obtains the GoogleMap through the fragment and returns its shadow,
 * and gps enables the GPS provider, optionally sets a fixed location and grants fine location. Map
 * tests then read the markers and the first polyline from that shadow, and the route panel from
 * its WebView.
 */
package com.zallarel.trensuburbano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.zallarel.trensuburbano.SuburContent.CalculandoRutaMain;
import com.zallarel.trensuburbano.SuburContent.CalculandoRutaMapa;
import com.zallarel.trensuburbano.SuburContent.main;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.DirectionsJSONParser;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.Run;
import standin.maps.ShadowGoogleMap;
import standin.maps.ShadowMapObjects;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RutaMapaTest extends ConServidor {
    /**
     * Both arrays are indexed by station number, in line order, and that index is what SaveData
     * stores as the selected station.
     */
    static final String[] ESTACIONES = {"Buenavista", "Fortuna", "Tlalnepantla", "San Rafael", "Lechería", "Tultitlán", "Cuautitlán"};
    static final String[] ELEGIR = {"goBuenavista", "goFortuna", "goTlalnepantla", "goSanRafael", "goLecheria", "goTultitlan", "goCuautitlan"};

    static CalculandoRutaMain seleccion() throws Exception {
        // main is only created, which is enough to call its click handler.
        Intent intent = FacturacionRaJuegoTest.handler(Robolectric.buildActivity(main.class).create().get(), "btnRuta");
        assertEquals(CalculandoRutaMain.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CalculandoRutaMain.class, intent).setup().get();
    }

    static ShadowGoogleMap mapa(CalculandoRutaMapa pantalla) throws Exception {
        MapFragment fragment = (MapFragment) pantalla.getFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        // The callback stores the map in a one-element array; the settle lets it run, otherwise
        // map[0] would still be null when it is read.
        fragment.getMapAsync(m -> map[0] = m);
        Run.settle(0);
        return Shadow.extract(map[0]);
    }

    static void gps(boolean fix) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This fix, 19.46 by -99.15, is where the drawn route is expected to start.
        if (fix)
            Run.setDeviceLocation(19.4600, -99.1500);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static List<LatLng> ruta(ShadowGoogleMap map) {
        // Only the first polyline is read, because the map tests expect exactly one route on
        // screen.
        return ((ShadowMapObjects.ShadowPolyline) Shadow.extract(map.polylines.get(0))).points;
    }

    @Test
    public void eachStationIsStoredAndOpensCitymapperWhenInstalledElseTheMap() throws Exception {
        CalculandoRutaMain seleccion = seleccion();
        for (int i = 0; i < ELEGIR.length; i++) {
            // Without Citymapper installed, each station handler opens the map screen and stores
            // the station's index.
            assertEquals(CalculandoRutaMapa.class.getName(), FacturacionRaJuegoTest.handler(seleccion, ELEGIR[i]).getComponent().getClassName());
            assertEquals(i, new SaveData(seleccion).getSelectedMapperStation());
        }
        PackageInfo citymapper = new PackageInfo();
        citymapper.packageName = "com.citymapper.app.release";
        // Once the Citymapper package is installed, the same handlers return an intent aimed at
        // that package. The intent carries the station's coordinates and name as endcoord and
        // endname.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(citymapper);
        String[] coordenadas = {"19.446158,-99.152899", "19.491358,-99.170896", "19.534170,-99.184538", "19.565278,-99.194956",
                "19.599354,-99.186736", "19.635534,-99.180413", "19.665921,-99.175723"};
        for (int i = 0; i < ELEGIR.length; i++) {
            Intent enlace = FacturacionRaJuegoTest.handler(seleccion, ELEGIR[i]);
            assertEquals("com.citymapper.app.release", enlace.getPackage());
            assertEquals(coordenadas[i], enlace.getData().getQueryParameter("endcoord"));
            assertEquals(ESTACIONES[i], enlace.getData().getQueryParameter("endname"));
        }
    }

    @Test
    public void theMapTracesTheRouteToTheChosenStationAndToATappedMarker() throws Exception {
        gps(true);
        CalculandoRutaMain seleccion = seleccion();
        // goTultitlan selects station 5, whose marker latitude 19.635534 matches its coordinate
        // above.
        Intent intent = FacturacionRaJuegoTest.handler(seleccion, "goTultitlan");
        CalculandoRutaMapa pantalla = Robolectric.buildActivity(CalculandoRutaMapa.class, intent).setup().get();
        ShadowGoogleMap map = mapa(pantalla);
        // All seven stations get a marker, in line order.
        assertEquals(7, map.markers.size());
        for (int i = 0; i < 7; i++)
            assertEquals(ESTACIONES[i], map.markers.get(i).getTitle());
        assertEquals(19.635534, map.markers.get(5).getPosition().latitude, 1e-9);
        assertTrue(map.myLocationEnabled);

        // The route appears only after the directions reply arrives. It runs from the device fix
        // to the chosen station.
        assertTrue(Run.until(5000, () -> map.polylines.size() == 1));
        List<LatLng> puntos = ruta(map);
        assertEquals(19.46, puntos.get(0).latitude, 1e-5);
        assertEquals(19.635534, puntos.get(puntos.size() - 1).latitude, 1e-5);
        String panel = Shadows.shadowOf((WebView) pantalla.findViewById(R.id.webRuta)).getLastLoadDataWithBaseURL().data;
        // Accents in the panel text are written as HTML entities.
        assertTrue(panel.contains("Ruta a Tultitl&aacute;n"));
        assertTrue(panel.contains("Toma la ruta del Tren Suburbano"));
        assertTrue(panel.contains("Tren hacia Cuautitl&aacute;n"));
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.layRuta).getVisibility());

        // Closing the panel hides layRuta and shows the button that reopens it.
        pantalla.btnCloseRuta(null);
        assertEquals(View.GONE, pantalla.findViewById(R.id.layRuta).getVisibility());
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.btnOpenPopUp).getVisibility());
        pantalla.btnOpenRuta(null);
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.layRuta).getVisibility());

        assertFalse(map.tap("Fortuna"));
        // Tapping another marker replaces the route rather than adding a second one, so there is
        // still one polyline, now ending near Fortuna.
        assertTrue(Run.until(5000, () -> map.polylines.size() == 1
                && Math.abs(ruta(map).get(ruta(map).size() - 1).latitude - 19.491368) < 1e-5));
        // The field holds 2 for Fortuna, one more than Fortuna's index in ESTACIONES.
        assertEquals(2, pantalla.selectedStation);
        assertTrue(Shadows.shadowOf((WebView) pantalla.findViewById(R.id.webRuta)).getLastLoadDataWithBaseURL().data.contains("Ruta a Fortuna"));
    }

    @Test
    public void withoutAFixOrPermissionTheUserIsTold() throws Exception {
        // The provider is on and permission is granted, but with no location fix no route can be
        // built and a toast reports it.
        gps(false);
        CalculandoRutaMapa sinFix = Robolectric.buildActivity(CalculandoRutaMapa.class).setup().get();
        mapa(sinFix);
        Run.settle(100);
        assertEquals("No se ha obtenido la ruta deseada, favor de revisar su conexión a internet", ShadowToast.getTextOfLatestToast());

        // With the permission denied, the screen asks for it and leaves the my-location layer off.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CalculandoRutaMapa sinPermiso = Robolectric.buildActivity(CalculandoRutaMapa.class).setup().get();
        ShadowGoogleMap map = mapa(sinPermiso);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                Shadows.shadowOf(sinPermiso).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(map.myLocationEnabled);
    }

    @Test
    public void suggestionFormAndSideMenu() throws Exception {
        gps(true);
        CalculandoRutaMapa pantalla = Robolectric.buildActivity(CalculandoRutaMapa.class).setup().get();
        ((EditText) pantalla.findViewById(R.id.txtComment)).setText("Más bicicletas");
        pantalla.sendBuzon(null);
        assertTrue(Run.until(5000, () -> server.received.stream().anyMatch(r -> "Más bicicletas".equals(r.get("comentario")))));
        pantalla.toggleMenu(null);
        // Menu item btnMenuTarifas opens Horario and finishes the map screen.
        assertEquals("Horario", ViajandoPreguntasTest.opened(pantalla, "btnMenuTarifas"));
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void directionsAreParsedIntoPointsAndSteps() throws Exception {
        JSONObject respuesta = new JSONObject(standin.Directions.plan("19.44,-99.15", "19.60,-99.19"));
        ArrayList<String[]> pasos = new ArrayList<>();
        // parse fills pasos with one String array per step and returns one list of points per
        // route, each point a map of "lat" and "lng" strings.
        List<List<HashMap<String, String>>> rutas = new DirectionsJSONParser().parse(respuesta, pasos);
        assertEquals(1, rutas.size());
        assertEquals(3, pasos.size());
        // A walking step has empty first and second fields and only instruction text. The train
        // step carries the operator name and a line naming both end stations.
        assertEquals("", pasos.get(0)[0]);
        assertEquals("", pasos.get(0)[1]);
        assertEquals("Camina a la estación Buenavista", pasos.get(0)[2]);
        assertEquals("Ferrocarriles Suburbanos", pasos.get(1)[0]);
        assertTrue(pasos.get(1)[1].contains("Buenavista") && pasos.get(1)[1].contains("Lechería"));
        // walk (2 points), train through five stations, walk (2 points)
        List<HashMap<String, String>> puntos = rutas.get(0);
        assertEquals(9, puntos.size());
        assertEquals("19.44", puntos.get(0).get("lat"));
        assertEquals("-99.15", puntos.get(0).get("lng"));
        // Point 4 falls in the middle of the train leg.
        assertEquals("19.53475", puntos.get(4).get("lat"));

        // decodePoly returns one {latitude, longitude} array per encoded point; the assertions
        // check the count and the first and last pairs.
        List<double[]> decodificados = DirectionsJSONParser.decodePoly("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        assertEquals(3, decodificados.size());
        assertEquals(38.5, decodificados.get(0)[0], 1e-9);
        assertEquals(-120.2, decodificados.get(0)[1], 1e-9);
        assertEquals(43.252, decodificados.get(2)[0], 1e-9);
        assertEquals(-126.453, decodificados.get(2)[1], 1e-9);
    }
}
