/*
 * Saves a pre-sale line after it is edited in the sale option dialog, choosing the database write
 * from the item and the activity's pricing flags. It keeps a price and the old quantity from
 * construction so that applySpecQty can restore the line. A quantity of exactly zero saves nothing
 * and opens a delete prompt instead. Any exception is shown as a toast and leaves the dialog open.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos2.ui.dialog.ItemPickListener;

final class PreSaleItemUpdater implements ItemPickListener {

    final ScanSaleActivity activity;
    final double price;
    final double oldQuantity;

    PreSaleItemUpdater(ScanSaleActivity activity, double price, double oldQuantity) {
        this.activity = activity;
        this.price = price;
        this.oldQuantity = oldQuantity;
    }

    @Override
    public final void onPick(PreSaleItem item) {
        try {
            // Promotion lines record the old quantity on the item before the write. This is the
            // only branch that calls refreshSale.
            if (item.promoPro) {
                item.oldNumber = oldQuantity;
                DBHelper.getInstance().insertOrReplacePreSalePromo(item, activity.guiGeType);
                activity.refreshSale();
                activity.saleOptionDialog.dismiss();
            } else if (item.number == 0.0) {
                AlertDialog2 dialog = AlertDialog2.createConfirmWithListeners(activity.mActivity,
                        activity.getString(R.string.the_sales_quantity_are_you_sure_to_delete),
                        new PreSaleDeleteConfirmListener(this, item),
                        new PreSaleDeleteVerifier(this, item));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.styleButton(2);
                dialog.show();
            } else if (activity.enableHelixPrice) {
                // Price-only edits recompute the total as quantity times price through
                // formatDigit, so 3 × 2.5 gives 7.5. VAT prices are reset when tax is on.
                if (item.onlyUpdatePrice) {
                    item.total = MoneyFormat.formatDigit(item.number * item.price);
                    if (activity.enableTax) {
                        item.resetVatPrice();
                        item.resetTotalVatPrice();
                    }

                    DBHelper.getInstance().insertOrReplacePreSale(item);
                } else if (activity.helixByProductNumber) {
                    // Lines with a positive id use the helix1 write. A null, zero or negative id
                    // uses helix0 with the activity's guiGeType.
                    if (item.id != null && item.id > 0L) {
                        DBHelper.getInstance().insertOrReplacePreSale2_helix1(item);
                    } else {
                        DBHelper.getInstance().insertOrReplacePreSale2_helix0(item, activity.guiGeType);
                    }
                } else {
                    DBHelper.getInstance().insertOrReplacePreSale2_helix3(item, false);
                }

                activity.saleOptionDialog.dismiss();
            } else {
                DBHelper.getInstance().insertOrReplacePreSale3(item);
                activity.saleOptionDialog.dismiss();
            }
        } catch (Exception e) {
            ToastUtil.getInstance().showToast(activity.mActivity, "异常：" + e.getMessage());
        }
    }

    /**
     * Used by both delete-prompt paths to restore a line: sets the captured price and the given
     * quantity for guiGeType, then saves without refreshing the sale.
     */
    public final void applySpecQty(PreSaleItem item, double quantity) {
        item.price = price;
        item.setSpecQty(activity.guiGeType, quantity);
        DBHelper.getInstance().insertOrReplacePreSale(item);
    }
}
