/*
 * Sends locally stored sales data to the server through OrderApi and reports results through
 * callbacks. Cash-box records go up in a single call. An order goes through three chained steps:
 * create or look up the server order, upload its details in pages of twenty, then commit payment
 * with coupon and voucher data. Each step's subscriber writes its outcome into the Order, into
 * shared locals or through OrderDBHelper, and the next step runs only if that outcome, as seen
 * once subscribe returns, allows it. The caller gets either a server order id with an ErrData or a
 * reset request when the server copy no longer matches.
 */
package com.brivofen.pos.dao;

import com.google.gson.Gson;
import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.api.bean.ReqCashBox;
import com.brivofen.api.bean.ReqCouponRelease;
import com.brivofen.api.bean.ReqCouponUse;
import com.brivofen.api.bean.ReqOrderDetail;
import com.brivofen.api.bean.ReqVouchers;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.VoucherBean;
import com.brivofen.api.bean.data.CommitPayData;
import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.SaleType;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderDetail;
import com.brivofen.pos.dao.order.OrderFiscal;
import com.brivofen.pos.global.KFTApplication;
import com.priratix.fiscal.FiscalType;

import net.RxObservable;

import java.util.ArrayList;
import java.util.List;


/**
 * Holds no fields, so each call works only with its own arguments, the shared OrderApi and
 * OrderDBHelper instances and the subscribers it creates.
 */
public class UploadHelper {
    /**
     * Uploads all cash-box records in one request and reports the outcome as a status of 1 or 0
     * plus the server's error object.
     */
    public void uploadCashBox(List<ReqCashBox> cashBoxList, final CashBoxCallback callback) {
        OrderApi.getInstance().cashboxes(cashBoxList).subscribe(new ApiSubscriber(KFTApplication.getInstance()) {
            @Override
            protected void _onNext(Object o, int statusCode) {
                ResData resData = (ResData) o;
                // A response without data counts as failure (status 0) and is logged in full. Any
                // response with data counts as success (status 1), even though resData.error is
                // still passed along.
                if (resData.data == null) {
                    Logger.e("upload cash-box", "upload cash-boxes rep:" + Json2Bean.toJsonFromBean(o));
                    callback.callback(0, resData.error);
                } else {
                    callback.callback(1, resData.error);
                }
            }

            @Override
            protected void _onError(String errorMessage) {
            }
        });
    }

