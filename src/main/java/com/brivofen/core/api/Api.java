/*
 * Builds a Retrofit service for the interface given as the subclass's type argument. The OkHttp
 * client underneath has an interceptor that adds an X-Auth-Token header to requests. Each
 * constructor follows the same steps: it falls back to the "login_server" value in the
 * "APP_GLOBAL" preferences when the base URL is empty, and puts HTTP in front when the URL has no
 * scheme. It then sets timeouts, adds a BASIC logging interceptor and registers Gson and RxJava
 * call adapters. The first two constructors read the token from preferences on each request, while
 * the two that take authToKenKey use the field, which setToken can change later.
 */
package com.brivofen.core.api;

import com.brivofen.core.global.CoreApp;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UnsafeOkHttpClient;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.ConnectionPool;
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

public abstract class Api<T> {
    public static String HTTP = "https://";

    /**
     * Content type of every body that transferBody builds.
     */
    private final String MediaTypeJSON = "application/json; charset=utf-8";

    // 时间设置（毫秒）
    public static final int READ_TIME_OUT = 60000;

    /**
     * Connect timeout in milliseconds; the four-argument constructor also uses it as the default
     * write timeout.
     */
    public static final int CONNECT_TIME_OUT = 30000;

    /**
     * The interceptors read this on each request, so a subclass can set it to false to send
     * requests without the X-Auth-Token header; while it is true, the header is added only when a
     * non-empty token is present.
     */
    protected boolean useAuthToken = true;

    /**
     * Retrofit proxy for T, set at the end of each constructor; it stays null when the subclass's
     * direct superclass is not parameterized.
     */
    private T mApiService;

    /**
     * Static, so all instances share it; only the preference fallback writes it, so a constructor
     * given a non-empty baseUrl leaves it as it was.
     */
    public static String BASE_URL = "";

    /**
     * 刷新地址
     *
     * @param baseUrl
     */
    public abstract void resetRoot(String baseUrl);

    /**
     * Token sent by the interceptors of the two constructors that take authToKenKey; the other two
     * constructors ignore this field and read the token from preferences instead.
     */
    String authToKenKey;

    /**
     * Takes effect on the next request of instances built by the authToKenKey constructors,
     * because their interceptors read the field when each request is made.
     */
    public void setToken(String token) {
        authToKenKey = token;
    }

