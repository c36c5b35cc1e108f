/*
 * Rx mapping function that ignores its input and builds the tax code lines for the serial tax
 * device. Each line is built from the activity's text scale, a tax prefix derived from a VAT rate,
 * and a total.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos2.bean.TaxInfo;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class TaxListLoader implements Func1 {
   final SaleActivity activity;

   TaxListLoader(SaleActivity activity) {
      this.activity = activity;
   }

   private List<String> buildTaxLines() {
      // The text scale is truncated to an int before use.
      int scale = (int) this.activity.textScale;
      List<String> lines = new ArrayList<String>();

      try {
         // With HuTaxPrintOnlySum set, one batch of lines is built per tax group; otherwise one
         // batch per pre-sale item.
         if (this.activity.appPrefs.getBoolean("HuTaxPrintOnlySum", false)) {
            for (TaxInfo info : DBHelper.getInstance().getTaxGroups()) {
               // Totals are cast to int, which drops any fraction; for example 12.9 becomes 12.
               lines.addAll(SaleActivity.buildQtyBarcodes(scale, this.activity.getHuTaxPre(info.vatRate), (int)info.total));
            }
         } else {
            for (PreSaleItem item : DBHelper.getInstance().getPreSaleList(0, 9999).data) {
               lines.addAll(SaleActivity.buildQtyBarcodes(scale, this.activity.getHuTaxPre(item.vatRate), (int)item.total));
            }
         }
      } catch (Exception e) {
         // Failures are rethrown unchecked so they reach the subscriber's error path.
         throw new RuntimeException(e);
      }

      return lines;
   }

   @Override
   public final Object call(Object input) {
      return this.buildTaxLines();
   }
}
