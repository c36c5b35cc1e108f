/*
 * Client for the POS registry service. It maps method arguments into a query map or a JSON body
 * and passes them to DomainApiService through the inherited getApiService. The base address comes
 * from the stored DOMAIN_SERVER setting when that setting is non-empty.
 */
package com.brivofen.api;

import com.brivofen.api.bean.data.PosData;
import com.brivofen.core.api.Api;
import com.brivofen.core.global.CoreApp;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;

import net.RxObservable;

import java.util.HashMap;
import java.util.Map;

public class DomainApi extends Api<DomainApiService> {
    private final String MediaTypeJSON = "application/json; charset=utf-8";

    public DomainApi(String url, boolean useAuthToken) {
        super(registry(url));
        // Overwrites the inherited useAuthToken after the base constructor has run.
        this.useAuthToken = useAuthToken;
    }

    /** The POS-id registry's address: the DOMAIN_SERVER setting (APP_GLOBAL) where it is set, else the given one. */
    private static String registry(String url) {
        String server = new SharePreferenceUtils(CoreApp.getInstance(), "APP_GLOBAL").getString("DOMAIN_SERVER", "");
        return StringUtils.isEmpty(server) ? url : server;
    }

    /**
     * 获取 POS 编号
     */
    public RxObservable getPosId(String macAddress, String version, String name, String regCode) {
        Map<String, Object> params = new HashMap<>();
        // The MAC is upper-cased, so "aa:bb" and "AA:BB" send the same value; a null macAddress
        // throws here before any request is made.
        params.put("macAddress", macAddress.toUpperCase());
        params.put("version", version);
        params.put("name", name);
        params.put("regCode", regCode);
        return getApiService().getPosId(params);
    }

    /**
     * 设置根路径
     *
     * @param rootUrl 根路径
     */
    @Override
    public void resetRoot(String rootUrl) {
        // Only the shared BASE_URL changes here; this object keeps the address it was constructed
        // with.
        BASE_URL = rootUrl;

    }


    /**
     * 更新 POS 设置
     */
    public RxObservable updatePos(PosData params) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", params.id);
        map.put("forceUpdate", params.forceUpdate);
        map.put("uploadLog", params.uploadLog);
        // transferBody turns the three-entry map into the request body that the service sends with
        // JSON headers.
        return getApiService().updatePos(transferBody(map));
    }

}
