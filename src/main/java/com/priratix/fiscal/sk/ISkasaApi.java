/*
 * Builds one Retrofit service for the eKasa host and exposes each endpoint as an Observable that
 * sends its request when subscribed. The OkHttp client waits up to 15 seconds to connect and 60
 * seconds to read. An interceptor adds the Authorization header to every request when a value was
 * given. register and printReceipt post ISKasaRegister bodies, while their "2" variants post
 * item-free ISkasaReceiptRequest bodies to the same paths.
 */
package com.priratix.fiscal.sk;

import com.brivofen.core.util.StringUtils;
import com.priratix.fiscal.sk.bean.ISKasaRegister;
import com.priratix.fiscal.sk.bean.ISKasaReport;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * Client of the Slovak eKasa service that registers and prints the receipts (host as in SKArgs,
 * "address:port"; authorization goes in the Authorization header). Each call answers an
 * ISkasaResponse whose status is 200 when the service took the request.
 */
public class ISkasaApi {

    /**
     * register and register2 share one path, as do printReceipt and printReceipt2; only the body
     * type differs.
     */
    interface Service {
        @POST("api/v1/receipts/register")
        Observable<ISkasaResponse> register(@Body ISKasaRegister register);

        @POST("api/v1/receipts/register")
        Observable<ISkasaResponse> register2(@Body ISkasaReceiptRequest request);

        @POST("api/v1/receipts/print")
        Observable<ISkasaResponse> printReceipt(@Body ISKasaRegister register);

        @POST("api/v1/receipts/print")
        Observable<ISkasaResponse> printReceipt2(@Body ISkasaReceiptRequest request);

        @POST("api/v1/reports")
        Observable<ISkasaResponse> report(@Body ISKasaReport report);

        /**
         * The drawer number goes into the URL, and no body is sent.
         */
        @POST("api/v1/drawer/{number}")
        Observable<ISkasaResponse> drawer(@Path("number") int number);
    }

    private final Service service;

    public ISkasaApi(String host, final String authorization) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        // With an empty authorization the request goes out without the header.
                        if (!StringUtils.isEmpty(authorization)) {
                            request.header("Authorization", authorization);
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
        // Gson turns the bodies into JSON and the answers into ISkasaResponse, and the Rx adapter
        // makes each call an Observable.
        service = new Retrofit.Builder()
                .baseUrl(host.startsWith("http") ? host + "/" : "http://" + host + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    /** Registers a sale receipt. */
    public Observable<ISkasaResponse> register(ISKasaRegister register) {
        return service.register(register);
    }

    /** Registers a document without items (invoice payment, cash in or out). */
    public Observable<ISkasaResponse> register2(ISkasaReceiptRequest request) {
        return service.register2(request);
    }

    public Observable<ISkasaResponse> printReceipt(ISKasaRegister register) {
        return service.printReceipt(register);
    }

    public Observable<ISkasaResponse> printReceipt2(ISkasaReceiptRequest request) {
        return service.printReceipt2(request);
    }

    /** Prints the X or Z report. */
    public Observable<ISkasaResponse> report(ISKasaReport report) {
        return service.report(report);
    }

    /** Opens the cash drawer on the given drawer port. */
    public Observable<ISkasaResponse> drawer(int number) {
        return service.drawer(number);
    }
}
