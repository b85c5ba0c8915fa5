/*
 * Each call to plan reads the stations afresh and takes the nearest station to each end by squared
 * degree difference. It treats the array order as the line's order, so the train step passes every
 * station in between and heads to whichever end of the array lies that way.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the transit directions service: plans a trip between two coordinates as a walk
 * to the line's nearest station, the train to the station nearest the destination, and a walk
 * on, with encoded polylines, from the stations in stubs/data/estaciones.json.
 */
public class Directions {
    static final String AGENCIA = "Ferrocarriles Suburbanos";

    public static String plan(String origen, String destino) throws Exception {
        JSONArray estaciones = new JSONArray(SuburbanoServer.read("estaciones.json"));
        double[] o = latLng(origen);
        double[] d = latLng(destino);
        int desde = cercana(estaciones, o);
        int hasta = cercana(estaciones, d);
        JSONArray pasos = new JSONArray();
        pasos.put(caminar("Camina a la estación " + nombre(estaciones, desde), o, punto(estaciones, desde)));
        // When both ends pick the same station, no train step is made, only two walks, and the
        // status is still OK.
        if (desde != hasta) {
            int paso = hasta > desde ? 1 : -1;
            JSONArray puntos = new JSONArray();
            for (int i = desde; i != hasta + paso; i += paso)
                puntos.put(new JSONArray().put(punto(estaciones, i)[0]).put(punto(estaciones, i)[1]));
            double[][] linea = new double[puntos.length()][];
            for (int i = 0; i < linea.length; i++)
                linea[i] = new double[]{puntos.getJSONArray(i).getDouble(0), puntos.getJSONArray(i).getDouble(1)};
            String sentido = nombre(estaciones, hasta > desde ? estaciones.length() - 1 : 0);
            pasos.put(new JSONObject()
                    .put("travel_mode", "TRANSIT")
                    .put("html_instructions", "Tren hacia " + sentido)
                    .put("polyline", new JSONObject().put("points", encode(linea)))
                    .put("transit_details", new JSONObject()
                            .put("line", new JSONObject().put("name", "Tren Suburbano")
                                    .put("agencies", new JSONArray().put(new JSONObject().put("name", AGENCIA))))
                            .put("departure_stop", new JSONObject().put("name", nombre(estaciones, desde)))
                            .put("arrival_stop", new JSONObject().put("name", nombre(estaciones, hasta)))
                            .put("headsign", sentido)
                            .put("num_stops", Math.abs(hasta - desde))));
        }
        pasos.put(caminar("Camina a tu destino", punto(estaciones, hasta), d));
        return new JSONObject().put("status", "OK").put("routes", new JSONArray().put(new JSONObject()
                .put("legs", new JSONArray().put(new JSONObject().put("steps", pasos))))).toString();
    }

    private static JSONObject caminar(String texto, double[] a, double[] b) throws Exception {
        return new JSONObject().put("travel_mode", "WALKING").put("html_instructions", texto)
                .put("polyline", new JSONObject().put("points", encode(new double[][]{a, b})));
    }

    private static double[] latLng(String texto) {
        String[] p = texto.split(",");
        return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
    }

    private static double[] punto(JSONArray estaciones, int i) throws Exception {
        return new double[]{estaciones.getJSONObject(i).getDouble("lat"), estaciones.getJSONObject(i).getDouble("lng")};
    }

    private static String nombre(JSONArray estaciones, int i) throws Exception {
        return estaciones.getJSONObject(i).getString("nombre");
    }

    private static int cercana(JSONArray estaciones, double[] p) throws Exception {
        int mejor = 0;
        double distancia = Double.MAX_VALUE;
        for (int i = 0; i < estaciones.length(); i++) {
            double[] e = punto(estaciones, i);
            double dd = Math.pow(e[0] - p[0], 2) + Math.pow(e[1] - p[1], 2);
            if (dd < distancia) {
                distancia = dd;
                mejor = i;
            }
        }
        return mejor;
    }

    /** Encodes points as an encoded polyline (five decimals, zigzag deltas in 5-bit chunks). */
    static String encode(double[][] puntos) {
        StringBuilder out = new StringBuilder();
        long lat0 = 0, lng0 = 0;
        for (double[] p : puntos) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            valor(out, lat - lat0);
            valor(out, lng - lng0);
            lat0 = lat;
            lng0 = lng;
        }
        return out.toString();
    }

    private static void valor(StringBuilder out, long v) {
        long z = v < 0 ? ~(v << 1) : v << 1;
        while (z >= 0x20) {
            out.append((char) ((0x20 | (z & 0x1f)) + 63));
            z >>= 5;
        }
        out.append((char) (z + 63));
    }
}
