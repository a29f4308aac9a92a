/*
 * Process-wide entry point for registering the Unity notification listener. It wraps the
 * registration in begin and end log reports and hands the listener to UnityRegisterManager.
 */
package com.bytedance.gumiho;

import com.bytedance.ttgame.module.rn.RNServiceLogUtil;

/**
 * Singleton that registers the Unity notification listener
 */
public class RNBaseServiceModuleEx implements RNBaseInterfaceEx {

	/**
	 * volatile makes the instance published inside the synchronized block visible to threads that
	 * only perform the first, unlocked check.
	 */
	private static volatile RNBaseServiceModuleEx sRNServiceModuleInstance;

	private RNBaseServiceModuleEx() {
	}

	public static RNBaseServiceModuleEx getInstance() {
		// Double-checked locking: the lock is taken only while the instance is still null, and the
		// second check stops two racing threads from both constructing it.
		if (sRNServiceModuleInstance == null) {
			synchronized (RNBaseServiceModuleEx.class) {
				if (sRNServiceModuleInstance == null) {
					sRNServiceModuleInstance = new RNBaseServiceModuleEx();
				}
			}
		}
		return sRNServiceModuleInstance;
	}

	@Override
	public void registerRNUnityNotificationListener(IUnityNotificationListener listener) {
		RNServiceLogUtil.reportBegin("registerRNUnityNotificationListener", "");
		// UnityRegisterManager keeps only one listener, so this replaces any earlier registration.
		UnityRegisterManager.addOnUnityRegisterUpdateListener(listener);
		RNServiceLogUtil.reportEnd("registerRNUnityNotificationListener", "");
	}
}
