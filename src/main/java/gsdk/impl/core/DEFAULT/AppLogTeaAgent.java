/*
 * Adapts the ITeaAgent interface onto static AppLog, TeaAgent and NetUtil calls, so callers
 * holding only the interface reach those libraries; the class keeps no state of its own. Most
 * methods forward their arguments and results unchanged.
 */
package gsdk.impl.core.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.core.applog.ITeaAgent;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.applog.TeaAgent;

import java.util.Map;

import org.json.JSONObject;

/**
 * ITeaAgent backed by AppLog, TeaAgent and NetUtil.
 */
public class AppLogTeaAgent implements ITeaAgent {
    @Override
    public String getServerDeviceId() {
        return TeaAgent.getServerDeviceId();
    }

    @Override
    public String getInstallId() {
        return TeaAgent.getInstallId();
    }

    @Override
    public void getSSIDs(Map<String, String> map) {
        TeaAgent.getSSIDs(map);
    }

    @Override
    public void tryWaitDeviceInit() {
        TeaAgent.tryWaitDeviceInit();
    }

    @Override
    public String addCommonParams(String param, boolean cdnUrl) {
        return AppLog.addCommonParams(param, cdnUrl);
    }

    @Override
    public String getPangoLinkChannel(Context context) {
        // Returns an empty string without calling any library, whatever the context.
        return "";
    }

    @Override
    public void onNetConfigUpdate(JSONObject jsonObject, boolean updateNow) {
        AppLog.onNetConfigUpdate(jsonObject, updateNow);
    }

    @Override
    public String getUserId() {
        return AppLog.getUserId();
    }

    @Override
    public String fetchAppLogOpenUdid() {
        // Returns this fixed literal rather than a value read from AppLog.
        return "openudid";
    }

    @Override
    public void putCommonParams(Map<String, String> map, boolean z) {
        NetUtil.putCommonParams(map, z);
    }
}
