/*
 * Applies and persists the app language. A tag or int code is mapped to a Locale and set as the
 * JVM default. It is then pushed into the application and given context's resources, through
 * LocaleManager on API 33 and up, and the code is saved under one shared-preference key. init
 * applies the saved code at startup and registers a LanguageComponentCallback so each
 * configuration change reapplies it. getCurrentLanguage reports the active language back as a
 * short tag, and code 0, also what is read when nothing was saved, means the system language.
 */
package com.bytedance.ttgame.main.internal.language;

import android.app.Application;
import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.util.Locale;

public class LanguageManager {
    /**
     * Preference key for the chosen int code; updateConfiguration writes it and
     * changeContextLocale reads it with default 0.
     */
    private static final String LANG_CONFIG = "language_config";

    public static void init(Application application) {
        // Applied before the callback is registered, so the application already has the saved
        // locale when configuration events start arriving.
        changeContextLocale(application);
        application.registerComponentCallbacks(new LanguageComponentCallback(application));
    }

    public static Context changeLanguage(Context context, String language) {
        // Maps a tag to the code getLocale understands, e.g. "ko" gives 6 and so Locale.KOREA;
        // codes do not follow tag order (ru 12, tr 13, de 14, fr 15, it 16). Any unlisted tag,
        // such as "zh" or "zh-Hant-TW", falls to 0, the system language, and a null tag throws
        // NullPointerException from the string switch.
        switch (language) {
            case "zh-Hant": {
                return changeLanguage(context, 4);
            }
            case "en": {
                return changeLanguage(context, 1);
            }
            case "zh-Hans": {
                return changeLanguage(context, 2);
            }
            case "th": {
                return changeLanguage(context, 3);
            }
            case "ja": {
                return changeLanguage(context, 5);
            }
            case "ko": {
                return changeLanguage(context, 6);
            }
            case "ar": {
                return changeLanguage(context, 7);
            }
            case "id": {
                return changeLanguage(context, 8);
            }
            case "es": {
                return changeLanguage(context, 9);
            }
            case "pt": {
                return changeLanguage(context, 10);
            }
            case "vi": {
                return changeLanguage(context, 11);
            }
            case "tr": {
                return changeLanguage(context, 13);
            }
            case "ru": {
                return changeLanguage(context, 12);
            }
            case "it": {
                return changeLanguage(context, 16);
            }
            case "fr": {
                return changeLanguage(context, 15);
            }
            case "de": {
                return changeLanguage(context, 14);
            }
            case "nl": {
                return changeLanguage(context, 17);
            }
            case "pl": {
                return changeLanguage(context, 18);
            }
            default: {
                return changeLanguage(context, 0);
            }
        }
    }

    public static Context changeLanguage(Context context, int lang) {
        Locale locale = getLocale(lang);
        // Set first so Locale.getDefault, which getCurrentLanguage reads below API 33, reflects
        // the choice whatever the resource path does.
        Locale.setDefault(locale);
        // For an Activity or other non-Application context, the application context is updated
        // too, so app-wide resources follow; the code is then saved twice, once per call.
        if (!(context instanceof Application)) {
            updateConfiguration(context.getApplicationContext(), locale, lang);
        }
        // Only this result is returned; on API 24 to 32 it is a new configuration context, so
        // callers must use the return value to see the locale in its resources.
        Context modifyContext = updateConfiguration(context, locale, lang);
        return modifyContext;
    }

