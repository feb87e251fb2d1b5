/*
 * Stand-in for the two servers that the SDK talks to, which can't be had here; not part of the product.
 * It serves the game-box server (http://api.gamebox.example/?ct=sdk2021&ac=...) on 127.0.0.1:80 and the
 * auth server (https://db.authhost.example/api/login.php) on 127.0.0.1:443 with the key that the build
 * makes in target/standin.p12; the JVM's hosts file (-Djdk.net.hosts.file) points both names at it.
 * Its data is standin.properties beside it. It checks passwords, issues and verifies random tokens,
 * and records roles and orders. Pay is a billing stand-in: it answers unpaid
 * unless a test calls setPaid(true).
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    private static final String DATA_FILE = "stubs/standin/standin.properties";
    private static final String KEY_FILE = "target/standin.p12";
    private static final char[] KEY_PASSWORD = "standin".toCharArray();
    private static final Gson GSON = new Gson();

    private static final Properties sData = new Properties();
    /** issued token -> member id */
    private static final Map<String, String> sTokens = new ConcurrentHashMap<String, String>();
    private static final List<Map<?, ?>> sRoles = Collections.synchronizedList(new ArrayList<Map<?, ?>>());
    private static final List<Map<?, ?>> sOrders = Collections.synchronizedList(new ArrayList<Map<?, ?>>());
    private static volatile boolean sPaid;
    private static HttpServer sServer;
    private static HttpsServer sAuthServer;

    /** Starts with the data file's contents, no tokens, roles or orders, and pay answering unpaid. */
    public static synchronized void start() throws IOException, GeneralSecurityException {
        try (Reader in = new InputStreamReader(new FileInputStream(DATA_FILE), StandardCharsets.UTF_8)) {
            sData.clear();
            sData.load(in);
        }
        sTokens.clear();
        sRoles.clear();
        sOrders.clear();
        sPaid = false;
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        sServer.createContext("/", handler(false));
        sServer.start();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEY_FILE)) {
            keyStore.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEY_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        sAuthServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        sAuthServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        sAuthServer.createContext("/api/login.php", handler(true));
        sAuthServer.start();
    }

    private static HttpHandler handler(final boolean authServer) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                byte[] body = GSON.toJson(authServer ? author(query) : answer(query)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        };
    }

    public static synchronized void stop() {
        if (null != sServer) {
            sServer.stop(0);
            sServer = null;
        }
        if (null != sAuthServer) {
            sAuthServer.stop(0);
            sAuthServer = null;
        }
    }

    /** The billing stand-in's switch; only a test calls it. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /** The role reports recorded, each the request's value JSON. */
    public static List<Map<?, ?>> roles() {
        return sRoles;
    }

    private static Object author(Map<String, String> query) {
        if (null == sData.getProperty("author." + query.get("author"))) {
            return map("code", 0);
        }
        return map("code", 1, "url", sData.getProperty("box_url"), "app_android", sData.getProperty("box_package"));
    }

    private static Object answer(Map<String, String> query) {
        Map<?, ?> value = null == query.get("value") ? new HashMap<String, Object>()
                : GSON.fromJson(query.get("value"), Map.class);
        String action = String.valueOf(query.get("ac"));
        if (action.equals("login")) {
            String userName = String.valueOf(value.get("user_name"));
            String account = sData.getProperty("account." + userName);
            if (null == account || !account.split(",")[0].equals(value.get("password"))) {
                return code(0, "wrong account or password", null);
            }
            String token = UUID.randomUUID().toString();
            String memberId = account.split(",")[1];
            sTokens.put(token, memberId);
            return code(1, "ok", map("token", token, "member_id", memberId, "user_name", userName));
        } else if (action.equals("user_info")) {
            String memberId = null == query.get("token") ? null : sTokens.get(query.get("token"));
            return null == memberId ? code(0, "unknown token", null) : code(1, "ok", memberId);
        } else if (action.equals("gonggao_data")) {
            String notice = sData.getProperty("notice", "");
            return notice.isEmpty() ? code(0, "no notice", null) : code(1, "ok", notice);
        } else if (action.equals("game_isupdate")) {
            return map("app_name", sData.getProperty("app_name"), "aurl_h5", sData.getProperty("aurl_h5"));
        } else if (action.equals("xaunfuqiu")) {
            return code(1, "ok", sData.getProperty("startup_data"));
        } else if (action.equals("role")) {
            if (!sTokens.containsKey(String.valueOf(value.get("token")))) {
                return code(0, "unknown token", null);
            }
            sRoles.add(value);
            return code(1, "ok", null);
        } else if (action.equals("pay")) {
            sOrders.add(value);
            return sPaid ? code(1, "ok", "SO" + UUID.randomUUID()) : code(0, "unpaid: no payment was made", null);
        }
        return code(0, "unknown action " + action, null);
    }

    private static Map<String, Object> code(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (null != rawQuery) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
