/*
 * Routes each request by its path: /directions/ to Directions.plan, /clima/ and /geocode/ to the
 * nearest place in lugares.json, Facturacion.php to an HTML page, other *.php names to answer, and
 * anything else to a file in data/img. An exception becomes a 500 whose body is its text.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the app's server, which can't be had here: a small local HTTP server on this
 * machine that answers the app's *.php endpoints from the data files in stubs/data and serves
 * their images. What the app sends to it is kept in {@link #received}, so a run can read it.
 */
public class SuburbanoServer {

    public static final Path DATA = Paths.get("stubs", "data");

    private final HttpServer server;
    /** The endpoints and files asked, in order. */
    public final List<String> asked = new ArrayList<>();
    /** Each request that stores something: endpoint name and its parameters. */
    public final List<Map<String, String>> received = new ArrayList<>();

    public SuburbanoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the app's server setting points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/transit/";
    }

    /** The weather service's address, for the suburbano.clima setting. */
    public String climaUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/clima/";
    }

    /** The directions service's address, for the suburbano.directions setting. */
    public String directionsUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/directions/";
    }

    /** The reverse-geocoding service's address, for the suburbano.geocode setting. */
    public String geocodeUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/geocode/json";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> params = query(ex.getRequestURI().getRawQuery());
            // Takes the last path segment, ignoring a trailing slash: "/transit/Tips.php" gives
            // "Tips.php", and "/clima/current/" gives "current".
            String name = path.substring(path.lastIndexOf('/', path.endsWith("/") ? path.length() - 2 : path.length()) + 1)
                    .replace("/", "");
            synchronized (asked) {
                asked.add(name);
            }
            if (path.startsWith("/directions/")) {
                send(ex, 200, "application/json", Directions.plan(params.get("origin"), params.get("destination")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/clima/") || path.startsWith("/geocode/")) {
                send(ex, 200, "application/json", lugar(path, params).getBytes(StandardCharsets.UTF_8));
            } else if (name.equals("Facturacion.php")) {
                send(ex, 200, "text/html; charset=utf-8", read("facturacion.html").getBytes(StandardCharsets.UTF_8));
            } else if (name.endsWith(".php")) {
                send(ex, 200, "application/json", answer(name, params).getBytes(StandardCharsets.UTF_8));
            } else {
                Path file = DATA.resolve("img").resolve(name);
                if (Files.isRegularFile(file))
                    send(ex, 200, name.endsWith(".pdf") ? "application/pdf" : "image/png", Files.readAllBytes(file));
                else
                    send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    protected String answer(String php, Map<String, String> params) throws Exception {
        switch (php) {
            case "Banners.php":
                return banners();
            case "Tips.php":
                return orNone(read("tips.json"));
            case "Saldo.php":
                // the balance as a JSON string; an unknown card gets an empty one
                JSONObject tarjetas = new JSONObject(read("tarjetas.json"));
                return JSONObject.quote(tarjetas.optString(params.getOrDefault("tarjeta", ""), ""));
            case "Contacto.php":
            case "Registro.php":
            case "EncuestaResponder.php":
                return store(php, params);
            case "Noticias.php":
                return orNone(read("noticias.json"));
            case "Eventos.php":
                return orNone(read("eventos.json"));
            case "ImgsEventos.php":
                return orNone(read("imgsEventos.json"));
            case "Escaparates.php":
                return revistas();
            case "Preguntas.php":
                return orNone(read("preguntas.json"));
            case "Encuesta.php":
                return orNone(read("encuestas.json"));
            default:
                throw new IllegalArgumentException("unknown endpoint " + php);
        }
    }

    /**
     * The magazine issues, each Url built as the app reads it: a folder of exactly 60 characters,
     * then the file name.
     */
    private String revistas() throws Exception {
        JSONArray revistas = new JSONArray(read("revistas.json"));
        StringBuilder carpeta = new StringBuilder(url()).append("revistas/");
        // Pads with r to 59 characters so that, with the closing slash, the folder is exactly 60
        // whatever the port's digit count.
        while (carpeta.length() < 59)
            carpeta.append('r');
        carpeta.append('/');
        for (int i = 0; i < revistas.length(); i++) {
            JSONObject r = revistas.getJSONObject(i);
            r.put("Url", carpeta + r.getString("Archivo"));
        }
        return orNone(revistas.toString());
    }

    /**
     * The weather (current conditions or a forecast around today) or the address of the place in
     * lugares.json nearest to latlng.
     */
    private String lugar(String path, Map<String, String> params) throws Exception {
        String[] latLng = params.get("latlng").split(",");
        double lat = Double.parseDouble(latLng[0]);
        double lng = Double.parseDouble(latLng[1]);
        JSONArray lugares = new JSONArray(read("lugares.json"));
        JSONObject cerca = null;
        double mejor = Double.MAX_VALUE;
        for (int i = 0; i < lugares.length(); i++) {
            JSONObject l = lugares.getJSONObject(i);
            double d = Math.pow(l.getDouble("lat") - lat, 2) + Math.pow(l.getDouble("lng") - lng, 2);
            if (d < mejor) {
                mejor = d;
                cerca = l;
            }
        }
        if (path.startsWith("/geocode/")) {
            JSONArray componentes = new JSONArray()
                    .put(new JSONObject().put("long_name", "1").put("types", new JSONArray().put("street_number")))
                    .put(new JSONObject().put("long_name", cerca.getString("colonia"))
                            .put("types", new JSONArray().put("political").put("sublocality").put("sublocality_level_1")))
                    .put(new JSONObject().put("long_name", cerca.getString("municipio")).put("types", new JSONArray().put("locality")));
            return new JSONObject().put("status", "OK")
                    .put("results", new JSONArray().put(new JSONObject().put("address_components", componentes))).toString();
        }
        if (path.endsWith("/current"))
            return new JSONObject().put("CurrentWeather", new JSONObject()
                    .put("temp_c", cerca.getString("temp_c")).put("wx_icon", cerca.getString("wx_icon"))).toString();
        JSONArray dias = new JSONArray();
        // Gives four days, from yesterday to two days on, each one degree above the last, starting
        // a degree below the place's values: max 25 gives "24.0", "25.0", "26.0", "27.0".
        for (int d = -1; d <= 2; d++)
            dias.put(new JSONObject().put("date", LocalDate.now().plusDays(d).toString())
                    .put("temp_max_c", String.valueOf(cerca.getDouble("max") + d))
                    .put("temp_min_c", String.valueOf(cerca.getDouble("min") + d)));
        return new JSONObject().put("ForecastWeather", new JSONObject().put("Days", dias)).toString();
    }

    /** The banners whose FechaInicio..FechaFin holds today. */
    private String banners() throws Exception {
        JSONArray all = new JSONArray(read("banners.json"));
        JSONArray vigentes = new JSONArray();
        String hoy = LocalDate.now().toString();
        for (int i = 0; i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i);
            if (b.getString("FechaInicio").compareTo(hoy) <= 0 && b.getString("FechaFin").compareTo(hoy) >= 0)
                vigentes.put(b);
        }
        return vigentes.toString();
    }

    /** Keeps what the app sent and answers that it was stored. */
    protected String store(String php, Map<String, String> params) {
        Map<String, String> registro = new LinkedHashMap<>(params);
        registro.put("php", php);
        synchronized (received) {
            received.add(registro);
        }
        return "1";
    }

    protected String orNone(String jsonArray) throws Exception {
        return new JSONArray(jsonArray).length() == 0 ? "-1" : jsonArray;
    }

    protected static String read(String file) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(file)), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null)
            return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // Length -1 tells HttpServer that no body follows, as the empty 404 needs; 0 would mean
        // chunked.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
