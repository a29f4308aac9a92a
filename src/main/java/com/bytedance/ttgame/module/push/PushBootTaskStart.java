/*
 * Boot task that fetches the registered IPushService, casts it to PushService and calls startPush
 * with the app context. Unlike the initPush task, it returns 1 from runOn and 20 from triggerOn
 * instead of 0 and 1, and it does not override subProcessOns.
 */
package com.bytedance.ttgame.module.push;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import java.util.Collections;
import java.util.List;

public class PushBootTaskStart extends BootTask {
    public PushBootTaskStart(SubModuleContext moduleContext) {
        super(moduleContext);
    }

    @Override
    public int runOn() {
        return 1;
    }

    @Override
    public void init() {
        // A null service skips startPush and only passes the message can not find push service on.
        PushService service = (PushService) ModuleManager.INSTANCE.getService(IPushService.class);
        if(service != null) {
            PushService.Companion.b().v("gsdk_push_service", ProcessUtils.getProcessName(moduleContext.appContext) + " startPush ");
            service.startPush(moduleContext.appContext);
        } else {
            PushService.Companion.b().v("gsdk_push_service", "can not find push service");
        }
    }

    @Override
    protected List<String> dependOns() {
        return Collections.singletonList(Task.class.getName());
    }

    @Override
    protected int triggerOn() {
        return 20;
    }
}
