/*
 * Builds request parameters for the back-end order, payment, customer, voucher, coupon, cash-box,
 * invoice and purchase endpoints declared in OrderApiService, and passes each set to the matching
 * service method, returning that method's RxObservable. Callers reach it through the lazily
 * created singleton from getInstance; resetRoot replaces the base URL and drops that singleton, so
 * the next getInstance call builds a new client against the new root. Most methods fill a HashMap
 * from their arguments, often leaving a key out when its value is empty or not positive. The map
 * is then sent either directly as query or form fields or through transferBody for endpoints that
 * take a request body. List endpoints turn a zero-based page index into offset = page * size with
 * limit = size.
 */
package com.brivofen.api;

import com.google.gson.Gson;
import com.brivofen.api.bean.CashFlowTypeEnum;
import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.CustomerPayBean;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.api.bean.ReqCashBox;
import com.brivofen.api.bean.ReqCouponRelease;
import com.brivofen.api.bean.ReqCouponUse;
import com.brivofen.api.bean.ReqVouchers;
import com.brivofen.api.bean.invoice.SKInvoice;
import com.brivofen.core.api.Api;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.bean.ReqParam;
import com.brivofen.pos.dao.order.CashFlow;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.priratix.meal.bean.PayOrder;

import net.RxObservable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderApi extends Api<OrderApiService> {
    /**
     * Shared instance. It is volatile so the unlocked read in getInstance sees a fully built
     * object published by another thread, and so the null written by resetRoot is seen by later
     * callers.
     */
    private static volatile OrderApi sInstance;
    /**
     * Media type used when a body is built here directly from a JSON string (updateCustomer,
     * cashbox, details, detailsPn) instead of through transferBody.
     */
    private final String MediaTypeJSON = "application/json; charset=utf-8";

    /**
     * Double-checked locking. The first unlocked read keeps the common path free of
     * synchronization. The second read inside the lock stops two threads that both saw null from
     * each creating an instance.
     */
    public static OrderApi getInstance() {
        OrderApi instance = sInstance;
        if (instance == null) {
            synchronized (OrderApi.class) {
                instance = sInstance;
                if (instance == null) {
                    instance = new OrderApi();
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to create one. The constructor takes whatever
     * BASE_URL holds at that moment, which is why resetRoot must also clear sInstance.
     */
    private OrderApi() {
        super(BASE_URL);
    }

    @Override
    public void resetRoot(String newRoot) {
        BASE_URL = newRoot;
        // The current object keeps the URL it was built with, so clearing the cache is what lets
        // the new root take effect: the next getInstance constructs a fresh instance from the
        // updated BASE_URL. References obtained earlier still point at the old root.
        sInstance = null;
    }

    /**
     * Sends a customer payment as form fields. The amount goes out as the string from
     * MoneyFormat.double2Str, and the createFinance flag is sent as 1 or 0 instead of true or
     * false.
     */
    public RxObservable customerPay(CustomerPayBean bean, boolean createFinance) {
        Map<String, Object> map = new HashMap<>();

        // Type
        map.put("type", bean.type);
        // Customer ID
        map.put("customerId", bean.customerId);
        // Currency ID
        map.put("currencyId", bean.currencyId);
        // Amount
        map.put("amount", MoneyFormat.double2Str(bean.amount));
        // Memo
        map.put("memo", bean.memo);
        // Create finance
        map.put("createFinance", createFinance ? 1 : 0);

        return getApiService().customerPay(map);
    }

    /**
     * Both delete methods wrap the id list in an object under "ids" and send it as the body. An
     * empty or null list is passed on unchanged, with no local check.
     */
    public RxObservable delVouchers(List<Long> ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        return getApiService().delVouchers(transferBody(map));
    }

    public RxObservable delOrders(List<Long> ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        return getApiService().delOrders(transferBody(map));
    }

    /**
     * Sends the same request as clearDetails, with these ids under "saleOrderIds".
     */
    public RxObservable clearOrderDetails(List<Long> saleOrderIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("saleOrderIds", saleOrderIds);
        return getApiService().clearDetails(transferBody(map));
    }

    /**
     * Sends the given ids under "ids" to the VAT-number commit endpoint as a body.
     */
    public RxObservable commitVatNo(List<Long> ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);

        return getApiService().commitVatNo(transferBody(map));
    }

    /**
     * The vatNo argument is sent as "voucherId", and only when it is non-empty. The price is sent
     * as the raw double, unlike customerPay, which formats its amount first.
     */
    public RxObservable sellVoucher(String vatNo, int currencyId, double price) {
        Map<String, Object> map = new HashMap<>();
        if (!StringUtils.isEmpty(vatNo)) {
            map.put("voucherId", vatNo);
        }
        map.put("currencyId", currencyId);
        map.put("price", price);
        return getApiService().sellVoucher(transferBody(map));
    }

    /**
     * Uses the same customers endpoint as getCustomers but filters by vatId. For page 2 and size
     * 20 it sends offset 40 and limit 20.
     */
    public RxObservable getCustomerByVatId(String vatId, int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("vatId", vatId);
        map.put("offset", page * size);
        map.put("limit", size);

        return getApiService().getCustomers(map);
    }

    /**
     * Serializes the whole bean with Gson, which by default leaves out null fields. Every non-null
     * field of the bean therefore becomes part of the update body, unlike addCustomer, which picks
     * fields one by one.
     */
    public RxObservable updateCustomer(CustomerBean customerBean) {
        Gson gson = new Gson();
        String json = gson.toJson(customerBean);

        RequestBody body = RequestBody.create(MediaType.parse(MediaTypeJSON), json);
        return getApiService().updateCustomer(body);
    }

    /**
     * Either lookup key may be used. A positive voucherId is sent as "id" and a non-empty code as
     * "voucherId". If both are given, both are sent; if neither is given, the query is empty.
     */
    public RxObservable getVoucher(long voucherId, String code) {
        Map<String, Object> map = new HashMap<>();
        if (voucherId > 0) {
            map.put("id", voucherId);
        }
        if (!StringUtils.isEmpty(code)) {
            map.put("voucherId", code);
        }
        return getApiService().getVoucher(map);
    }

    public RxObservable getCustomer(int customerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", customerId);
        return getApiService().getCustomer(map);
    }

    /**
     * Builds the JSON body for commit-pay from the local Order plus optional coupon and voucher
     * requests. Any exception while filling the map is printed and swallowed. The request is then
     * still sent with whatever keys were added before the exception.
     */
    public RxObservable commitPay(long saleOrderId, Order order, List<ReqCouponRelease> reqCouponReleases,
                                  ReqCouponUse reqCouponUse, ReqVouchers reqVouchers) {
        Map<String, Object> map = new HashMap<>();

        try {
            // toPay is the UNPAID ordinal unless the order's status equals the PAID ordinal, so
            // every other status is reported as unpaid.
            int toPay = OrderStateEnum.UNPAID.ordinal();
            if (order.status == OrderStateEnum.PAID.ordinal()) {
                toPay = OrderStateEnum.PAID.ordinal();
            }

            // 未支付的额度
            if (order.arrears == 1) {
                // 未支付
                double arrearMoney = order.total - order.wipedReduction - order.wipedChange;
                map.put("unpaid", arrearMoney);
            }

            // 支付结帐单的信息
            map.put("id", saleOrderId);
            // 支付币种
            map.put("paidCurrencyId", order.paidCurrencyId > 0 ? order.paidCurrencyId : order.currencyId);
            // 支付状态
            map.put("toPay", toPay);
            // Maps the PayTypeEnum ordinal to the name the server expects, using the same chain as
            // getPayType. Any ordinal that matches none of the branches falls back to "Cash".
            String payTypeStr = "Cash";
            if (order.payType == PayTypeEnum.Cash.ordinal()) {
                payTypeStr = "Cash";
            } else if (order.payType == PayTypeEnum.Debit.ordinal()) {
                payTypeStr = "Debit";
            } else if (order.payType == PayTypeEnum.Credit.ordinal()) {
                payTypeStr = "Credit";
            } else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                payTypeStr = "Alipay";
            } else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
                payTypeStr = "WeChat";
            } else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                payTypeStr = "VipCard";
            }
            // A positive card amount combined with a cash type is reported as "Debit", so a
            // payment with any card share is never sent as plain cash.
            if (order.cardPay > 0 && payTypeStr.equalsIgnoreCase("Cash")) {
                payTypeStr = "Debit";
            }
            // releaseVoucher is an int flag on Order. Only the value 1 becomes true; any other
            // value becomes false.
            map.put("releaseVoucher", (order.releaseVoucher == 1));
            // 支付类型
            map.put("payType", payTypeStr);
            // 卡支付
            map.put("cardPay", order.cardPay);
            // 支付金额
            map.put("paid", order.finPay);
            // 找零金额
            map.put("change", order.changerCur);
            // 处理完成的找零
            map.put("wipedChange", order.wipedChange);
            // 处理完成的减免
            map.put("reductionThresholdReduction", order.wipedReduction);
            // 执行支付时间
            map.put("paymentDateTime", order.paymentDateTime);
            // 手续费
            if (order.serviceCharge > 0) {
                // serviceCharge is a percentage of the total. A total of 80.00 with serviceCharge
                // 10 gives 80 * 0.10 = 8.00, which formatDigit formats to the currency's decimal
                // count and which is sent under "shippingFee". Nothing is sent when serviceCharge
                // is zero or negative.
                double serviceCharge = order.total * (order.serviceCharge * 0.01d);
                map.put("shippingFee", MoneyFormat.formatDigit(serviceCharge, order.currencyDecimals));
            }

            // Coupon and voucher entries are added only when present, so the body has no such key
            // instead of a null or empty value.
            if (!ListUtils.isEmpty(reqCouponReleases)) {
                map.put("couponReleases", reqCouponReleases);
            }
            if (reqCouponUse != null) {
                map.put("couponUse", reqCouponUse);
            }
            if (reqVouchers != null) {
                map.put("useVouchers", reqVouchers);
            }
            // 每次请求唯一的操作ID
            String actId = UUID.randomUUID().toString().replace("-", "");
            // Every call produces a new random UUID with the dashes stripped, which leaves 32 hex
            // characters. Two calls for the same order therefore never share an actId.
            map.put("actId", actId);

            Gson gson = new Gson();
            // Gson is used here only for this log line. The request itself is built from the same
            // map through transferBody below.
            Logger.d("ORDER API", "COMMIT-PAY REQUEST:" + gson.toJson(map));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getApiService().commitPay(transferBody(map));
    }

    /**
     * Copies a local CashFlow record field by field into a ReqCashBox. lastCash becomes
     * cashBefore, money becomes cashMove, cashAmount becomes cashNow and orderNo becomes
     * posOrderId.
     */
    public RxObservable cashbox(CashFlow cashFlow) {
        ReqCashBox map = new ReqCashBox();

        map.currencyId = cashFlow.currencyId;
        map.posId = cashFlow.posId;
        map.cashBefore = cashFlow.lastCash;
        map.cashMove = cashFlow.money;
        map.cashNow = cashFlow.cashAmount;
        map.posOrderId = cashFlow.orderNo;
        map.saleOrderId = cashFlow.saleOrderId;
        map.soId = cashFlow.soId;
        map.memo = cashFlow.memo;
        map.salerId = cashFlow.salerId;
        map.execDateTime = cashFlow.createDateTime;

        // Translates the CashFlowTypeEnum ordinal to the server's operation name. All six
        // payment-method types collapse into "Cashin". A type that matches no branch leaves opType
        // unset.
        if (cashFlow.type == CashFlowTypeEnum.Check.ordinal()) {
            map.opType = "Check";
        } else if (cashFlow.type == CashFlowTypeEnum.PutIn.ordinal()) {
            map.opType = "Putin";
        } else if (cashFlow.type == CashFlowTypeEnum.TakeOut.ordinal()) {
            map.opType = "Getout";
        } else if (cashFlow.type == CashFlowTypeEnum.Exchange.ordinal()) {
            map.opType = "Exchange";
        } else if (cashFlow.type == CashFlowTypeEnum.Cash.ordinal()
                || cashFlow.type == CashFlowTypeEnum.Debit.ordinal()
                || cashFlow.type == CashFlowTypeEnum.Credit.ordinal()
                || cashFlow.type == CashFlowTypeEnum.VipCard.ordinal()
                || cashFlow.type == CashFlowTypeEnum.AliPay.ordinal()
                || cashFlow.type == CashFlowTypeEnum.WXPay.ordinal()
        ) {
            map.opType = "Cashin";
        }

        // The bean is serialized with Json2Bean and wrapped in a body with the JSON media type
        // here, without going through transferBody.
        String json = Json2Bean.toJsonFromBean(map);
        return getApiService().cashbox(RequestBody.create(MediaType.parse(MediaTypeJSON), json));
    }

    /**
     * Batch form of cashbox. The caller supplies ReqCashBox entries it has already built, and they
     * are sent as a list under "posCashBoxes".
     */
    public RxObservable cashboxes(List<ReqCashBox> reqCashBoxes) {
        Map<String, Object> map = new HashMap<>();
        map.put("posCashBoxes", reqCashBoxes);
        return getApiService().cashboxes(transferBody(map));
    }

    /**
     * The name is always sent, even when null or empty. Every other field is sent only when
     * non-empty, so blank values are left out of the body.
     */
    public RxObservable addCustomer(CustomerBean customerBean) {
        Map<String, Object> map = new HashMap<>();

        map.put("name", customerBean.name);
        if (!StringUtils.isEmpty(customerBean.email)) {
            map.put("email", customerBean.email);
        }
        if (!StringUtils.isEmpty(customerBean.phone)) {
            map.put("phone", customerBean.phone);
        }
        if (!StringUtils.isEmpty(customerBean.vatId)) {
            map.put("vatId", customerBean.vatId);
        }
        if (!StringUtils.isEmpty(customerBean.city)) {
            map.put("city", customerBean.city);
        }
        if (!StringUtils.isEmpty(customerBean.postcode)) {
            map.put("postcode", customerBean.postcode);
        }
        if (!StringUtils.isEmpty(customerBean.vatCompany)) {
            map.put("vatCompany", customerBean.vatCompany);
        }
        if (!StringUtils.isEmpty(customerBean.vatAddress)) {
            map.put("vatAddress", customerBean.vatAddress);
        }

        return getApiService().addCustomer(transferBody(map));
    }

    /**
     * Convenience overload that always requests the first page (page 0).
     */
    public RxObservable getCustomers(String searchWord, int size) {
        return getCustomers(searchWord, 0, size);
    }

    public RxObservable getCustomers(String searchWord, int page, int size) {
        Map<String, Object> map = new HashMap<>();

        if (!StringUtils.isEmpty(searchWord)) {
            map.put("searchWord", searchWord);
        }
        map.put("offset", page * size);
        map.put("limit", size);

        return getApiService().getCustomers(map);
    }

    /**
     * Unlike getCustomers, searchWord is always put into the query, even when it is null or empty.
     */
    public RxObservable getCouponReleases(String searchWord, int page, int size) {
        Map<String, Object> map = new HashMap<>();

        map.put("searchWord", searchWord);
        map.put("limit", size);
        map.put("offset", page * size);

        return getApiService().getCouponReleases(map);
    }

    // 根据订单ID获取优惠卷的添加状态
    public RxObservable getCouponReleasesByOrderId(long orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("releaseOrderId", orderId);
        map.put("offset", 0);
        map.put("limit", 9999);
        return getApiService().getCouponReleases(map);
    }

    /**
     * Both getCoupon overloads call the same release endpoint. This one looks up by "couponId"
     * string, the long overload by numeric "id".
     */
    public RxObservable getCoupon(String couponId) {
        Map<String, Object> map = new HashMap<>();
        map.put("couponId", couponId);
        return getApiService().coupon(map);
    }

    public RxObservable getCoupon(long prodId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", prodId);
        return getApiService().coupon(map);
    }

    public RxObservable getOrder(long saleOrderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", saleOrderId);
        return getApiService().getOrder(map);
    }

    /**
     * Same endpoint as getOrder(long), plus a "limit" query parameter.
     */
    public RxObservable getOrder(long orderId, int limit) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        map.put("limit", limit);
        return getApiService().getOrder(map);
    }

    public RxObservable getOrderPrint(ReqParam param) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", param.id);
        return getApiService().getOrderPrint(map);
    }

    /**
     * Sends one query parameter whose name the caller chooses, so key must be a parameter name the
     * pos order endpoint accepts.
     */
    public RxObservable getPosOrder(String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return getApiService().getPosOrder(map);
    }

    /**
     * Results always come newest first, because orderBy is fixed to orderDateTime and order to
     * desc. Only the search filters and paging come from param.
     */
    public RxObservable getOrders(ReqParam param) {
        Map<String, Object> map = new HashMap<>();

        if (!StringUtils.isEmpty(param.searchBy)) {
            map.put("searchBy", param.searchBy);
        }
        if (!StringUtils.isEmpty(param.searchWord)) {
            map.put("searchWord", param.searchWord);
        }
        // 排序
        String orderBy = "orderDateTime";
        map.put("orderBy", orderBy);
        // 排序方式
        map.put("order", "desc");
        // 分页
        map.put("limit", param.size);
        map.put("offset", param.page * param.size);

        return getApiService().getOrders(map);
    }

    public RxObservable getOrderDetails(long saleOrderId, int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("saleOrderId", saleOrderId);
        map.put("offset", page * size);
        map.put("limit", size);
        return getApiService().getOrderDetails(map);
    }

    /**
     * Changes only the receipt id of an existing sale order through the PUT order endpoint.
     */
    public RxObservable updateReceiptId(long orderId, String receiptId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        map.put("receiptId", receiptId);

        return getApiService().updateOrder(transferBody(map));
    }

    /**
     * Creates the server-side sale order from the local Order as form fields. vipId is sent as
     * "customerId" and fiscalId as "receiptId". Empty optional strings are left out, and vat is
     * sent only when non-zero.
     */
    public RxObservable order(Order order) {
        Map<String, Object> map = new HashMap<>();

        map.put("salerId", order.salerId);
        map.put("orderDateTime", order.createDateTime);
        map.put("posId", order.posId);
        map.put("posOrderId", order.orderNo);
        map.put("currencyId", order.currencyId);

        if (!StringUtils.isEmpty(order.memo)) {
            map.put("memo", order.memo);
        }
        if (!StringUtils.isEmpty(order.vipId)) {
            map.put("customerId", order.vipId);
        }
        if (!StringUtils.isEmpty(order.deskId)) {
            map.put("deskId", order.deskId);
        }
        if (!StringUtils.isEmpty(order.fiscalId)) {
            map.put("receiptId", order.fiscalId);
        }
        if (order.vat != 0) {
            map.put("vat", order.vat);
        }

        return getApiService().order(map);
    }

    /**
     * Pays an order through webPay with toPay fixed to 1. As in commitPay, an exception while
     * filling the map is printed, and the request still goes out with the keys gathered so far.
     */
    public RxObservable pay(PayOrder payOrder) {
        Map<String, Object> map = new HashMap<>();
        try {
            String payTypeStr = getPayType(payOrder.payType);
            // 有卡支付时按Debit提交
            if (payOrder.cardPay > 0 && payTypeStr.equalsIgnoreCase("Cash")) {
                payTypeStr = "Debit";
            }

            map.put("id", payOrder.saleOrderId);
            map.put("toPay", 1);
            map.put("payType", payTypeStr);

            map.put("paid", payOrder.finPay);
            map.put("cardPay", payOrder.cardPay);         // 卡支付
            map.put("discount", payOrder.discount);
            map.put("wipedChange", payOrder.wipedChange);
            map.put("shippingFee", payOrder.shippingFee);

            if (!StringUtils.isEmpty(payOrder.memo)) {
                map.put("memo", payOrder.memo);
            }
            // The paid currency is sent only when positive. Otherwise the key is absent, unlike
            // commitPay, which falls back to the order currency.
            if (payOrder.paidCurrencyId > 0) {
                map.put("paidCurrencyId", payOrder.paidCurrencyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getApiService().webPay(map);
    }

    public RxObservable pay(List<OrderItem> items) {
        HashMap<String, Object> obj = new HashMap<>();
        return getApiService().pay(obj);
    }

    /**
     * Both details methods post a JSON string built by the caller, unchanged, so the caller is
     * responsible for its shape.
     */
    public RxObservable details(String json) {
        RequestBody body =
                RequestBody.create(MediaType.parse(MediaTypeJSON), json);

        return getApiService().details(body);
    }

    public RxObservable detailsPn(String json) {
        RequestBody body =
                RequestBody.create(MediaType.parse(MediaTypeJSON), json);

        return getApiService().detailsPn(body);
    }

    /**
     * The sort field and direction are sent only when non-empty. In this signature size comes
     * before page, the reverse of getCustomers and getCouponRules, so callers must pass them in
     * this order.
     */
    public RxObservable getReductions(String searchWord, String orderBy, String ascOrDesc, int size, int page) {
        Map<String, Object> map = new HashMap<>();

        if (!StringUtils.isEmpty(searchWord)) {
            map.put("searchWord", searchWord);
        }
        if (!StringUtils.isEmpty(orderBy)) {
            map.put("orderBy", orderBy);
        }
        if (!StringUtils.isEmpty(ascOrDesc)) {
            map.put("order", ascOrDesc);
        }

        map.put("limit", size);
        map.put("offset", page * size);

        return getApiService().getReductions(map);
    }

    /**
     * Handles parameters the same way as getReductions, but against the coupon rules endpoint.
     * pageSize 10 and page 3 give offset 30.
     */
    public RxObservable getCouponRules(String searchWord, String orderBy, String order, int pageSize, int page) {
        Map<String, Object> body = new HashMap<>();
        // 搜索条件
        if (!StringUtils.isEmpty(searchWord)) {
            body.put("searchWord", searchWord);
        }
        // 排序
        if (!StringUtils.isEmpty(orderBy)) {
            body.put("orderBy", orderBy);
        }
        // 排序方式
        if (!StringUtils.isEmpty(order)) {
            body.put("order", order);
        }
        // 分页
        body.put("limit", pageSize);
        body.put("offset", page * pageSize);

        return getApiService().getCouponRules(body);
    }

    public RxObservable getVatNo(String type) {
        Map<String, Object> body = new HashMap<>();
        body.put("type", type);

        return getApiService().getVatNo(body);
    }

    /**
     * Returns the server name for a PayTypeEnum ordinal, or "Cash" for any value not listed.
     * pay(PayOrder) uses it before applying its own card-to-Debit rule.
     */
    public String getPayType(int payType) {
        String payTypeStr = "Cash";
        if (payType == PayTypeEnum.Cash.ordinal()) {
            payTypeStr = "Cash";
        } else if (payType == PayTypeEnum.Debit.ordinal()) {
            payTypeStr = "Debit";
        } else if (payType == PayTypeEnum.Credit.ordinal()) {
            payTypeStr = "Credit";
        } else if (payType == PayTypeEnum.AliPay.ordinal()) {
            payTypeStr = "Alipay";
        } else if (payType == PayTypeEnum.WXPay.ordinal()) {
            payTypeStr = "WeChat";
        } else if (payType == PayTypeEnum.VipCard.ordinal()) {
            payTypeStr = "VipCard";
        }
        return payTypeStr;
    }

    public RxObservable clearDetails(List<Long> details) {
        Map<String, Object> body = new HashMap<>();
        body.put("saleOrderIds", details);

        return getApiService().clearDetails(transferBody(body));
    }

    /**
     * Requests the daily report, sending the date string unchanged as the "date" query parameter.
     */
    public RxObservable germanDay(String date) {
        Map<String, Object> body = new HashMap<>();
        body.put("date", date);

        return getApiService().germanDay(body);
    }

    // 发票
    public RxObservable invoice(long saleOrderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", saleOrderId);
        return getApiService().invoice(map);
    }

    // 发票 - 斯洛伐克
    public RxObservable invoice_sk(SKInvoice bean) {
        // Serializes the whole SKInvoice bean to a JSON string first and hands that string to
        // transferBody. The other callers here pass a map instead.
        return getApiService().invoice_sk(transferBody(Json2Bean.toJsonFromBean(bean)));
    }

    /**
     * Sends only the id and the two return amounts, with "commit" always false.
     */
    public RxObservable invoice_skReturn(SKInvoice skInvoice) {
        Map<String, Object> obj = new HashMap<>();
        obj.put("id", skInvoice.id);
        obj.put("slovakiaReturnTotalPrice", skInvoice.slovakiaReturnTotalPrice);
        obj.put("slovakiaReturnVat", skInvoice.slovakiaReturnVat);
        obj.put("commit", false);

        return getApiService().invoice_skReturn(transferBody(obj));
    }

    /**
     * Purchase orders page like the sale lists: offset is param.page * param.size. There is no
     * fixed sort order.
     */
    public RxObservable purchaseOrders(ReqParam param) {
        Map<String, Object> map = new HashMap<>();

        if (!StringUtils.isEmpty(param.searchWord)) {
            map.put("searchWord", param.searchWord);
        }

        map.put("limit", param.size);
        map.put("offset", param.page * param.size);

        return getApiService().purchaseOrders(map);
    }

    public RxObservable purchaseOrderDetails(ReqParam param) {
        Map<String, Object> map = new HashMap<>();

        // Details are scoped to the purchase order given by param.id and can be narrowed further
        // by searchWord.
        map.put("purchaseOrderId", param.id);

        if (!StringUtils.isEmpty(param.searchWord)) {
            map.put("searchWord", param.searchWord);
        }

        map.put("limit", param.size);
        map.put("offset", param.page * param.size);

        return getApiService().purchaseOrderDetails(map);
    }
}
