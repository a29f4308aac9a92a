/*
 * Forwards the game network diagnosis calls of IGameNetDiagnosisService to one
 * TTGameDiagnosisService. Those calls start and stop monitoring and run an in-game diagnosis by
 * scene. The service is obtained once from inst() when the class loads. Every public method
 * brackets its work with onApiEnter and onApiExit on this instance's ModuleApiMonitor. Each call
 * passes the module tag, interface name, implementation name, method name, parameter type names
 * and return type name. A null service turns each call into a no-op apart from the monitor hooks,
 * and only the monitorBegin overloads catch exceptions from it.
 */
package com.bytedance.ttgame.module.gna;

import com.bytedance.gsdk.ttnet.diagnosis.TTGameDiagnosisService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService;

import java.util.Arrays;

import timber.log.Timber;

public class GameNetNetDiagnosisService implements IGameNetDiagnosisService {

    /**
     * Shared by all instances and fetched once at class initialization; every method below checks
     * it for null and skips the delegate call when it is.
     */
    private static final TTGameDiagnosisService mTTGameDiagnosisService = TTGameDiagnosisService.inst();
    /**
     * Public so the proxy class can send its own enter and exit events through this same monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public IGameNetDiagnosisService inst() {
        {
            // inst() has no parameters, hence the empty type list; clz holds the interface name
            // and is passed both as the interface and, last, as the return type, because the
            // method returns this as that interface.
            String[] array = new String[]{};
            String clz = "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService";
            String name = "inst";
            String impl = "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService";
            moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", clz, impl, name, array, clz);
            moduleApiMonitor.onApiExit("gna:impl:DEFAULT", clz, impl, name, array, clz);
            return this;
        }
    }

    @Override
    public void monitorBegin(String target, String dispatchFeature) {
        {
            // Parameter type names in declaration order; the hooks receive these descriptors,
            // never the argument values themselves.
            String[] array = new String[]{"java.lang.String", "java.lang.String"};
            String clz = "void";
            String name = "monitorBegin";
            String impl = "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService";
            moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", impl, name, array, clz);

            TTGameDiagnosisService tempService = mTTGameDiagnosisService;
            if (tempService != null) {
                try {
                    tempService.monitorBegin(target, dispatchFeature);
                } catch (Exception e) {
                    // The delegate's failure is logged and swallowed, so onApiExit below still
                    // runs and the caller sees a normal return.
                    e.printStackTrace();
                    // The logged text holds only the stack frames joined by Arrays.toString, not
                    // the exception's type or message.
                    Timber.tag("IGameNetDiagnosisService").e("monitorBegin failed, exception: " + Arrays.toString(e.getStackTrace()));
                }
            }
            moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", impl, name, array, clz);
        }
    }

    @Override
    public void monitorBegin(MonitorBeginParams params) {
        {
            String[] array = new String[]{"com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService$MonitorBeginParams"};
            String clz = "void";
            String name = "monitorBegin";
            String impl = "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService";
            moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", impl, name, array, clz);

            // A null params returns early without calling the delegate, emitting onApiExit first
            // so the earlier onApiEnter still gets its matching exit.
            if (params == null) {
                moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", impl, name, array, clz);
                return;
            }

            TTGameDiagnosisService tempService = mTTGameDiagnosisService;
            if (tempService != null) {
                try {
                    // Copies target, dispatchFeature and extraInfo field by field, because the
                    // interface's params type and the delegate's MonitorBeginParams are separate
                    // classes.
                    TTGameDiagnosisService.MonitorBeginParams ttParams = new TTGameDiagnosisService.MonitorBeginParams();
                    ttParams.target = params.target;
                    ttParams.dispatchFeature = params.dispatchFeature;
                    ttParams.extraInfo = params.extraInfo;
                    tempService.monitorBegin(ttParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.tag("IGameNetDiagnosisService").e("monitorBegin failed, exception: " + Arrays.toString(e.getStackTrace()));
                }
            }
            moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", impl, name, array, clz);
        }
    }

    @Override
    public void monitorEnd() {
        {
            String[] array = new String[]{};
            String clz = "void";
            String name = "monitorEnd";
            String impl = "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService";
            moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", impl, name, array, clz);
            // Unlike monitorBegin there is no try/catch, so an exception from the delegate reaches
            // the caller and onApiExit below is not run.
            if (mTTGameDiagnosisService != null) {
                mTTGameDiagnosisService.monitorEnd();
            }
            moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", impl, name, array, clz);
        }
    }

    @Override
    public void monitorEnd(String target) {
        {
            String[] array = new String[]{"java.lang.String"};
            String clz = "void";
            String name = "monitorEnd";
            String impl = "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService";
            moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", impl, name, array, clz);
            // Same handling as the no-argument form; target is passed on without any null or empty
            // check.
            if (mTTGameDiagnosisService != null) {
                mTTGameDiagnosisService.monitorEnd(target);
            }
            moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", impl, name, array, clz);
        }
    }

    @Override
    public void doDiagnosisDuringGaming(String scene) {
        {
            String[] array = new String[]{"java.lang.String"};
            String clz = "void";
            String name = "doDiagnosisDuringGaming";
            String impl = "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService";
            moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", impl, name, array, clz);
            // scene is forwarded unchanged; as with monitorEnd, a delegate exception skips
            // onApiExit.
            if (mTTGameDiagnosisService != null) {
                mTTGameDiagnosisService.doDiagnosisDuringGaming(scene);
            }
            moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", impl, name, array, clz);
        }
    }
}
