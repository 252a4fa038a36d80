package stubs;

/**
 * The one setting that points the app at the replacement server (stubs/server) on this machine. When the system
 * property "replacement.server" holds a base URL such as http://127.0.0.1:8080/, each server URL of the app, the
 * analytics library, the ad SDK and the drama SDK replacement keeps its path and goes to that host instead; when it
 * is unset, the code's own URLs stay.
 */
public final class ServerSetting {
    public static final String PROPERTY = "replacement.server";

    private ServerSetting() {
    }

    /** The base URL of the replacement server, or null when the setting is unset. */
    public static String base() {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            return null;
        }
        return base.endsWith("/") ? base : base + "/";
    }

    /** The given URL, moved to the replacement server when the setting is set. */
    public static String url(String url) {
        String base = base();
        if (base == null || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return path < 0 ? base : base + url.substring(path + 1);
    }
}
