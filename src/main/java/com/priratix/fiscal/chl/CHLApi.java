/*
 * Sends CHL tax requests for an order and cancels them through the Retrofit Service declared
 * inside. Both request builders put their fields into a HashMap, turn it into JSON with Json2Bean,
 * wrap that with transferBody and hand it to the Service from getApiService. The resulting
 * RxObservable is returned without being subscribed.
 */
package com.priratix.fiscal.chl;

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

public class CHLApi extends Api<CHLApi.Service> {

    public CHLApi(String root) {
        super(root);
    }

    @Override
    public void resetRoot(String root) {

    }

    /**
     * Defaults invoice to 2, which the next overload sends as type smallTicket, since only 1
     * selects invoice.
     */
    public RxObservable tax(long orderId) {
        return tax(orderId, 2);
    }

    public RxObservable tax(long orderId, int invoice) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", invoice == 1 ? "invoice" : "smallTicket");
        // The stored mergeTitle is read on every call with default merge; a stored empty value
        // leaves the key out of the body.
        String mergeTitle = PreferenceManager.getInstance().getSaleGlobalPrefs().getString("mergeTitle", "merge");
        if (!StringUtils.isEmpty(mergeTitle)) {
            params.put("mergeTitle", mergeTitle);
        }
        String json = Json2Bean.toJsonFromBean(params);
        return getApiService().tax(transferBody(json));
    }

    public RxObservable taxCancel(long orderId, String reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("reason", reason);
        String json = Json2Bean.toJsonFromBean(params);
        return getApiService().taxCancel(transferBody(json));
    }

    /**
     * Each call posts JSON to a fixed path and expects ResData wrapping CHLTaxData.
     */
    interface Service {
        @Headers({ "Content-Type: application/json", "Accept: application/json"})
        @POST("/be/api/tax/chl")
        public RxObservable<ResData<CHLTaxData>> tax(@Body RequestBody jsonStr);

        @Headers({ "Content-Type: application/json", "Accept: application/json"})
        @POST("/be/api/tax/cancel-chl")
        public RxObservable<ResData<CHLTaxData>> taxCancel(@Body RequestBody jsonStr);

    }
}
