/*
 * Wraps the backend's currency, system-setting, handy-memo and POS startup endpoints behind one
 * lazily created shared client. Each public method packs its arguments into a fresh map, or a JSON
 * body for updateSettings, and passes it to the matching Retrofit method of the nested Service,
 * obtained through getApiService from the base class. The caller gets back that call's
 * RxObservable unchanged. resetRoot swaps the shared base URL and drops the cached instance, so
 * getInstance must be called again afterwards to get a client built for the new root.
 */
package com.brivofen.api;

import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.data.CurrenciesData;
import com.brivofen.api.bean.data.HandyMemoData;
import com.brivofen.api.bean.data.ManageStartupData;
import com.brivofen.api.bean.data.PosData;
import com.brivofen.api.bean.data.SaleOrderSettingsData;
import com.brivofen.api.bean.data.SettingStartupData;
import com.brivofen.api.bean.data.SystemSettingsData;
import com.brivofen.core.api.Api;
import com.brivofen.core.api.ResData;

import net.RxObservable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

public class SettingApi extends Api<SettingApi.Service> {
    /**
     * Media type given to the JSON body built in updateSettings.
     */
    private final String MediaTypeJSON = "application/json; charset=utf-8";
    private static volatile SettingApi sInstance;

    public SettingApi() {
        // BASE_URL is read before the object exists, so it must be a static field; each instance
        // is bound to whatever root is current when it is built.
        super(BASE_URL);
    }

    /**
     * Double-checked locking: the volatile field is read once into a local, and only a null result
     * takes the lock and checks again, so concurrent first calls still create a single instance.
     */
    public static SettingApi getInstance() {
        SettingApi instance = sInstance;
        if (instance == null) {
            synchronized (SettingApi.class) {
                instance = sInstance;
                if (instance == null) {
                    instance = new SettingApi();
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    @Override
    public void resetRoot(String root) {
        // Clearing the cached instance makes the next getInstance construct a new client from the
        // updated root; earlier returned instances are not touched here.
        BASE_URL = root;
        sInstance = null;
    }

    /**
     * 获取支持的货币
     */
    public RxObservable getCurrencies(int limit) {
        // limit is sent as a query parameter of that name.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        return getApiService().getCurrencies(map);
    }

    /**
     * 获取某个货币
     */
    public RxObservable getCurrency(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return getApiService().getCurrency(map);
    }

    /**
     * 获取系统设置
     *
     * @param groupName 系统设置的组名
     */
    public RxObservable getGroupSettings(String groupName) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupName", groupName);
        return getApiService().getGroupSettings(map);
    }

    /**
     * 取网上商城配置信息
     */
    public RxObservable getWebShop() {
        // An empty map means the request carries no query parameters; the same holds for
        // getManageStartup, getSaleOrderSettings and getSysStartup.
        HashMap<String, Object> map = new HashMap<>();
        return getApiService().getWebShop(map);
    }

    public RxObservable getHandyMemos(String types, int offset, int limit) {
        Map<String, Object> map = new HashMap<>();
        map.put("types", types);
        // offset is a page index turned into a row offset, e.g. offset 2 with limit 20 sends
        // offset=40, and page 0 sends 0.
        map.put("offset", offset * limit);
        map.put("limit", limit);
        return getApiService().getHandyMemos(map);
    }

    public RxObservable getManageStartup() {
        HashMap<String, Object> map = new HashMap<>();
        return getApiService().getManageStartup(map);
    }

    public RxObservable getPosId(String macAddress, String version, String name) {
        Map<String, Object> map = new HashMap<>();
        // macAddress must not be null because toUpperCase is called on it; the address is always
        // sent upper-cased.
        map.put("macAddress", macAddress.toUpperCase());
        map.put("version", version);
        map.put("name", name);
        return getApiService().getPosId(map);
    }

    public RxObservable getSaleOrderSettings() {
        HashMap<String, Object> map = new HashMap<>();
        return getApiService().getSaleOrderSettings(map);
    }

    public RxObservable getSysStartup() {
        HashMap<String, Object> map = new HashMap<>();
        return getApiService().getSysStartup(map);
    }

    /**
     * 更新系统设置接口
     */
    public RxObservable updateSettings(String key, Object value) {
        // Builds {"settings":{key:{"value":v}}} by hand; the key is inserted as given.
        String jsonStr;
        if (value instanceof String) {
            // quote() escapes the text so it stays a single JSON string
            jsonStr = "{\"settings\":{\"" + key + "\":{\"value\":" + JSONObject.quote((String) value) + "}}}";
        } else {
            // Non-string values are appended through their string form, so 5 gives
            // {"settings":{"k":{"value":5}}}, true gives a JSON boolean and null gives the literal
            // null.
            jsonStr = "{\"settings\":{\"" + key + "\":{\"value\":" + value + "}}}";
        }
        RequestBody body = RequestBody.create(MediaType.parse(MediaTypeJSON), jsonStr);
        return getApiService().updateSettings(body);
    }

    interface Service {

        /**
         * 获取支持的货币
         */
        @GET("/be/api/currencies/main")
        RxObservable<ResData<CurrenciesData>> getCurrencies(@QueryMap Map<String, Object> map);

        /**
         * 获取某个货币
         */
        @GET("/be/api/currency/currency")
        RxObservable<ResData<CurrencyBean>> getCurrency(@QueryMap Map<String, Object> map);

        /**
         * 获取系统设置
         */
        @GET("/be/api/system-setting/group-settings")
        RxObservable<ResData<SystemSettingsData>> getGroupSettings(@QueryMap Map<String, Object> map);

        /**
         * 取网上商城配置信息
         */
        @GET("/be/api/system-setting/web-shop")
        RxObservable<ResData<SystemSettingsData>> getWebShop(@QueryMap Map<String, Object> map);

        @GET("/be/api/handy/memos")
        RxObservable<ResData<HandyMemoData>> getHandyMemos(@QueryMap Map<String, Object> map);

        @GET("/be/api/pos/manage/startup")
        RxObservable<ResData<ManageStartupData>> getManageStartup(@QueryMap Map<String, Object> map);

        @GET("/be/api/pos/id")
        RxObservable<ResData<PosData>> getPosId(@QueryMap Map<String, Object> map);

        @GET("/be/api/system-setting/sale/order")
        RxObservable<ResData<SaleOrderSettingsData>> getSaleOrderSettings(@QueryMap Map<String, Object> map);

        @GET("/be/api/pos/system-setting/startup")
        RxObservable<ResData<SettingStartupData>> getSysStartup(@QueryMap Map<String, Object> map);

        /**
         * 更新系统设置接口
         */
        @PUT("/be/api/system-setting/settings")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        RxObservable<ResData<SystemSettingsData>> updateSettings(@Body RequestBody body);

    }
}
