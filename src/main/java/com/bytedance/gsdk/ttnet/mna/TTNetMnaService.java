/*
 * Gives callers one shared access point to an IMnaService implementation that is loaded by class
 * name the first time any public method needs it. Each public method first calls
 * tryResolveCronetMnaServiceImpl(). If the implementation class cannot be loaded or instantiated,
 * isEnabled() returns false, and start() and stop() report failure through the callback without
 * throwing. start() also checks its arguments before it forwards them. The resolved instance is
 * cached in mMnaService. While that field is still null, every call tries the reflective load
 * again.
 */
package com.bytedance.gsdk.ttnet.mna;

import android.text.TextUtils;

import com.bytedance.gsdk.frameworks.baselib.network.http.cronet.mna.IMnaService;

import java.util.List;

public class TTNetMnaService {
	public final static String TAG = "MelveRenMnaService";

	// Implementation class resolved at runtime by reflection.
	private final static String CRONET_MNA_SERVICE_IMPL_CLASS = "org.chromium.gsdk.mna.CronetMnaServiceImpl";
	/**
	 * Null until the implementation class has been loaded and instantiated, and non-null from then
	 * on, because nothing resets it.
	 */
	private IMnaService mMnaService;

	private TTNetMnaService() {
	}

	public static TTNetMnaService getInstance() {
		return TTNetMnaService.InstanceHolder.instance;
	}

	public boolean isEnabled() {
		// The resolve step runs first, so mMnaService is only dereferenced once it is known to be
		// non-null.
		return tryResolveCronetMnaServiceImpl() && mMnaService.isEnabled();
	}

	/**
	 * callback must be non-null, because every failure path calls it directly.
	 */
	public void start(int aid, String appKey, List<String> preIps, long preTime,
					  int refreshFrequency, String macDomain, IMnaService.ICallback callback) {
		if (!tryResolveCronetMnaServiceImpl()) {
			callback.onFinished(false, "Mna Not available.");
			return ;
		}
		// Every numeric argument must be positive and every string and list non-empty. For
		// example, aid=1 with an empty preIps list is rejected with "Params Error." and never
		// reaches the implementation.
		if (aid > 0 && !TextUtils.isEmpty(appKey)
				&& preIps != null && !preIps.isEmpty()
				&& preTime > 0 && refreshFrequency > 0
				&& !TextUtils.isEmpty(macDomain)) {
			mMnaService.start(aid,
					appKey, preIps, preTime, refreshFrequency, macDomain, callback);
		} else {
			callback.onFinished(false, "Params Error.");
		}
	}

	public void stop(IMnaService.ICallback callback) {
		if (!tryResolveCronetMnaServiceImpl()) {
			callback.onFinished(false, "Mna Not available.");
			return ;
		}
		mMnaService.stop(callback);
	}

	/**
	 * Returns true at once when the instance is cached. Otherwise it tries Class.forName plus
	 * newInstance, and any Throwable (a missing class, a failed cast or a constructor error) is
	 * printed and leaves the field null.
	 */
	private boolean tryResolveCronetMnaServiceImpl() {
		if (mMnaService != null) {
			return true;
		}

		try {
			// Use reflection to generate new instance
			Class<?> clazz = Class.forName(
					CRONET_MNA_SERVICE_IMPL_CLASS);
			mMnaService = (IMnaService) clazz.newInstance();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return mMnaService != null;
	}

	/**
	 * Holder idiom: the JVM creates the singleton when getInstance() first touches this class, and
	 * class initialization makes that creation happen exactly once.
	 */
	private static class InstanceHolder {
		private final static TTNetMnaService instance = new TTNetMnaService();
	}

}
