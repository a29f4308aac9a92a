/*
 * Wraps a PushService so that monitor hooks bracket every IPushService call. Each method first
 * calls moduleApiMonitor.onProxyApiEnter on the wrapped service, then runs the same method on it,
 * then calls onProxyApiExit with identical arguments. Those arguments are the module key
 * push:impl:DEFAULT, the interface and implementation class names, the method name, the parameter
 * type names and the return type name. The non-void method keeps its result in a local so the exit
 * hook runs before the value is returned. An exception from the wrapped call skips the exit hook,
 * because no finally block is used.
 */
package com.bytedance.ttgame.module.push;

import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;

import java.util.Calendar;

public class Proxy__PushService implements IPushService {
    /**
     * Created once per proxy instance and never reassigned, so all calls share one PushService and
     * its moduleApiMonitor.
     */
    private PushService proxy = new PushService();

    /**
     * Returns the wrapped PushService itself, so calls made on the returned object skip the enter
     * and exit hooks.
     */
    public IPushService getProxy() {
        return proxy;
    }

    /**
     * The long overload: its type array names long as a primitive, which keeps this call apart
     * from the Calendar overload in the hook arguments.
     */
    @Override
    public void addLocalNotification(String id, String content, long time, String smallTitle, PushInfo pushInfo, ILocalPushCallback callback) {
        // The enter and exit arrays are written out separately, so both must be edited together
        // whenever the signature changes, or the two hooks would describe different methods.
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[] {"java.lang.String","java.lang.String","long","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        // Arguments pass through in declared order with no checks here, so null ids, content or
        // callbacks reach PushService unchanged.
        proxy.addLocalNotification(id, content, time, smallTitle, pushInfo, callback);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[] {"java.lang.String","java.lang.String","long","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    @Override
    public void addLocalNotification(String id, String content, Calendar calendar, String smallTitle, PushInfo pushInfo, ILocalPushCallback callback) {
        // Same as the long overload except that the third type name is java.util.Calendar.
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[] {"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        proxy.addLocalNotification(id, content, calendar, smallTitle, pushInfo, callback);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[] {"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    @Override
    public void addPushCallback(IPushCallback callback) {
        // A single-parameter call; the array holds just the IPushCallback class name, and the
        // return type is recorded as void.
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addPushCallback", new String[] {"com.bytedance.ttgame.module.push.api.IPushCallback"}, "void");
        proxy.addPushCallback(callback);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addPushCallback", new String[] {"com.bytedance.ttgame.module.push.api.IPushCallback"}, "void");
    }

    @Override
    public void addRepeatDayLocalNotification(String id, String content, Calendar calendar, String smallTitle, PushInfo pushInfo, ILocalPushCallback callback) {
        // The day-repeat variant shares the Calendar overload's parameter list, so only the method
        // name string tells the two apart in the hooks.
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatDayLocalNotification", new String[] {"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        proxy.addRepeatDayLocalNotification(id, content, calendar, smallTitle, pushInfo, callback);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatDayLocalNotification", new String[] {"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    @Override
    public void addRepeatLocalNotification(String id, String content, long time, String smallTitle, PushInfo pushInfo, ILocalPushCallback callback) {
        // Uses the long time value like the first addLocalNotification overload and differs in the
        // hooks only by method name.
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatLocalNotification", new String[] {"java.lang.String","java.lang.String","long","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        proxy.addRepeatLocalNotification(id, content, time, smallTitle, pushInfo, callback);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatLocalNotification", new String[] {"java.lang.String","java.lang.String","long","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    @Override
    public void addRepeatMonthLocalNotification(int interval, String id, String content, Calendar calendar, String smallTitle, PushInfo pushInfo, ILocalPushCallback callback) {
        // The month variant puts the int interval first, so its type array starts with int and has
        // seven entries instead of six.
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatMonthLocalNotification", new String[] {"int","java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        proxy.addRepeatMonthLocalNotification(interval, id, content, calendar, smallTitle, pushInfo, callback);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatMonthLocalNotification", new String[] {"int","java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    @Override
    public void addRepeatWeekLocalNotification(String id, String content, Calendar calendar, String smallTitle, PushInfo pushInfo, ILocalPushCallback callback) {
        // Same parameter list as the day and plain Calendar variants; only the name string
        // addRepeatWeekLocalNotification differs.
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatWeekLocalNotification", new String[] {"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        proxy.addRepeatWeekLocalNotification(id, content, calendar, smallTitle, pushInfo, callback);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatWeekLocalNotification", new String[] {"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    @Override
    public boolean areNotificationEnabled() {
        // Empty parameter array and return type boolean; the empty array is still passed because
        // both hooks take it.
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "areNotificationEnabled", new String[] {}, "boolean");
        // Declared without a value and assigned from the wrapped call, so the exit hook fires
        // after the answer is known but before it is returned.
        boolean returnObject;
        returnObject = proxy.areNotificationEnabled();
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "areNotificationEnabled", new String[] {}, "boolean");
        return returnObject;
    }

    @Override
    public void enableNotification(boolean enabled) {
        // The flag is forwarded unchanged; the type array records it as the primitive name
        // boolean.
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "enableNotification", new String[] {"boolean"}, "void");
        proxy.enableNotification(enabled);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "enableNotification", new String[] {"boolean"}, "void");
    }

    @Override
    public void removeAllLocalNotification() {
        // There are no arguments to pass, so the array is empty and only the method name
        // identifies the call.
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeAllLocalNotification", new String[] {}, "void");
        proxy.removeAllLocalNotification();
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeAllLocalNotification", new String[] {}, "void");
    }

    @Override
    public void removeLocalNotification(String id) {
        // Takes one id string, recorded as java.lang.String, and forwards it to the wrapped
        // service as is.
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeLocalNotification", new String[] {"java.lang.String"}, "void");
        proxy.removeLocalNotification(id);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeLocalNotification", new String[] {"java.lang.String"}, "void");
    }
}
