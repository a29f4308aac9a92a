package com.zennevio.sdk.plugin;

/** The user plugin (PluginFactory type 1). */
public interface IUser {
    void login();
    void logout();
    void bind();
    boolean isSupportMethod(String methodName);
    String getDeviceId();
}
