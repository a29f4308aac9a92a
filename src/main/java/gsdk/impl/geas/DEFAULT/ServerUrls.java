/*
 * Returns the service base URL for the current region: the US host when I18nUtils.isAmerica() is
 * true, and the SG host otherwise.
 */
package gsdk.impl.geas.DEFAULT;

import com.bytedance.ttgame.sdk.module.utils.I18nUtils;

public class ServerUrls {
    public static String getBaseUrl() {
        return I18nUtils.isAmerica() ? "https://service-us.example/" : "https://service-sg.example/";
    }
}
