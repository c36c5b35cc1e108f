/*
 * Client for a single endpoint that takes an amount and a language and returns a string result
 * wrapped in ResData. The root URL is passed in at construction instead of coming from a shared
 * singleton.
 */
package com.brivofen.api;

import com.brivofen.core.api.Api;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.MoneyFormat;

import net.RxObservable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class TtsApi extends Api<TtsApi.Service> {

    public TtsApi(String url) {
        super(url);
    }

    @Override
    public void resetRoot(String root) {
        // Only the shared root field is changed; this instance is not rebuilt here.
        BASE_URL = root;
    }

    public RxObservable tts(double amount, String languge) {
        Map<String, Object> map = new HashMap<>();
        // The query key is spelled languge, and that spelling is what the request sends.
        map.put("languge", languge);
        // The amount goes through MoneyFormat.formatDouble before it is sent as the text
        // parameter.
        map.put("text", MoneyFormat.formatDouble(amount));
        return getApiService().tts(map);
    }

    interface Service {
        @GET("/api/number/price")
        RxObservable<ResData<String>> tts(@QueryMap Map<String, Object> map);
    }
}
