/*
 * Retrofit declarations for the POS registry. getPosId sends its map as query parameters on a GET.
 * updatePos PUTs a ready-made body with JSON Content-Type and Accept headers. Both results are
 * wrapped in ResData.
 */
package com.brivofen.api;

import com.brivofen.api.bean.data.PosData;
import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.core.api.ResData;

import net.RxObservable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

interface DomainApiService {

    /**
     * 获取 POS 编号
     *
     * @param params 请求参数
     */
    @GET("/be/api/pos/id")
    RxObservable<ResData<PosData>> getPosId(@QueryMap Map<String, Object> params);


    /**
     * 更新 POS 设置
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @PUT("/be/api/pos-manage/pos-handset")
    RxObservable<ResData<SimpleData>> updatePos(@Body RequestBody params);
}
