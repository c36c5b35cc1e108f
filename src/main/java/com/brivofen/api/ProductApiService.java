/*
 * Declares the Retrofit endpoints that ProductApi calls, each path built on Router.BASE_PATH and
 * each result an RxObservable of a ResData wrapper around the typed payload. Parameters travel
 * four ways: as URL query strings for the GET calls and updDesk, as form fields for addProduct, as
 * a JSON-headed RequestBody for the stock writes and putProduct, and as multipart parts for
 * uploadImage. Retrofit builds the implementation, so the annotations alone set method, path,
 * headers and encoding.
 */
package com.brivofen.api;

import com.brivofen.api.bean.ImageBean;
import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.api.bean.data.CategoryData;
import com.brivofen.api.bean.data.DeskData;
import com.brivofen.api.bean.data.GiftGroupsData;
import com.brivofen.api.bean.data.GiftProductsData;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.api.bean.data.ProductSkuBarcodeData;
import com.brivofen.api.bean.data.PromoProductsData;
import com.brivofen.api.bean.data.SpecSkuBarcodeData;
import com.brivofen.api.bean.data.StocksData;
import com.brivofen.api.bean.data.WarehousesData;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.Stock;

import net.RxObservable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * Package-private, so only code in com.brivofen.api, such as ProductApi through getApiService, can
 * call it. updDesk is a PUT whose fields go in the query string rather than a body, and
 * uploadImage's part name embeds a filename so the file part reaches the server as file with
 * filename image.jpg.
 */
interface ProductApiService {
    /**
     * 商品添加
     */
    @FormUrlEncoded
    @POST(Router.BASE_PATH + "api/product/product")
    RxObservable<ResData<SimpleProduct>> addProduct(@FieldMap Map<String, Object> params);

    /**
     * 添加库存
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(Router.BASE_PATH + "api/stock/stock")
    RxObservable<ResData<Stock>> addStock(@Body RequestBody params);

    /**
     * 颜色尺码SKU条形码
     */
    @GET(Router.BASE_PATH + "api/product/sku/barcodes")
    RxObservable<ResData<ProductSkuBarcodeData>> colorSizeSkuBarcodes(@QueryMap Map<String, Object> params);

    /**
     * 商品分类
     */
    @GET(Router.BASE_PATH + "api/product/categories")
    RxObservable<ResData<CategoryData>> categories(@QueryMap Map<String, Object> params);

    /**
     * 所有牌桌
     */
    @GET(Router.BASE_PATH + "api/desk/desks")
    RxObservable<ResData<DeskData>> desks(@QueryMap Map<String, Object> params);

    /**
     * 获取单个赠品组下的赠品
     */
    @GET(Router.BASE_PATH + "api/gift/products")
    RxObservable<ResData<GiftProductsData>> giftGroupProducts(@QueryMap Map<String, Object> params);

    /**
     * 获取赠品组
     */
    @GET(Router.BASE_PATH + "api/gift/groups")
    RxObservable<ResData<GiftGroupsData>> giftGroups(@QueryMap Map<String, Object> params);

    /**
     * Shares its path with product2; the two differ only in the type the response is parsed into,
     * and both send Connection: close so the connection is closed after the reply.
     */
    @GET(Router.BASE_PATH + "api/pos/product")
    @Headers({"Content-Type: application/json", "Accept: application/json", "Connection: close"})
    RxObservable<ResData<SimpleProduct>> product(@QueryMap Map<String, Object> params);

    /**
     * 获取单个商品信息 Product2
     */
    @GET(Router.BASE_PATH + "api/pos/product")
    @Headers({"Content-Type: application/json", "Accept: application/json", "Connection: close"})
    RxObservable<ResData<Product>> product2(@QueryMap Map<String, Object> params);

    /**
     * 获取商品列表
     */
    @GET(Router.BASE_PATH + "api/pos/products")
    RxObservable<ResData<ProductData>> products(@QueryMap Map<String, Object> params);

    /**
     * 套装SKU条形码
     */
    @GET(Router.BASE_PATH + "api/package/sku/barcodes")
    RxObservable<ResData<SpecSkuBarcodeData>> packageSkuBarcodes(@QueryMap Map<String, Object> params);

    /**
     * 获取促销商品
     */
    @GET(Router.BASE_PATH + "api/promo-products")
    RxObservable<ResData<PromoProductsData>> promoProducts(@QueryMap Map<String, Object> params);

    /**
     * 修改商品
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT(Router.BASE_PATH + "api/product/product")
    RxObservable<ResData<Product>> putProduct(@Body RequestBody params);

    /**
     * 获取商品相关的库存
     */
    @GET(Router.BASE_PATH + "api/pos/stocks")
    RxObservable<ResData<StocksData>> stocks(@QueryMap Map<String, Object> params);

    /**
     * 更新牌桌
     */
    @PUT(Router.BASE_PATH + "api/desk/desk")
    RxObservable<ResData<DeskData>> updDesk(@QueryMap Map<String, Object> params);

    /**
     * 修改库存
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT(Router.BASE_PATH + "api/stock/stock")
    RxObservable<ResData<Stock>> updateStock(@Body RequestBody params);

    /**
     * 上传图片
     */
    @Multipart
    @POST(Router.BASE_PATH + "api/resource/image")
    RxObservable<ResData<ImageBean>> uploadImage(@PartMap Map<String, RequestBody> params
            , @Part("file\"; filename=\"image.jpg") RequestBody file);

    /**
     * 获取仓库列表
     */
    @GET(Router.BASE_PATH + "api/warehouse/warehouses")
    RxObservable<ResData<WarehousesData>> warehouses(@QueryMap Map<String, Object> params);
}
