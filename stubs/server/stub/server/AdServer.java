/*
 * Stand-in for the ad services the ad SDK calls (an ad service is not rebuilt; this answers what the
 * SDK's code reads): the config endpoint (cfg.omg*.example), the click and impression counters
 * (imp.omg*.example, signatures checked), the audience report, a download and its tracking URLs,
 * the geocode lookup (maps.google.com), the server-to-server ads (s2s.omg.example, XML), Mojiva's
 * HTML banners (mojiva.example), the Baidu API's interstitials (mobads.example, JSON), the share
 * platforms of the embedded SDK with their report (ycm.example) and a social platform's OAuth2 login
 * and share API (api.sns.example). Rations are kept per app id and ad type; everything
 * received is recorded for the tests.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdServer extends StubHandler {

    static final String[] HOSTS = {"cfg.omg.example", "cfg.omg-b.example", "imp.omg.example", "imp.omg-b.example",
            "maps.google.com", "dl.omg.example", "ycm.example", "api.promo.example", "s2s.omg.example", "mojiva.example",
            "mobads.example", "api.sns.example"};

    private static final String SIGN_KEY = "REPLACE_WITH_SIGN_KEY";

    /** Rations per "appid/adType"; each is a JSON object with the Ration field names. */
    private final Map<String, JsonArray> rations = new HashMap<>();
    /** The config's extra (timestamp, cl, bai, locationOn). */
    public final JsonObject extra = new JsonObject();
    /** Config hosts that answer without the "rts" key. */
    public final Set<String> brokenConfigHosts = new HashSet<>();
    /** The embedded SDK's ads per ad space id (AdEntity field names). */
    private final Map<String, JsonObject> ycmAds = new HashMap<>();
    /** The API banner ads per app key. */
    private final Map<String, JsonObject> apiAds = new HashMap<>();
    /** Whether the embedded SDK's server config asks for a speed test. */
    public volatile boolean speedTest = true;
    /** The server-to-server ads per "appid/adType" (attribute and element names of the XML). */
    private final Map<String, JsonObject> s2sAds = new HashMap<>();
    /** Mojiva's HTML per zone. */
    private final Map<String, String> mojivaAds = new HashMap<>();
    /** The Baidu API's ads per app id. */
    private final Map<String, JsonObject> baiduApiAds = new HashMap<>();
    /** The share platforms of the embedded SDK: {id, name, icon, info}. */
    private final JsonArray sharePlatforms = new JsonArray();
    /** The social platform's issued tokens and what was posted with them (status, pic, url, token). */
    public final Set<String> snsTokens = new HashSet<>();
    public final List<Map<String, String>> snsPosts = new ArrayList<>();
    /** When false the counters answer 500. */
    public volatile boolean countsUp = true;

    /** Every request received: the host, the path and the query parameters, and "valid" for counts. */
    public final List<Map<String, String>> received = new ArrayList<>();

    AdServer() {
        reset();
    }

    public synchronized void reset() {
        rations.clear();
        ycmAds.clear();
        apiAds.clear();
        s2sAds.clear();
        mojivaAds.clear();
        baiduApiAds.clear();
        for (int i = sharePlatforms.size() - 1; i >= 0; i--) {
            sharePlatforms.remove(i);
        }
        snsTokens.clear();
        snsPosts.clear();
        brokenConfigHosts.clear();
        received.clear();
        countsUp = true;
        speedTest = true;
        for (String key : new ArrayList<>(extra.keySet())) {
            extra.remove(key);
        }
        extra.addProperty("timestamp", "1");
        extra.addProperty("cl", false);
        extra.addProperty("bai", 0);
        extra.addProperty("locationOn", 0);
    }

    /** Adds a ration for an app's ad type; returns it so a test can set more fields. */
    public synchronized JsonObject addRation(String appid, int adType, int type, String nid, String key, double weight) {
        JsonObject ration = new JsonObject();
        ration.addProperty("type", type);
        ration.addProperty("nid", nid);
        ration.addProperty("name", "platform" + type);
        ration.addProperty("key", key);
        ration.addProperty("weight", weight);
        rations.computeIfAbsent(appid + "/" + adType, k -> new JsonArray()).add(ration);
        return ration;
    }

    /**
     * An ad of the embedded SDK for an ad space: type "prvd" is a video (cPath), others show html.
     * Every track code 33..268 has a third-party URL http://ycm.example/thd/<code>. Returns the
     * entity so a test can change fields (rt, isOpenSys, clickUrl ...).
     */
    public synchronized JsonObject addYcmAd(String spaceId, String type, String html, String videoUrl) {
        JsonObject material = new JsonObject();
        material.addProperty("cType", "html");
        material.addProperty("cHtmlData", html);
        material.addProperty("cPath", videoUrl);
        material.addProperty("cWidth", "320");
        material.addProperty("cHeight", "50");
        material.addProperty("isMraid", false);
        material.addProperty("isTrans", true);
        JsonArray materials = new JsonArray();
        materials.add(material);
        JsonObject tracks = new JsonObject();
        for (int code : new int[] {33, 34, 65, 66, 206, 208, 209, 211, 212, 214, 216, 217, 263, 264, 265, 266, 267}) {
            JsonArray urls = new JsonArray();
            urls.add("http://ycm.example/thd/" + code);
            tracks.add(String.valueOf(code), urls);
        }
        JsonObject ad = new JsonObject();
        ad.addProperty("adCid", "c-" + spaceId);
        ad.addProperty("adMid", "m-" + spaceId);
        ad.addProperty("aid", spaceId);
        ad.addProperty("clickUrl", "http://ycm.example/landing/" + spaceId);
        ad.addProperty("rt", "30");
        ad.addProperty("guid", "g-" + spaceId);
        ad.addProperty("type", type);
        ad.addProperty("isOpenSys", false);
        ad.add("trackList", tracks);
        ad.add("materialList", materials);
        ycmAds.put(spaceId, ad);
        return ad;
    }

    /** An API banner ad for an app key: an image or a text that links to the landing page. */
    public synchronized JsonObject addApiAd(String appKey, String text, String image) {
        JsonObject ad = new JsonObject();
        ad.addProperty("sid", "ad-" + appKey);
        ad.addProperty("sessionid", "s-" + appKey);
        ad.addProperty("ad_text", text);
        ad.addProperty("ad_img", image);
        ad.addProperty("link_url", "http://api.promo.example/landing/" + appKey);
        ad.addProperty("apk", "");
        ad.addProperty("ad_type", 1);
        ad.addProperty("link_type", 1);
        apiAds.put(appKey, ad);
        return ad;
    }

    /**
     * A server-to-server ad for an app's ad type: its page, a landing link, a show URL and one load
     * URL on this host; a test may add "videourl" (and "closable") for a video, "time", "mraid".
     */
    public synchronized JsonObject addS2sAd(String appid, int adType, String sid, String html) {
        JsonObject ad = new JsonObject();
        ad.addProperty("sid", sid);
        ad.addProperty("adid", "a-" + sid);
        ad.addProperty("type", 2000);
        ad.addProperty("html", html);
        ad.addProperty("link", "http://s2s.omg.example/landing/" + sid);
        ad.addProperty("show", "http://s2s.omg.example/show/" + sid);
        ad.addProperty("load", "http://s2s.omg.example/load/" + sid);
        s2sAds.put(appid + "/" + adType, ad);
        return ad;
    }

    public synchronized void addMojivaAd(String zone, String html) {
        mojivaAds.put(zone, html);
    }

    /** A Baidu API interstitial: act 1 opens the clicked URL, 2 downloads it as appName. */
    public synchronized void addBaiduApiAd(String appid, int act, String appName, String html) {
        JsonObject ad = new JsonObject();
        ad.addProperty("act", act);
        ad.addProperty("appname", appName);
        ad.addProperty("adtype", 128);
        ad.addProperty("html", html);
        baiduApiAds.put(appid, ad);
    }

    /** A share platform with its icon on this host; info (AppKey, SNSID, type, title, text, url...) may be null. */
    public synchronized void addSharePlatform(int id, String name, JsonObject info) {
        JsonObject platform = new JsonObject();
        platform.addProperty("id", id);
        platform.addProperty("name", name);
        platform.addProperty("icon", "http://ycm.example/share/icon/" + id + ".png");
        if (info != null) {
            platform.add("info", info);
        }
        sharePlatforms.add(platform);
    }

    private static String s2sXml(JsonObject ad) {
        if (ad == null) {
            return "<ad/>";
        }
        StringBuilder xml = new StringBuilder("<ad");
        for (String name : new String[] {"sid", "adid", "type", "videotype", "mraid", "time"}) {
            if (ad.has(name)) {
                xml.append(' ').append(name).append("=\"").append(ad.get(name).getAsString()).append('"');
            }
        }
        xml.append('>');
        for (String name : new String[] {"html", "link", "show", "load"}) {
            xml.append('<').append(name).append("><![CDATA[").append(ad.get(name).getAsString()).append("]]></").append(name).append('>');
        }
        if (ad.has("videourl")) {
            xml.append("<video url=\"").append(ad.get("videourl").getAsString()).append("\" closable=\"")
                    .append(ad.has("closable") ? ad.get("closable").getAsString() : "0").append("\" ext=\"\"/>");
        }
        return xml.append("</ad>").toString();
    }

    /** The requests received on a path, in order. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> request : received) {
            if (request.get("path").equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    @Override
    void route(HttpExchange exchange, String path) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        Map<String, String> request = params(exchange.getRequestURI().getRawQuery());
        request.put("host", host);
        request.put("path", path);
        received.add(request);
        if (path.startsWith("/config/")) {
            // /config/<version>/<appid>/<country>/<adType>/<timestamp>
            String[] parts = path.split("/");
            JsonObject config = new JsonObject();
            if (!brokenConfigHosts.contains(host)) {
                config.addProperty("rts", System.currentTimeMillis());
            }
            config.addProperty("cn", "cn-" + parts[3]);
            config.add("extra", extra.deepCopy());
            config.add("rations", rations.getOrDefault(parts[3] + "/" + parts[5], new JsonArray()).deepCopy());
            sendJson(exchange, config);
        } else if (path.equals("/clk") || path.equals("/imp")) {
            String signed = path.equals("/clk")
                    ? md5((request.get("cn") + request.get("aid") + request.get("nid") + request.get("type")
                            + request.get("at") + request.get("uuid")).toLowerCase() + SIGN_KEY)
                    : md5(("324" + request.get("aid") + request.get("cn") + request.get("at") + request.get("nt")
                            + request.get("uuid")).toLowerCase() + SIGN_KEY);
            String header = exchange.getRequestHeaders().getFirst(path.equals("/clk") ? "c" : "mogostat");
            boolean valid = signed.equals(header);
            request.put("valid", String.valueOf(valid));
            send(exchange, !countsUp ? 500 : valid ? 200 : 403, "text/plain", new byte[0]);
        } else if (path.equals("/api/ad/init")) {
            JsonObject data = new JsonObject();
            data.addProperty("requestUrl", "http://ycm.example/api/ad/request");
            data.addProperty("trackUrl", "http://ycm.example/api/ad/track");
            data.addProperty("pk", request.get("pk"));
            data.addProperty("mraidVersion", "2.0");
            data.addProperty("mraidUrl", "");
            sendJson(exchange, envelope(data));
        } else if (path.equals("/api/ad/request")) {
            JsonObject ad = ycmAds.get(request.get("adspaceid"));
            JsonObject answer = envelope(ad);
            if (ad == null) {
                answer.addProperty("code", 1);
                answer.addProperty("message", "no ad");
            }
            sendJson(exchange, answer);
        } else if (path.equals("/ad.mh")) {
            JsonObject ad = apiAds.get(request.get("appid"));
            if (ad == null) {
                send(exchange, 204, "text/plain", new byte[0]);
            } else {
                sendJson(exchange, ad);
            }
        } else if (path.equals("/Event.mh")) {
            String signature = md5(exchange.getRequestURI().getRawQuery() + "YOUR_API_SIGN_KEY");
            request.put("valid", String.valueOf("mogo_sdk".equals(exchange.getRequestHeaders().getFirst("MOGO_API_AUTHKEY"))
                    && signature.equals(exchange.getRequestHeaders().getFirst("MOGO_API_SIGNATURE"))));
            send(exchange, 200, "text/plain", new byte[0]);
        } else if (path.equals("/s2s")) {
            sendText(exchange, "text/xml", s2sXml(s2sAds.get(request.get("aid") + "/" + request.get("adtype"))));
        } else if (path.equals("/s2sclk") || path.equals("/splashclk")) {
            boolean s2s = path.equals("/s2sclk");
            String signed = md5("324" + request.get("aid") + request.get("type") + request.get(s2s ? "sid" : "adid")
                    + request.get(s2s ? "rt" : "ct") + request.get(s2s ? "nonce" : "uuid"));
            request.put("valid", String.valueOf((s2s ? "mogo_sdk" : "YOUR_AUTH_KEY").equals(exchange.getRequestHeaders().getFirst("AuthKey"))
                    && signed.equals(exchange.getRequestHeaders().getFirst("Signature"))));
            send(exchange, 200, "text/plain", new byte[0]);
        } else if (path.equals("/ad") && host.equals("mojiva.example")) {
            String html = mojivaAds.get(request.get("zone"));
            sendText(exchange, "text/html", html == null ? "<!-- invalid params -->" : html);
        } else if (path.equals("/api") && host.equals("mobads.example")) {
            JsonObject ad = baiduApiAds.get(request.get("appid"));
            sendJson(exchange, ad == null ? new JsonObject() : ad);
        } else if (path.equals("/api/share/config")) {
            JsonObject data = new JsonObject();
            data.add("platforms", sharePlatforms.deepCopy());
            sendJson(exchange, envelope(data));
        } else if (path.startsWith("/share/")) {
            send(exchange, 200, "image/png", png(64, 64, 0x3366cc));
        } else if (path.equals("/oauth2/authorize")) {
            sendText(exchange, "text/html", "<html><body><a href=\"" + request.get("redirect_uri") + "?code=c-"
                    + request.get("client_id") + "\">授权</a></body></html>");
        } else if (path.equals("/oauth2/access_token") || path.startsWith("/2/statuses/")) {
            Map<String, String> form = params(new String(bytes(exchange), StandardCharsets.UTF_8));
            request.putAll(form);
            if (path.equals("/oauth2/access_token")) {
                String token = "t-" + form.get("code");
                snsTokens.add(token);
                sendText(exchange, "application/json", "{\"access_token\":\"" + token + "\",\"expires_in\":3600,\"name\":\"user\"}");
            } else if (snsTokens.contains(form.get("access_token"))) {
                form.put("path", path);
                snsPosts.add(form);
                sendText(exchange, "application/json", "{\"id\":" + snsPosts.size() + "}");
            } else {
                send(exchange, 401, "application/json", "{\"error\":\"invalid token\"}".getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.startsWith("/landing/")) {
            sendText(exchange, "text/html", "<html><head><title>landing</title></head><body>" + path + "</body></html>");
        } else if (path.equals("/api/config/load")) {
            JsonObject data = new JsonObject();
            data.addProperty("doTest", speedTest);
            data.addProperty("testUrl", "http://ycm.example/api/speed/test");
            sendJson(exchange, envelope(data));
        } else if (path.equals("/api/speed/test")) {
            send(exchange, 200, "application/octet-stream", new byte[16384]);
        } else if (path.equals("/maps/api/geocode/json")) {
            sendJson(exchange, geocode(request.get("latlng")));
        } else if (path.endsWith(".apk")) {
            send(exchange, 200, "application/vnd.android.package-archive", ("APK " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            // the audience report and tracking URLs: recorded above
            send(exchange, 200, "text/plain", new byte[0]);
        }
    }

    /** The embedded SDK's answers: {code, message, data} with code 0 = OK. */
    static JsonObject envelope(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "");
        answer.add("data", data);
        return answer;
    }

    /** Cities the lookup knows: name, region, country, country code, latitude, longitude. */
    private static final String[][] CITIES = {
            {"北京市", "北京市", "中国", "CN", "39.90", "116.41"}, {"上海市", "上海市", "中国", "CN", "31.23", "121.47"},
            {"广州市", "广东省", "中国", "CN", "23.13", "113.26"}, {"Tokyo", "Tokyo", "Japan", "JP", "35.68", "139.69"},
            {"London", "England", "United Kingdom", "GB", "51.51", "-0.13"},
            {"New York", "New York", "United States", "US", "40.71", "-74.01"},
            {"San Francisco", "California", "United States", "US", "37.77", "-122.42"}};

    /** The city of the table nearest to the point (lat,lng). */
    private static JsonObject geocode(String latlng) {
        // Any point gets status OK and the nearest of these seven cities, unlike the Google
        // Geocoding API, which resolves the actual place and may answer ZERO_RESULTS.
        String[] ll = latlng.split(",");
        double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
        String[] city = CITIES[0];
        double best = Double.MAX_VALUE;
        for (String[] c : CITIES) {
            double dLat = lat - Double.parseDouble(c[4]);
            double dLng = Math.abs(lng - Double.parseDouble(c[5])) % 360;
            dLng = Math.min(dLng, 360 - dLng) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLng * dLng;
            if (d < best) {
                best = d;
                city = c;
            }
        }
        JsonArray components = new JsonArray();
        components.add(component(city[0], city[0], "locality"));
        components.add(component(city[1], city[1], "administrative_area_level_1"));
        components.add(component(city[2], city[3], "country"));
        JsonObject result = new JsonObject();
        result.add("address_components", components);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("status", "OK");
        return answer;
    }

    private static JsonObject component(String longName, String shortName, String type) {
        JsonObject component = new JsonObject();
        component.addProperty("long_name", longName);
        component.addProperty("short_name", shortName);
        JsonArray types = new JsonArray();
        types.add(type);
        types.add("political");
        component.add("types", types);
        return component;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
