/*
 * Declares the Retrofit endpoints that OrderApi calls through getApiService, one method per
 * back-end path. The annotations on each method fix its HTTP verb, path and encoding. @QueryMap
 * methods put the map into the URL query. @FormUrlEncoded methods with @FieldMap send the map as
 * form fields. @Body methods send a RequestBody prepared by OrderApi and add JSON Content-Type and
 * Accept headers. Every method returns an RxObservable of ResData wrapping that endpoint's
 * response type.
 */
package com.brivofen.api;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.CustomerPayBean;
import com.brivofen.api.bean.GermanDayItem;
import com.brivofen.api.bean.SaleOrder;
import com.brivofen.api.bean.SaleOrderPrint;
import com.brivofen.api.bean.VoucherBean;
import com.brivofen.api.bean.data.CashBoxesData;
import com.brivofen.api.bean.data.CommitPayData;
import com.brivofen.api.bean.data.CouponReleasesData;
import com.brivofen.api.bean.data.CouponRulesData;
import com.brivofen.api.bean.data.CustomersData;
import com.brivofen.api.bean.data.PurchaseOrderDetailsData;
import com.brivofen.api.bean.data.PurchaseOrdersData;
import com.brivofen.api.bean.data.SaleOrderDetailsData;
import com.brivofen.api.bean.data.SaleOrdersData;
import com.brivofen.api.bean.data.SaleReductionsData;
import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.api.bean.invoice.SKInvoiceData;
import com.brivofen.core.api.ResData;

import net.RxObservable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

/**
 * Package-private, so only types in this package, such as OrderApi, can refer to it. Endpoints are
 * grouped by area: vouchers, customers, cash box, sale orders, coupons, VAT numbers, reports and
 * invoices. pay and webPay both post form fields to the same pay path, and OrderApi's
 * pay(PayOrder) uses webPay. getCustomers serves both the search and the VAT-id lookup.
 * clearDetails, coupon and getCouponReleases are each called from two OrderApi methods. Many write
 * endpoints answer with SimpleData, list endpoints with paged data types such as CustomersData,
 * and the german-day report with a plain List.
 */
interface OrderApiService {
    /*
     * vouchers
     */

    // vouchers(all)
    @GET("/be/api/vouchers")
    RxObservable<ResData<VoucherBean>> getVouchers(@QueryMap Map<String, Object> body);

    // vouchers(one)
    @GET("/be/api/voucher")
    RxObservable<ResData<VoucherBean>> getVoucher(@QueryMap Map<String, Object> body);

    // sell voucher
    @POST("/be/api/voucher/sell")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    RxObservable<ResData<VoucherBean>> sellVoucher(@Body RequestBody body);

    /**
     * Receives {"ids":[...]} in the request body. delOrders in OrderApi calls this method.
     */
    @DELETE("/be/api/pos/sale/orders")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    RxObservable<ResData<SimpleData>> delOrders(@Body RequestBody body);

    @HTTP(method = "DELETE", path = "/be/api/vouchers", hasBody = true)
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    RxObservable<ResData<SimpleData>> delVouchers(@Body RequestBody body);

    // 清除订单详情
    @POST("/be/api/sale/orders/clear-details")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    RxObservable<ResData<SimpleData>> clearDetails(@Body RequestBody body);

