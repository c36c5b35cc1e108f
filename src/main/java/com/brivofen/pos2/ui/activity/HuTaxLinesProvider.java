/*
 * Turns sale tax data into the list of barcode strings for the tax print, as the mapping step of
 * an Rx chain whose input is ignored. Each row's VAT rate selects a prefix through getHuTaxPrefix,
 * and buildBarcodes appends the codes for that prefix and the row's total, in row order.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos2.bean.TaxInfo;

import java.util.ArrayList;
import java.util.List;
import rx.functions.Func1;

final class HuTaxLinesProvider implements Func1 {
    final ScanSaleActivity activity;
    HuTaxLinesProvider(ScanSaleActivity a) {
        activity = a;
    }


    private List<String> buildTaxLines() {
        // The cast here and the casts on each total drop the fraction, e.g. a total of 12.99 is
        // passed as 12.
        int rate = (int) activity.huTaxPriceLimit;
        List<String> codes = new ArrayList<>();
        try {
            boolean only_sum = activity.appPrefs.getBoolean("HuTaxPrintOnlySum", false);
            // When set, codes come from one total per tax group; otherwise from each line of the
            // paid order.
            if (only_sum) {
                List<TaxInfo> auxInfos = DBHelper.getInstance().getTaxGroups();
                for (TaxInfo aux : auxInfos) {
                    String index = ScanSaleActivity.getHuTaxPrefix(activity, aux.vatRate);
                    codes.addAll(ScanSaleActivity.buildBarcodes(rate, index, (int)aux.total));

                }
            } else {
                // the paid order's lines: paying moved the sale's lines out of the cart
                List<OrderItem> lst = OrderDBHelper.getInstance().getOrderItemForTicket(activity.balanceDialog.getPayableOrder().getOrderNo());
                for (OrderItem aux : lst) {
                    String index = ScanSaleActivity.getHuTaxPrefix(activity, aux.vatRate);
                    codes.addAll(ScanSaleActivity.buildBarcodes(rate, index, (int)aux.total));
                }
            }
        } catch (Exception e) {
            // Failures are rethrown unchecked, so the chain reports an error instead of emitting a
            // partial list.
            throw new RuntimeException(e);
        }
        return codes;
    }
    @Override
    public Object call(Object obj) {
        return buildTaxLines();
    }
}
