/*
 * Sends SK e-kasa register requests built from an ISKasaRegister through ISkasaApi at the
 * configured host. sendRegister subscribes to the register call. If a receipt id was set on this
 * sender during that call, it stores the id on the order and uploads it, then optionally asks the
 * API to print. The test methods build a one-item mock order and route it through registerAsync,
 * which runs RegisterFunc on the Rx schedulers and reports to SubmitCallback. Callbacks receive
 * this sender, so activity, result and receiptId are state shared with them.
 */
package com.priratix.meal.fiscal;

import android.app.Activity;

import com.brivofen.api.OrderApi;
import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.sk.ISkasaApi;
import com.priratix.fiscal.sk.ISkasaHelper;
import com.priratix.fiscal.sk.ISkasaHelper2;
import com.priratix.fiscal.sk.SKArgs;
import com.priratix.fiscal.sk.bean.ISKasaRegister;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.print.PrintSettings;

import java.util.ArrayList;
import java.util.List;

public final class SkasaReceiptSender {
    Activity activity;
    ErrData result;
    /**
     * Subscriptions from registerAsync are added here; the two-argument constructor shares a
     * caller's instance instead of creating a new one.
     */
    private RequestSubscriptions requestClient;
    String receiptId;

    public SkasaReceiptSender(Activity activity) {
        this.activity = activity;
        this.requestClient = new RequestSubscriptions();
    }

    public SkasaReceiptSender(Activity activity, RequestSubscriptions requestClient) {
        this.activity = activity;
        this.requestClient = requestClient;
    }

    /**
     * The test-receipt methods go through here, on the caller's requestClient, or on one of the
     * sender's own when it was built with the one-argument constructor.
     */
    private void registerAsync(PrintSettings printSettings, SKArgs sk, ISKasaRegister kasaRegister) {
        this.result = new ErrData();
        // The chain maps the single value "sk" through RegisterFunc, applies applySchedulers and
        // is added to requestClient. result is reset first, and the method returns before any
        // result arrives.
        this.requestClient.add(rx.Observable.just("sk").map(new RegisterFunc(this, printSettings, sk, kasaRegister)).compose(RxSchedulers.applySchedulers()).subscribe(new SubmitCallback(this, this.activity)));
    }

    public final ErrData sendRegister(Activity activity, PrintSettings printSettings, SKArgs sk, ISKasaRegister kasaRegister) {
        ErrData err = new ErrData();
        int copyCount = printSettings.copyCount;
        // receiptId is emptied, so the block below runs only if it is set while the register call
        // is subscribed to; SkRegisterCallback receives this sender and err.
        this.receiptId = "";
        ISkasaApi api = new ISkasaApi(sk.host, sk.authorization);
        Order order = printSettings.order;
        String dateTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        // Logger.debugMode is switched on at each call, before the request JSON is logged with a
        // timestamp.
        Logger.debugMode = true;
        Logger.d("SK_register", dateTime + "request:" + Json2Bean.toJsonFromBean(kasaRegister));
        // The register request is sent only when printVatSummary is set. Otherwise receiptId stays
        // empty, and the storage and upload steps are skipped.
        if (printSettings.printVatSummary) {
            api.register(kasaRegister).subscribe(new SkRegisterCallback(this, activity, kasaRegister, dateTime, err, order, printSettings));
        }
        if (!StringUtils.isEmpty(this.receiptId)) {
            // The order is updated in the database only when it has a positive id.
            if (order != null && order.id != null && order.id > 0) {
                order.fiscalType = copyCount;
                order.fiscalId = this.receiptId;
                OrderDBHelper.getInstance().updateOrder(order);
            }
            // The upload needs both a network connection and a positive sequenceNumber, which is
            // sent as the order id.
            if (NetUtil.isNetworkAvailable(activity) && printSettings.sequenceNumber > 0) {
                Logger.e("SK_register", "update receiptId request: orderNo = " + (order != null ? order.orderNo : null) + ", orderId = " + printSettings.sequenceNumber + ", receiptId  = " + this.receiptId);
                OrderApi.getInstance().updateReceiptId(printSettings.sequenceNumber, this.receiptId).subscribe(new ReceiptIdUploadCallback(this, activity, order));
            }
        }
        // A fontSize of 1 also requests a print of the same register data.
        if (printSettings.fontSize == 1) {
            api.printReceipt(kasaRegister).subscribe(new SkPrintCallback(this, activity));
        }
        // The returned err is the same instance that was passed to SkRegisterCallback.
        return err;
    }

    /**
     * Builds a one-item test order with VAT 20 and a cash payment 0.5 above the total (a total of
     * 10 gives finPay 10.5), with header lines on and fontSize 1, and uses ISkasaHelper2 for the
     * register info.
     */
    public final void sendTestReceipt(double total, boolean isVatSummary) {
        Order mockOrder = new Order();
        mockOrder.total = total;
        mockOrder.changerCur = 0.5d;
        mockOrder.finPay = total + mockOrder.changerCur;
        mockOrder.orderNo = "ERP00001";
        List<OrderItem> mockItems = new ArrayList();
        OrderItem item = new OrderItem();
        item.productNumber = "001";
        item.title = "Test";
        item.title2 = "Test";
        item.number = 1.0d;
        item.total = total;
        item.vatRate = 20.0d;
        mockItems.add(item);
        mockOrder.items = mockItems;
        SKArgs skt = ConfigManager.getInstance().getSKArgs();
        PrintSettings printSettings = new PrintSettings();
        printSettings.printVatSummary = isVatSummary;
        printSettings.fontSize = 1;
        printSettings.printHeaderLines = true;
        printSettings.headerText = skt.cashRegisterCode;
        printSettings.fiscalType = FiscalType.FISCAL_SK;
        registerAsync(printSettings, skt, new ISkasaHelper2().getRegisterInfo(printSettings, mockOrder));
    }

    /**
     * Like sendTestReceipt, but with no payment amounts set, header lines off, the caller's
     * fontSize, and ISkasaHelper for the register info.
     */
    public final void sendTestReceiptWithType(double total, boolean isVatSummary, int fontType) {
        Order mockOrder = new Order();
        mockOrder.total = total;
        mockOrder.orderNo = "ERP00001";
        List<OrderItem> mockItems = new ArrayList();
        OrderItem item = new OrderItem();
        item.productNumber = "001";
        item.title = "Test";
        item.title2 = "Test";
        item.number = 1.0d;
        item.total = total;
        item.vatRate = 20.0d;
        mockItems.add(item);
        mockOrder.items = mockItems;
        SKArgs skt = ConfigManager.getInstance().getSKArgs();
        PrintSettings printSettings = new PrintSettings();
        printSettings.printVatSummary = isVatSummary;
        printSettings.fontSize = fontType;
        printSettings.printHeaderLines = false;
        printSettings.headerText = skt.cashRegisterCode;
        printSettings.fiscalType = FiscalType.FISCAL_SK;
        registerAsync(printSettings, skt, new ISkasaHelper().getRegisterInfo(printSettings, mockOrder));
    }

    public final void sendDefaultTestReceipt(boolean isShowTotals, int fontType) {
        // isShowTotals is passed on as the VAT-summary flag, with a fixed total of 0.33.
        sendTestReceiptWithType(0.33d, isShowTotals, fontType);
    }
}
