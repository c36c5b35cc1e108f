package com.brivofen.update.api;

import com.brivofen.core.api.Api;
import com.brivofen.core.api.ResData;
import com.brivofen.update.model.LogData;
import com.brivofen.update.model.UpdateEntity;

import net.RxObservable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The app's update check and log uploads, on the login server (BASE_URL).
 */
public class UpdateApi extends Api<UpdateApi.Service> {

    private static volatile UpdateApi sInstance;

    private UpdateApi() {
        super(BASE_URL);
    }

    /** Built from BASE_URL on first use; resetRoot drops it so the next call uses the new root. */
    public static UpdateApi getInstance() {
        UpdateApi instance = sInstance;
        if (instance == null) {
            synchronized (UpdateApi.class) {
                instance = sInstance;
                if (instance == null) {
                    instance = new UpdateApi();
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    @Override
    public void resetRoot(String root) {
        BASE_URL = root;
        sInstance = null;
    }

    interface Service {
        @GET("/api/app/update")
        RxObservable<ResData<UpdateEntity>> update(@QueryMap Map<String, Object> param);

        @FormUrlEncoded
        @POST("/api/app/crash-log")
        RxObservable<ResData<LogData>> crashLog(@FieldMap Map<String, Object> fields);

        @POST("/api/app/crash-log")
        RxObservable<ResData<LogData>> crashLogBody(@Body RequestBody body);
    }

    /** The newest version of the package that the server has, if newer than verCode. */
    public RxObservable<ResData<UpdateEntity>> update(String businessId, String pkgName, int verCode, String verName) {
        Map<String, Object> param = new HashMap<>();
        if (businessId != null) {
            param.put("businessId", businessId);
        }
        param.put("pkgName", pkgName);
        param.put("verCode", verCode);
        param.put("verName", verName);
        param.put("type", "android");
        return getApiService().update(param);
    }

    private static Map<String, Object> log(int posId, String mac, String name, String content) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("posId", posId);
        fields.put("mac", mac);
        fields.put("name", name);
        fields.put("content", content);
        return fields;
    }

    /** Uploads a log (a crash report) as a form. */
    public RxObservable<ResData<LogData>> crashLog(int posId, String mac, String name, String content) {
        return getApiService().crashLog(log(posId, mac, name, content));
    }

    /** Uploads a log (a day's log file) as a JSON body. */
    public RxObservable<ResData<LogData>> crashLogBody(int posId, String mac, String name, String content) {
        return getApiService().crashLogBody(transferBody(log(posId, mac, name, content)));
    }
}