    private static Context updateConfiguration(Context context, Locale targetLocale, int lang) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // 适配 13.0 及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LocaleManager localeManager = context.getSystemService(LocaleManager.class);
            // Applied app-wide by the platform; configuration is not changed on this path.
            localeManager.setApplicationLocales(new LocaleList(targetLocale));
        } else {//适配7.0及以上版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setLocale also updates the configuration's locale list, and the reassigned
                // context is what gets returned and used for the preference write.
                configuration.setLocale(targetLocale);
                context = context.createConfigurationContext(configuration);
            } else {
                configuration.locale = targetLocale;
            }
        }
        // resources still belongs to the original context, so this call updates that context's
        // resources in every branch.
        resources.updateConfiguration(configuration, dm);
        // Saved after applying, so the stored code matches the last locale set.
        SpUtil.setSharedPreferences(LANG_CONFIG, lang, context);
        return context;
    }

    /*切换语言*/
    public static Context changeContextLocale(Context context) {
        // Reading 0 when nothing is saved selects the system language, and changeLanguage writes
        // the same code back.
        int language = SpUtil.getSharedPreferences(LANG_CONFIG, context, 0);
        Context modifyContext = changeLanguage(context, language);
        return modifyContext;
    }

    private static Locale getLocale(int lang) {
        switch (lang) {
            // Codes 0 and any unlisted value read the device configuration through
            // Resources.getSystem(), not the app's own, so an app locale set earlier does not feed
            // back in.
            case 0: {
                //默认取系统语言
                Resources system = Resources.getSystem();
                Configuration configuration = system.getConfiguration();
                Locale locale = getLocalWithVersion(configuration);
                return locale;
            }
            case 1: {
                return Locale.US;
            }
            case 2: {
                // zh_CN is reported by getCurrentLanguage as plain "zh", while code 4's zh_TW
                // comes back as "zh-Hant".
                return Locale.SIMPLIFIED_CHINESE;
            }
            case 3: {
                return new Locale("th", "TH", "TH");
            }
            case 4: {
                return Locale.TRADITIONAL_CHINESE;
            }
            case 5: {
                return Locale.JAPAN;
            }
            case 6: {
                return Locale.KOREA;
            }
            case 7: {
                return new Locale("ar", "SA");
            }
            case 8: {
                // Indonesian uses the legacy "in" code; getCurrentLanguage maps it back to "id",
                // the tag that selects code 8.
                return new Locale("in", "ID");
            }
            case 9: {
                return new Locale("es", "ES");
            }
            case 10: {
                return new Locale("pt", "PT");
            }
            case 11: {
                return new Locale("vi", "VN");
            }
            case 12: {
                return new Locale("ru", "RU");
            }
            case 13: {
                return new Locale("tr", "TR");
            }
            case 14: {
                return new Locale("de", "DE");
            }
            case 15: {
                return new Locale("fr", "FR");
            }
            case 16: {
                return new Locale("it", "IT");
            }
            case 17: {
                return new Locale("nl", "NL");
            }
            case 18: {
                return new Locale("pl", "PL");
            }
            default: {
                //默认取系统语言
                Resources system = Resources.getSystem();
                Configuration configuration = system.getConfiguration();
                Locale locale = getLocalWithVersion(configuration);
                return locale;
            }
        }
    }


    /**
     * Returns a short tag, not a full locale: zh_HK gives "zh-Hant", in_ID gives "id", en_US gives
     * "en". On API 33 and up, a per-app locale from LocaleManager, looked up through the module
     * manager's app context, takes precedence over the JVM default.
     */
    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Context context = ModuleManager.INSTANCE.getAppContext();
            LocaleManager localeManager = context.getSystemService(LocaleManager.class);
            // get(0) returns null when no app locale is set; the JVM default is kept then.
            Locale appLocale = localeManager.getApplicationLocales().get(0);
            if (appLocale != null) {
                locale = appLocale;
            }
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();

        if ("zh".equalsIgnoreCase(language)) {
            if ("tw".equalsIgnoreCase(country) || "hk".equalsIgnoreCase(country) || "mo".equalsIgnoreCase(country)) {
                return "zh-Hant";
            }
        }
        if ("in".equalsIgnoreCase(language)) {
            return "id";
        }
        return language;
    }

    private static Locale getLocalWithVersion(Configuration configuration) {
        // API 24 and up takes the first, primary entry of the locale list; older versions read the
        // single deprecated field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = configuration.getLocales();
            return locales.get(0);
        } else {
            return configuration.locale;
        }
    }
}