    /**
     * Receives the body built by OrderApi.commitVatNo, which holds the id list under "ids".
     * Because the parameter is a RequestBody, Retrofit sends it as given, without running it
     * through a converter. The response is a SimpleData inside ResData, the same type many of the
     * other write endpoints here return.
     */
    @POST("/be/api/vat/no/commits")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
    })
    RxObservable<ResData<SimpleData>> commitVatNo(@Body RequestBody body);

    // Customer Pay
    @FormUrlEncoded
    @POST("/be/api/customer-pay/pay")
    RxObservable<ResData<CustomerPayBean>> customerPay(@FieldMap Map<String, Object> fieldMap);

    /*
    * customer
    * */

    // 添加客户
    @POST("/be/api/customer/customer")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    RxObservable<ResData<CustomerBean>> addCustomer(@Body RequestBody body);

    // get customer(all)
    @GET("/be/api/customer/customers")
    RxObservable<ResData<CustomersData>> getCustomers(@QueryMap Map<String, Object> body);

    // get customer(id)
    @GET("/be/api/customer/customer")
    RxObservable<ResData<CustomerBean>> getCustomer(@QueryMap Map<String, Object> body);

    // update customer
    @PUT("/be/api/customer/customer")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    RxObservable<ResData<CustomerBean>> updateCustomer(@Body RequestBody body);

    /*
    * cashbox
    * */

    // cashbox
    @POST("/be/api/pos/cash-box")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    RxObservable<ResData<CustomerBean>> cashbox(@Body RequestBody body);

    // cashboxes
    @POST("/be/api/pos/cash-boxes")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    RxObservable<ResData<CashBoxesData>> cashboxes(@Body RequestBody body);

    /*
    * order
    * */

    // 创建订单
    @FormUrlEncoded
    @POST("/be/api/pos/sale/order")
    RxObservable<ResData<SimpleData>> order(@FieldMap Map<String, Object> fieldMap);

    // 支付订单
    @FormUrlEncoded
    @POST("/be/api/pos/sale/order/pay")
    RxObservable<ResData<SimpleData>> pay(@FieldMap Map<String, Object> fieldMap);

    // web支付订单
    @FormUrlEncoded
    @POST("/be/api/pos/sale/order/pay")
    RxObservable<ResData<SimpleData>> webPay(@FieldMap Map<String, Object> fieldMap);

    // details
    @POST("/be/api/pos/sale/order/details")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
    })
    RxObservable<ResData<SimpleData>> details(@Body RequestBody body);

    // details-pn
    @POST("/be/api/pos/sale/order/details-pn")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    RxObservable<ResData<SimpleData>> detailsPn(@Body RequestBody body);

    // orders
    @GET("/be/api/sale/orders/main")
    RxObservable<ResData<SaleOrdersData>> getOrders(@QueryMap Map<String, Object> body);

    // order
    @GET("/be/api/pos/sale/order")
    RxObservable<ResData<SaleOrder>> getPosOrder(@QueryMap Map<String, Object> body);

    // order
    @GET("/be/api/sale/order")
    RxObservable<ResData<SaleOrder>> getOrder(@QueryMap Map<String, Object> body);

    // order print
    @GET("/be/api/sale/order/print")
    RxObservable<ResData<SaleOrderPrint>> getOrderPrint(@QueryMap Map<String, Object> body);

    // order details
    @GET("/be/api/sale/order/details")
    RxObservable<ResData<SaleOrderDetailsData>> getOrderDetails(@QueryMap Map<String, Object> body);

    // purchase orders
    @GET("/be/api/purchase/orders")
    RxObservable<ResData<PurchaseOrdersData>> purchaseOrders(@QueryMap Map<String, Object> body);

    // purchase order details
    @GET("/be/api/purchase/order/details")
    RxObservable<ResData<PurchaseOrderDetailsData>> purchaseOrderDetails(@QueryMap Map<String, Object> body);

    // update order
    @PUT("/be/api/sale/order")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
    })
    RxObservable<ResData<SimpleData>> updateOrder(@Body RequestBody body);

    // commit-pay
    @POST("/be/api/pos/sale/order/commit-pay")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
    })
    RxObservable<ResData<CommitPayData>> commitPay(@Body RequestBody body);

    /*
    * coupon
    * */

    // 获取优惠卷(id)
    @GET("/be/api/coupon/release")
    RxObservable<ResData<CouponBean>> coupon(@QueryMap Map<String, Object> body);

    // 获取优惠卷
    @GET("/be/api/coupon/releases")
    RxObservable<ResData<CouponReleasesData>> getCouponReleases(@QueryMap Map<String, Object> body);

    // 获取减免(Reductions)
    @GET("/be/api/sale/reductions")
    RxObservable<ResData<SaleReductionsData>> getReductions(@QueryMap Map<String, Object> body);

    // 获取优惠卷(只要优惠卷)
    @GET("/be/api/coupon/rules")
    RxObservable<ResData<CouponRulesData>> getCouponRules(@QueryMap Map<String, Object> body);

    /*
    * Vat no
    * */

    // 获取VatNo
    @GET("/be/api/vat/no")
    RxObservable<ResData<SimpleData>> getVatNo(@QueryMap Map<String, Object> body);

    /*
    * report
    * */

    // 获取当日日结报表
    @GET("/be/api/pos/report/german-day")
    RxObservable<ResData<List<GermanDayItem>>> germanDay(@QueryMap Map<String, Object> body);

    /*
    * invoice
    * */

    // 发票
    @GET("/be/api/vat")
    RxObservable<ResData<SKInvoiceData>> invoice(@QueryMap Map<String, Object> body);

    // 发票 - 斯洛伐克
    @POST("/be/api/vat/sale-order")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    RxObservable<ResData<SKInvoiceData>> invoice_sk(@Body RequestBody body);

    // 发票 - 斯洛伐克 - return
    @PUT("/be/api/vat")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    RxObservable<ResData<SKInvoiceData>> invoice_skReturn(@Body RequestBody body);

}
