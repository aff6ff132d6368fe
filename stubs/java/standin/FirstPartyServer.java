// Stand-in for the first parties' web services: the PSN Web API (user profiles, presence, friend
// lists) and the Xbox Live social service (a user's people). A local HTTP server on 127.0.0.1, at the
// port of the address it is given (the app's settings psn_web_api_url and xbl_services_url), that
// answers from the run's data:
//   {"psn": {"<onlineId>": {"accountId": .., "avatarUrl": .., "presence": "online", "friends": [..]}},
//    "xbl": {"<gamertag>": {"friends": [..]}}}
// Requests must carry an Authorization header (a signed-in user's token).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each request goes through handle, which asks answer for a JSON reply and sends it with status
 * 200, or 404 when answer gives null, 401 when the Authorization header is missing, or 500 on a
 * JSON error. answer tries the profile search first, then a user's presence or friend list, then
 * an Xbox Live people list, each only when the run's data has that section and the named account.
 * Friend entries keep only the requested fields that the profile has (onlineId by default) and add
 * presence when presenceType is in the query. The constructor starts the server, and stop(0) ends
 * it without waiting.
 */
public final class FirstPartyServer implements HttpHandler {
    private static final Pattern PSN_PROFILES = Pattern.compile("/psn/userProfile/v1/profiles");
    private static final Pattern PSN_USER = Pattern.compile("/psn/userProfile/v1/users/([^/]+)/(presence|friendList)");
    private static final Pattern XBL_PEOPLE = Pattern.compile("/xbl/users/gt\\(([^)]+)\\)/people");

    private final JSONObject mData;
    private final HttpServer mServer;

    public FirstPartyServer(String address, JSONObject data) throws IOException {
        mData = data;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(address).getPort()), 0);
        mServer.createContext("/", this);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            reply = answer(exchange);
            if (reply == null) {
                status = 404;
                reply = new JSONObject().put("error", "not found");
            }
        } catch (SecurityException e) {
            status = 401;
            reply = error(e.getMessage());
        } catch (JSONException e) {
            status = 500;
            reply = error(e.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", message);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The reply to the request, or null when what it asks for is unknown. */
    private JSONObject answer(HttpExchange exchange) throws JSONException {
        if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
            throw new SecurityException("not signed in");
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JSONObject psn = mData.optJSONObject("psn");
        if (psn != null && PSN_PROFILES.matcher(path).matches()) {
            JSONArray profiles = new JSONArray();
            for (String onlineId : query.getOrDefault("onlineId", "").split(",")) {
                if (psn.has(onlineId)) {
                    profiles.put(profile(psn, onlineId));
                }
            }
            return new JSONObject().put("profiles", profiles);
        }
        Matcher user = PSN_USER.matcher(path);
        if (psn != null && user.matches() && psn.has(user.group(1))) {
            JSONObject account = psn.getJSONObject(user.group(1));
            if (user.group(2).equals("presence")) {
                return new JSONObject().put("presence", new JSONObject().put("onlineId", user.group(1))
                        .put("primaryOnlineStatus", account.optString("presence", "offline")));
            }
            JSONArray friends = new JSONArray();
            JSONArray ids = account.optJSONArray("friends");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                if (psn.has(ids.getString(i))) {
                    friends.put(friend(psn, ids.getString(i), query));
                }
            }
            return new JSONObject().put("friendList", friends).put("start", 0)
                    .put("size", friends.length()).put("totalResults", friends.length());
        }
        JSONObject xbl = mData.optJSONObject("xbl");
        Matcher people = XBL_PEOPLE.matcher(path);
        if (xbl != null && people.matches() && xbl.has(people.group(1))) {
            JSONArray list = new JSONArray();
            JSONArray ids = xbl.getJSONObject(people.group(1)).optJSONArray("friends");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                list.put(new JSONObject().put("gamertag", ids.getString(i)));
            }
            return new JSONObject().put("people", list).put("totalCount", list.length());
        }
        return null;
    }

    /** The account's profile: its fields but presence and friends. */
    private static JSONObject profile(JSONObject psn, String onlineId) throws JSONException {
        JSONObject account = psn.getJSONObject(onlineId);
        JSONObject profile = new JSONObject().put("onlineId", onlineId);
        for (Iterator<String> keys = account.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("presence") && !key.equals("friends")) {
                profile.put(key, account.get(key));
            }
        }
        return profile;
    }

    /** A friend list entry: the fields asked for, and the presence when a presence type is asked. */
    private static JSONObject friend(JSONObject psn, String onlineId, Map<String, String> query) throws JSONException {
        JSONObject profile = profile(psn, onlineId);
        JSONObject entry = new JSONObject();
        for (String field : query.getOrDefault("fields", "onlineId").split(",")) {
            if (profile.has(field)) {
                entry.put(field, profile.get(field));
            }
        }
        if (query.containsKey("presenceType")) {
            entry.put("presence", new JSONObject().put("primaryOnlineStatus",
                    psn.getJSONObject(onlineId).optString("presence", "offline")));
        }
        return entry;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }
}
