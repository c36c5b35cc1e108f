/*
 * Client for the user and login endpoints. It maps arguments into form fields, query parameters or
 * a JSON body and calls LoginApiService. getInstance lazily builds one shared object from the
 * current static BASE_URL. resetRoot replaces BASE_URL and drops that object, so the next
 * getInstance call builds a new one for the new root.
 */
package com.brivofen.api;

import com.brivofen.core.api.Api;
import com.brivofen.core.util.StringUtils;

import net.RxObservable;

import java.util.HashMap;
import java.util.Map;

public class LoginApi extends Api<LoginApiService> {
    /**
     * volatile is what makes the double-checked locking in getInstance work: another thread sees
     * either null or a fully built object.
     */
    private static volatile LoginApi mInstance;

    public LoginApi(String url, int connectTimeout, int readTimeout) {
        super(BASE_URL, url, connectTimeout, readTimeout);
    }

    public LoginApi(String url) {
        super(BASE_URL, url);
    }

    public LoginApi(String url, String token) {
        super(url, token);
    }

    public LoginApi() {
        super(BASE_URL);
    }

    public static LoginApi getInstance() {
        // The field is copied to a local so the fast path reads the volatile field only once.
        LoginApi instance = mInstance;
        if (instance == null) {
            synchronized (LoginApi.class) {
                // Checked again inside the lock, so two threads that both saw null still create
                // only one instance.
                instance = mInstance;
                if (instance == null) {
                    instance = new LoginApi();
                    mInstance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * 修改用户密码
     */
    public RxObservable changePassword(long id, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("password", password);
        // Unlike login, this goes as a JSON body built by transferBody rather than as form fields.
        return getApiService().changePassword(transferBody(params));
    }

    /**
     * 确认用户信息
     *
     * @param code     用户名
     * @param password 密码
     */
    public RxObservable getMyProfile(String code, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", code);
        params.put("password", password);
        return getApiService().getMyProfile(params);
    }

    /**
     * 获取 POS 管理员列表
     */
    public RxObservable getPosManagers(String keyword, int pageIndex, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        // A null or empty keyword leaves searchBy out, so the search is not filtered.
        if (!StringUtils.isEmpty(keyword))
            params.put("searchBy", keyword);
        params.put("limit", pageSize);
        // pageIndex counts from zero: page 2 with a page size of 20 gives offset 40.
        params.put("offset", pageIndex * pageSize);
        return getApiService().getPosManagers(params);
    }

    /**
     * 获取当前用户信息
     */
    public RxObservable getProfile() {
        Map<String, Object> params = new HashMap<>();
        return getApiService().getProfile(params);
    }

    /**
     * 获取所有用户信息
     */
    public RxObservable getUsers() {
        Map<String, Object> params = new HashMap<>();
        return getApiService().getUsers(params);
    }


    /**
     * 用户登录
     *
     * @param code     店铺
     * @param username 用户名
     * @param password 密码
     */
    public RxObservable login(String code, String username, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("shop", code);
        params.put("username", username);
        params.put("password", password);
        return getApiService().login(params);
    }


    /**
     * 通过代码登录
     *
     * @param code     登录代码
     * @param language 语言，为空时使用 en-US
     */
    public RxObservable loginCode(String code, String language) {
        // A null or empty language becomes "en-US" before it is sent.
        if (StringUtils.isEmpty(language)) language = "en-US";
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("language", language);
        return getApiService().loginCode(params);
    }

    /**
     * 用户登出
     */
    public RxObservable logout() {
        // Logout carries no fields; the form map is empty.
        return getApiService().logout(new HashMap<String, Object>());
    }

    /**
     * 设置根路径
     *
     * @param rootUrl 根路径
     */
    @Override
    public void resetRoot(String rootUrl) {
        BASE_URL = rootUrl;
        // Clearing the singleton makes the next getInstance build a new object from the new root.
        // References already held elsewhere still point to the old object.
        mInstance = null;
    }

}
