/*
 * Queries NIP information. nip puts the given value into a one-entry map, Json2Bean turns it into
 * JSON, transferBody wraps it, and the Service posts it, returning an RxObservable of ResData
 * wrapping PLNipData.
 */
package com.priratix.fiscal.pl;

import com.brivofen.core.api.Api;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.Json2Bean;

import net.RxObservable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.HashMap;
import java.util.Map;

public class PLApi extends Api<PLApi.Service> {

    public PLApi(String root) {
        super(root);
    }

    @Override
    public void resetRoot(String root) {

    }

    public RxObservable nip (String nip) {
        Map<String, Object> params = new HashMap<>();
        params.put("", nip);
        String json = Json2Bean.toJsonFromBean(params);
        return getApiService().nip(transferBody(json));
    }

    /**
     * Retrofit interface whose call sends and accepts JSON.
     */
    interface Service {

        /**
         * 查询nip信息
         * @param jsonStr 请求体
         */
        @Headers({ "Content-Type: application/json", "Accept: application/json"})
        @POST("")
        public RxObservable<ResData<PLNipData>> nip(@Body RequestBody jsonStr);

    }

}
