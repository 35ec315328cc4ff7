/*
 * Stand-in for the geocoding web service (maps.googleapis.com on port 80, which src/test/hosts points at this
 * machine; served by PatchServer's port-80 listener), which can't be had here:
 *   GET /maps/api/geocode/json?latlng=LAT,LNG   the city the position lies in: the nearest of a table of city
 *                                               centres within 100 km, as a "locality" result; none further away
 */
package stubserver;

import android.location.Location;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class GeocodeServer {

    /** city, latitude, longitude of its centre */
    private static final Object[][] CITY_CENTRES = {
            {"北京市", 39.904, 116.407}, {"上海市", 31.230, 121.474}, {"广州市", 23.129, 113.264},
            {"深圳市", 22.543, 114.058}, {"杭州市", 30.274, 120.155}, {"南京市", 32.060, 118.797},
            {"成都市", 30.573, 104.066}, {"武汉市", 30.593, 114.305}, {"西安市", 34.341, 108.940},
            {"重庆市", 29.563, 106.551}, {"天津市", 39.084, 117.201}, {"长沙市", 28.228, 112.939}
    };
    private static final double MAX_CITY_DISTANCE_METERS = 100000;

    private GeocodeServer() {
    }

    /** The city whose centre is nearest the position, within 100 km; null for none. */
    public static String cityAt(double latitude, double longitude) {
        String city = null;
        double nearest = MAX_CITY_DISTANCE_METERS;
        for (Object[] centre : CITY_CENTRES) {
            float[] distance = new float[1];
            Location.distanceBetween(latitude, longitude, (Double) centre[1], (Double) centre[2], distance);
            if (distance[0] < nearest) {
                nearest = distance[0];
                city = (String) centre[0];
            }
        }
        return city;
    }

    static void reverse(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String city = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("latlng=")) {
                String[] position = URLDecoder.decode(pair.substring("latlng=".length()), "UTF-8").split(",");
                city = cityAt(Double.parseDouble(position[0]), Double.parseDouble(position[1]));
            }
        }
        JSONArray results = new JSONArray();
        if (city != null) {
            JSONArray types = new JSONArray();
            types.add("locality");
            types.add("political");
            JSONObject component = new JSONObject(true);
            component.put("long_name", city);
            component.put("short_name", city);
            component.put("types", types);
            JSONArray components = new JSONArray();
            components.add(component);
            JSONObject result = new JSONObject(true);
            result.put("address_components", components);
            result.put("formatted_address", city);
            result.put("types", types);
            results.add(result);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("results", results);
        answer.put("status", city != null ? "OK" : "ZERO_RESULTS");
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
