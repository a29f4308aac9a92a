package com.bytedance.gumiho;

/**
 * Receiver for messages sent from the RN side to Unity.
 */
public interface IUnityNotificationListener {
	/**
	 * Method to notify unity register listener
	 */
	void OnUnityRegisterUpdateListener(UnityMessage message);
}
