/*
 * Implements the log network client on one retrofit built against the log_url config value, and
 * sends GET and POST calls through the shared TTHttpApiImpl instance. POST and stream failures are
 * caught and returned as null rather than thrown. A failed byte-body post can also show two
 * user-facing toasts: a device-register timeout notice for three listed app ids, and a
 * certificate-date warning in the main process. Each toast is posted to the main looper when shown
 * off it.
 */
package com.bytedance.ttgame.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.bytedance.ttgame.core.coreservice.CoreInternalService;
import com.bytedance.ttgame.core.impl.R;
import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.INetworkClient;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;
import com.bytedance.ttgame.sdk.module.utils.CertDateInvalidUtlis;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import gsdk.impl.core.DEFAULT.ConfigStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class GsdkLogNetworkClient implements INetworkClient {

    /**
     * Static but reassigned by each constructor call, so it holds the log_url read by the newest
     * instance.
     */
    private static String SERVER_URL;
    /**
     * Shared by all instances; once true, the certificate warning is not shown again in this
     * process.
     */
    private static volatile boolean hasShowTip = false;
    private final Context context;
    private final IRetrofit retrofit;
    public GsdkLogNetworkClient(Context context) {
        this.context = context;
        SERVER_URL = ConfigStore.getValue("log_url");
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(SERVER_URL);
    }

    @Override
    public String get(String url, Map<String, String> headers) {
        return TTHttpApiImpl.Companion.getInstance().get(retrofit, true, url, null, headers, null);
    }

    @Override
    public String post(String url, List<Pair<String, String>> bodyParams, Map<String, String> headers) {
        try {
            Map<String, String> postBody = new HashMap<>();
            for (Pair<String, String> p : bodyParams) {
                postBody.put(p.first, p.second);
            }
            return TTHttpApiImpl.Companion.getInstance().doPost(retrofit, url, headers, postBody);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String post(String url, byte[] postData, Map<String, String> headers) {
        try {
            // Before a device_register post, an init_did_request log is sent if the core service
            // exists. It carries login_id, as an empty string when unset, or no login_id at all
            // when the config service is missing.
            if(url.contains("device_register")){
                JSONObject jsonObject = new JSONObject();

                IGameSdkConfigService bdgameSDKCnfigManager = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
                if (bdgameSDKCnfigManager != null) {
                    String loginId= bdgameSDKCnfigManager.getLoginId();
                    jsonObject.put("login_id", TextUtils.isEmpty(loginId)?"":loginId);
                }

                CoreInternalService coreInternalService = (CoreInternalService) ModuleManager.INSTANCE.getService(ICoreInternalService.class);
                if (coreInternalService != null) {
                    coreInternalService.sendLog("init_did_request",jsonObject);
                }
            }



            // The raw bytes are posted with a text/plain UTF-8 content type whatever their actual
            // format.
            return TTHttpApiImpl.Companion.getInstance().doPost(retrofit, url, headers, new TTHttpApi.TTHttpBody("text/plain;charset=utf-8", postData));
        } catch (Exception e) {
            e.printStackTrace();

            // getMessage may be null. In that case the timeout toast is not shown.
            String errorTrace = e.getMessage();
            // Called on every failure; the method filters by app id, url and message itself.
            showDeviceRegisterRequestTimeoutToast(url, errorTrace);

            // The warning needs all three: not shown yet, the main process, and an error message
            // that CertDateInvalidUtlis.isCertDateInvalid accepts.
            if (!hasShowTip && ProcessUtils.isInMainProcess(context) && CertDateInvalidUtlis.isCertDateInvalid(errorTrace)) {
                hasShowTip = true;
                String tips = context.getResources().getString(R.string.gsdk_core_cert_date_invalid);
                try {
                    if (isMainThread()) {
                        showCertDateInvalidTip(tips);
                    } else {
                        // Off the main thread, Toast needs a looper, so the tip is posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showCertDateInvalidTip(tips);
                            }
                        });
                    }
                } catch (Exception exception) {
                    Timber.tag("gsdk").e(exception);
                }
            }
            return null;
        }
    }

    /**
     * Shows a short toast only when the SDK app id is 1781, 1782 or 1878, the url contains
     * device_register, and the message contains TIMED_OUT.
     */
    private void showDeviceRegisterRequestTimeoutToast(String url, String errorTrace) {
        ICoreInternalService coreInternalService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        String appId = coreInternalService.getSdkConfig().appId;
        if ("1781".equals(appId) || "1782".equals(appId) || "1878".equals(appId)) {
            if (url.contains("device_register") && errorTrace != null && errorTrace.contains("TIMED_OUT")) {
                try {
                    if (isMainThread()) {
                        Toast.makeText(context, "设备注册请求超时", Toast.LENGTH_SHORT).show();
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "设备注册请求超时", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception exception) {
                    Timber.tag("gsdk").e(exception);
                }
            }
        }
    }

    @Override
    public byte[] postDataStream(String url, byte[] postData, Map<String, String> headers, boolean appendCommonParam) {
        try {
            String contentType ;
            if (headers != null) {
                 contentType = headers.get("Content-Type");
                // The Content-Type entry is removed from the caller's own map and carried in the
                // body instead, so the caller's headers change. With null headers the body has no
                // content type.
                headers.remove("Content-Type");
            }else {
                contentType = null;
            }
            // appendCommonParam is forwarded unchanged. On any exception the error is logged and
            // null is returned.
            return TTHttpApiImpl.Companion.getInstance().postDataStream(retrofit, url,headers,new TTHttpApi.TTHttpBody(contentType, postData), appendCommonParam);
        }catch (Exception e) {
            e.printStackTrace();
            Timber.tag("gsdk").e(e);
        }

        return null;
    }

    public boolean isMainThread() {
        // True when the calling thread's looper is the main looper; a thread with no looper gets
        // false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private void showCertDateInvalidTip(String content) {
        // International builds use a long system toast; other builds use CustomToast.
        if (FlavorUtilKt.isI18nFlavor()) {
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
        } else {
            CustomToast.showToast(context, content);
        }
    }
}
