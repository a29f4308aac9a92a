/*
 * Holds a fixed lookup table. Each key is a two-part dependency coordinate, a group and an
 * artifact joined by a colon, and it maps to the same coordinate with a colon and a version tag
 * added. The static initializer fills the table once, when the class is first initialized. After
 * that, callers only read it through the public field, because the class has no methods and cannot
 * be instantiated. Map.get returns the full three-part string for a known coordinate and null for
 * anything else. Matching is exact and case-sensitive, with no prefix, wildcard or partial lookup.
 */
package com.bytedance.ttgame.library.module_manager.wrappersmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts only as a holder for the static table. There are no instance members and the constructor is
 * private, so all access goes through the class name, as in
 * __GSDKWrappersMap__.wrappersMap.get(coordinate).
 */
public class __GSDKWrappersMap__ {
    /**
     * Being final fixes the reference to this one HashMap but not its contents. HashMap iteration
     * order comes from hashing, not from the order of the put calls below, so code that loops over
     * the entries must not depend on the listing order. Java class initialization makes every
     * entry put in the static block visible to any thread that reads the field after
     * initialization finishes.
     */
    public static final Map<String, String> wrappersMap = new HashMap<String, String>();
    static {
        // Every put follows one pattern: the value is the exact key, a colon, then a version tag.
        // For example, the key ending ':luffy_extensions' gives a value ending
        // ':luffy_extensions:1.0.1-alpha.5-a76ee02e', so value.substring(key.length() + 1) yields
        // '1.0.1-alpha.5-a76ee02e'. If a key were put twice, HashMap would keep the later value.
        wrappersMap.put("com.bytedance.gsdk.gsdk.transplanted:luffy_extensions", "com.bytedance.gsdk.gsdk.transplanted:luffy_extensions:1.0.1-alpha.5-a76ee02e");
        wrappersMap.put("com.bytedance.platform.gsdk.transplanted:thread", "com.bytedance.platform.gsdk.transplanted:thread:1.0.20-8a8f6415");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_fd_track", "com.bytedance.frameworks.core.gsdk.transplanted:npth_fd_track:0.0.1-rc.28-4c0dd1a6");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:fd", "com.bytedance.frameworks.apm.gsdk.transplanted:fd:5.0.21.0.overseas-rc.23-65a81afc");
        // This entry and the applog-global one below both carry tags starting '2.16.8-' with
        // different trailing segments. A caller comparing tags must compare the whole string,
        // because the leading numbers alone do not tell entries apart.
        wrappersMap.put("com.bytedance.common_business.gsdk.transplanted:device_register-global", "com.bytedance.common_business.gsdk.transplanted:device_register-global:2.16.8-fd63b6f5");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:sdk_monitor", "com.bytedance.frameworks.core.gsdk.transplanted:sdk_monitor:2.0.39-c27731e1");
        // Tags are free-form text, not strict dotted numbers. This one has extra hyphenated words
        // between the release part and the final segment, so parsing a tag as a numeric version
        // would fail or misread it.
        wrappersMap.put("com.bytedance.common_business.gsdk.transplanted:alog", "com.bytedance.common_business.gsdk.transplanted:alog:2.2.1-rc.8-encryptlite16kb-4aefd919");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:encrypt", "com.bytedance.frameworks.core.gsdk.transplanted:encrypt:1.3.0-rc.12-b5931c48");
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:wschannel", "com.bytedance.common.gsdk.transplanted:wschannel:1.4.0-rc.3-5e48490d");
        // The key ending ':npth_unwind' is distinct from the one ending ':npth_unw' further down.
        // Lookup is exact, so asking for the shorter name never returns this entry, and the
        // reverse also holds.
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_unwind", "com.bytedance.frameworks.core.gsdk.transplanted:npth_unwind:0.0.2-rc.30-481556e6");
        wrappersMap.put("com.bytedance.boringssl.so.gsdk.transplanted:boringssl-so", "com.bytedance.boringssl.so.gsdk.transplanted:boringssl-so:1.3.8-16kb-page-b87f9e37");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:PangolinSDK-double", "com.bytedance.ug.sdk.gsdk.transplanted:PangolinSDK-double:0.0.0.2-alpha.4-e18c0a82");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:ug_sdk_bus", "com.bytedance.sdk.account.gsdk.transplanted:ug_sdk_bus:0.0.3-rc.4-7b76f5c4");
        wrappersMap.put("com.bytedance.ies.ugc.aweme.gsdk.transplanted:watson_stat", "com.bytedance.ies.ugc.aweme.gsdk.transplanted:watson_stat:0.0.1-alpha.13-66f2c52b");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:commonevent", "com.bytedance.frameworks.apm.gsdk.transplanted:commonevent:5.0.21.0-rc.23-6d579ef3");
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:push-i18n", "com.bytedance.common.gsdk.transplanted:push-i18n:3.8.6-d38d5cce");
        wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:network-cronet", "com.bytedance.frameworks.baselib.gsdk.transplanted:network-cronet:4.1.79.58-gsdk-e2a9ea8f");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_androidx_fragment_track", "com.bytedance.frameworks.core.gsdk.transplanted:npth_androidx_fragment_track:0.0.1-4ffe7de4");
        wrappersMap.put("com.bytedance.common_business.gsdk.transplanted:applog-global", "com.bytedance.common_business.gsdk.transplanted:applog-global:2.16.8-cf365f23");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:launch", "com.bytedance.frameworks.apm.gsdk.transplanted:launch:5.0.21.0.overseas-rc.23-5359e319");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_apm", "com.bytedance.frameworks.core.gsdk.transplanted:npth_apm:5.0.21.0-rc.23-6acc14fb");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_legacy", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_legacy:5.0.21.0-rc.23-743b88f8");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_applog", "com.bytedance.frameworks.core.gsdk.transplanted:npth_applog:0.0.1-0295d746");
        // This tag and the ones on the npth and npth_core entries all start with '4.2.1.' but
        // continue differently ('overseaNoasanInner' versus 'oversea'). This is another case where
        // only the full string identifies a tag.
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_dumper", "com.bytedance.frameworks.core.gsdk.transplanted:npth_dumper:4.2.1.overseaNoasanInner-rc.38-g-3cc59157");
        wrappersMap.put("org.chromium.net.gsdk.transplanted:cronet-so", "org.chromium.net.gsdk.transplanted:cronet-so:4.1.79.58-gsdk-52dffd71");
        wrappersMap.put("com.bytedance.librarian.gsdk.transplanted:librarian", "com.bytedance.librarian.gsdk.transplanted:librarian:0.2.2-ee537150");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_vm_monitor", "com.bytedance.frameworks.core.gsdk.transplanted:npth_vm_monitor:0.0.1-rc.26-3a85b3b8");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_perf", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_perf:5.0.21.0.overseas-rc.23-3f6944cb");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:tt-token-sdk", "com.bytedance.sdk.account.gsdk.transplanted:tt-token-sdk:0.5.4-ba8f37a4");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_morpheus", "com.bytedance.frameworks.core.gsdk.transplanted:npth_morpheus:1.0.2-rc.2-ttp-a9711ec3");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:slardar", "com.bytedance.frameworks.apm.gsdk.transplanted:slardar:5.0.21.0-rc.23-502d4fb4");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_repair", "com.bytedance.frameworks.core.gsdk.transplanted:npth_repair:0.0.3-rc.14-428604c5");
        wrappersMap.put("com.bytedance.news.common.gsdk.transplanted:settings-manager-v2", "com.bytedance.news.common.gsdk.transplanted:settings-manager-v2:2.10.10-uidSensitive-44c17153");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_fp_unw", "com.bytedance.frameworks.core.gsdk.transplanted:npth_fp_unw:0.0.3-rc.2-5fa31c13");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_core", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_core:5.0.21.0-rc.23-ade75f06");
        // 'melveren-gamesdk' and the plain 'melveren' key below are separate entries with
        // unrelated tag formats. The hyphenated suffix is part of the artifact name, not a variant
        // of the other key.
        wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:melveren-gamesdk", "com.bytedance.frameworks.baselib.gsdk.transplanted:melveren-gamesdk:1.2.3.2-16kb.global.global-common-73419638");
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:redbadge", "com.bytedance.common.gsdk.transplanted:redbadge:3.8.6-d0f487bf");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:cloudmessage-no-op", "com.bytedance.frameworks.core.gsdk.transplanted:cloudmessage-no-op:5.0.21.0-rc.23-c0f4100a");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:fps", "com.bytedance.frameworks.apm.gsdk.transplanted:fps:5.0.21.0.overseas-rc.23-90975215");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:graphics", "com.bytedance.frameworks.apm.gsdk.transplanted:graphics:5.0.21.0.overseas-rc.23-dbcb83f2");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_unw", "com.bytedance.frameworks.core.gsdk.transplanted:npth_unw:0.0.2-rc.22-75343d65");
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:push_3rd_fcm", "com.bytedance.common.gsdk.transplanted:push_3rd_fcm:3.8.6-a29ae183");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:service", "com.bytedance.frameworks.apm.gsdk.transplanted:service:5.0.21.0-rc.23-1fa41594");
        wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:melveren", "com.bytedance.frameworks.baselib.gsdk.transplanted:melveren:4.1.79.58-gsdk-a34d5263");
        wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:utility", "com.bytedance.frameworks.baselib.gsdk.transplanted:utility:2.1.14-google-204363ec");
        wrappersMap.put("com.bytedance.sliver.gsdk.transplanted:library", "com.bytedance.sliver.gsdk.transplanted:library:1.0.17-alpha.17-tt-8daf478f");
        wrappersMap.put("com.bytedance.compression.gsdk.transplanted:zstd", "com.bytedance.compression.gsdk.transplanted:zstd:0.0.13-alpha.3-eaffc89a");
        wrappersMap.put("com.ss.android.ugc.quota.gsdk.transplanted:BDNetworkTag", "com.ss.android.ugc.quota.gsdk.transplanted:BDNetworkTag:0.0.1-alpha.2-support-73201d39");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:cpu", "com.bytedance.frameworks.apm.gsdk.transplanted:cpu:5.0.21.0.overseas-rc.23-cf334baf");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_heap_track", "com.bytedance.frameworks.core.gsdk.transplanted:npth_heap_track:1.1.1-rc.48-09577fc0");
        wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:network-ok3", "com.bytedance.frameworks.baselib.gsdk.transplanted:network-ok3:4.1.79.58-gsdk-c641d991");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:tt-applog-middleware", "com.bytedance.frameworks.core.gsdk.transplanted:tt-applog-middleware:0.0.5-da88a135");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:util", "com.bytedance.frameworks.apm.gsdk.transplanted:util:5.0.21.0-rc.23-fc7fce9a");
        wrappersMap.put("org.chromium.net.gsdk.transplanted:cronet", "org.chromium.net.gsdk.transplanted:cronet:4.1.79.58-gsdk-2b236b92");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_gwp_asan", "com.bytedance.frameworks.core.gsdk.transplanted:npth_gwp_asan:1.1.1-rc.23-fe7fe4e4");
        // Differs from the ':service-manager' key lower down both in its group and in underscore
        // versus hyphen. Both stay in the map as separate entries, because the key string is
        // matched character for character.
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:service_manager", "com.bytedance.common.gsdk.transplanted:service_manager:3.8.6-2fd85727");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_mira", "com.bytedance.frameworks.core.gsdk.transplanted:npth_mira:1.0.1-rc.2-ttp-ba4b7cd8");
        wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:cls", "com.bytedance.frameworks.baselib.gsdk.transplanted:cls:1.0.5-e0f62a47");
        wrappersMap.put("com.bytedance.gsdk.gsdk.transplanted:luffy", "com.bytedance.gsdk.gsdk.transplanted:luffy:1.0.1-alpha.7-de83b961");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_alog", "com.bytedance.frameworks.core.gsdk.transplanted:npth_alog:2.0.0-1a79c738");
        // Tags may hold uppercase segments, as here. Case-sensitive matching applies to the value
        // only if a caller compares tags, while lookups by key are affected just by the key's
        // case.
        wrappersMap.put("com.bytedance.keva.gsdk.transplanted:keva", "com.bytedance.keva.gsdk.transplanted:keva:1.6.6.SHARED.CXXAPI-alpha.77-tiktok-9537b43e");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_bt", "com.bytedance.frameworks.core.gsdk.transplanted:npth_bt:1.0.5-rc.0-58a7be68");
        wrappersMap.put("com.bytedance.thirdparty.gsdk.transplanted:ss-retrofit2", "com.bytedance.thirdparty.gsdk.transplanted:ss-retrofit2:4.1.79.58-gsdk-3433109c");
        wrappersMap.put("com.bytedance.gsdk.transplanted:shadowhook", "com.bytedance.gsdk.transplanted:shadowhook:1.1.1-1ff9a7b7");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth", "com.bytedance.frameworks.core.gsdk.transplanted:npth:4.2.1.oversea-rc.38-g-7e537829");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:disk", "com.bytedance.frameworks.apm.gsdk.transplanted:disk:5.0.21.0.overseas-rc.23-df27db1b");
        wrappersMap.put("com.bytedance.gsdk.gsdk.transplanted:luffy_db", "com.bytedance.gsdk.gsdk.transplanted:luffy_db:1.0.1-alpha.6-9d7571b2");
        wrappersMap.put("com.bytedance.android.gsdk.transplanted:bytehook", "com.bytedance.android.gsdk.transplanted:bytehook:1.1.0-7744841a");
        // This key and the one ending ':monitor' on a later line share the artifact name but
        // differ in group. Both entries exist, so a caller must pass the full group and artifact,
        // not the artifact alone.
        wrappersMap.put("com.bytedance.applog.gsdk.transplanted:monitor", "com.bytedance.applog.gsdk.transplanted:monitor:5.5.6-rc.57-abtest.1-bugfix-7a174204");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_util", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_util:5.0.21.0-rc.23-daa869e9");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_collector", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_collector:5.0.21.0-rc.23-71f8d8be");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:profiler", "com.bytedance.frameworks.core.gsdk.transplanted:profiler:0.0.11.10-e4eb9263");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:hub", "com.bytedance.frameworks.apm.gsdk.transplanted:hub:5.0.21.0.overseas-rc.23-c41424c0");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_api", "com.bytedance.frameworks.core.gsdk.transplanted:npth_api:1.0.1-rc.19-910a49f5");
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:push_notification", "com.bytedance.common.gsdk.transplanted:push_notification:3.8.6-1bc9575f");
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:push_common_lib", "com.bytedance.common.gsdk.transplanted:push_common_lib:3.8.6-da81206a");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:foundation", "com.bytedance.frameworks.apm.gsdk.transplanted:foundation:5.0.21.0-rc.23-a88afba6");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:perf_block", "com.bytedance.frameworks.apm.gsdk.transplanted:perf_block:5.0.21.0.overseas-rc.23-33882dc1");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:memory", "com.bytedance.frameworks.apm.gsdk.transplanted:memory:5.0.21.0.overseas-rc.23-094237a4");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_core", "com.bytedance.frameworks.core.gsdk.transplanted:npth_core:4.2.1.oversea-rc.38-g-3e05bb02");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:monitor", "com.bytedance.frameworks.apm.gsdk.transplanted:monitor:5.0.21.0-rc.23-386db68a");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:commonmonitor", "com.bytedance.frameworks.core.gsdk.transplanted:commonmonitor:5.0.21.0.overseas-rc.23-37f8982f");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:perf-base", "com.bytedance.frameworks.apm.gsdk.transplanted:perf-base:5.0.21.0.overseas-rc.23-a19f4fff");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:apm_api", "com.bytedance.frameworks.core.gsdk.transplanted:apm_api:5.0.27-rc.2-6331a16e");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_ref_monitor", "com.bytedance.frameworks.core.gsdk.transplanted:npth_ref_monitor:0.0.3-rc.10-ef038a63");
        wrappersMap.put("com.bytedance.news.common.gsdk.transplanted:service-manager", "com.bytedance.news.common.gsdk.transplanted:service-manager:1.0.9-1efb8773");
        wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:network", "com.bytedance.frameworks.baselib.gsdk.transplanted:network:4.1.79.58-gsdk-5b97ad24");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_dl", "com.bytedance.frameworks.core.gsdk.transplanted:npth_dl:1.1.14-c02fce74");
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:push_settings_manager", "com.bytedance.common.gsdk.transplanted:push_settings_manager:3.8.6-a07cf70c");
        wrappersMap.put("com.bytedance.frameworks.gsdk.transplanted:gpm", "com.bytedance.frameworks.gsdk.transplanted:gpm:1.4.7-49077b82");
        // Last entry of the table. A new entry goes inside this static block and should keep the
        // value equal to key + ':' + tag, so the substring step shown on the first entry keeps
        // working. Entries added elsewhere, after class initialization, are not covered by the
        // initialization visibility rule noted on the field.
        wrappersMap.put("com.ss.android.ugc.aweme.gsdk.transplanted:thor", "com.ss.android.ugc.aweme.gsdk.transplanted:thor:1.0.7-80530949");

    }

    /**
     * Being private stops code outside the class from creating instances. Together with the
     * all-static members, this leaves the shared table as the only state, reached through the
     * class itself.
     */
    private __GSDKWrappersMap__() {}
}
