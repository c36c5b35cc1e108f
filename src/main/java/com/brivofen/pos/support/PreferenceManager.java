/*
 * Lazily creates one manager bound to the application context and hands out SharePreferenceUtils
 * wrappers by store name. The app-global store is cached in a field. The sale store's name gets
 * the Host setting's prefix appended, so different hosts read separate stores.
 */
package com.brivofen.pos.support;

import android.content.Context;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.global.KFTApplication;

public class PreferenceManager {
	private Context context;
	private static PreferenceManager instance;
	public SharePreferenceUtils appGlobalPrefs;// global settings
	public SharePreferenceUtils saleGlobalPrefs;

	private PreferenceManager(Context context) {
		this.context = context;
	}

	private SharePreferenceUtils getSharePreferences(Context context, String spName) {
		SharePreferenceUtils prefs;
		// Only the two exact base names, compared ignoring case, are cached in fields; any other
		// name builds a new wrapper on every call.
		if (spName.equalsIgnoreCase("SP_Name_AppGlobal")) {
			if (appGlobalPrefs == null) {
				appGlobalPrefs = new SharePreferenceUtils(this.context, spName);
			}
			prefs = appGlobalPrefs;
		} else if (spName.equalsIgnoreCase("SP_Name_SaleGlobal")) {
			if (saleGlobalPrefs == null) {
				saleGlobalPrefs = new SharePreferenceUtils(this.context, spName);
			}
			prefs = saleGlobalPrefs;
		} else {
			prefs = new SharePreferenceUtils(context, spName);
		}

		return prefs;
	}

	public static PreferenceManager getInstance() {
		// An instance made before the application existed has no context and is made again.
		if (instance == null || instance.context == null) {
			synchronized (PreferenceManager.class) {
				if (instance == null || instance.context == null) {
					instance = new PreferenceManager(KFTApplication.getInstance());
				}
			}
		}
		return instance;
	}

	private String getHostPrefix() {
		String[] namespace;
		try {
			SharePreferenceUtils appGlobal = getAppGlobalPrefs();
			namespace = appGlobal.getString("Host", "").split("\\.");
			return namespace[0];
		} catch (Exception e) {
			throw new IllegalArgumentException("prefix is not null");
		}
	}

	/**
	 * 全局
	 */
	public final SharePreferenceUtils getAppGlobalPrefs() {
		return getSharePreferences(context, "SP_Name_AppGlobal");
	}

	/**
	 * 当前销售相关的配置，按主机前缀区分
	 */
	public final SharePreferenceUtils getSaleGlobalPrefs() {
		// With a non-empty prefix the name no longer matches the cached sale entry, so a fresh
		// wrapper is built on each call; e.g. Host "a.b" gives "SP_Name_SaleGlobala".
		String prefix = getHostPrefix();
		return getSharePreferences(context, "SP_Name_SaleGlobal" + prefix);
	}
}
