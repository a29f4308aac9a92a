/*
 * Boot task that fetches the IPushService registered in ModuleManager, casts it to PushService and
 * calls initPush with the app context. It declares a dependency on Task's class name and returns
 * the strings push and pushservice from subProcessOns.
 */
package com.bytedance.ttgame.module.push;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PushBootTaskInitPush extends BootTask {
    public PushBootTaskInitPush(SubModuleContext moduleContext) {
        super(moduleContext);
    }

    @Override
    public int runOn() {
        return 0;
    }

    @Override
    public void init() {
        // The cast expects the registered service to be a PushService; a null result goes to the
        // else branch instead.
        PushService service = (PushService) ModuleManager.INSTANCE.getService(IPushService.class);
        if(service != null) {
            // The current process name is put in front of initPush in the message passed with the
            // tag gsdk_push_service.
            PushService.Companion.b().v("gsdk_push_service", ProcessUtils.getProcessName(moduleContext.appContext) + " initPush ");
            service.initPush(moduleContext.appContext);
        } else {
            PushService.Companion.b().v("gsdk_push_service", "can not find push service");
        }
    }

    @Override
    protected List<String> dependOns() {
        return Collections.singletonList(Task.class.getName());
    }

    @Override
    protected List<String> subProcessOns() {
        return Arrays.asList("push", "pushservice");
    }

    @Override
    protected int triggerOn() {
        return 1;
    }
}
