/*
 * Retrofit declarations for the user endpoints. login, loginCode, logout and confirm are
 * form-encoded POSTs that take their fields from a map. The profile, users and POS-managers calls
 * are GETs whose map becomes the query string. changePassword PUTs a prepared body with JSON
 * headers. Every result is wrapped in ResData; logins return LoginData and both profile calls
 * return UserProfile.
 */
package com.brivofen.api;

import com.brivofen.api.bean.UserProfile;
import com.brivofen.api.bean.data.LoginData;
import com.brivofen.api.bean.data.PosManagerData;
import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.api.bean.data.UsersData;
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
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

/**
 * getMyProfile posts the credentials to the confirm endpoint and gets back a UserProfile instead
 * of LoginData.
 */
interface LoginApiService {

    /**
     * 用户登录
     *
     * @param params 请求参数
     */
    @FormUrlEncoded
    @POST("/be/api/user/login")
    RxObservable<ResData<LoginData>> login(@FieldMap Map<String, Object> params);

    /**
     * 通过代码登录
     *
     * @param params 请求参数
     */
    @FormUrlEncoded
    @POST("/be/api/user/login/code")
    RxObservable<ResData<LoginData>> loginCode(@FieldMap Map<String, Object> params);

    /**
     * 用户登出
     *
     * @param params 请求参数
     */
    @FormUrlEncoded
    @POST("/be/api/user/logout")
    RxObservable<ResData<Object>> logout(@FieldMap Map<String, Object> params);

    /**
     * 获取当前用户信息
     *
     * @param params 请求参数
     */
    @GET("/be/api/user/profile")
    RxObservable<ResData<UserProfile>> getProfile(@QueryMap Map<String, Object> params);

    /**
     * 确认用户信息
     *
     * @param params 请求参数
     */
    @FormUrlEncoded
    @POST("/be/api/user/confirm")
    RxObservable<ResData<UserProfile>> getMyProfile(@FieldMap Map<String, Object> params);

    /**
     * 获取所有用户
     *
     * @param params 请求参数
     */
    @GET("/be/api/user-manage/users")
    RxObservable<ResData<UsersData>> getUsers(@QueryMap Map<String, Object> params);

    /**
     * 获取 POS 管理员列表
     *
     * @param params 请求参数
     */
    @GET("/be/api/pos/managers")
    RxObservable<ResData<PosManagerData>> getPosManagers(@QueryMap Map<String, Object> params);


    /**
     * 修改用户密码
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @PUT("/be/api/user-manage/user-password")
    RxObservable<ResData<SimpleData>> changePassword(@Body RequestBody params);
}
