/*
 * Builds an Order through PayDialog.buildOrder and records the outcome in dialog.orderResult,
 * which call also returns. The path depends on dialog.mode. In order mode it fills a PayOrder from
 * the built order and sends it through OrderApi.pay, and PayResponseHandler writes the server's
 * answer into the same OrderResult. In callback mode it creates the order from the pre-order's
 * items and clears the pre-order when that succeeds. In any other mode it stores the order locally
 * with the pre-sale list.
 */
package com.priratix.meal.dialog;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.OrderResult;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos2.bean.PayInfo;
import com.priratix.meal.bean.PayOrder;
import com.priratix.meal.db.PreItem;
import com.priratix.meal.db.PreOrderHelper;

import java.util.List;

/**
 * Completes payment for the PayDialog. isPaid is always true here and is passed to buildOrder
 * with payType, cashPay and cardPay.
 */
final class PayOrderFunc implements rx.functions.Func1 {

    final boolean isPaid;
    final PayDialog dialog;
    final int payType;
    final double cardPay;
    final double cashPay;

    /**
     * Parameters come in cash-then-card order, which is the reverse of the field declarations, so
     * callers must pass cashPay before cardPay.
     */
    PayOrderFunc(final PayDialog dialog, int payType, double cashPay,double cardPay) {
        this.dialog = dialog;
        this.isPaid = true;
        this.payType = payType;
        this.cashPay = cashPay;
        this.cardPay = cardPay;
    }


    @Override
    public Object call(Object arg ) {

        // A fresh result on each call keeps an earlier attempt's success flag or errMsg from
        // leaking into this one; in order mode PayResponseHandler writes into this instance.
        dialog.orderResult = new OrderResult();
        Order order = PayDialog.buildOrder(dialog, this.isPaid, this.payType, this.cashPay, this.cardPay);
        //订单模式
        if(dialog.mode == PayDialog.MODE_ORDER){
            dialog.payOrder = new PayOrder();
            //统一订单支付数据
            dialog.payOrder.baseTotal = order.baseTotal;
            dialog.payOrder.total = order.total;
            dialog.payOrder.totalPayable = order.totalPayable;
            dialog.payOrder.saleOrderId = dialog.saleOrder.id;
            dialog.payOrder.payType = order.payType;
            dialog.payOrder.cardPay = order.cardPay;//刷卡付款
            dialog.payOrder.finPay = order.finPay;//商家收款
            dialog.payOrder.change = order.changerCur;//找零金额
            dialog.payOrder.wipedChange = order.wipedChange; //抹零金额
            dialog.payOrder.discount = order.wholeDiscount; //折扣
            dialog.payOrder.serviceCharge = order.serviceCharge;
            // serviceCharge is treated as a percentage of total, rounded to the currency's
            // decimals; for example total 200 with serviceCharge 10 gives 200 * 0.1 = 20. The
            // value is stored in shippingFee.
            double sc = MoneyFormat.formatDigit(order.total * (order.serviceCharge * 0.01), order.currencyDecimals);
            dialog.payOrder.shippingFee = sc;//服务费
            dialog.saleOrder.payOrder = dialog.payOrder;

            // The result arrives through PayResponseHandler, which sets success or errMsg on
            // dialog.orderResult.
            OrderApi.getInstance().pay(dialog.payOrder)
                    .subscribe(new PayResponseHandler(this, dialog.getActivity()));

        }else if(dialog.mode == PayDialog.MODE_CALLBACK){
            PreOrderHelper preOrderHelper = new PreOrderHelper();
            List<PreItem> dataList_order = preOrderHelper.getPreItemsForPay(dialog.preOrder);
            // QTY is the number of pre-item rows to pay for, not the sum of their quantities.
            order.QTY = dataList_order.size();
            List<PreItem> dataList_plate = preOrderHelper.getPreItemsForReturn(dialog.preOrder);
            //创建订单
            dialog.orderResult = preOrderHelper.createOrder(order,dataList_order);
            // The pre-order is cleared only on success, so a failed attempt leaves its items in
            // place for a retry.
            if(dialog.orderResult.success ){
                //清空当前流水
                preOrderHelper.clearPreOrder(dialog.preOrder);
            }

        }else{
            // Reads up to 9999 pending sale rows from offset 0; QTY counts those rows.
            final List<PreSaleItem> items = DBHelper.getInstance().getPreSaleList(0, 9999).data;
            order.QTY = items.size();

            PayInfo payInfo = new PayInfo();
            payInfo.total = order.total;
            payInfo.totalPay = order.totalPayable;
            // VAT is fixed at 0; the PayInfo is serialized to JSON and stored on the order before
            // it is saved with its items.
            payInfo.totalVatPrice = 0;

            order.payInfoJson = Json2Bean.toJsonFromBean(payInfo);
            dialog.orderResult = OrderDBHelper.getInstance().createOrUpdateOrder(order, items);
        }
        return dialog.orderResult;
    }


}
