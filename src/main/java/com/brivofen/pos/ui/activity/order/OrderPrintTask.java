/*
 * Rx step that prints the activity's current sale order as a receipt. It requests the order's
 * details and copies the sale order and each loaded detail into a local Order and OrderItem rows,
 * which are inserted. It then builds receipt lines with a builder chosen by the configured receipt
 * type. The lines go to the printer either through printReceipt2 or as ESC commands through
 * printDataRepeated. A finally block deletes the inserted rows again by order number, and the
 * caller always gets an empty list.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.SaleOrderDetail;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.bean.PrintParameter;
import com.brivofen.pos.config.CountryProfile;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.generate.OrderItemDao;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.receipt.ReceiptBuilder3;
import com.brivofen.pos.receipt.Default3ReceiptBuilder;
import com.brivofen.pos.receipt.ReceiptBuilder2;
import com.brivofen.pos.receipt.ReceiptBuilder4;
import com.brivofen.pos.receipt.ReceiptBuilder5;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.receipt.ReceiptPrinter;
import com.brivofen.printer.esc.PaperSize;
import com.torravo.command.EscCommand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class OrderPrintTask implements rx.functions.Func1 {
    final OrderListActivity activity;

    OrderPrintTask(OrderListActivity activity) {
        this.activity = activity;
    }

    public final Object call(Object input) {
         // The input value is ignored.
         return this.printOrder();
    }

    private List<byte[]> printOrder() {
        // OrderDetailsCallback replaces saleOrderDetails with the loaded details. The loop below
        // reads whatever the list holds when it runs.
        OrderApi.getInstance().getOrderDetails(activity.saleOrder.id, 0, 9999).subscribe(new OrderDetailsCallback(this, activity.mActivity));
        Order order = new Order();
        // The local order is always marked PAID, whatever the sale order's own state.
        order.status = OrderStateEnum.PAID.ordinal();
        order.orderNo = activity.saleOrder.posOrderId;
        order.orderDateTime = activity.saleOrder.orderDateTime;
        order.currencyId = activity.saleOrder.currency.id;
        order.currency = activity.saleOrder.currency.name;
        order.currencyCode = activity.saleOrder.currency.code;
        order.currencyDecimals = activity.saleOrder.currency.decimals;
        // The rate arrives as a string. A non-numeric value throws here, before anything is
        // inserted, so no cleanup is needed.
        order.currencyRate = Double.parseDouble(activity.saleOrder.currency.exchangeRate);
        order.total = activity.saleOrder.totalPrice;
        order.finPay = activity.saleOrder.paid;
        // Change is paid minus total, passed to MoneyFormat.formatDigit with the currency's
        // decimals. For example, paid 20 and total 17.5 with 2 decimals gives a difference of 2.5.
        order.changerCur = MoneyFormat.formatDigit(order.finPay - order.total, order.currencyDecimals);
        ArrayList orderItems = new ArrayList();
        Iterator details = activity.saleOrderDetails.iterator();

        while(details.hasNext()) {
            SaleOrderDetail detail;
            OrderItem item = new OrderItem();
            item.orderNo = order.orderNo;
            item.unitNumber = (detail = (SaleOrderDetail)details.next()).unitNumber;
            item.bagNumber = detail.bagNumber;
            item.bigBagNumber = detail.bigBagNumber;
            item.boxNumber = detail.boxNumber;
            item.number = detail.number;
            item.basePrice = detail.basePrice;
            // Both unitPrice and price take the sale price; basePrice keeps the detail's base
            // price.
            item.unitPrice = detail.soPrice;
            item.price = detail.soPrice;
            item.total = detail.totalPrice;
            // Each detail needs a product; a null product throws before the insert.
            item.productNumber = detail.product.productNumber;
            item.barcode2 = detail.product.barcode2;
            orderItems.add(item);
        }

        // Items are stored under order.orderNo and deleted by that key at the end, even when a
        // later step throws.
        DaoManager.getInstance().getSession().getOrderItemDao().insertInTx(orderItems);
        try {
        KFTApplication.getInstance().getSettings();

        // These settings only reach the DEFAULT3 builder and the fallback builder. For the DETCH
        // types the variable is overwritten with the receipt list, and DEFAULT2 does not receive
        // it.
        Object oPrinters = new PrintParameter();
        ((PrintParameter)oPrinters).repeat = Integer.parseInt(SettingHelper.getSettingValue("PosDefaultPrintNumber", "1"));
        ((PrintParameter)oPrinters).feed = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
        ((PrintParameter)oPrinters).cutPager = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
        ((PrintParameter)oPrinters).openCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
        ((PrintParameter)oPrinters).repeat = ((PrintParameter)oPrinters).repeat <= 0 ? 1 : ((PrintParameter)oPrinters).repeat;
        ((PrintParameter)oPrinters).printArtNo = SettingHelper.getSettingBoolean("PRINT_PRODUCT_NUMBER", true);
        ((PrintParameter)oPrinters).useColorBarcode3 = SettingHelper.getSettingBoolean("useColorBarcode3", false);
        ((PrintParameter)oPrinters).printLineSize = Integer.parseInt(SettingHelper.getSettingValue("PosTicketPrintLineSize", "0"));

        String receiptType = Conf.getConf().mSaleOrderDefaultReceiptType;

        // Labeled block: DETCH uses ReceiptBuilder4 and DETCH_RESTAURANT uses ReceiptBuilder5. Any
        // other type breaks out and leaves oPrinters as the PrintParameter object.
        detchReceipt: {
            List receipts;
            if (receiptType.equalsIgnoreCase(CountryProfile.DETCH.getLabel())) {
                receipts = ReceiptBuilder4.buildReceipt(order);
            } else {
                if (!receiptType.equalsIgnoreCase(CountryProfile.DETCH_RESTAURANT.getLabel())) {
                    break detchReceipt;
                }

                receipts = ReceiptBuilder5.buildReceipt(order);
            }

            oPrinters = receipts;
        }

        // Every type other than the two DETCH labels is handled here: DEFAULT2 builds without
        // parameters, while DEFAULT3 and any unmatched type pass the PrintParameter object in. All
        // comparisons ignore case.
        if(!receiptType.equalsIgnoreCase(CountryProfile.DETCH.getLabel()) && !receiptType.equalsIgnoreCase(CountryProfile.DETCH_RESTAURANT.getLabel())) {
            if (receiptType.equalsIgnoreCase(CountryProfile.DEFAULT2.getLabel())) {
                oPrinters = (new ReceiptBuilder3()).buildReceipt(order);
            } else if (receiptType.equalsIgnoreCase(CountryProfile.DEFAULT3.getLabel())) {
                oPrinters = (new Default3ReceiptBuilder((PrintParameter)oPrinters)).buildReceipt(order);
            } else {
                oPrinters = (new ReceiptBuilder2((PrintParameter)oPrinters)).buildReceipt(order);
            }
        }

        // On this path the options are fixed at one copy, cut paper and no cash box. The settings
        // read above have no effect here.
        if(KFTConst.DEV_EPSON_PRINT) {
            PrintOptions options;
            (options = new PrintOptions()).copies = 1;
            options.cutPaper = true;
            options.openCashBox = false;
            activity.printReceipt2(order, (List)oPrinters, options);
        } else {
            // Failures inside this block are only logged, so printer errors do not propagate and
            // the finally cleanup still runs.
            try {
                KFTApplication.getInstance().getSettings();
                String escType = SettingHelper.getSettingValue("PosTicketEscType", "");
                PaperSize paperSize = PaperSize.ESC_80MM;

                // "58MM" in any case selects 58 mm paper; an empty or other value keeps 80 mm.
                if(!StringUtils.isEmpty(escType) && escType.equalsIgnoreCase("58MM")) {
                    paperSize = PaperSize.ESC_58MM;
                }

                EscCommand escCommand = ReceiptPrinter.printReceipt(paperSize, (List)oPrinters, null);
                KFTApplication.getInstance().getSettings();
                // Read again from the same setting keys as the PrintParameter block, because
                // oPrinters no longer holds that object here.
                int copies = Integer.parseInt(SettingHelper.getSettingValue("PosDefaultPrintNumber", "1"));
                KFTApplication.getInstance().getSettings();
                int feed = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
                KFTApplication.getInstance().getSettings();
                boolean cutPaper = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
                KFTApplication.getInstance().getSettings();
                boolean openCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
                escCommand.printNewLine();
                escCommand.printNewLine();
                // Two blank lines are printed and then feed plus 2 lines are fed, so the default
                // feed of 2 feeds 4 lines.
                escCommand.feedLines((byte)(feed + 2), cutPaper, openCashBox);
                activity.printDataRepeated(escCommand.getBuffer(), copies);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        } finally {
        // Deletes every OrderItem row with this order number, after both success and failure from
        // the insert onward.
        DaoManager.getInstance().getSession().getOrderItemDao().queryBuilder().where(OrderItemDao.Properties.OrderNo.eq(order.orderNo)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        // The print data has already gone to the activity; callers only get an empty list.
        return new ArrayList();
    }
}
