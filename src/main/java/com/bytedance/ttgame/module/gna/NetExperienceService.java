/*
 * Builds network diagnosis requests and forwards user log text to TTNetDiagnosisService. Each
 * createRequest overload hands its arguments unchanged to the matching NetDiagnosisRequestImpl
 * constructor and returns the new object, so any checking of type, target, count, timeout or
 * interval happens there, not here. No state is kept between calls apart from the
 * ModuleApiMonitor. Every method notifies that monitor on entry and exit with its parameter and
 * return type names.
 */
package com.bytedance.ttgame.module.gna;

import android.text.TextUtils;

import com.bytedance.gsdk.ttnet.diagnosis.TTNetDiagnosisService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest;
import com.bytedance.ttgame.module.gna.api.INetExperienceService;

import gsdk.impl.gna.DEFAULT.NetDiagnosisRequestImpl;

import java.util.List;

/**
 * Net Experience Service
 */
public class NetExperienceService implements INetExperienceService {

    /**
     * One monitor per service instance; every method reports INetExperienceService as the
     * interface it implements.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * create net diagnosis request
     */
    @Override
    public INetDiagnosisRequest createRequest(int type, String target, int count, int timeout, INetDiagnosisCallback callback) {
        {
            String[] array = new String[]{"int", "java.lang.String", "int", "int", "com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"};
            String clz = "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest";
            String name = "createRequest";
            String impl = "com.bytedance.ttgame.module.gna.NetExperienceService";
            moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", impl, name, array, clz);
            // A new request object is built on every call, even for identical arguments; nothing
            // is cached here.
            INetDiagnosisRequest request = new NetDiagnosisRequestImpl(type, target, count, timeout, callback);
            moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", impl, name, array, clz);
            return request;
        }
    }

    /**
     * create net diagnosis request
     */
    @Override
    public INetDiagnosisRequest createRequest(int type, String target, int count, int timeout, int interval, INetDiagnosisCallback callback) {
        {
            String[] array = new String[]{"int", "java.lang.String", "int", "int", "int", "com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"};
            String clz = "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest";
            String name = "createRequest";
            String impl = "com.bytedance.ttgame.module.gna.NetExperienceService";
            moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", impl, name, array, clz);
            // interval is the only argument added compared with the overload above, and it is
            // passed straight through.
            INetDiagnosisRequest request = new NetDiagnosisRequestImpl(type, target, count, timeout, interval, callback);
            moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", impl, name, array, clz);
            return request;
        }
    }

    /**
     * create net diagnosis request
     */
    @Override
    public INetDiagnosisRequest createRequest(int type, List<String> targets, int count, int timeout, INetDiagnosisCallback callback) {
        {
            // The list parameter is recorded as java.util.List with no element type, matching the
            // erased runtime type of targets.
            String[] array = new String[]{"int", "java.util.List", "int", "int", "com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"};
            String clz = "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest";
            String name = "createRequest";
            String impl = "com.bytedance.ttgame.module.gna.NetExperienceService";
            moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", impl, name, array, clz);
            // targets is handed over as given, so an empty or null list reaches
            // NetDiagnosisRequestImpl unchecked.
            INetDiagnosisRequest request = new NetDiagnosisRequestImpl(type, targets, count, timeout, callback);
            moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", impl, name, array, clz);
            return request;
        }
    }

    /**
     * create net diagnosis request
     */
    @Override
    public INetDiagnosisRequest createRequest(RequestParams params, INetDiagnosisCallback callback) {
        {
            // The nested params type is written with '$', the binary-name form Java uses for
            // nested classes.
            String[] array = new String[]{"com.bytedance.ttgame.module.gna.api.INetExperienceService$RequestParams", "com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"};
            String clz = "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest";
            String name = "createRequest";
            String impl = "com.bytedance.ttgame.module.gna.NetExperienceService";
            moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", impl, name, array, clz);
            // The whole params object and the callback go to the constructor; unlike the
            // positional overloads, no fields are unpacked here.
            INetDiagnosisRequest request = new NetDiagnosisRequestImpl(params, callback);
            moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", impl, name, array, clz);
            return request;
        }
    }

    /**
     * report user log
     */
    @Override
    public void reportUserLog(String userLog) {
        {
            String[] array = new String[]{"java.lang.String"};
            String clz = "void";
            String name = "reportUserLog";
            String impl = "com.bytedance.ttgame.module.gna.NetExperienceService";
            moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", impl, name, array, clz);
            // TextUtils.isEmpty is true for null and for zero-length text, so such input returns
            // early without reaching TTNetDiagnosisService, while onApiExit is still sent.
            if (TextUtils.isEmpty(userLog)) {
                moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", impl, name, array, clz);
                return;
            }
            // Static call: the log goes straight to TTNetDiagnosisService rather than to an
            // instance held by this class.
            TTNetDiagnosisService.reportUserLog(userLog);
            moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", impl, name, array, clz);
        }
    }
}
