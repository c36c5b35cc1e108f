/*
 * An IntentService that uploads locally stored data; the intent's mode extra picks what is sent.
 * oneKeyUpload sends paid orders not yet uploaded. oneKeyUploadUnpaidOrder sends unpaid orders
 * from a configurable number of days back. oneKeyRemoveOrders deletes uploaded orders older than a
 * retention window, and oneKeyUploadCashBox sends cash-box records in pages of 50. Without a
 * recognised mode, the orderNo extra selects a single order. Every order passes through
 * uploadOrder2, which hands it to UploadHelper together with an OrderUploadCallback that handles
 * the result.
 */
package com.brivofen.pos.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.brivofen.api.bean.CashFlowTypeEnum;
import com.brivofen.api.bean.ReqCashBox;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.UploadHelper;
import com.brivofen.pos.dao.order.CashFlow;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UploadOrderService extends IntentService {

    public UploadOrderService() {
        super("UploadOrderService");
    }

    /**
     * Pages through the pending cash-flow records 50 at a time. Each record is mapped to a
     * ReqCashBox, and each page is uploaded with its own CashBoxUploadCallback.
     */
    private void uploadCashBoxes() {
        try {
            Logger.d("UploadOrderService", String.format("钱箱记录开始上传"));

            Gson gson = new Gson();
            //取得需要上传的钱箱总页数
            int pages, size = 50;

            // The page count comes from the DB helper for the fixed size; a count of 0 or less
            // skips the upload entirely.
            pages = OrderDBHelper.getInstance().getCashBoxPages(size);
            if (pages > 0) {
                for (int i = 0; i < pages; i++) {
                    List<CashFlow> cashFlowData = OrderDBHelper.getInstance().getCashBoxes(i, size);
                    if (!ListUtils.isEmpty(cashFlowData)) {
                        List<ReqCashBox> cashFlows = new ArrayList<>();
                        for (int j = 0; j < cashFlowData.size(); j++) {
                            CashFlow cashFlow = cashFlowData.get(j);
                            ReqCashBox cashBox = new ReqCashBox();
                            cashBox.currencyId = cashFlow.currencyId;
                            cashBox.posId = cashFlow.posId;
                            cashBox.cashBefore = cashFlow.lastCash;
                            cashBox.cashMove = cashFlow.money;
                            cashBox.cashNow = cashFlow.cashAmount;
                            cashBox.posOrderId = cashFlow.orderNo;
                            cashBox.saleOrderId = cashFlow.saleOrderId;
                            cashBox.soId = cashFlow.soId;
                            cashBox.memo = cashFlow.memo;
                            cashBox.salerId = cashFlow.salerId;
                            cashBox.execDateTime = cashFlow.createDateTime;
                            // opType is chosen by comparing the stored type with enum ordinals, so
                            // reordering CashFlowTypeEnum would change how stored rows are
                            // labelled. A type not listed here leaves opType unset.
                            if (cashFlow.type == CashFlowTypeEnum.Check.ordinal()) {
                                cashBox.opType = "Check";
                            } else if (cashFlow.type == CashFlowTypeEnum.PutIn.ordinal()) {
                                cashBox.opType = "Putin";
                            } else if (cashFlow.type == CashFlowTypeEnum.TakeOut.ordinal()) {
                                cashBox.opType = "Getout";
                            } else if (cashFlow.type == CashFlowTypeEnum.Exchange.ordinal()) {
                                cashBox.opType = "Exchange";
                            } else if (cashFlow.type == CashFlowTypeEnum.Cash.ordinal() ||
                                    cashFlow.type == CashFlowTypeEnum.Debit.ordinal() ||
                                    cashFlow.type == CashFlowTypeEnum.Credit.ordinal() ||
                                    cashFlow.type == CashFlowTypeEnum.VipCard.ordinal() ||
                                    cashFlow.type == CashFlowTypeEnum.AliPay.ordinal() ||
                                    cashFlow.type == CashFlowTypeEnum.WXPay.ordinal()) {
                                // Every payment type (cash, debit, credit, VIP card, AliPay,
                                // WXPay) maps to Cashin.
                                cashBox.opType = "Cashin";
                            }
                            cashFlows.add(cashBox);
                        }
                        if (!ListUtils.isEmpty(cashFlows)) {
                            String jsoncashFlowData = gson.toJson(cashFlows);
                            Logger.d("UploadOrderService", String.format("钱箱第%s次上传:%s", i + 1, jsoncashFlowData));
                            UploadHelper  uploadHelper = new UploadHelper();
                            // The callback receives the original CashFlow page, not the ReqCashBox
                            // list that was sent.
                            uploadHelper.uploadCashBox(cashFlows,new CashBoxUploadCallback(this,cashFlowData));
                        }
                    }
                }
            }
        } catch (Exception err) {

        }
        // Logged even when an exception ended the paging loop early.
        Logger.d("UploadOrderService", String.format("钱箱记录结束上传"));
    }

    /**
     * An order with maxUploadErrorCount above 50 is not sent. At exactly 50 it is still uploaded;
     * at 51 it returns here.
     */
    void uploadOrder2(Order order) {
        //上传超过最大次数50的系统不上传
        if (order.maxUploadErrorCount > 50) {
            return;
        }

        // Before every upload, receiptType is overwritten with the app's configured default.
        order.receiptType = KFTApplication.getConf().mSaleOrderDefaultReceiptType;
        UploadHelper  uploadHelper = new UploadHelper();
        uploadHelper.uploadOrder(TAG, order,new OrderUploadCallback(this,order));
    }

    /**
     * 发送广播
     *
     * @param action 动作
     */
    void sendBroadcastAction(String action) {
        //发送广播
        Intent intentAction = new Intent(action);
        sendBroadcast(intentAction);
    }

    /**
     * 删除已经上传的数据
     */
    private void removeUploadedOrders() {
        List<Order> deletedOrders;
        int intervalMinutes = 0;
        try {
            KFTApplication.getInstance().getSettings();
            // The retention window comes from the PosDeleteUploadedOrderBeforeMinutes setting, and
            // an empty value counts as 0.
            String val = SettingHelper.getSettingValue("PosDeleteUploadedOrderBeforeMinutes","");
            if(StringUtils.isEmpty(val)) {
                val = "0";
            }
            // A non-numeric value throws into the catch, which leaves the delete list empty; the
            // refresh broadcast is still sent.
            intervalMinutes = Integer.parseInt(val);
            // Negative values become 5 minutes and 0 becomes 1440. For example, a setting of 30
            // passes a cutoff of now minus 30 minutes to getDeletedOrders.
            if (intervalMinutes < 0) {
                //至少保留5分钟之前的数据
                intervalMinutes = 5;
            } else if (intervalMinutes == 0) {
                //至少保留1天以内的数据
                intervalMinutes = 24 * 60;
            }

            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.MINUTE, -1 * intervalMinutes);

            // The cutoff is passed to the DB helper as text in yyyy-MM-dd HH:mm:ss form.
            String deleteBeforeTime = DateUtil.date2Str(c, "yyyy-MM-dd HH:mm:ss");

            deletedOrders = OrderDBHelper.getInstance().getDeletedOrders(deleteBeforeTime);
        } catch (Exception e) {
            deletedOrders = new ArrayList<>();
        }
        for (Order order : deletedOrders) {
            OrderDBHelper.getInstance().removeOrderAfterUploaded(order, false);
        }
        //刷新订单
        sendBroadcastAction("kft.act.refreshOrder");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        String orderNo;
        // Each recognised mode runs its path and returns. The orderNo extra is used only when mode
        // is empty or matches none of the four names.
        String mode = intent.getStringExtra("mode");

        if (!StringUtils.isEmpty(mode) && mode.equals("oneKeyUpload")) {
            try {
                //没有网络，直接退出
                if(!NetUtil.isNetworkAvailable(getApplication())) {
                    return;
                }

                Logger.d(TAG, String.format("一键上传开始"));
                Gson gson = new Gson();
                // Each listed order is reloaded by orderNo before upload, and any reload that
                // comes back null is skipped.
                List<Order> orderList = OrderDBHelper.getInstance().getNotUploadedPaidOrders(9999, 10);

                if (!ListUtils.isEmpty(orderList)) {
                    for (int i = 0; i < orderList.size(); i++) {
                        Order order = OrderDBHelper.getInstance().getNotUploadedPaidOrderByOrderNo(orderList.get(i).orderNo);
                        if (order != null) {
                            Logger.d(TAG, String.format("第%s单:%s", i + 1, gson.toJson(order)));
                            uploadOrder2(order);
                        }
                    }
                } else {
                    Logger.d(TAG, String.format("一键上传:未发现支付订单"));
                }
                Logger.d(TAG, String.format("一键上传结束"));

            } catch (Exception e) {

            }
            return;
        } else if (!StringUtils.isEmpty(mode) && mode.equals("oneKeyUploadUnpaidOrder")) {

            Logger.d(TAG, String.format("一键上传未支付订单开始"));

            Gson gson = new Gson();

            Date startLogDate = new Date();
            // startTime is today's date with no time part.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String startTime = format.format(startLogDate);

            // day starts at 1. A blank setting keeps 1, and a value that fails to parse resets it
            // to 1.
            int day = 1;
            try {
                KFTApplication.getInstance().getSettings();
                String daystr = SettingHelper.getSettingValue("PosUploadUnpaidOrdersBeforeDays", "");
                if (!StringUtils.isEmpty(daystr)) {
                    day = Integer.parseInt(daystr);
                }
            } catch (Exception e) {
                day = 1;
            }
            //计算开始时间
            if (day > 1) {
                // Only values above 1 change startTime; 1, 0 and negative values keep today's
                // date.
                startTime = DateUtil.getSpecifiedDayBefore(startTime, day, "yyyy-MM-dd");
            }

            List<Order> orderList = new ArrayList<>();

            try {
                // A failed query leaves orderList empty, so nothing is uploaded.
                orderList = OrderDBHelper.getInstance().getUnpaidOrders(startTime, 500);
            } catch (Exception e) {

            }

            // This loop is outside any try, so an exception from the reload or from uploadOrder2
            // leaves onHandleIntent.
            if (!ListUtils.isEmpty(orderList)) {
                for (int i = 0; i < orderList.size(); i++) {
                    Order order = OrderDBHelper.getInstance().getUnpaidOrderByOrderNo(orderList.get(i).orderNo);
                    if (order != null) {
                        Logger.d(TAG, String.format("第%s单:%s", i, gson.toJson(order)));
                        uploadOrder2(order);
                    }
                }
            }
            Logger.d(TAG, String.format("一键上传未支付订单结束"));
            return;
        } else if (!StringUtils.isEmpty(mode) && mode.equals("oneKeyRemoveOrders")) {
            removeUploadedOrders();
            return;
        } else if (!StringUtils.isEmpty(mode) && mode.equals("oneKeyUploadCashBox")) {
            uploadCashBoxes();
            return;
        }

        // Reached only when mode is empty or unrecognised.
        orderNo = intent.getStringExtra("orderNo");

        if (!StringUtils.isEmpty(orderNo)) {
            try {
                Order order = OrderDBHelper.getInstance().getOrder(orderNo);
                if (order != null) {
                    uploadOrder2(order);
                } else {
                    Logger.e(TAG, String.format("订单不存在。orderNo:" + orderNo));
                }
            } catch (Exception e) {

            }
        }
    }

    private static final String TAG = "UploadOrderService";
}
