/* Stand-in for the npth crash SDK: completes a report with the header (the app's common params, device and user
 * ids), the tags as filters, and the data attached for its type. */
package com.bytedance.crash.runtime.assembly;

import com.bytedance.crash.AttachUserData;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.Npth;
import com.bytedance.crash.entity.CrashEntity;

import org.json.JSONObject;

import java.util.Map;

public class CrashAssembler {
    private static final CrashAssembler INSTANCE = new CrashAssembler();

    public static CrashAssembler getInstance() {
        return INSTANCE;
    }

    public CrashEntity assemblyCrash(CrashType type, CrashEntity entity) throws org.json.JSONException {
        ICommonParams params = Npth.commonParams;
        JSONObject header = new JSONObject();
        if (params != null) {
            Map<String, Object> common = params.getCommonParams();
            if (common != null) {
                for (Map.Entry<String, Object> e : common.entrySet()) {
                    header.put(e.getKey(), e.getValue());
                }
            }
            header.put("device_id", params.getDeviceId());
            header.put("user_id", params.getUserId());
        }
        entity.put("header", header);
        for (Map.Entry<String, String> e : Npth.TAGS.entrySet()) {
            entity.addFilter(e.getKey(), e.getValue());
        }
        for (Map.Entry<AttachUserData, CrashType> a : Npth.ATTACHED) {
            if (a.getValue() == CrashType.ALL || a.getValue() == type) {
                Map<? extends String, String> data = a.getKey().getUserData(type);
                if (data != null) {
                    for (Map.Entry<? extends String, String> e : data.entrySet()) {
                        entity.addCustom(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return entity;
    }
}
