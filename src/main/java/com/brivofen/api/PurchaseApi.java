/*
 * Builds request parameters for replenishment orders and stock checks and passes them to
 * PurchaseApiService, either as form or query maps or through transferBody as JSON-headed bodies.
 * Creating an order or a check is a separate call, and the detail and save-commit calls take the
 * id of an existing order or check. A shared instance comes from getInstance, and resetRoot
 * changes the static base URL and clears that instance.
 */
package com.brivofen.api;

import com.brivofen.api.bean.check.StockCheckDetail;
import com.brivofen.core.api.Api;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.bean.ReqParam;
import com.brivofen.pos2.bean.ReplenishDetail;

import net.RxObservable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseApi extends Api<PurchaseApiService> {
    private static volatile PurchaseApi sInstance;

    private final String MediaTypeJSON = "application/json; charset=utf-8";

    public PurchaseApi() {
        super(BASE_URL);
    }

    /**
     * Same double-checked locking as ProductApi: the volatile field is checked again under the
     * class lock, so concurrent first calls create a single instance.
     */
    public static PurchaseApi getInstance() {
        PurchaseApi instance = sInstance;
        if (null == instance) {
            synchronized (PurchaseApi.class) {
                instance = sInstance;
                if (null == instance) {
                    instance = new PurchaseApi();
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    public RxObservable addReplenishDetails(long id, List<ReplenishDetail> details) {
        Map<String, Object> params = new HashMap<>();
        params.put("replenishOrderId", id);
        params.put("details", details);
        return getApiService().addReplenishDetails(transferBody(params));
    }

    public RxObservable addStockCheckDetails(long id, List<StockCheckDetail> details) {
        Map<String, Object> params = new HashMap<>();
        params.put("stockCheckId", id);
        params.put("details", details);
        return getApiService().addStockCheckDetails(transferBody(params));
    }

    public RxObservable createReplenishOrder(int posId, String posOrderId, String memo) {
        // Without a caller id, one is made from "RO" and the current time as yyyyMMddHHmmss, so
        // two orders made in the same second get the same id.
        if (StringUtils.isEmpty(posOrderId)) {
            posOrderId = "RO" + DateUtil.getCurDateStr("yyyyMMddHHmmss");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderDateTime", DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"));
        params.put("posId", posId);
        params.put("posOrderId", posOrderId);
        params.put("memo", memo);
        return getApiService().createReplenishOrder(transferBody(params));
    }

    public RxObservable createStockCheck() {
        Map<String, Object> params = new HashMap<>();
        params.put("createDateTime", DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"));
        return getApiService().createStockCheck(params);
    }

    public RxObservable getReplenishOrderDetails(ReqParam param) {
        Map<String, Object> params = new HashMap<>();
        params.put("replenishOrderId", param.id);
        // Only null is skipped here, so an empty search string is still sent, unlike
        // getReplenishOrders, which also skips empty ones.
        if (param.searchWord != null) {
            params.put("searchWord", param.searchWord);
        }
        // Pages are zero-based: page 1 with size 50 gives offset 50 and limit 50.
        params.put("offset", param.page * param.size);
        params.put("limit", param.size);
        return getApiService().getReplenishOrderDetails(params);
    }

    public RxObservable getReplenishOrders(ReqParam param) {
        Map<String, Object> params = new HashMap<>();
        if (!StringUtils.isEmpty(param.searchWord)) {
            params.put("searchWord", param.searchWord);
        }
        params.put("offset", param.page * param.size);
        params.put("limit", param.size);
        return getApiService().getReplenishOrders(params);
    }

    @Override
    public void resetRoot(String root) {
        // BASE_URL is shared by Api subclasses; only PurchaseApi's cached instance is cleared
        // here.
        Api.BASE_URL = root;
        sInstance = null;
    }

    public RxObservable saveCommitReplenishOrder(long id, boolean commit, String memo) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return getApiService().saveCommitReplenishOrder(transferBody(params));
    }

    public RxObservable saveCommitStockCheck(long id, boolean commit, String memo) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // commit is sent as 1 or 0, and memo only when it is not null.
        params.put("commit", commit ? 1 : 0);
        if (memo != null) {
            params.put("memo", memo);
        }
        return getApiService().saveCommitStockCheck(params);
    }
}
