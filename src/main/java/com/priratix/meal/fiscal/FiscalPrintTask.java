/*
 * Runs one fiscal print for an order as an Rx Func1 that ignores its input and returns the
 * resulting ErrData, which is also kept in the parent ReceiptPrinter's error field. The fiscal
 * type picks the path. SK sends a register request through SkasaReceiptSender, optionally fetching
 * and committing a VAT number around it. RO, BG and GR read printer settings from ZFP_SETTINGS
 * preferences and pass item lines to FiscalReceiptBuilder2. Any other type returns the freshly
 * created ErrData unchanged. The SK path shares error, timestamp and request.customerAddress with
 * VatNoCallback, which writes them.
 */
package com.priratix.meal.fiscal;

import android.app.Activity;

import com.brivofen.api.OrderApi;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.sk.ISkasaHelper;
import com.priratix.fiscal.sk.SKArgs;
import com.priratix.fiscal.sk.bean.ISKasaRegister;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.print.PrintSettings;
import com.evbelor.PrefsStore;
import com.evbelor.ReceiptItem2;

import java.util.ArrayList;
import java.util.List;

final class FiscalPrintTask implements rx.functions.Func1 {
    final ReceiptPrinter parentTask; // Parent reference
    final PrintSettings request;
    final int fiscalType;
    final Order order;
    final Activity activity;

    FiscalPrintTask(ReceiptPrinter parent, PrintSettings request, int fiscalType, Order order, Activity activity) {
        this.parentTask = parent;
        this.request = request;
        this.fiscalType = fiscalType;
        this.order = order;
        this.activity = activity;
    }

