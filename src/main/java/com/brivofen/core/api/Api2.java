/*
 * Builds a Retrofit client on top of an OkHttp client and creates an implementation of the service
 * interface given as the subclass's type argument. Each constructor adds an interceptor that sets
 * request headers and a logging interceptor, and sets the timeouts. It then prefixes a base URL
 * that has no scheme with HTTP and registers Gson conversion and two RxJava call adapter
 * factories. Callers get the service through getApiService, and transferBody wraps a JSON string
 * as a request body.
 */
package com.brivofen.core.api;

import com.brivofen.core.util.StringUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Feature: 网络操作通用类，泛型为Service，使用Api2必须设置一个Service泛型
 */
public abstract class Api2<T> {

    // 设置连接超时，毫秒为单位，默认30秒
    public static final int CONNECT_TIME_OUT = 30 * 1000;
    // 设置读取超时，毫秒为单位，默认60秒
    public static final int READ_TIME_OUT = 60 * 1000;

    public static String HTTP = "http://";

    /**
     * Static, so it is shared by every instance; neither constructor reads it, since both use
     * their baseUrl argument.
     */
    public static String BASE_URL = "";

    // RestFul json
    private final String MediaTypeJSON = "application/json; charset=utf-8";

    /**
     * Stays null when the runtime class's direct superclass is not parameterized, for example a
     * subclass of a subclass that declares no type argument.
     */
    private T mApiService;

    /**
     * Both timeouts are in milliseconds. The authorization value is appended to "Basic " exactly
     * as given, with no encoding done here.
     */
    public Api2(String baseUrl, final String authorization, int readTimeout,
                int connectTimeout) {
        // An empty base URL is rejected before any client is built.
        if (StringUtils.isEmpty(baseUrl))
            throw new IllegalArgumentException("baseUrl is not null");
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // newBuilder starts from the incoming request, and addHeader appends rather than
                // replaces, so an Authorization header already on the request is kept next to this
                // one.
                Request.Builder builder = chain.request().newBuilder();
                //设置请求的Authorization
                builder.addHeader("Authorization", "Basic " + authorization);

                return chain.proceed(builder.build());
            }
        })
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        // 打印接口日志
        builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));
        baseUrl = (baseUrl.toLowerCase().startsWith("https://")
                || baseUrl.toLowerCase().startsWith("http://") ? baseUrl : HTTP + baseUrl);
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(new net.RxObservable.CallAdapterFactory())
                .client(builder.build())
                .baseUrl(baseUrl)
                .build();
        //反射获取Service泛型
        Type genType = getClass().getGenericSuperclass();
        // params[0] is the first type argument. It must be a plain interface class, because it is
        // cast to Class and passed to Retrofit.create.
        if (genType instanceof ParameterizedType) {
            //单泛型取0，多泛型根据顺序获取
            Type params[] = ((ParameterizedType) genType).getActualTypeArguments();
            mApiService = (T) retrofit.create((Class) params[0]);
        }
    }

    /**
     * Adds every entry of map as a header on every request and uses the fixed READ_TIME_OUT and
     * CONNECT_TIME_OUT. The map is read each time a request runs, so entries changed later affect
     * later requests.
     */
    public Api2(String baseUrl, final Map<String, String> map) {
        if (StringUtils.isEmpty(baseUrl))
            throw new IllegalArgumentException("baseUrl is not null");


        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                for (String key : map.keySet()) {

                    System.out.println("key:" + key);
                    builder.addHeader(key, map.get(key));
                }
                return chain.proceed(builder.build());
            }
        })
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS);
        // 打印接口日志
        builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        // The same scheme check as above, but this one compares against the HTTP field rather than
        // a literal.
        baseUrl = (baseUrl.toLowerCase().startsWith("https://")
                || baseUrl.toLowerCase().startsWith(HTTP) ? baseUrl : HTTP + baseUrl);
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(new net.RxObservable.CallAdapterFactory())
                .client(builder.build())
                .baseUrl(baseUrl)
                .build();
        //反射获取Service泛型
        Type genType = getClass().getGenericSuperclass();
        if (genType instanceof ParameterizedType) {
            //单泛型取0，多泛型根据顺序获取
            Type params[] = ((ParameterizedType) genType).getActualTypeArguments();
            mApiService = (T) retrofit.create((Class) params[0]);
        }
    }


    /**
     * Returns null if the constructor found no type argument.
     */
    public T getApiService() {
        return mApiService;
    }

    /**
     * post body 方式，提交到服务器端
     *
     * @param params 参数
     * @return RequestBody
     */
    public RequestBody transferBody(String params) {
        // The body is sent with the UTF-8 JSON content type held in MediaTypeJSON.
        return RequestBody.create(MediaType.parse(MediaTypeJSON), params);
    }
}