    /**
     * Uploads one order end to end. The order is changed in place (ids, status, error fields) and
     * saved through OrderDBHelper on the success paths. Results reach the caller through callback,
     * and any exception thrown inside is caught and logged at the end.
     */
    public void uploadOrder(String tag, final Order _order, final Callback callback) {
        try {
            // An order number already in the application's uploading set makes the method return
            // at once, before onStarted, so the caller gets no callback at all.
            if (KFTApplication.getInstance().getUploadingOrderSet().contains(_order.orderNo)) {
                Logger.d(tag, "订单正在上传：" + _order.orderNo);
                return;
            }

            if (callback != null) {
                callback.onStarted();
            }

            // Sets Logger's static debugMode flag, which stays set for the whole process after
            // this method returns.
            Logger.debugMode = true;
            // A soId starting with "vs" in any case is treated as proof that an earlier upload
            // finished. The order is only marked uploaded again, with no request and no callback.
            if (!StringUtils.isEmpty(_order.soId) && _order.soId.toLowerCase().startsWith("vs")) {
                Logger.d(tag, String.format("订单已经上传.再次标记已上传。json:%s", new Gson().toJson(_order)));
                OrderDBHelper.getInstance().setOrderMarkUploaded(_order);
                return;
            }
            Logger.d(tag, String.format("1.开始上传订单。json:%s", new Gson().toJson(_order)));
            try {
                // For SK fiscal orders the fiscalId is copied from the fiscal record found by
                // order number, if that record has one. A failure here is logged and the upload
                // goes on without it.
                if (_order.fiscalType == FiscalType.FISCAL_SK.getCode()) {
                    OrderFiscal _originFiscal = OrderDBHelper.getInstance().getOrderFiscalForReturn(_order.orderNo);
                    if (_originFiscal != null && !StringUtils.isEmpty(_originFiscal.fiscalId))
                        _order.fiscalId = _originFiscal.fiscalId;
                }
            } catch (Exception e) {
                Logger.e(tag, String.format("SK Error") + ":" + Json2Bean.toJsonFromBean(_order));
            }

            // A one-element array lets the anonymous subscribers set a flag that the code after
            // subscribe reads. Only values set by the time subscribe returns are seen by that
            // check.
            final boolean[] skipDetails = {false};
            OrderApi.getInstance().order(_order).subscribe(new ApiSubscriber(KFTApplication.getInstance()) {
                @Override
                protected void _onNext(Object o, int statusCode) {
                    ResData rep = (ResData) o;
                    // No data means the create step failed, so the server error goes to the caller
                    // with order id 0.
                    if (rep.data == null) {
                        Logger.e(tag, String.format("1-0.创建订单失败") + ":" + Json2Bean.toJsonFromBean(o));
                        callback.callback(0, rep.error);
                        return;
                    }
                    int detailCount = ((SimpleData) rep.data).detailsCount;
                    long orderId = ((SimpleData) rep.data).id;
                    String soId = ((SimpleData) rep.data).soId;
                    double totalPrice = ((SimpleData) rep.data).totalPrice;
                    // A temp server order gets its id and soId copied onto the local order. These
                    // values open the detail and payment steps below.
                    if (((SimpleData) rep.data).temp) {
                        _order.saleOrderId = orderId;
                        _order.soId = soId;

                        // A temp order that already holds details on the server is cleared first,
                        // so the pages uploaded below are not added to leftovers from an earlier
                        // try.
                        if (detailCount > 0) {
                            Logger.d(tag, String.format("1-1.创建订单。需先清空。 分配SaleOrderId:%s,soId:%s,OrderNo:%s,details:共%s条",
                                    _order.saleOrderId, _order.soId, _order.orderNo, _order.QTY));
                            final List<Long> orederIds = new ArrayList<>();
                            orederIds.add(orderId);
                            OrderApi.getInstance().clearDetails(orederIds).subscribe(new ApiSubscriber(KFTApplication.getInstance()) {
                                @Override
                                protected void _onNext(Object o, int statusCode) {
                                    Logger.d(tag, "1-1.1创建订单。清空结果。" + Json2Bean.toJsonFromBean((o)));
                                    ResData resData = (ResData) o;
                                    // A failed clear sets skipDetails, so no details are uploaded,
                                    // and reports the server order id together with the error.
                                    if (resData == null || resData.error.code != 0) {
                                        skipDetails[0] = true;
                                        callback.callback(orderId, resData.error);
                                    }
                                }

                                @Override
                                protected void _onError(String errorMessage) {
                                    skipDetails[0] = true;
                                    callback.callback(orderId, new ErrData(errorMessage));
                                }
                            });
                        } else {
                            Logger.d(tag, String.format("1-1.创建订单。 分配SaleOrderId:%s,soId:%s,OrderNo:%s,details:共%s条",
                                    _order.saleOrderId, _order.soId, _order.orderNo, _order.QTY));
                        }
                    } else {
                        // The server already has a non-temp order. If its detail count or total
                        // (compared to the cent: the local total is a sum in double, the server's
                        // is kept in cents) differs from the local one, the order number is reset,
                        // resetTime is bumped and the caller is asked to upload again. Otherwise
                        // the server copy is adopted and the order is marked uploaded.
                        if (detailCount != _order.QTY || MoneyFormat.formatDigit(_order.total, 2) != MoneyFormat.formatDigit(totalPrice, 2)) {
                            OrderDBHelper.getInstance().resetOrderNo(_order);
                            _order.resetTime = _order.resetTime + 1;
                            Logger.e(tag, String.format("已成正式单.订单已经上传.再次标记已上传。旧detailCount:" + detailCount + "json:%s", new Gson().toJson(_order)));
                            callback.resetUpload(_order);
                        } else {
                            _order.saleOrderId = orderId;
                            _order.soId = soId;
                            _order.uploadErrCode = 0;
                            _order.uploadErrMsg = "ok";
                            OrderDBHelper.getInstance().setOrderMarkUploaded(_order);
                            // saleOrderId is now above zero, so this flag is what keeps the detail
                            // and payment steps from running again for an order the server already
                            // has complete.
                            skipDetails[0] = true;
                            Logger.e(tag, "超时或其它异常下，服务端标记成功了." + Json2Bean.toJsonFromBean(_order));
                            // An empty ErrData paired with the server order id is the success
                            // signal here.
                            callback.callback(orderId, new ErrData());
                        }
                    }
                }

                @Override
                protected void _onError(String errorMessage) {
                    ErrData noitHandlerErr = new ErrData(errorMessage);
                    if (callback != null) {
                        callback.callback(0, noitHandlerErr);
                    }

                }
            });

            // The detail and payment steps need saleOrderId, which only the temp branch of the
            // create response assigns. While it is 0 or less, or the create step already finished
            // or failed, the method stops here.
            if (_order.saleOrderId <= 0 || skipDetails[0]) {
                return;
            }

            // The page count is QTY divided by 20, rounded up. For example, 45 details give 45/20
            // = 2 with remainder 5, so 3 pages; 40 give exactly 2; 0 gives 0 pages and the loop is
            // skipped.
            int orderCount = _order.QTY;
            int pageSize = 20;
            int pageCount = orderCount / pageSize;
            int pageLeftCount = orderCount % pageSize;
            if (pageLeftCount != 0) {
                pageCount++;
            }

            // With a wiped reduction, the ratio reduction/total is formatted to five decimals and
            // subtracted from 1. For example, 2 off a total of 100 gives 0.02, so rebateDiscount
            // is 0.98. That value is passed to getOrderDetails for every page.
            double rebateDiscount = 1;
            if (_order.wipedReduction > 0) {
                rebateDiscount = 1 - MoneyFormat.formatDigit(_order.wipedReduction / _order.total, 5);
            }
            Logger.d(tag, String.format("2.上传订单明细。 共%s条，分%s次上传，每次%s条", orderCount, pageCount, pageSize));

            final ErrData errData = new ErrData();
            // The loop stops before the next page once any page subscriber has set a nonzero error
            // code.
            for (int i = 0; i < pageCount && errData.code == 0; i++) {

                List<OrderDetail> orderDetailList = OrderDBHelper.getInstance()
                        .getOrderDetails(_order.warehousesId, _order.orderNo, i, pageSize, rebateDiscount,
                                _order.posSaleType == SaleType.ART_PRICE_SALE.getCode());
                // An empty page is logged and skipped without setting an error, so the count check
                // after the loop is what catches missing rows.
                if (ListUtils.isEmpty(orderDetailList)) {
                    Logger.e(tag, String.format("空记录)2-%s-0.上传订单明细失败。result:%s", i + 1, ""));
                    continue;
                }
                ReqOrderDetail reqOrderDetail = new ReqOrderDetail();
                reqOrderDetail.saleOrderId = _order.saleOrderId;
                reqOrderDetail.details = orderDetailList;

                String saveJson = new Gson().toJson(reqOrderDetail);

                final int num = i + 1;
                Logger.d(tag, String.format("2-%s.上传订单明细。本次%s条。 order details:%s ", num, orderDetailList.size(), saveJson));

                RxObservable obv = null;
                // Art-price sales use the detailsPn endpoint and ask getOrderDetails for art-price
                // rows. All other sale types use details.
                if (_order.posSaleType == SaleType.ART_PRICE_SALE.getCode()) {
                    obv = OrderApi.getInstance().detailsPn(saveJson);
                    obv.subscribe(new ApiSubscriber(KFTApplication.getInstance()) {
                        @Override
                        protected void _onNext(Object o, int statusCode) {
                            ResData rep = (ResData) o;
                            if (rep.data == null) {
                                errData.code = rep.error.code;
                                errData.message = rep.error.message;
                                Logger.e(tag, String.format("1)2-%s-0.上传订单明细失败。result:%s", num, new Gson().toJson(o)));
                                return;
                            }
                            errData.code = 0;
                            // Each successful page overwrites the server's running count and
                            // total, so after the loop these hold the values from the last page
                            // that succeeded.
                            _order.serDetailsCount = ((SimpleData) rep.data).detailsCount;
                            _order.serTotalPrice = ((SimpleData) rep.data).totalPrice;
                            Logger.d(tag, String.format("1)2-%s-1.上传订单明细成功。result:%s", num, new Gson().toJson(o)));
                        }

                        @Override
                        protected void _onError(String errorMessage) {
                            // Transport failures of a page are reported as 101005 with the error
                            // message.
                            errData.code = 101005;
                            errData.message = errorMessage;
                        }
                    });
                } else {
                    obv = OrderApi.getInstance().details(saveJson);
                    obv.subscribe(new ApiSubscriber(KFTApplication.getInstance()) {
                        @Override
                        protected void _onNext(Object o, int statusCode) {
                            ResData rep = (ResData) o;
                            if (rep.data == null) {
                                errData.code = rep.error.code;
                                errData.message = rep.error.message;
                                Logger.e(tag, String.format("2)2-%s-0.上传订单明细失败。result:%s", num, new Gson().toJson(o)));
                                return;
                            }
                            errData.code = 0;
                            _order.serDetailsCount = ((SimpleData) rep.data).detailsCount;
                            _order.serTotalPrice = ((SimpleData) rep.data).totalPrice;
                            Logger.d(tag, String.format("2)2-%s-1.上传订单明细成功。result:%s", num, new Gson().toJson(o)));
                        }

                        @Override
                        protected void _onError(String errorMessage) {
                            errData.code = 101005;
                            errData.message = errorMessage;
                            Logger.e(tag, String.format("1)2-%s-2.上传订单明细失败。result:%s", num, Json2Bean.toJsonFromBean(errData)));
                        }
                    });
                }
            }

            if (errData.code != 0) {
                callback.callback(0, errData);
                Logger.e(tag, "1).订单明细上传结果，失败。result:" + Json2Bean.toJsonFromBean(errData));
                return;
            } else {
                // Even when every page succeeds, the server's detail count must equal the local
                // QTY. Otherwise the caller gets 101001 with both counts in the message, and
                // payment is not committed.
                if (orderCount != _order.serDetailsCount) {
                    ErrData errAlert = new ErrData();
                    errAlert.code = 101001;
                    errAlert.message = "后台数据不一致" + _order.serDetailsCount + "-" + orderCount;
                    callback.callback(0, errAlert);
                    return;
                }
            }
            Logger.d(tag, String.format("3.开始标记订单状态。 "));

            ReqCouponUse couponUse = null;
            // A coupon is applied only when a coupon id is set and its rule id is positive.
            // Otherwise couponUse stays null.
            if (!StringUtils.isEmpty(_order.couponId) && _order.ruleId > 0) {
                couponUse = new ReqCouponUse();
                couponUse.couponId = _order.couponId;
                couponUse.couponRuleId = _order.ruleId;
                couponUse.multiple = _order.couponMultiple;

            }

            // Coupon releases come from the local database for this order and are sent with the
            // payment commit.
            List<ReqCouponRelease> reqCouponReleases = OrderDBHelper.getInstance().getReqCouponReleases(_order);

            ReqVouchers useVouchers = null;
            if (!StringUtils.isEmpty(_order.useReqVouchers)) {
                // Vouchers to use are kept on the order as a JSON string and are parsed back into
                // ReqVouchers only when the string is not empty.
                useVouchers = Json2Bean.getT(_order.useReqVouchers, ReqVouchers.class);
            }

            // For a negative total paid as cash with a negative card amount, finPay is set to that
            // card amount before the commit.
            if (_order.total < 0 && _order.payType == PayTypeEnum.Cash.ordinal() && _order.cardPay < 0) {
                _order.finPay = _order.cardPay;
            }
            OrderApi.getInstance().commitPay(_order.saleOrderId, _order, reqCouponReleases, couponUse, useVouchers)
                    .subscribe(new ApiSubscriber(KFTApplication.getInstance()) {
                        @Override
                        protected void _onNext(Object o, int statusCode) {
                            ResData rep = (ResData) o;
                            if (rep.data == null) {
                                callback.callback(0, rep.error);
                                Logger.e(tag, String.format("3-0.标记订单支付失败。%s", new Gson().toJson(o)));
                                return;
                            }

                            Logger.d(tag, String.format("3-1.标记订单支付成功。%s", new Gson().toJson(o)));
                            // The soId used so far is kept in tsId, and the soId returned by the
                            // commit replaces it. A later call then sees this new soId in the "vs"
                            // check above.
                            _order.tsId = _order.soId;
                            _order.soId = ((CommitPayData) rep.data).soId;
                            _order.status = OrderStateEnum.PAID.ordinal();
                            _order.uploadErrCode = 0;
                            _order.uploadErrMsg = "";
                            try {
                                // SK fiscal orders get fiscalStatus 1 only when a fiscalId exists,
                                // but markFiscalUpload runs either way. An exception here is
                                // logged and does not stop the order from being marked uploaded.
                                if (_order.fiscalType == FiscalType.FISCAL_SK.getCode()) {
                                    if (!StringUtils.isEmpty(_order.fiscalId))
                                        _order.fiscalStatus = 1;
                                    OrderDBHelper.getInstance().markFiscalUpload(_order.orderNo, _order.total, FiscalType.FISCAL_SK.getName(), _order.fiscalId);
                                }
                            } catch (Exception e) {
                                Logger.e(tag, String.format("Mark SK Error") + ":" + Json2Bean.toJsonFromBean(_order));
                            }
                            OrderDBHelper.getInstance().setOrderMarkUploaded(_order);
                            Logger.d(tag, String.format("4.订单上传成功。"));

                            // When the commit releases a voucher, its id and price are stored on
                            // the order. The daily sale report is updated under a key made from
                            // the first ten characters of createDateTime with hyphens removed.
                            if (((CommitPayData) rep.data).releaseVoucher != null) {
                                VoucherBean voucherBean = ((CommitPayData) rep.data).releaseVoucher;
                                _order.releaseVoucher = 1;
                                _order.voucherId = voucherBean.voucherId;
                                _order.voucherPrice = voucherBean.price;
                                OrderDBHelper.getInstance().appendDailySaleReportAfterOrderReleaseVoucher(_order.createDateTime.substring(0, 10).replace("-", ""), _order);
                            }

                            // The last successful upload time is stored as whole seconds since the
                            // epoch, cast to int.
                            KFTApplication.getInstance().getGlobalPrefs()
                                    .put("orderLastUploadTime", (int) (System.currentTimeMillis() / 1000))
                                    .commit();
                            callback.callback(_order.saleOrderId, rep.error);
                        }

                        @Override
                        protected void _onError(String errorMessage) {
                            ErrData errAlert = new ErrData();
                            // A transport failure of the commit is reported as 101006. The code
                            // and message are set on the order object and passed to the caller
                            // with the server order id.
                            errAlert.code = 101006;
                            errAlert.message = errorMessage;
                            _order.uploadErrMsg = errAlert.message;
                            _order.uploadErrCode = errAlert.code;

                            Logger.e(tag, "3.1标记订单支付异常." + Json2Bean.toJsonFromBean(_order));
                            callback.callback(_order.saleOrderId, errAlert);
                        }
                    });
            // Logs the order state right after the commit subscription, whatever its outcome.
            Logger.e(tag, "3.1标记订单支付结果." + Json2Bean.toJsonFromBean(_order));
        } catch (Exception e) {
            // An exception anywhere in the steps is only logged with the order number, and the
            // callback is not told.
            Logger.e(tag, "uploadOrder()上传订单失败. orderNo:" + _order.orderNo + " error:" + e.getMessage());
        }
    }

    /**
     * Lets uploadOrder's caller follow one upload: onStarted before the first request, callback
     * with a server order id (0 when no order was created) and an ErrData, and resetUpload when
     * the server's finished order differs from the local one.
     */
    public interface Callback {
        /**
         * Gets the server order id, or 0, together with the error. A code of 0 in an empty ErrData
         * means success on the paths that pass one.
         */
        void callback(long orderId, ErrData errAlert);

        void onStarted();

        void onFinished();

        /**
         * Gets the order after its number was reset and its resetTime raised by one, so that it
         * can be uploaded again.
         */
        void resetUpload(Order order);
    }

    /**
     * Gets status 1 when the cash-box response carried data and 0 when it did not, together with
     * the server's error object.
     */
    public interface CashBoxCallback {
        void callback(long status, ErrData errData);
    }
}