    /**
     * parentTask.error is replaced first, so each run starts from a new ErrData instead of a
     * previous print's outcome.
     */
    private ErrData printFiscalReceipt() {
        parentTask.error = new ErrData();
        request.printTitle1 = ConfigManager.getInstance().getPrintTitle1();
        request.printTitle2 = ConfigManager.getInstance().getPrintTitle2();
        // The SK path loads the items into order.items0 for a pre-sale, or into order.items
        // otherwise, before the register info is built from the order.
        if (fiscalType == FiscalType.FISCAL_SK.getCode()) {
            if (order.isPre) {
                order.items0 = DBHelper.getInstance().getPreSaleList();
            } else {
                order.items = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
            }
            SKArgs args = ConfigManager.getInstance().getSKArgs();
            // Host, cash register code and account must all be non-empty; otherwise the result is
            // code 9010.
            if (!StringUtils.isEmpty(args.host) && !StringUtils.isEmpty(args.cashRegisterCode) && !StringUtils.isEmpty(args.account)) {
                request.headerText = args.cashRegisterCode;
                // timestamp is cleared to 0 here. VatNoCallback sets it to the fetched VAT number
                // id, and the commit below sends it.
                parentTask.timestamp = 0;
                request.printDuplicate = ConfigManager.getInstance().enablePosShowPrintA4Btn();
                if (request.printDuplicate) {
                    // VatNoCallback either replaces error with the failure, or leaves the code
                    // alone and sets message to "VatNo", the marker tested below.
                    OrderApi.getInstance().getVatNo("SW").subscribe(new VatNoCallback(this, activity));
                }
                // The register request is skipped when error's code is no longer 0 after the
                // lookup.
                if (parentTask.error.code == 0) {
                    request.fiscalType = FiscalType.FISCAL_SK;
                    request.printSignature = ConfigManager.getInstance().getPrintArtNo();
                    ISKasaRegister info = new ISkasaHelper().getRegisterInfo(request, order);
                    parentTask.vatNumber = "";
                    request.order = order;
                    SkasaReceiptSender sender = new SkasaReceiptSender(activity);
                    // The sender's returned ErrData replaces error, so its code and message decide
                    // whether the commit below runs.
                    parentTask.error = sender.sendRegister(activity, request, args, info);
                }
                if (request.printDuplicate && parentTask.error.code == 0) {
                    // commitVatNo runs only after a successful register whose error message is
                    // empty or anything other than "VatNo" (case ignored). It sends the single
                    // timestamp in a list.
                    if (StringUtils.isEmpty(parentTask.error.message) || !parentTask.error.message.equalsIgnoreCase("VatNo")) {
                        List<Long> list = new ArrayList();
                        list.add(parentTask.timestamp);
                        OrderApi.getInstance().commitVatNo(list).subscribe(new CommitVatNoCallback(this, activity));
                    }
                }
            } else {
                parentTask.error.code = 9010;
                parentTask.error.message = "SK E kasa not set";
            }
        } else if (fiscalType == FiscalType.FISCAL_RO.getCode() ||
                fiscalType == FiscalType.FISCAL_BG.getCode() ||
                fiscalType == FiscalType.FISCAL_GR.getCode()) {
            try {
                int receiptCount = 1;
                PrefsStore prefsStore = new PrefsStore(KFTApplication.getInstance(), "ZFP_SETTINGS");
                // ZFTLAB_OPER_PASS, with default "0", is copied into request.orderNo.
                String orderNumber = prefsStore.getString("ZFTLAB_OPER_PASS", "0");
                request.showTotals = true;
                // These three settings decide how EvbelorReceiptPrinter picks each line's VAT
                // field.
                request.printSummary = prefsStore.getBoolean("ZFTLAB_SUPPORT_VAT_RATES", false);
                request.showItemDetails = prefsStore.getBoolean("ZFTLAB_HAS_VAT", true);
                request.orderPrefix = prefsStore.getString("ZFTLAB_VAT_TYPE_0", "D");
                // receiptCount is always 1, so amountMultiplier is 1.
                request.amountMultiplier = receiptCount;
                request.orderNo = orderNumber;
                request.order = order;
                List<ReceiptItem2> itemCodesList;
                if (order.isPre) {
                    List<PreSaleItem> presaleItems = DBHelper.getInstance().getPreSaleList();
                    // An empty pre-sale list or an empty ticket item list returns a no_data error
                    // before anything is printed.
                    if (presaleItems.size() == 0) {
                        parentTask.error = new ErrData(activity.getString(R.string.no_data));
                        return parentTask.error;
                    }
                    // FISCAL_RO is only the starting value; the enclosing condition guarantees
                    // that one of the three codes matches.
                    FiscalType printType = FiscalType.FISCAL_RO;
                    if (fiscalType == FiscalType.FISCAL_RO.getCode()) {
                        printType = FiscalType.FISCAL_RO;
                    } else if (fiscalType == FiscalType.FISCAL_BG.getCode()) {
                        printType = FiscalType.FISCAL_BG;
                    } else if (fiscalType == FiscalType.FISCAL_GR.getCode()) {
                        printType = FiscalType.FISCAL_GR;
                    }
                    request.fiscalType = printType;
                    itemCodesList = FiscalReceiptBuilder2.getInstance().buildPreSaleItems(request, presaleItems);
                    FiscalReceiptBuilder2.getInstance().printFiscalReceipt(request, itemCodesList);
                } else {
                    List<OrderItem> items = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
                    if (items.size() == 0) {
                        parentTask.error = new ErrData(activity.getString(R.string.no_data));
                        return parentTask.error;
                    }
                    FiscalType printType = FiscalType.FISCAL_RO;
                    if (fiscalType == FiscalType.FISCAL_RO.getCode())
                        printType = FiscalType.FISCAL_RO;
                    else if (fiscalType == FiscalType.FISCAL_BG.getCode())
                        printType = FiscalType.FISCAL_BG;
                    else if (fiscalType == FiscalType.FISCAL_GR.getCode())
                        printType = FiscalType.FISCAL_GR;
                    request.fiscalType = printType;
                    itemCodesList = FiscalReceiptBuilder2.getInstance().buildOrderItems(request, items);
                    FiscalReceiptBuilder2.getInstance().printFiscalReceipt(request, itemCodesList);
                }
            } catch (Exception e) {
                // Any failure while reading settings, loading items or printing is reported as
                // code 9001 with the exception message, which may be null.
                String ecrResponse = e.getMessage();
                parentTask.error.code = 9001;
                parentTask.error.message = ecrResponse;
                e.printStackTrace();
            }
        }
        return parentTask.error;
    }

    @Override
    public Object call(Object arg) {
        return printFiscalReceipt();
    }
}
