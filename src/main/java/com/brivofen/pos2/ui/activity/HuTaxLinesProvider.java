package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos2.bean.TaxInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the tax command strings for the current sale and returns them as a List<String>.
 */
final class HuTaxLinesProvider implements f.c.c_2 {
    final ScanSaleActivity activity;
    HuTaxLinesProvider(ScanSaleActivity a) {
        activity = a;
    }


    private List<String> buildTaxLines() {
        int rate = (int) activity.lastRate;
        List<String> codes = new ArrayList<>();
        try {
            // When the flag is set, codes are built per tax group total; otherwise they are built
            // per item, reading at most 9999 items. Totals are truncated to int.
            boolean only_sum = activity.prefs4.getBoolean("HuTaxPrintOnlySum", false);
            if (only_sum) {
                List<TaxInfo> auxInfos = DBHelper.getInstance().getTaxGroups();
                for (TaxInfo aux : auxInfos) {
                    int index = activity.getVatIndex(aux.vatRate);
                    codes.addAll(ScanSaleActivity.buildTaxCodes(rate, index, (int)aux.total));

                }
            } else {
                List<PreSaleItem> lst = DBHelper.getInstance().getPreSaleList(0, 9999).data;
                for (PreSaleItem aux : lst) {
                    int index = activity.getVatIndex(aux.vatRate);
                    codes.addAll(ScanSaleActivity.buildTaxCodes(rate, index, (int)aux.total));
                }
            }
        } catch (Exception e) {
        }
        // After any exception, the codes built so far are returned, possibly none.
        return codes;
    }
    @Override
    public Object call(Object obj) {
        return buildTaxLines();
    }
}
