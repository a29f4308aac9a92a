/*
 * Lazily created singleton that routes login, bind, logout and device id requests to the user
 * plugin loaded for slot 1. When no plugin is present, login and bind still report an empty result
 * back through C4SDK so waiting callers get an answer, and getDeviceId falls back to DeviceUtil's
 * UUID. guestLogin and getOldDeviceId reach plugin methods outside the interface by reflection,
 * and only on the Google channel.
 */
package com.zennevio.sdk.module;

import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.base.PluginFactory;
import com.zennevio.sdk.log.CLog;
import com.zennevio.sdk.plugin.IUser;
import com.zennevio.sdk.utils.DeviceUtil;

import java.lang.reflect.Method;

public class C4User {

    private static C4User instance;
    private IUser userPlugin;

    public static C4User getInstance() {
        if (instance == null) {
            instance = new C4User();
        }
        return instance;
    }

    public void init() {
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
        if (userPlugin == null) {
            CLog.e("have not user plugin");
        }
    }

    public boolean isSupport(String methodName) {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(methodName);
    }

    public void login() {
        if (userPlugin == null) {
            // Reports an empty login result instead of staying silent.
            C4SDK.getInstance().onLoginResult("", "");
            return;
        }
        userPlugin.login();
    }

    public void bind() {
        if (userPlugin == null) {
            // A bind with no plugin is reported with an empty first value and NONE.
            C4SDK.getInstance().onBindResult("", "NONE");
            return;
        }
        userPlugin.bind();
    }

    public void logout() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.logout();
    }

    public String getDeviceId() {
        // Without a Context, neither the plugin nor DeviceUtil is asked, and the id is empty.
        if (C4SDK.getInstance().getContext() == null) {
            return "";
        }
        if (userPlugin == null) {
            return DeviceUtil.getDeviceUUID(C4SDK.getInstance().getContext());
        }
        return userPlugin.getDeviceId();
    }

    public void guestLogin() {
        if (C4SDK.getInstance().getContext() == null) {
            return;
        }
        if (C4SDK.getInstance().isGoogleChannel() && userPlugin != null) {
            Class guestClass = userPlugin.getClass();
            Method guestMethod = null;
            try {
                // getDeclaredMethod only finds a no-arg method declared on the plugin's own class,
                // not an inherited one. Failures are logged and an empty login result is reported.
                guestMethod = guestClass.getDeclaredMethod("guestLogin");
                guestMethod.invoke(userPlugin);
            } catch (Exception e) {
                e.printStackTrace();
                CLog.i("没有该guestLogin方法 或者 guestlogin流程有错误");
                C4SDK.getInstance().onLoginResult("", "");
            }
        } else {
            // Other channels, or no plugin, use the normal login path.
            login();
        }
    }

    public String getOldDeviceId() {
        if (C4SDK.getInstance().getContext() == null) {
            return "";
        }
        String gpUUID = "";
        // Other channels, a missing plugin, a missing method or a failing call all leave the
        // result as an empty string; unlike guestLogin, no callback is fired on failure.
        if (C4SDK.getInstance().isGoogleChannel() && userPlugin != null) {
            Class clazz = userPlugin.getClass();
            Method method = null;
            try {
                method = clazz.getDeclaredMethod("getOldDeviceId");
                // The cast assumes the plugin method returns a String; any other type throws here
                // and is caught.
                gpUUID = (String) method.invoke(userPlugin);
            } catch (Exception e) {
                e.printStackTrace();
                CLog.i("没有该getOldDeviceId方法 或者 getOldDeviceId流程有错误");
            }
        }
        return gpUUID;
    }
}
