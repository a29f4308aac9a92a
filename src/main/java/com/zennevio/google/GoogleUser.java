/*
 * Exposes `GoogleSDK`'s login, logout, bind and guest flows through the `IUser` plugin interface,
 * and supplies device ids from `DeviceUtilGoogle`.
 */
package com.zennevio.google;

import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.plugin.IUser;

public class GoogleUser implements IUser {
    String[] supportMethod = new String[]{"login", "logout","bind","logout"};

    /**
     * Constructing the plugin runs `GoogleSDK.init`, which every other method here needs first.
     */
    public GoogleUser(){
        GoogleSDK.getInstance().init();
    }

    @Override
    public void login() {
        GoogleSDK.getInstance().login();
    }

    @Override
    public void logout() {
        GoogleSDK.getInstance().GoogleLogout();
    }

    @Override
    public void bind() {
        GoogleSDK.getInstance().bindGoogle();
    }

    /**
     * Returns true for any name, without consulting `supportMethod`.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }


    @Override
    public String getDeviceId() {
        String id = DeviceUtilGoogle.getDeviceUUID(C4SDK.getInstance().getContext());
        return id;
    }

    /**
     * Reads the id from the `_old_v2` device-id routine rather than the current one.
     */
    public String getOldDeviceId() {
        String id = DeviceUtilGoogle.getDeviceUUID_old_v2(C4SDK.getInstance().getContext());
        return id;
    }


    public void guestLogin() {
        GoogleSDK.getInstance().guestLogin();
    }


}
