/*
 * Lazily creates a single AppApi for BASE_URL and exposes an update check that sends package and
 * version details as query parameters. getInstance uses double-checked locking on the volatile
 * field, so the instance is built once with whatever BASE_URL holds at that moment.
 */
package com.brivofen.core.api;

import net.RxObservable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class AppApi extends Api<AppApi.Service> {

	private static volatile AppApi sInstance;

	private AppApi() {
		super(BASE_URL);
	}

	public static AppApi getInstance() {
		if (sInstance == null) {
			synchronized (AppApi.class) {
				if (sInstance == null) {
					sInstance = new AppApi();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Only BASE_URL changes here; sInstance is left as it is.
	 */
	@Override
	public void resetRoot(String url) {
		BASE_URL = url;
	}

	interface Service {

		@GET("/api/app/update")
		RxObservable<ResData<Object>> update(@QueryMap Map<String, Object> param);
	}

	/**
	 * 请求升级东东
	 * @param businessId
	 * @param pkgName
	 * @param verCode
	 * @param verName
	 * @return
	 */
	public RxObservable update(String businessId, String pkgName, int verCode, String verName) {
		// The QueryMap entries become query parameters. verCode is boxed to an Integer, and type
		// is always sent as "android".
		Map<String, Object> param = new HashMap<>();
		param.put("businessId", businessId);
		param.put("pkgName", pkgName);
		param.put("verCode", verCode);
		param.put("verName", verName);
		param.put("type", "android");
		return getApiService().update(param);
	}
}
