/*
 * Supplies the network layer with the SDK's common request parameters and a few request-lifecycle
 * hooks. Both parameter paths build a fresh two-entry map holding the global SDK version and a
 * fixed app id. The URL path hands that map to INetService. The map path merges it into the
 * caller's map and then lets the tea agent add its own parameters. The trace and event hooks
 * either do nothing or pass their input back unchanged.
 */
package gsdk.impl.core.DEFAULT;

import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.INetService;
import com.ss.android.common.applog.AppLog;

import java.util.HashMap;
import java.util.Map;

public class CommonParamsNetDepend implements com.bytedance.frameworks.baselib.network.http.e.b<com.bytedance.ttnet.http.b> {

    public CommonParamsNetDepend() {
    }

    @Override
    public String a(String url, boolean post) {
        // The service is looked up through ModuleManager on every call rather than being cached
        // here.
        INetService netService = ModuleManager.INSTANCE.getService(INetService.class);
        return netService.addCommonParams(url, post, buildCommonParams());
    }

    @Override
    public void a(Map<String, String> params, boolean post) {
        // The SDK values go into the caller's map first, so the tea agent's putCommonParams runs
        // with them already present.
        params.putAll(buildCommonParams());
        BaseAppLogContextHolder.getInstance().fetchTeaAgent().putCommonParams(params, post);
    }

    /**
     * A new map is built on each call. The app id is a fixed number converted to its decimal
     * string.
     */
    private HashMap<String, String> buildCommonParams() {
        HashMap<String, String> commonParams = new HashMap<>();
        IGameSdkConfigService gameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        commonParams.put("sdk_version", gameSdkConfigService.getGlobalSdkVersion());
        commonParams.put("sdk_app_id", String.valueOf(1782));
        return commonParams;
    }

    @Override
    public String a(String traceId, boolean inBody, Object... uuidArgs) {
        // Returns the trace id as given and ignores inBody and uuidArgs.
        return traceId;
    }

    @Override
    public void a(String traceId, long dnsTime, com.bytedance.ttnet.http.b event) {

    }

    @Override
    public void a(String traceId, Throwable throwable, long startTime, com.bytedance.ttnet.http.b event) {

    }

    @Override
    public Map<String, String> a(int appId) {
        // Returns null whatever the app id.
        return null;
    }

    @Override
    public void a() {
        AppLog.tryWaitDeviceInit();
    }
}
