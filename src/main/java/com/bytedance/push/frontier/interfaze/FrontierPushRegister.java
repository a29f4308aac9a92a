/*
 * Contract to register push on a given c instance and to unregister it.
 */
package com.bytedance.push.frontier.interfaze;

import com.bytedance.common.wschannel.app.c;

public interface FrontierPushRegister {

    void registerFrontierPush(c channelManager);

    void unRegisterFrontierPush();
}