    /**
     * Uses the default timeouts; an empty baseUrl is replaced by the stored login_server value.
     */
    public Api(String baseUrl) {
        if (StringUtils.isEmpty(baseUrl)) {
            SharePreferenceUtils sp = new SharePreferenceUtils(CoreApp.getInstance(),
                    "APP_GLOBAL");
            baseUrl = sp.getString("login_server", "");

            if (StringUtils.isEmpty(baseUrl)) {
                // Thrown before any client is built when neither the argument nor the stored value
                // gives a URL.
                throw new IllegalArgumentException("baseUrl is not null");
            } else {
                // Reached only on the fallback path, so BASE_URL records the stored server and
                // never a URL that was passed in.
                BASE_URL = baseUrl;
            }
        }

        // 添加拦截器
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Preferences are read inside intercept, once per request, so a token saved after
                // construction is used without rebuilding the client.
                SharePreferenceUtils sp = new SharePreferenceUtils(CoreApp.getInstance(),
                        "APP_GLOBAL");
                String authToken = sp.getString(CoreConst.PREFS_AUTH_TOKEN, "");
                Request.Builder ongoing = chain.request().newBuilder();
                if (useAuthToken && !StringUtils.isEmpty(authToken)) {
                    // addHeader appends, so a request that already carries X-Auth-Token is sent
                    // with both values; an empty stored token leaves the request unchanged.
                    ongoing.addHeader("X-Auth-Token", authToken);
                }
                return chain.proceed(ongoing.build());
            }
        });

        // 请求超时时间
        httpClient.readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .sslSocketFactory(UnsafeOkHttpClient.getSSLSocketFactory())
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return true;
                    }
                });

        // Log 拦截器（不输出请求头和请求体，避免令牌进入日志）
        httpClient.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));

        String url = baseUrl.toLowerCase().startsWith("https://") || baseUrl.toLowerCase().startsWith("http://") ? baseUrl : HTTP + baseUrl;

        // Retrofit consults call adapter factories in the order they are added, so
        // RxJavaCallAdapterFactory gets the first chance at each return type and the second
        // factory handles what it declines.
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(new net.RxObservable.CallAdapterFactory())
                .client(httpClient.build())
                .baseUrl(url).build();

        // getGenericSuperclass returns the direct superclass with its type arguments, so "extends
        // Api<S>" yields S; a raw subclass, or a subclass of a subclass that is not itself
        // parameterized, leaves mApiService null.
        Type t = getClass().getGenericSuperclass();
        if (t instanceof ParameterizedType) {
            // Retrofit.create needs an interface, so a type argument that is not a plain interface
            // class makes this line throw.
            mApiService = (T) retrofit.create((Class) ((ParameterizedType) t).getActualTypeArguments()[0]);
        }
    }

    /**
     * Same as the first constructor, but a readTimeout or connectTimeout of zero or less falls
     * back to the default; for example, (url, 0, 5000) gives a 60000 ms read timeout and a 5000 ms
     * connect timeout.
     */
    public Api(String baseUrl, int readTimeout, int connectTimeout) {
        if (StringUtils.isEmpty(baseUrl)) {
            SharePreferenceUtils sp = new SharePreferenceUtils(CoreApp.getInstance(),
                    "APP_GLOBAL");
            baseUrl = sp.getString("login_server", "");

            if (StringUtils.isEmpty(baseUrl)) {
                throw new IllegalArgumentException("baseUrl is not null");
            } else {
                BASE_URL = baseUrl;
            }
        }

        // 添加拦截器
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                SharePreferenceUtils sp = new SharePreferenceUtils(CoreApp.getInstance(),
                        "APP_GLOBAL");
                String authToken = sp.getString(CoreConst.PREFS_AUTH_TOKEN, "");
                Request.Builder ongoing = chain.request().newBuilder();
                if (useAuthToken && !StringUtils.isEmpty(authToken)) {
                    ongoing.addHeader("X-Auth-Token", authToken);
                }
                return chain.proceed(ongoing.build());
            }
        });

        // 请求超时时间
        httpClient.readTimeout(readTimeout > 0 ? readTimeout : READ_TIME_OUT,
                TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeout > 0 ? connectTimeout : CONNECT_TIME_OUT,
                        TimeUnit.MILLISECONDS)
                .sslSocketFactory(UnsafeOkHttpClient.getSSLSocketFactory())
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return true;
                    }
                });

        // Log 拦截器（不输出请求头和请求体，避免令牌进入日志）
        httpClient.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));

        String url = baseUrl.toLowerCase().startsWith("https://") || baseUrl.toLowerCase().startsWith("http://") ? baseUrl : HTTP + baseUrl;

        Retrofit retrofit = new Retrofit.Builder().client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(new net.RxObservable.CallAdapterFactory())
                .baseUrl(url).build();

        Type t = getClass().getGenericSuperclass();
        if (t instanceof ParameterizedType) {
            mApiService = (T) retrofit.create((Class) ((ParameterizedType) t).getActualTypeArguments()[0]);
        }
    }

    /**
     * Uses the default timeouts and sends the given token, or one set later with setToken, instead
     * of the stored preference.
     */
    public Api(String baseUrl, String authToKenKey) {
        if (StringUtils.isEmpty(baseUrl)) {
            SharePreferenceUtils sp = new SharePreferenceUtils(CoreApp.getInstance(),
                    "APP_GLOBAL");
            baseUrl = sp.getString("login_server", "");

            if (StringUtils.isEmpty(baseUrl)) {
                throw new IllegalArgumentException("baseUrl is not null");
            } else {
                BASE_URL = baseUrl;
            }
        }

        // Stored before the interceptor is built; the interceptor reads the field, not this
        // parameter, when each request is made.
        this.authToKenKey = authToKenKey;

        // 添加拦截器
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder ongoing = chain.request().newBuilder();
                // Api.this names the field, because the constructor parameter has the same name;
                // this is what makes later setToken calls visible.
                if (useAuthToken && !StringUtils.isEmpty(Api.this.authToKenKey)) {
                    ongoing.addHeader("X-Auth-Token", Api.this.authToKenKey);
                }
                return chain.proceed(ongoing.build());
            }
        });

        // 请求超时时间
        httpClient.readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .sslSocketFactory(UnsafeOkHttpClient.getSSLSocketFactory())
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return true;
                    }
                });

        // Log 拦截器（不输出请求头和请求体，避免令牌进入日志）
        httpClient.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));

        String url = baseUrl.toLowerCase().startsWith("https://") || baseUrl.toLowerCase().startsWith("http://") ? baseUrl : HTTP + baseUrl;

        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(new net.RxObservable.CallAdapterFactory())
                .client(httpClient.build())
                .baseUrl(url).build();

        Type t = getClass().getGenericSuperclass();
        if (t instanceof ParameterizedType) {
            mApiService = (T) retrofit.create((Class) ((ParameterizedType) t).getActualTypeArguments()[0]);
        }
    }

    /**
     * Like the token constructor, but writeTimeout sets both the write and the connect timeout,
     * each falling back to CONNECT_TIME_OUT when zero or less; this client also gets its own
     * connection pool.
     */
    public Api(String baseUrl, String authToKenKey, int readTimeout, int writeTimeout) {
        if (StringUtils.isEmpty(baseUrl)) {
            SharePreferenceUtils sp = new SharePreferenceUtils(CoreApp.getInstance(),
                    "APP_GLOBAL");
            baseUrl = sp.getString("login_server", "");

            if (StringUtils.isEmpty(baseUrl)) {
                throw new IllegalArgumentException("baseUrl is not null");
            } else {
                BASE_URL = baseUrl;
            }
        }

        this.authToKenKey = authToKenKey;


        // 添加拦截器
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder ongoing = chain.request().newBuilder();
                if (useAuthToken && !StringUtils.isEmpty(Api.this.authToKenKey)) {
                    ongoing.addHeader("X-Auth-Token", Api.this.authToKenKey);
                }

                // Added to every request, so the server is asked to close the connection after
                // each response.
                ongoing.addHeader("Connection", "close");
                return chain.proceed(ongoing.build());
            }
        });

        // 请求超时时间
        httpClient.readTimeout(readTimeout > 0 ? readTimeout : READ_TIME_OUT,
                TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout > 0 ? writeTimeout : CONNECT_TIME_OUT,
                        TimeUnit.MILLISECONDS)
                .connectTimeout(writeTimeout > 0 ? writeTimeout : CONNECT_TIME_OUT,
                        TimeUnit.MILLISECONDS) // writeTimeout
                .sslSocketFactory(UnsafeOkHttpClient.getSSLSocketFactory())
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return true;
                    }
                });

        // Keeps up to 32 idle connections, each for at most 5 minutes, in a pool that only this
        // client uses.
        httpClient.connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES));


        // Log 拦截器（不输出请求头和请求体，避免令牌进入日志）
        httpClient.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));

        String url = baseUrl.toLowerCase().startsWith("https://") || baseUrl.toLowerCase().startsWith("http://") ? baseUrl : HTTP + baseUrl;

        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(new net.RxObservable.CallAdapterFactory())
                .client(httpClient.build())
                .baseUrl(url).build();

        Type t = getClass().getGenericSuperclass();
        if (t instanceof ParameterizedType) {
            mApiService = (T) retrofit.create((Class) ((ParameterizedType) t).getActualTypeArguments()[0]);
        }
    }

    /**
     * Returns null when the constructor could not find a type argument.
     */
    public T getApiService() {
        return mApiService;
    }

    /**
     * Sends the string unchanged, with the JSON content type.
     */
    public RequestBody transferBody(String json) {
        return RequestBody.create(MediaType.parse(MediaTypeJSON), json);
    }

    /**
     * Serializes the raw map with Json2Bean, then builds the body through the string overload.
     */
    public RequestBody transferBody(Map map) {
        String json = Json2Bean.toJsonFromBean(map);
        return transferBody(json);
    }

}
