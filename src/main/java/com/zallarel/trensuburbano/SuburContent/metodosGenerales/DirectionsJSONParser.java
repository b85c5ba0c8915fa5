/*
 * Turns a directions JSON answer into drawable paths and step texts. parse walks routes, legs and
 * steps in order, adding each step's text through getTexto to the caller's list and each point of
 * the step's encoded polyline, decoded by decodePoly, to the route's path as string latitude and
 * longitude.
 */
package com.zallarel.trensuburbano.SuburContent.metodosGenerales;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a directions answer: the points of each route, and a text entry for each step.
 */
public class DirectionsJSONParser {

    /**
     * Returns one list of points ("lat", "lng") per route, decoded from its steps' polylines.
     * Each step adds to textos {transit agency or line name, or "" when walking; the stops and
     * headsign of a transit step, or ""; the step's instructions}.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject, ArrayList<String[]> textos) throws Exception {
        List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();
        JSONArray jRoutes = jObject.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            // All legs and steps of a route join into one flat path, in order.
            List<HashMap<String, String>> path = new ArrayList<HashMap<String, String>>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    JSONObject step = jSteps.getJSONObject(k);
                    // textos is shared by all routes, so with several routes their step entries
                    // follow one another in the same list.
                    textos.add(getTexto(step));
                    for (double[] punto : decodePoly(step.getJSONObject("polyline").getString("points"))) {
                        HashMap<String, String> hm = new HashMap<String, String>();
                        hm.put("lat", Double.toString(punto[0]));
                        hm.put("lng", Double.toString(punto[1]));
                        path.add(hm);
                    }
                }
            }
            routes.add(path);
        }
        return routes;
    }

    private String[] getTexto(JSONObject step) {
        String linea = "";
        String detalle = "";
        JSONObject transit = step.optJSONObject("transit_details");
        if (transit != null) {
            JSONObject line = transit.optJSONObject("line");
            if (line != null) {
                JSONArray agencies = line.optJSONArray("agencies");
                // The first agency's name is preferred; the line's own name is used when no agency
                // is listed.
                linea = agencies != null && agencies.length() > 0
                        ? agencies.optJSONObject(0).optString("name") : line.optString("name");
            }
            detalle = "De " + transit.optJSONObject("departure_stop").optString("name")
                    + " a " + transit.optJSONObject("arrival_stop").optString("name")
                    + " (dirección " + transit.optString("headsign") + ")";
        }
        return new String[]{linea, detalle, step.optString("html_instructions")};
    }

    /**
     * Decodes an encoded polyline into latitude and longitude pairs.
     */
    public static List<double[]> decodePoly(String encoded) {
        List<double[]> poly = new ArrayList<double[]>();
        // lat and lng run across the whole string because each pair is an offset from the previous
        // point.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] valor = new int[2];
            for (int c = 0; c < 2; c++) {
                int b, shift = 0, result = 0;
                do {
                    // Each character less 63 holds six bits: the low five carry data and 0x20
                    // means more chunks follow, least significant chunk first.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit is the sign: 4 gives 2, and 3 gives ~1, which is -2.
                valor[c] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += valor[0];
            lng += valor[1];
            // Coordinates are stored as integers in units of 1e-5 degrees, so 1934000 becomes
            // 19.34.
            poly.add(new double[]{lat / 1E5, lng / 1E5});
        }
        return poly;
    }
}
