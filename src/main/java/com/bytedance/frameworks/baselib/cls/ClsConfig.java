package com.bytedance.frameworks.baselib.cls;

import android.content.Context;

import java.util.Map;

/**
 * Host app settings for Cls; the domain map must hold both settings_domain and report_domain or
 * Cls.init throws.
 */
public interface ClsConfig
{
	Context getContext();

	int getAid();

	String getDeviceId();

	String getAppName();

	String getAppVersion();

	int getUpdateVersionCode();

	String getAppChannel();

	boolean enableDebug();

	/**
	 * map all domains, each key to an array of hosts.
	 * @return the map which include two key-value pairs.
	 * one is "settings_domain" and the other one is "report_domain"
	 */
	Map<String, String[]> getClsServiceDomainMap();
}
