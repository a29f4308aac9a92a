/*
 * Supplies built-in fallback hosts chosen by whether I18nUtils reports the America region. The
 * third host is the other region's first host, so the three hosts cover both regions either way.
 * The default report and setting host methods return a new single-entry ArrayList on each call, so
 * callers may change it freely.
 */
package gsdk.impl.gna.DEFAULT;

import com.bytedance.ttgame.sdk.module.utils.I18nUtils;

import java.util.ArrayList;
import java.util.List;

public class TncHostProvider {
    public static String getFirstTncHost(){
        if (I18nUtils.isAmerica()) {
            return "first-us.config.example";
        } else {
            return "first-intl.config.example";
        }
    }

    public static String getSecondTncHost(){
        if (I18nUtils.isAmerica()) {
            return "second-us.config.example";
        } else {
            return "second-intl.config.example";
        }
    }
    public static String getThirdTncHost(){
        if (I18nUtils.isAmerica()) {
            return "first-intl.config.example";
        } else {
            return "first-us.config.example";
        }
    }

    public static List<String> getDefaultClsReportHosts(){
        List<String> hostlist = new ArrayList<String>();
        hostlist.add("report.logs.example");
        return hostlist;
    }

    public static List<String> getDefaultClsSettingHosts(){
        List<String> hostlist = new ArrayList<String>();
        hostlist.add("settings.logs.example");
        return hostlist;
    }


}
