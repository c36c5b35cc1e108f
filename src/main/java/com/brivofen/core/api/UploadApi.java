/*
 * Provides a lazily created multipart upload client. uploadImage wraps the file and each extra
 * parameter as form-data parts and posts them to the image endpoint, and the get*Url methods
 * format download URLs from a resource id. resetRoot drops the instance, so the next getInstance
 * call builds a new one.
 */
package com.brivofen.core.api;

import com.brivofen.core.bean.UploadResponse;

import net.RxObservable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public class UploadApi extends Api<UploadApi.Service> {

	private static volatile UploadApi sInstance;

	private UploadApi() {
		super("https://");
	}

	/**
	 * The local copy lets the fast path read the volatile field only once; the second read inside
	 * the lock stops two threads from both creating an instance.
	 */
	public static UploadApi getInstance() {
		UploadApi instance = sInstance;
		if (instance == null) {
			synchronized (UploadApi.class) {
				instance = sInstance;
				if (instance == null) {
					instance = new UploadApi();
					sInstance = instance;
				}
			}
		}
		return instance;
	}

	@Override
	public void resetRoot(String url) {
		// Clearing sInstance makes the next getInstance construct a fresh instance.
		BASE_URL = url;
		sInstance = null;
	}

	interface Service {

		@Multipart
		@POST("v1/audio")
		RxObservable<UploadResponse> uploadAudio(@PartMap Map<String, RequestBody> params,
											@Part("FileUp\"; filename=\"audio") RequestBody audio);

		@Multipart
		@POST("v1/image")
		RxObservable<UploadResponse> uploadImage(@PartMap Map<String, RequestBody> params,
											@Part("FileUp\"; filename=\"image.jpg") RequestBody file);

		@Multipart
		@POST("v1/file")
		RxObservable<UploadResponse> uploadFile(@PartMap Map<String, RequestBody> params,
											@Part("FileUp\"; filename=\"file") RequestBody file);
	}

	/**
	 * 获取文件url
	 * @param resId
	 * @return
	 */
	public String getFileUrl(String resId) {
		return String.format("https://v1/file/%s", resId);
	}

	public String getImageUrl(String resId, int imgScale) {
		// For example, resId "a1" with imgScale 2 gives ".../v1/image/a1?ImageScale=2".
		return String.format("https://v1/image/%s?ImageScale=%s", resId, imgScale);
	}

	public String getAudioUrl(String resId) {
		return String.format("https://v1/audio/%s", resId);
	}

	public RxObservable uploadImage(File file, Map<String, Object> params) {
		RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		Map<String, RequestBody> map = new HashMap<>();
		// With null or empty params, only the image part is sent. Each value goes through
		// String.valueOf, so a null value is sent as the text "null".
		if (params != null && params.size() > 0) {
			for (String key : params.keySet()) {
				map.put(key, RequestBody.create(
						MediaType.parse("multipart/form-data"), String.valueOf(params.get(key))));
			}
		}
		return getApiService().uploadImage(map, imageBody);
	}
}
