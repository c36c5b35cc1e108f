/*
 * Sends PR tax requests for an order and cancels them, built the same way as the CHL client. The
 * fields go into a HashMap, Json2Bean makes JSON, transferBody wraps it, and the Service from
 * getApiService posts it. The RxObservable is returned unsubscribed.
 */
package com.priratix.fiscal.espr;

import com.brivofen.core.api.Api;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.support.PreferenceManager;

import net.RxObservable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.HashMap;
import java.util.Map;

public class PRApi extends Api<PRApi.Service> {

    public PRApi(String root) {
        super(root);
    }

    @Override
    public void resetRoot(String root) {

    }

    /**
     * "orderId": 0,
     * "tipo_de_comprobante": 0
     */
    public RxObservable taxPr(long orderId, int per) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // per is passed through as given.
        params.put("tipo_de_comprobante", per);
        // mergeTitle is read from the sale preferences on each call, defaulting to merge, and is
        // left out when the stored value is empty.
        String mergeTitle = PreferenceManager.getInstance().getSaleGlobalPrefs().getString("mergeTitle", "merge");
        if (!StringUtils.isEmpty(mergeTitle)) {
            params.put("mergeTitle", mergeTitle);
        }
        String json = Json2Bean.toJsonFromBean(params);
        return getApiService().taxPr(transferBody(json));
    }

    /**
     * The cancel body holds only orderId and reason, and reason is put in as given.
     */
    public RxObservable taxCancelPr(long orderId, String reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("reason", reason);
        String json = Json2Bean.toJsonFromBean(params);
        return getApiService().taxCancelPr(transferBody(json));
    }

    interface Service {

        /**
         * 发送订单信息
         * @param jsonStr 请求体
         */
        @Headers({ "Content-Type: application/json", "Accept: application/json"})
        @POST("/be/api/tax/per")
        public RxObservable<ResData<PRTaxData>> taxPr(@Body RequestBody jsonStr);

        /**
         * Posts to the cancel-per path and expects the same ResData wrapping PRTaxData as the tax
         * call.
         */
        @Headers({ "Content-Type: application/json", "Accept: application/json"})
        @POST("/be/api/tax/cancel-per")
        public RxObservable<ResData<PRTaxData>> taxCancelPr(@Body RequestBody jsonStr);
    }
}
