/*
 * Builds a fiscal receipt for one saved order and sends it to the serial fiscal printer. The input
 * string is ignored, because the order comes from the constructor. Items are loaded from the order
 * database by order number and mapped using the app's title mode, and payments are mapped from the
 * order itself. The receipt text is encoded in the printer's charset and logged, then sent as a
 * byte vector and logged again as hex. The function always returns null.
 */
package com.brivofen.pos.ui.presenter;

import com.torravo.util.ByteConverter;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.serialport.ByteUtil;
import com.priratix.fiscal.SerialFiscalPrinter;
import com.priratix.fiscal.receipt.ReceiptBuilder;
import com.priratix.meal.fiscal.FiscalMapper;

import rx.functions.Func1;

import java.io.UnsupportedEncodingException;
import java.util.List;

class WholesaleFiscalHuFunc implements Func1<String, Object> {

    final WholesalePresenter presenter;
    final Order order;

    WholesaleFiscalHuFunc(WholesalePresenter wholesalePresenter, Order order) {
        this.presenter = wholesalePresenter;
        this.order = order;
    }

    @Override
    public Object call(String str) {

        boolean isRefund;
        // A negative total marks the receipt as a refund. For example, a total of -12.50 gives
        // isRefund true, while a total of 0.0 is treated as a sale.
        if (this.order.total < 0.0d) {
            isRefund = true;
        } else {
            isRefund = false;
        }
        int showTitleMode = KFTApplication.getInstance().getShowTitleMode();
        // Items are read from the database when call runs, not when the function is constructed.
        List<OrderItem> orderItems = OrderDBHelper.getInstance().getOrderItemForTicket(this.order.orderNo);
        String buildReceipt = new ReceiptBuilder().buildReceipt(FiscalMapper.toFiscalItems(showTitleMode, orderItems), FiscalMapper.toPayments(this.order), isRefund);
        System.out.println("==send xml");
        System.out.println(buildReceipt);
        // An unsupported charset sends nothing and is passed on to the subscriber as an error.
        byte[] bArr = new byte[0];
        try {
            bArr = buildReceipt.getBytes(SerialFiscalPrinter.getInstance().getCharset());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        try {
            // Empty bytes are never sent. Send errors are passed on to the subscriber as an
            // error.
            if (bArr.length > 0) {
                SerialFiscalPrinter.getInstance().send(ByteConverter.toVector(bArr));
                String ByteArrToHex = ByteUtil.ByteArrToHex(bArr);
                System.out.println("==hex1:------------------------------------------------------------------------------");
                System.out.println(ByteArrToHex);
            }
        } catch (Exception e2) {
            throw new RuntimeException(e2);
        }
        return null;
    }
}
