/*
 * Supplies app identity, channel, version, device and host settings to the network engine base
 * class, asking the wrapped GnaClientAdapter first. Each string getter treats one exact
 * placeholder value from the adapter, such as "gsdk_app_id", as unset. In that case it falls back
 * to app info, the static sdkConfig, region-based hosts from TncHostProvider, or TeaAgent's server
 * device id. The static sdkConfig is shared by all instances. It must be assigned before getAppId
 * or getChannel need their fallback; otherwise the app id stays as the placeholder and the channel
 * becomes empty.
 */
package gsdk.impl.gna.DEFAULT;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.StringUtil;
import com.bytedance.ttgame.module.gna.api.GnaClientAdapter;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.ss.android.common.applog.TeaAgent;

import java.util.List;

import org.chromium.gsdk.engine.GameSdkAbsAdapter;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkAdapterImpl extends GameSdkAbsAdapter {
    /**
     * Shared by every instance and read only by the app id and channel fallbacks, both of which
     * tolerate it being null.
     */
    public static SdkConfig sdkConfig;
    GnaClientAdapter clientAdapter;

    public GameSdkAdapterImpl(GnaClientAdapter clientAdapter) {
        // clientAdapter must be non-null here, since its context is read before any field is
        // assigned.
        super(clientAdapter.getContext());
        this.clientAdapter = clientAdapter;

    }

    @Override
    public String getAppId() {
        String appId = clientAdapter != null ? clientAdapter.getAppId() : "";
        // Only the exact placeholder triggers the fallback; when sdkConfig is null the placeholder
        // itself is returned.
        if (appId.equals("gsdk_app_id")) {//未设置，则从SdkConfig中获取
            if (sdkConfig != null) {
                appId = sdkConfig.appId;
            }
        }
        return appId;
    }

    @Override
    public String getAppName() {
        String appName = clientAdapter != null ? clientAdapter.getAppName() : "";
        if (appName.equals("gsdk_app_name")) {
            appName = AppInfoUtil.getAppName(getContext());
        }
        return appName;
    }

    /**
     * Returns an empty string when either argument is null; otherwise the build flavor picks the
     * CN or non-CN rules, which share one precedence and differ only in the final default.
     */
    private static String resolveChannel(Context context, SdkConfig config){

        if (context == null ||
                config == null){
            return "";
        }

        if (FlavorUtilKt.isCnFlavor()){
            return resolveCnChannel(context,config);
        }else {
            return resolveNonCnChannel(context,config);
        }
    }

    /**
     * Precedence is the non-empty channel read from the context, then config.channel_data, then
     * config.channel, then "bsdk". For example, with no channel from the context, empty
     * channel_data and channel "x", the result is "x".
     */
    private static String resolveCnChannel(Context context, SdkConfig config){
        String channel = com.bytedance.reader_apk.d.getChannel(context);
        if (!TextUtils.isEmpty(channel)){
            return channel;
        }
        if (!TextUtils.isEmpty(config.channel_data)){
            return config.channel_data;
        }
        return StringUtil.isNullOrEmpty(config.channel) ? "bsdk" : config.channel;
    }

    private static String resolveNonCnChannel(Context context, SdkConfig config){
        String channel = com.bytedance.reader_apk.d.getChannel(context);
        if (!TextUtils.isEmpty(channel)){
            return channel;
        }
        if (!TextUtils.isEmpty(config.channel_data)){
            return config.channel_data;
        }
        // Same order as the CN variant; "GooglePlay" is used only when config.channel is null or
        // empty as well.
        return StringUtil.isNullOrEmpty(config.channel)? "GooglePlay" : config.channel;
    }

    @Override
    public String getChannel() {
        String channel = clientAdapter != null ? clientAdapter.getChannel() : "";
        // A placeholder channel is resolved from the static sdkConfig; a null sdkConfig yields an
        // empty string.
        if (channel.equals("gsdk_channel")) {
            channel = resolveChannel(getContext(),sdkConfig);
        }
        return channel;
    }

    @Override
    public String getVersionCode() {
        String versionCode = clientAdapter != null ? clientAdapter.getVersionCode() : "";
        if (versionCode.equals("gsdk_app_version_code")) {
            // The numeric version code from app info is turned into its decimal string.
            versionCode = String.valueOf(AppInfoUtil.getAppVersionCode(getContext()));
        }
        return versionCode;
    }

    @Override
    public String getVersionName() {
        String versionName = clientAdapter != null ? clientAdapter.getVersionName() : "";
        if (versionName.equals("gsdk_version_name")) {
            versionName = AppInfoUtil.getAppVersionName(getContext());
        }
        return versionName;
    }

    @Override
    public String getTNCHostFirst() {
        String tncHost = clientAdapter != null ? clientAdapter.getTNCHostFirst() : "";
        // Placeholder hosts are replaced with the region-dependent defaults from TncHostProvider.
        if (tncHost.equals("gsdk_tnc_first")) {
            tncHost = TncHostProvider.getFirstTncHost();
        }
        return tncHost;

    }

    @Override
    public String getTNCHostSecond() {
        String tncHost = clientAdapter != null ? clientAdapter.getTNCHostSecond() : "";
        if (tncHost.equals("gsdk_tnc_second")) {
            tncHost = TncHostProvider.getSecondTncHost();
        }
        return tncHost;
    }

    @Override
    public String getTNCHostThird() {

        String tncHost = clientAdapter != null ? clientAdapter.getTNCHostThird() : "";
        if (tncHost.equals("gsdk_tnc_third")) {
            tncHost = TncHostProvider.getThirdTncHost();
        }
        return tncHost;
    }

    @Override
    public List<String> getClsReportHosts() {
        List<String> hostlist = clientAdapter != null ? clientAdapter.getClsReportHosts():null;
        // Only a null list selects the defaults; an empty list from the adapter is returned
        // unchanged.
        if (hostlist == null) {
            return TncHostProvider.getDefaultClsReportHosts();
        }
        return hostlist;
    }

    @Override
    public List<String> getClsSettingHosts() {
        List<String> hostlist = clientAdapter != null ? clientAdapter.getClsSettingHosts():null;
        if (hostlist == null) {
            return TncHostProvider.getDefaultClsSettingHosts();
        }
        return hostlist;
    }

    @Override
    public String getDeviceId() {
        // Without an adapter the device id is "0" rather than empty, and the placeholder is
        // replaced by TeaAgent's server device id.
        String deviceId = clientAdapter != null ? clientAdapter.getDeviceId() : "0";
        if (deviceId.equals("gsdk_did")) {
            deviceId = TeaAgent.getServerDeviceId();
        }
        return deviceId;
    }

    @Override
    public String getUserId() {
        return clientAdapter !=null ? clientAdapter.getUserId():"";
    }

    @Override
    public boolean enableVerboseLog() {
        // Verbose logging defaults to on when no adapter is present.
        return clientAdapter !=null? clientAdapter.enableVerboseLog(): true;
    }

    @Override
    public String getDomainDefaultJson() {
        return clientAdapter!=null? clientAdapter.getDefaultTncConfig(): "";
    }



    @Override
    public void sendAppMonitorEvent(String category, String log_type) {
        // The adapter can suppress the event by returning false, and with no adapter it is always
        // sent. category must be JSON text, because it is parsed into the log payload; if parsing
        // fails, the log is skipped without any report.
        boolean flag = clientAdapter!=null?clientAdapter.sendAppMonitorEvent(category,log_type):true;
        if (flag) {
            try {
                com.bytedance.apm.b.monitorCommonLog(log_type, new JSONObject(category));
            } catch (JSONException e) {

            }
        }
    }
}
