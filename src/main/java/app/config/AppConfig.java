/*
 * Holds process-wide mutable settings and session values as public static fields that the SDK's
 * network and startup code read and write directly.
 */
package app.config;

public class AppConfig {
    public static String nickname = "";
    public static int retryCount = 0;
    public static String memberId;
    public static String token = "";
    public static boolean loggedIn;
    public static String authorCode = "0";
    /**
     * ApiClient.createApi reads this on every call and SdkBootstrap.initSdk may replace it, so
     * requests built after initSdk use the new host.
     */
    public static String baseUrl = "http://api.gamebox.example";
    public static String sessionId;
    public static String deviceId;
    public static String userName = "";
    public static String phone = "";
    public static String channel;
    public static String email = "";
    public static String androidHost = "";
    public static String couponData = "";
    public static Boolean ready = true;
    public static String secretKey;
    public static String appId;
    public static String appName;
    public static boolean initialized;
    public static boolean debugEnabled;
}
