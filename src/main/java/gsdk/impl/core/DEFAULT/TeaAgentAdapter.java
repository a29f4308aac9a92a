/*
 * Adapts the static AppLog, TeaAgent and NetUtil calls to the ITeaAgent interface, so SDK code can
 * reach device ids, common parameters and config updates through one instance. Every method
 * forwards its arguments directly, except fetchAppLogOpenUdid and getPangoLinkChannel, which
 * return fixed strings without calling anything.
 */
package gsdk.impl.core.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.core.applog.ITeaAgent;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.applog.TeaAgent;

import java.util.Map;

import org.json.JSONObject;

public class TeaAgentAdapter implements ITeaAgent {

    @Override
    public String getServerDeviceId() {
        return TeaAgent.getServerDeviceId();
    }

    @Override
    public String getInstallId() {
        return TeaAgent.getInstallId();
    }

    @Override
    public void getSSIDs(Map<String, String> params) {
        // Fills the caller's map in place; nothing is returned.
        TeaAgent.getSSIDs(params);
    }

    @Override
    public void tryWaitDeviceInit() {
        TeaAgent.tryWaitDeviceInit();
    }

    @Override
    public String addCommonParams(String url, boolean post) {
        return AppLog.addCommonParams(url, post);
    }

    @Override
    public void onNetConfigUpdate(JSONObject configjson, boolean originNetCall) {
        AppLog.onNetConfigUpdate(configjson, originNetCall);
    }

    @Override
    public String getUserId() {
        return AppLog.getUserId();
    }

    @Override
    public void putCommonParams(Map<String, String> params, boolean post) {
        NetUtil.putCommonParams(params, post);
    }

    @Override
    public String fetchAppLogOpenUdid() {
        // Returns the same fixed literal on every call.
        return "openudid";
    }

    @Override
    public String getPangoLinkChannel(Context context) {
        // Returns a fixed empty string and does not use the context.
        return "";
    }
}
