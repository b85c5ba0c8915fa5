/*
 * Shows a map of the seven suburban-train stations and draws a transit route from the device's
 * last GPS fix to one station, with written directions in a slide-in panel. onCreate reads the
 * saved station choice and registers map callbacks. When the map is ready it places the markers.
 * When the map has loaded it traces the route to the saved station, and each marker tap traces
 * again to that marker. traceRouteMap builds a Directions URL; DownloadTask fetches the JSON off
 * the UI thread and hands it to ParserTask, whose onPostExecute fills the HTML panel and replaces
 * the single red polyline. selectedStation is shared between the marker listener and
 * getSelectedStation, which titles the panel, while the remaining View handlers open or close the
 * panel, submit the feedback form or switch screens.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.ConsultaSaldo.Consulta;
import com.zallarel.trensuburbano.SuburContent.SlideMenu.FlyOutContainer;
import com.zallarel.trensuburbano.SuburContent.asyncTasks.AsyncBuzon;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.DirectionsJSONParser;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;
import com.zallarel.trensuburbano.VideoPlayback.app.VideoPlayback.VideoPlayback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CalculandoRutaMapa extends Activity {


	/**
	 * Set from the layout in onCreate and used only by toggleMenu, so onCreate must have run
	 * before the menu can open.
	 */
	FlyOutContainer root;
	/**
	 * Null until onMapReady stores it; every traceRouteMap call is registered inside onMapReady,
	 * so ParserTask.onPostExecute can draw on it.
	 */
	private GoogleMap gMap;
	/**
	 * Assigned in onMapReady for the GPS check; traceRouteMap declares its own local manager
	 * instead of reading this field.
	 */
	private LocationManager mlocManager;
	/**
	 * The one route line on the map; ParserTask removes it before adding the next, so at most one
	 * route is drawn at a time.
	 */
	private Polyline polyline;
	/**
	 * Uses the 1 to 7 station numbering below. It titles the directions panel; the first route
	 * goes to the station chosen on the selection screen.
	 */
	public int selectedStation;
    private static final int REQUEST_UBICACION_PERMISSION = 10;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.calculando_ruta);
		this.root = (FlyOutContainer) this.findViewById(R.id.flyOutContainer);

		//Buenavista = 1, Fortuna =2, Tlalnepantla=3, SanRafael=4, Lecheria=5, Tultitlan=6, Cuautitlan=7
		selectedStation = new SaveData(this).getSelectedMapperStation() + 1;
		// selectedStation, set just above, adds 1 to the zero-based saved index, so a saved 0
		// gives Buenavista; the map-loaded handler subtracts 1 again to index its station array,
		// so the saved index must be 0 to 6. These coordinates are shared by the markers and that
		// array.
		final LatLng latLngBuenavista = new LatLng(19.447612, -99.152050);
		final LatLng latLngFortuna = new LatLng(19.491368, -99.170832);
		final LatLng latLngTlalnepantla = new LatLng(19.534748, -99.185169);
		final LatLng latLngSanRafael = new LatLng(19.565359, -99.194935);
		final LatLng latLngLecheria = new LatLng(19.599313, -99.186725);
		final LatLng latLngTultitlan = new LatLng(19.635534, -99.180413);
		final LatLng latLngCuautitlan = new LatLng(19.666933, -99.176292);
		
		polyline = null;
		
		// The catch covers only finding the fragment and registering the callback; the body of
		// onMapReady runs later, outside this try.
		try {
			MapFragment fm = (MapFragment) this.getFragmentManager().findFragmentById(
					R.id.map);

			fm.getMapAsync(new OnMapReadyCallback() {

	            @Override
	            public void onMapReady(GoogleMap gMap) {
	            	CalculandoRutaMapa.this.gMap = gMap;
	            	CalculandoRutaMapa.this.gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					// Anchor (0,1) pins the icon's bottom-left corner on the coordinate. Each
					// title must match markerListener's string tests exactly, accents included, or
					// a tap will not update selectedStation.
					CalculandoRutaMapa.this.gMap.addMarker(new MarkerOptions().icon(
							BitmapDescriptorFactory
                                    .fromResource(R.drawable.ico_ruta_buenavista))
							.anchor(0.0f, 1.0f).position(latLngBuenavista)
							.title("Buenavista"));
					CalculandoRutaMapa.this.gMap.addMarker(new MarkerOptions().icon(
							BitmapDescriptorFactory
                                    .fromResource(R.drawable.ico_ruta_fortuna))
							.anchor(0.0f, 1.0f).position(latLngFortuna)
							.title("Fortuna"));
					CalculandoRutaMapa.this.gMap.addMarker(new MarkerOptions().icon(
							BitmapDescriptorFactory
                                    .fromResource(R.drawable.ico_ruta_tlanepantla))
							.anchor(0.0f, 1.0f).position(latLngTlalnepantla)
							.title("Tlalnepantla"));
					CalculandoRutaMapa.this.gMap.addMarker(new MarkerOptions().icon(
							BitmapDescriptorFactory
                                    .fromResource(R.drawable.ico_ruta_san_rafael))
							.anchor(0.0f, 1.0f).position(latLngSanRafael)
							.title("San Rafael"));
					CalculandoRutaMapa.this.gMap.addMarker(new MarkerOptions().icon(
							BitmapDescriptorFactory
                                    .fromResource(R.drawable.ico_ruta_lecheria))
							.anchor(0.0f, 1.0f).position(latLngLecheria)
							.title("Lechería"));
					CalculandoRutaMapa.this.gMap.addMarker(new MarkerOptions().icon(
							BitmapDescriptorFactory
                                    .fromResource(R.drawable.ico_ruta_tultitlan))
							.anchor(0.0f, 1.0f).position(latLngTultitlan)
							.title("Tultitlán"));
					CalculandoRutaMapa.this.gMap.addMarker(new MarkerOptions().icon(
							BitmapDescriptorFactory
                                    .fromResource(R.drawable.ico_ruta_cuautitlan))
							.anchor(0.0f, 1.0f).position(latLngCuautitlan)
							.title("Cuautitlán"));

					// Centering on San Rafael at zoom 11 frames the middle of the line when the
					// map opens.
					CameraPosition cameraPosition = new CameraPosition.Builder()
							.target(latLngSanRafael).zoom(11).build();
					CalculandoRutaMapa.this.gMap.animateCamera(CameraUpdateFactory
							.newCameraPosition(cameraPosition));

					CalculandoRutaMapa.this.gMap.getUiSettings().setMyLocationButtonEnabled(true);
					CalculandoRutaMapa.this.gMap.getUiSettings().setZoomControlsEnabled(true);
					// The listener is registered only here, so a tap can never reach traceRouteMap
					// before gMap is set.
					CalculandoRutaMapa.this.gMap.setOnMarkerClickListener(markerListener);
					
					mlocManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			        boolean enabled = mlocManager
			          .isProviderEnabled(LocationManager.GPS_PROVIDER);

                    // When neither location permission is held, it requests fine location and
                    // returns, which skips the GPS notice, the my-location layer and the
                    // map-loaded callback, so no first route is traced. A later marker tap still
                    // reaches traceRouteMap, where the failed location read ends in its catch and
                    // shows the error toast.
                    if (ActivityCompat.checkSelfPermission(CalculandoRutaMapa.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(CalculandoRutaMapa.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // No se tienen los permisos necesarios, se deben solicitar en tiempo de ejecución
                        ActivityCompat.requestPermissions(CalculandoRutaMapa.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                1000);
                        return;
                    }

                    // A disabled GPS provider only produces a notice; the map-loaded callback
                    // below is still registered.
                    if (!enabled) {
                        Toast
                                .makeText(
                                        CalculandoRutaMapa.this,
                                        "Se requiere que enciendas tu gps para ofrecerte un mejor servicio",
                                        Toast.LENGTH_SHORT).show();
                    } else {
                        // Enabling the my-location layer needs a location permission, which the
                        // check above guarantees by this point.
                        if (!gMap.isMyLocationEnabled()) {
                            gMap.setMyLocationEnabled(true);
                        }
                    }
								           
			        // Waiting for the map to finish loading, not just to become ready, delays the
			        // first route until the map can draw it.
			        gMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
						
						@Override
						public void onMapLoaded() {
							// Array order follows the 1 to 7 numbering, so selectedStation 4 gives
							// index 3, San Rafael.
							LatLng[] estaciones = {latLngBuenavista, latLngFortuna, latLngTlalnepantla,
									latLngSanRafael, latLngLecheria, latLngTultitlan, latLngCuautitlan};
							// The first route goes from the device to the station chosen on the
							// selection screen, as a tap on its marker traces it.
							traceRouteMap(estaciones[selectedStation - 1], 0);
						}
					});

	            }
	        });
			

		} catch (Exception e) {e.printStackTrace();}
		// Runs right after the map callback is registered, without waiting for the map, so the
		// header is set even if the map never loads.
		setTypeFontHeader();
	}
	
	/**
	 * The font file must exist in the app's assets; Typeface.createFromAsset throws when it cannot
	 * find it.
	 */
	private void setTypeFontHeader(){
		TextView header = (TextView) findViewById(R.id.txtTitleScreen);
		Typeface face = Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf");
		header.setTypeface(face);
		header.setText("Calculando tu ruta");
	}
	
	GoogleMap.OnMarkerClickListener markerListener = new GoogleMap.OnMarkerClickListener() {
		
		@Override
		public boolean onMarkerClick(Marker marker) {
			
			// Maps the tapped marker's title back to the station number. A title matching none of
			// these leaves selectedStation as it was, but the route is still traced to that
			// marker's position.
			if (marker.getTitle().equals("Cuautitlán")){
				selectedStation = 7;
			}
			if (marker.getTitle().equals("Tultitlán")){
				selectedStation = 6;
			}
			if (marker.getTitle().equals("Lechería")){
				selectedStation = 5;
			}
			if (marker.getTitle().equals("San Rafael")){
				selectedStation = 4;
			}
			if (marker.getTitle().equals("Tlalnepantla")){
				selectedStation = 3;
			}
			if (marker.getTitle().equals("Fortuna")){
				selectedStation = 2;
			}
			if (marker.getTitle().equals("Buenavista")){
				selectedStation = 1;
			}
			
			LatLng latLngFinal = marker.getPosition();
			traceRouteMap(latLngFinal, 0);
			
			// Returning false keeps the map's default tap handling, which shows the marker's info
			// window and moves the camera to it.
			return false;
		}
	};
	
	/**
	 * centroEstacion chooses the origin: 1 starts at the Buenavista coordinate, and any other
	 * value starts at the last GPS fix; both calls in this class pass 0.
	 */
	private void traceRouteMap(LatLng latLngFinal, int centroEstacion){
		try{
			LocationManager mlocManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);  
			// Only the GPS provider's cached fix is read, and no new fix is requested. If GPS has
			// never recorded one, the result is null and the else branch shows the toast.
			Location location = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			
			if (location!=null){
				
				LatLng latLngMyLocation = new LatLng(location.getLatitude(), location.getLongitude());		
				LatLng latLngInicial = centroEstacion == 1 ? new LatLng(19.447612, -99.152050) : location == null ? new LatLng(19.447612, -99.152050) : new LatLng(location.getLatitude(),location.getLongitude());

				String url = getDirectionsUrl(latLngInicial, latLngFinal);
				DownloadTask downloadTask = new DownloadTask();				
				// The thread-pool executor lets this download run alongside other AsyncTasks, such
				// as AsyncBuzon, instead of queueing behind them.
				downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
			}else{
				// The same message is shown for a missing fix and for any exception in this
				// method, including a location read without permission.
				Toast.makeText(this, "No se ha obtenido la ruta deseada, favor de revisar su conexión a internet", Toast.LENGTH_SHORT).show();
			}
		}
		catch(Exception e){Toast.makeText(this, "No se ha obtenido la ruta deseada, favor de revisar su conexión a internet", Toast.LENGTH_SHORT).show();}
	}
	
	/**
	 * Opens the directions panel in the same state btnOpenRuta produces, then renders the step
	 * list as HTML.
	 */
	private void fillMapRoute(ArrayList<String[]> listTextDirection){
		LinearLayout laySlideRuta = (LinearLayout) CalculandoRutaMapa.this.findViewById(R.id.layRuta);
		laySlideRuta.setVisibility(View.VISIBLE);
		
		ImageButton btnClosePopUp = (ImageButton)CalculandoRutaMapa.this.findViewById(R.id.btnClosePopUp);
		btnClosePopUp.setVisibility(View.VISIBLE);
		ImageButton btnOpenPopUp = (ImageButton)CalculandoRutaMapa.this.findViewById(R.id.btnOpenPopUp);
		btnOpenPopUp.setVisibility(View.GONE);
		
		WebView web = (WebView) CalculandoRutaMapa.this.findViewById(R.id.webRuta);
		// The body from getRuta is passed through Estaticos.setWebAcentos and wrapped between the
		// Estaticos page start and end strings.
		String stuff = Estaticos.getInitWebView() + Estaticos.setWebAcentos(getRuta(listTextDirection)) + Estaticos.getEndWebView();
		web.loadDataWithBaseURL(null, stuff, "text/html", "utf-8", null);	
	}
	
	/**
	 * Together with btnOpenRuta and fillMapRoute, keeps exactly one of the open and close buttons
	 * visible at a time.
	 */
	public void btnCloseRuta(View v){
		LinearLayout laySlideRuta = (LinearLayout) CalculandoRutaMapa.this.findViewById(R.id.layRuta);
		laySlideRuta.setVisibility(View.GONE);
		
		ImageButton btnClosePopUp = (ImageButton)CalculandoRutaMapa.this.findViewById(R.id.btnClosePopUp);
		btnClosePopUp.setVisibility(View.GONE);
		ImageButton btnOpenPopUp = (ImageButton)CalculandoRutaMapa.this.findViewById(R.id.btnOpenPopUp);
		btnOpenPopUp.setVisibility(View.VISIBLE);
	}
	
	public void btnOpenRuta(View v){
		LinearLayout laySlideRuta = (LinearLayout) CalculandoRutaMapa.this.findViewById(R.id.layRuta);
		laySlideRuta.setVisibility(View.VISIBLE);
		
		ImageButton btnClosePopUp = (ImageButton)CalculandoRutaMapa.this.findViewById(R.id.btnClosePopUp);
		btnClosePopUp.setVisibility(View.VISIBLE);
		ImageButton btnOpenPopUp = (ImageButton)CalculandoRutaMapa.this.findViewById(R.id.btnOpenPopUp);
		btnOpenPopUp.setVisibility(View.GONE);
	}

	/**
	 * Each entry in listTextDirection must have at least three non-null strings; the title reads
	 * selectedStation when the panel is filled, not when the request was made.
	 */
	private String getRuta(ArrayList<String[]> listTextDirection){
		String stuff = "<div style='color:black;'><div>Ruta a " + getSelectedStation() + "</div>";
		stuff += "<div><br/>Indicaciones:<br/><br/><div>";
		for (int i = 0; i < listTextDirection.size(); i++) {
			String[] arrText = listTextDirection.get(i);
			// A non-empty first field adds a route heading. If the lower-cased field contains
			// "iles suburbano", a red bold block with a fixed train heading is opened instead of
			// showing that text.
			if (arrText[0].length() > 0){
				if (arrText[0].toLowerCase().toString().contains("iles suburbano")){
					stuff += "<div style='color: #ff0000;'><b>";
					stuff += "<div>Toma la ruta del Tren Suburbano:<br/></div>";
				}
				else{
					stuff += "<div>Tomar la ruta:<br/>" + arrText[0] + "</div>";
				}
			}
			if (arrText[1].length() > 0){
				stuff += "<div>" + arrText[1] + "</div>";
			}
			stuff += "<div>" + arrText[2] + "</div>";
			// Repeats the test from above so the red bold block opened for a train entry is closed
			// after its third field.
			if (arrText[0].toLowerCase().toString().contains("iles suburbano")){
				stuff += "</b></div>";
			}
			// A thin full-width rule followed by a spacer separates one step from the next.
			stuff += "<div style='margin-top: 10px;margin-top: 10px;border-bottom: 1px solid black;width: 100%;'>";
			stuff += "</div><div style='margin-top:10px;'></div>";				
		}
		stuff += "</div>";					
		return stuff;
	}
	
	/**
	 * Returns an empty string for any value outside 1 to 7, which leaves the panel title as just
	 * "Ruta a ".
	 */
	private String getSelectedStation(){
		String text = "";
		switch(selectedStation){
			case 1: text = "Buenavista<br/>" + Estaticos.getTextBuenavista(); break;
			case 2: text = "Fortuna<br/>" + Estaticos.getTextFortuna(); break;
			case 3: text = "Tlalnepantla<br/>" + Estaticos.getTextTlalnepantla(); break;
			case 4: text = "San Rafael<br/>" + Estaticos.getTextSanRafael(); break;
			case 5: text = "Lechería<br/>" + Estaticos.getTextLecheria(); break;
			case 6: text = "Tultitlán<br/>" + Estaticos.getTextTultitlan(); break;
			case 7: text = "Cuautitlán<br/>" + Estaticos.getTextCuautitlan(); break;	
		}
		
		return text;
	}
	
	/**
	 * With origin (19.5, -99.2) and Buenavista as destination, the query becomes
	 * json?origin=19.5,-99.2&destination=19.447612,-99.15205&sensor=false&mode=transit&language=es,
	 * because Double.toString drops the trailing zero.
	 */
	private String getDirectionsUrl(LatLng origin, LatLng dest) {

		String url = "";		
		
		// Origin of route
		String str_origin = "origin=" + origin.latitude + ","
				+ origin.longitude;

		// Destination of route
		String str_dest = "destination=" + dest.latitude + ","
				+ dest.longitude;
		
		LatLng waypntLatLng = new LatLng(19.447612, -99.152050);
		String waypoints = "waypoints=" + waypntLatLng.latitude + ","
                + waypntLatLng.longitude + "|";

		// Sensor flag, travel mode and language
		String sensor = "sensor=false&mode=transit&language=es";

		// Building the parameters to the web service
		String parameters = str_origin + "&" + str_dest + "&" + sensor;

		// Output format
		String output = "json";

		// Building the url to the web service
		url = System.getProperty("suburbano.directions", "https://maps.googleapis.com/maps/api/directions/")
				+ output + "?" + parameters;

		// The full request address is logged at info level on each route request.
		Log.i("CalculandoRutaMapa", "Url Direcciones:" + url);
		
		return url;
	}
 
	/**
	 * Lines are joined with no separator, which keeps JSON intact. Any exception while connecting
	 * or reading is logged and swallowed, and the method returns an empty string. Only an
	 * IOException from closing the stream in the finally block reaches the caller.
	 */
	private String downloadUrl(String strUrl) throws IOException {
		String data = "";
		InputStream iStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(strUrl);

			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.connect();

			iStream = urlConnection.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(
					iStream));

			StringBuffer sb = new StringBuffer();

			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			data = sb.toString();
			br.close();

		} catch (Exception e) {
			Log.d("Exception while downloading url", e.toString());
		} finally {
			if (iStream != null) {
				iStream.close();
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return data;
	}

	/**
	 * Runs the download on a background thread, then starts parsing from the UI thread; an empty
	 * result still goes to ParserTask, where it fails as JSON.
	 */
	private class DownloadTask extends AsyncTask<String, Void, String> {
 
		// Downloading data in non-ui thread
		@Override
		protected String doInBackground(String... url) {

			// For storing data from web service
			String data = "";

			try {
				// Fetching the data from web service
				data = downloadUrl(url[0]);
			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return data;
		}

		// Executes in UI thread, after the execution of
		// doInBackground()
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Uses the default executor, so parses from quick successive taps run one after
			// another in submission order.
			ParserTask parserTask = new ParserTask();

			// Invokes the thread for parsing the JSON data
			parserTask.execute(result);
		}
	}

	/** Parses the Google Directions response in JSON format */
	private class ParserTask extends
			AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

		/**
		 * Each task owns its own list. The parser fills it in the background, and onPostExecute
		 * reads it only after doInBackground has finished.
		 */
		ArrayList<String[]> listTextDirection = new ArrayList<String[]>();

		// Parsing the data in non-ui thread
		@Override
		protected List<List<HashMap<String, String>>> doInBackground(
				String... jsonData) {

			JSONObject jObject;
			List<List<HashMap<String, String>>> routes = null;

			try {
				jObject = new JSONObject(jsonData[0]);
				DirectionsJSONParser parser = new DirectionsJSONParser();
				// Besides filling listTextDirection, the parser returns one list of points per
				// path, each point a map with "lat" and "lng" strings. Any failure, including
				// empty input, leaves routes null.
				routes = parser.parse(jObject, listTextDirection);

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("CalculandoRutaMapa", "Error:" + e.getMessage());
			}
			return routes;
		}

		// Executes in UI thread, after the parsing process
		@Override
		protected void onPostExecute(
				List<List<HashMap<String, String>>> routes) {
 
			PolylineOptions polyLineOptions  = new PolylineOptions();
			
			// The panel is filled before the null check, so a failed request still opens it with a
			// title and no steps.
			fillMapRoute(listTextDirection);

			// Nothing to draw when the response could not be downloaded or parsed
			if (routes == null) {
				Toast.makeText(CalculandoRutaMapa.this, "No se ha obtenido la ruta deseada, favor de revisar su conexión a internet", Toast.LENGTH_SHORT).show();
				return;
			}
						
			// Points from all paths are appended to one options object, so several paths would be
			// drawn as a single connected line.
			for (int i = 0; i < routes.size(); i++) {
				ArrayList<LatLng> points = new ArrayList<LatLng>();				
				List<HashMap<String, String>> path = routes.get(i);
				for (int j = 0; j < path.size(); j++) {
					HashMap<String, String> point = path.get(j);

					// Each point map must hold parseable "lat" and "lng" values; a missing key
					// makes parseDouble throw.
					double lat = Double.parseDouble(point.get("lat"));
					double lng = Double.parseDouble(point.get("lng"));
					LatLng position = new LatLng(lat, lng);
					points.add(position);
				}				
				polyLineOptions.addAll(points);
				polyLineOptions.width(7);
				polyLineOptions.color(Color.RED);
			}
			
			// Whichever parse finishes last replaces the line drawn before it.
			if (polyline != null){
				polyline.remove();
			}				
			polyline = gMap.addPolyline(polyLineOptions);
		}
	}
 
	/**
	 * Each field is read before it is cleared; the spinner's zero-based position is sent as a
	 * string and its selection is kept. AsyncBuzon runs in the background while the popup opens at
	 * once, without waiting for it to finish.
	 */
	public void sendBuzon(View view){
		EditText txtNombre = (EditText)this.findViewById(R.id.txtNombre);
		String nombre = txtNombre.getText().toString();
		txtNombre.setText("");
		EditText txtApellido = (EditText)this.findViewById(R.id.txtApellido);
		String apellido = txtApellido.getText().toString();
		txtApellido.setText("");
		EditText txtEdad = (EditText)this.findViewById(R.id.txtEdad);
		String edad = txtEdad.getText().toString();
		txtEdad.setText("");
		EditText txtMail = (EditText)this.findViewById(R.id.txtMail);
		String email = txtMail.getText().toString();
		txtMail.setText("");
		Spinner spinner = (Spinner)this.findViewById(R.id.spinTipo);
		String tipo = String.valueOf(spinner.getSelectedItemPosition());
		EditText txtComentario = (EditText)this.findViewById(R.id.txtComment);
		String comentario = txtComentario.getText().toString();
		txtComentario.setText("");
		new AsyncBuzon(CalculandoRutaMapa.this, nombre, apellido, edad, email, tipo, comentario).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		Intent intent = new Intent(CalculandoRutaMapa.this, BuzonPopup.class);
		startActivity(intent);
	}
	
	/**
	 * Both the header back button and the system back key simply close this screen.
	 */
	public void btnBack(View view){ this.finish();}
	
		
	@Override
	public void onBackPressed() {
		this.finish();
	}

	/**
	 * Delegates to the flyout container found in onCreate.
	 */
	public void toggleMenu(View v) {
		this.root.toggleMenu();
	}
	
	/**
	 * Opens the video screen with three fixed string extras under the keys shown.
	 */
	public void btnRA(View view){
		Intent intent = new Intent(this, VideoPlayback.class);
		intent.putExtra("ACTIVITY_TO_LAUNCH", "app.VideoPlayback.VideoPlayback");
		intent.putExtra("ABOUT_TEXT_TITLE", "Video Playback");
		intent.putExtra("ABOUT_TEXT", "VideoPlayback/VP_about.html");
		this.startActivity(intent);
	}
	
	/**
	 * Each menu handler starts its target screen and finishes this one, so pressing back from
	 * there does not return to the map.
	 */
	public void btnMenuCalculando(View view){
		Intent intent = new Intent(CalculandoRutaMapa.this, CalculandoRutaMain.class);
		startActivity(intent);
		finish();
	} 
	
	/**
	 * The tariffs entry opens the Horario screen.
	 */
	public void btnMenuTarifas(View view){
		Intent intent = new Intent(CalculandoRutaMapa.this, Horario.class);
		startActivity(intent);
		finish();
	} 
	
	public void btnMenuViajando(View view){
		Intent intent = new Intent(CalculandoRutaMapa.this, Ruta.class);
		startActivity(intent);
		finish();
	}
	
	public void btnMenuBoletines(View view){
		Intent intent = new Intent(CalculandoRutaMapa.this, NoticiasList.class);
		startActivity(intent);
		finish();
	}
	
	public void btnMenuEventos(View view){
		Intent intent = new Intent(CalculandoRutaMapa.this, EventosList.class);
		startActivity(intent);
		finish();
	}
	
	public void btnMenuConsulta(View view){
		Intent intent = new Intent(CalculandoRutaMapa.this, Consulta.class);
		startActivity(intent);
		finish();
	}
	
	public void btnMenuAviso(View view){
		Intent intent = new Intent(CalculandoRutaMapa.this, Aviso.class);
		startActivity(intent);
		finish();
	}
	
	public void btnMenuFacturacion(View view){
		Intent intent = new Intent(CalculandoRutaMapa.this, Facturacion.class);
		startActivity(intent);
		finish();
	}
	
	public void btnMenuRevista(View view){
		Intent intent = new Intent(CalculandoRutaMapa.this, Revista.class);
		startActivity(intent);
		finish();
	}
	
	public void btnMenuBuzon(View view){
		Intent intent = new Intent(CalculandoRutaMapa.this, Buzon.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * The extras entry opens the Podometro screen.
	 */
	public void btnMenuExtras(View view){
		Intent intent = new Intent(CalculandoRutaMapa.this, Podometro.class);
		startActivity(intent);
		finish();
	}
	
}
