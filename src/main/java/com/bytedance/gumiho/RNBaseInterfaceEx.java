package com.bytedance.gumiho;

/**
 * Entry point for Unity to subscribe to RN notifications.
 */
public interface RNBaseInterfaceEx {

	/**
	 * Register native message of unity listener
	 * 注册unity通知的监听
	 */
	void registerRNUnityNotificationListener(IUnityNotificationListener listener);

}
