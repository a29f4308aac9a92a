/*
 * Holds the account server URLs and the passport host choice for the network layer, and builds
 * TTRetrofit clients on those URLs. initHost must run first: it stores the SdkConfig that
 * getHostToPassport reads in its international branches, and on non-CN flavors it may switch both
 * account URLs to a privatization host. A later mergeAccountHost(true) points the Bsdk URL at the
 * Gsdk URL. Each public method reports entry and exit to moduleApiMonitor around its body.
 */
package com.bytedance.ttgame.core.net;

import android.util.Log;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import gsdk.impl.core.DEFAULT.ConfigStore;

public class RetrofitService implements IRetrofitService {

    /**
     * Public and final, so one monitor instance records every call on this service.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private SdkConfig sdkConfig;
    /**
     * Starts at the channel constant. Only initHost's privatization branch or
     * mergeAccountHost(true) replaces it.
     */
    private String accountBsdkUrl = ChannelConstants.BSDK_SERVER_URL;
    private String accountGsdkUrl = ChannelConstants.GSDK_SERVER_URL;
    /**
     * Defaults to true, so until mergeAccountHost(false) is called, the passport host lookup uses
     * the merged keys.
     */
    private boolean accountMergeHost =
            true;
    private boolean useAccountPrivatizationHost =
            false;

    @Override
    public void initHost(SdkConfig sdkConfig) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "initHost", new String[]{"com.bytedance.ttgame.core.SdkConfig"}, "void");
        this.sdkConfig = sdkConfig;
        // On the CN flavor only the config is kept, so privatization stays false and both URLs
        // keep their defaults. The exit report is repeated here because this path returns early.
        if (FlavorUtilKt.isCnFlavor()) {
            moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "initHost", new String[]{"com.bytedance.ttgame.core.SdkConfig"}, "void");
            return;
        }
        // All three must hold: the config asks for privatization, serverRegion is 10, and mIsBoe
        // is false. Any other combination leaves the default URLs in place.
        useAccountPrivatizationHost = sdkConfig.account_use_privatization_host && sdkConfig.serverRegion == 10 && !sdkConfig.mIsBoe;
        if (useAccountPrivatizationHost) {
            // Both URLs get the same ConfigStore value: "account_privatization_sandbox" when
            // mIsSandBox is set, and "account_privatization" otherwise.
            accountBsdkUrl = sdkConfig.mIsSandBox ? ConfigStore.getValue("account_privatization_sandbox") : ConfigStore.getValue("account_privatization");
            accountGsdkUrl = sdkConfig.mIsSandBox ? ConfigStore.getValue("account_privatization_sandbox") : ConfigStore.getValue("account_privatization");
        }
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "initHost", new String[]{"com.bytedance.ttgame.core.SdkConfig"}, "void");
    }

    @Override
    public IRetrofit createNewRetrofit(String url) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createNewRetrofit", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        // Builds a new client on every call; nothing is cached.
        TTRetrofit apiRetrofit = new TTRetrofit(url);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createNewRetrofit", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        return apiRetrofit;
    }

    @Override
    public IRetrofit createAccountBsdkRetrofit() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createAccountBsdkRetrofit", new String[0], "com.bytedance.ttgame.main.internal.net.IRetrofit");
        // Reads accountBsdkUrl at call time, so the host depends on whether initHost and
        // mergeAccountHost ran beforehand.
        TTRetrofit apiRetrofit = new TTRetrofit(accountBsdkUrl);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createAccountBsdkRetrofit", new String[0], "com.bytedance.ttgame.main.internal.net.IRetrofit");
        return apiRetrofit;
    }

    @Override
    public IRetrofit createAccountGsdkRetrofit() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createAccountGsdkRetrofit", new String[0], "com.bytedance.ttgame.main.internal.net.IRetrofit");
        TTRetrofit apiRetrofit = new TTRetrofit(accountGsdkUrl);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createAccountGsdkRetrofit", new String[0], "com.bytedance.ttgame.main.internal.net.IRetrofit");
        return apiRetrofit;
    }

    @Override
    public String getAccountGsdkUrl() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "getAccountGsdkUrl", new String[0], "java.lang.String");
        String str = accountGsdkUrl;
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "getAccountGsdkUrl", new String[0], "java.lang.String");
        return str;
    }

    @Override
    public String getHostToPassport() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "getHostToPassport", new String[0], "java.lang.String");
        String key;
        // The key depends on flavor, serverRegion and the merge flag. For example, an
        // international build with serverRegion 20 looks up "passport_host_merge_va" with merging
        // on and "passport_host_va" with it off. The international branches dereference sdkConfig,
        // so initHost must have run; the CN branch does not touch it.
        if (FlavorUtilKt.isCnFlavor()) {
            key = accountMergeHost ? "passport_host_merge" : "passport_host";
        } else if (FlavorUtilKt.isI18nFlavor() && sdkConfig.serverRegion == 20) {
            key = accountMergeHost ? "passport_host_merge_va" : "passport_host_va";
        } else if (FlavorUtilKt.isI18nFlavor() && sdkConfig.serverRegion == 10) {
            key = accountMergeHost ? "passport_host_merge" : "passport_host";
        } else {
            // Any other flavor, or an international region other than 10 or 20, uses
            // "passport_host" whatever the merge flag says.
            key = "passport_host";
        }
        String host = ConfigStore.getValue(key);
        Log.d("passport_host", host);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "getHostToPassport", new String[0], "java.lang.String");
        return host;
    }

    @Override
    public void mergeAccountHost(boolean mergeAccountHost) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "mergeAccountHost", new String[]{"boolean"}, "void");
        this.accountMergeHost = mergeAccountHost;
        // Merging copies the current Gsdk URL into the Bsdk URL. Passing false only clears the
        // flag and leaves accountBsdkUrl as it is, so an earlier merge is not undone.
        if (accountMergeHost) {
            accountBsdkUrl = accountGsdkUrl;
        }
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "mergeAccountHost", new String[]{"boolean"}, "void");
    }

    @Override
    public boolean useAccountPrivatizationHost() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "useAccountPrivatizationHost", new String[0], "boolean");
        // Checks the international flavor again, so the result is false on any other flavor even
        // if the field is set.
        boolean usePrivatizationHost = useAccountPrivatizationHost && FlavorUtilKt.isI18nFlavor();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "useAccountPrivatizationHost", new String[0], "boolean");
        return usePrivatizationHost;
    }

    @Override
    public boolean needMergeAccountHost() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "needMergeAccountHost", new String[0], "boolean");
        // Returns the flag as last set by mergeAccountHost, or true if that was never called.
        boolean mergeHost = accountMergeHost;
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "needMergeAccountHost", new String[0], "boolean");
        return mergeHost;
    }
}
