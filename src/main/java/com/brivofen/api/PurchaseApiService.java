/*
 * Declares the Retrofit endpoints behind PurchaseApi, each under Router.BASE_PATH and each
 * returning an RxObservable of a ResData wrapper. Writes that carry detail lists or order fields
 * use JSON-headed bodies, while creating and committing stock checks use form fields.
 */
package com.brivofen.api;

import com.brivofen.api.bean.data.ReplenishData;
import com.brivofen.api.bean.data.ReplenishDetailData;
import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.core.api.ResData;

import net.RxObservable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

interface PurchaseApiService {

    /**
     * The nested details list goes in a JSON-headed body, which flat form fields could not carry.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(Router.BASE_PATH + "api/pos/replenish/details")
    RxObservable<ResData<SimpleData>> addReplenishDetails(@Body RequestBody params);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(Router.BASE_PATH + "api/pos/stock/check/details")
    RxObservable<ResData<SimpleData>> addStockCheckDetails(@Body RequestBody params);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(Router.BASE_PATH + "api/pos/replenish/order")
    RxObservable<ResData<SimpleData>> createReplenishOrder(@Body RequestBody params);

    /**
     * Form-encoded; PurchaseApi sends only createDateTime here.
     */
    @FormUrlEncoded
    @POST(Router.BASE_PATH + "api/pos/stock/check")
    RxObservable<ResData<SimpleData>> createStockCheck(@FieldMap Map<String, Object> params);

    /**
     * The list reads use paths without the pos segment that the writes use.
     */
    @GET(Router.BASE_PATH + "api/replenish/details")
    RxObservable<ResData<ReplenishDetailData>> getReplenishOrderDetails(@QueryMap Map<String, Object> params);

    @GET(Router.BASE_PATH + "api/replenish/orders")
    RxObservable<ResData<ReplenishData>> getReplenishOrders(@QueryMap Map<String, Object> params);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(Router.BASE_PATH + "api/pos/replenish/order/commit")
    RxObservable<ResData<SimpleData>> saveCommitReplenishOrder(@Body RequestBody params);

    /**
     * Form fields: commit as 1 or 0, memo optional.
     */
    @FormUrlEncoded
    @POST(Router.BASE_PATH + "api/pos/stock/check/save-commit")
    RxObservable<ResData<SimpleData>> saveCommitStockCheck(@FieldMap Map<String, Object> params);
}
