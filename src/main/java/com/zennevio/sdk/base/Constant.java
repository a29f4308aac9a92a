package com.zennevio.sdk.base;

/**
 * Server settings. The game hands the account server's base URL through init(url) / setUrlInfo;
 * C4Proxy appends each endpoint's path to it.
 */
public class Constant {
    public static String URL_BASE = "";
    public static String LOG_APP_VERSION = "";

    public static void setUrlInfo(String urlInfo) {
        URL_BASE = urlInfo.endsWith("/") ? urlInfo : urlInfo + "/";
    }

    public static void setLogAppVersion(String version) {
        LOG_APP_VERSION = version;
    }
}
