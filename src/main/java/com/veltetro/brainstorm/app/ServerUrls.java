package com.veltetro.brainstorm.app;

import com.veltetro.commontools.Logger;

public class ServerUrls {

    private static String prodBaseUrl = "https://app.prod.example";
    private static String testBaseUrl = "http://app.test.example";
    private static String prodWsUrl = "wss://app.prod.example";
    private static String testWsUrl = "ws://app.test.example";
    private static String prodDomain = "prod.example";
    private static String testDomain = "test.example";

    private static String helpPath = "/help.html";
    private static String eulaPath = "/EULA.html";

    /**
     * The system property brainstorm.server, when set, names the server that stands in for the
     * hosts above, e.g. http://127.0.0.1:8080.
     */
    private static String localServer() {
        return System.getProperty("brainstorm.server");
    }


    /**
     * The environment follows Logger.debug; there is no separate switch.
     */
    public static boolean isTestEnv() {
        return Logger.debug;
    }

    public static String getBaseUrl() {
        if (localServer() != null) {
            return localServer();
        }
        return isTestEnv() ? testBaseUrl : prodBaseUrl;
    }

    public static String getWsUrl() {
        if (localServer() != null) {
            return localServer().replaceFirst("^http", "ws");
        }
        return isTestEnv() ? testWsUrl : prodWsUrl;
    }

    public static String getWsUrlAlt() {
        return isTestEnv() ? testWsUrl : prodWsUrl;
    }

    /**
     * The help page follows the current environment.
     */
    public static String getHelpUrl() {
        return getBaseUrl() + helpPath;
    }

    public static String getEulaUrl() {
        // The EULA comes from the production base whatever the environment, unless the property
        // names another server.
        return (localServer() != null ? localServer() : prodBaseUrl) + eulaPath;
    }

}
