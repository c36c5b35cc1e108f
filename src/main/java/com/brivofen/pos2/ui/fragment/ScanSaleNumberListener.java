/*
 * Reacts to quantity changes from one scan sale row's NumericEditor and decides how each change is
 * stored. An authorized change is applied and saved at once. Any other change is first checked
 * against the return limit, then sent to the promo save, to a zero-quantity dialog, or to
 * AuthHelper with AuthSaleCallback. saveQuantity is the shared write that the dialog and
 * authorization listeners use to put a given quantity back on the row.
 */
package com.brivofen.pos2.ui.fragment;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.label.SoundHelper;
import com.brivofen.pos.config.SaleAction;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.widget.NumericEditor;
import com.brivofen.widget.ValueChangeListener;
import com.priratix.meal.global.ConfigManager;

final class ScanSaleNumberListener implements ValueChangeListener {
    final ScanSaleFragment fragment;
    final NumericEditor editor;
    final PreSaleItem item;
    final int position;

    ScanSaleNumberListener(ScanSaleFragment fragment, NumericEditor editor, PreSaleItem item, int position) {
        this.fragment = fragment;
        this.editor = editor;
        this.item = item;
        this.position = position;
    }

    /**
     * Writes one quantity into the editor, unitNumber and number alike, and rederives isReturn
     * from its sign. It then saves through the DB routine that the helix flags select, redraws and
     * reports onSaleSaved.
     */
    public final void saveQuantity(PreSaleItem item, double unitNumber) {
        this.editor.setValue(MoneyFormat.formatDouble(unitNumber));
        item.unitNumber = unitNumber;
        item.number = unitNumber;
        item.isReturn = item.number < 0.0d ? 1 : 0;
        // With helix off, or discarded for this item, insertOrReplacePreSale3 is used; otherwise
        // helixPriceByNumber chooses helix1 over helix3.
        if (!this.fragment.helixEnabled || item.discardHelix) {
            DBHelper.getInstance().insertOrReplacePreSale3(item);
        } else if (this.fragment.helixPriceByNumber) {
            DBHelper.getInstance().insertOrReplacePreSale2_helix1(item);
        } else {
            DBHelper.getInstance().insertOrReplacePreSale2_helix3(item, false);
        }
        this.fragment.adapter.notifyDataSetChanged();
        if (this.fragment.listener != null) {
            this.fragment.listener.onSaleSaved();
        }
    }

    @Override
    public final void onValueChanged(boolean authorized, double value) {
        // Captured before setSpecQty and calcQty change number, so rejected, promo and deleted
        // edits can refer to the earlier quantity.
        double oldValue = this.item.number;
        if (authorized) {
            this.item.setSpecQty(this.fragment.specIndex, value);
            this.item.calcQty();
            PreSaleItem preSaleItem = this.item;
            preSaleItem.isReturn = this.item.number < 0.0d ? 1 : 0;
            if (!this.fragment.helixEnabled || this.item.discardHelix) {
                // Promo items are saved through insertOrReplacePreSalePromo with oldNumber set,
                // and report onItemDeleted instead of onSaleSaved.
                if (this.item.promoPro) {
                    this.item.oldNumber = oldValue;
                    DBHelper.getInstance().insertOrReplacePreSalePromo(this.item, this.fragment.specIndex);
                    if (this.fragment.listener != null) {
                        this.fragment.listener.onItemDeleted();
                        return;
                    }
                    return;
                }
                DBHelper.getInstance().insertOrReplacePreSale3(this.item);
            } else if (this.fragment.helixPriceByNumber) {
                DBHelper.getInstance().insertOrReplacePreSale2_helix1(this.item);
            } else {
                DBHelper.getInstance().insertOrReplacePreSale2_helix3(this.item, false);
            }
            this.fragment.adapter.notifyDataSetChanged();
            // Sound errors are swallowed so a failed sound never blocks the saved-change callback.
            try {
                if (authorized) {
                    SoundHelper.playSoundForIndex(this.fragment.specIndex);
                } else {
                    SoundHelper.playSoundType(SaleAction.MODIFY);
                }
            } catch (Exception e) {
            }
            if (this.fragment.listener != null) {
                this.fragment.listener.onSaleSaved();
                return;
            }
            return;
        }
        // Return lines priced by the sale price may not go past returnMaxNumber in size. With
        // returnMaxNumber -3, a value of -5 gives 5 > 3, so number reverts, the row redraws and a
        // toast shows the limit 3.
        if (this.item.isReturn == 1 && this.item.returnBySoPrice) {
            double max = this.item.returnMaxNumber;
            if (max < 0.0d) {
                max = Math.abs(max);
            }
            if (Math.abs(value) > max) {
                this.item.number = oldValue;
                this.fragment.adapter.notifyDataSetChanged();
                ToastUtil.getInstance().showToast(this.fragment.getActivity(), this.fragment.getString(R.string.max_return_qty) + MoneyFormat.formatDouble(max));
                return;
            }
        }
        // Any exception below, whether from the sound, the DB write, the dialog or the
        // authorization call, ends in a toast showing its message.
        try {
            SoundHelper.playSoundType(SaleAction.MODIFY);
            this.item.setSpecQty(this.fragment.specIndex, value);
            this.item.calcQty();
            if (this.item.promoPro) {
                this.item.oldNumber = oldValue;
                DBHelper.getInstance().insertOrReplacePreSalePromo(this.item, this.fragment.specIndex);
                if (this.fragment.listener != null) {
                    this.fragment.listener.onItemDeleted();
                    return;
                }
                return;
            } else if (this.item.number == 0.0d || (this.item.number == -1.0d && this.item.isReturn != 1)) {
                // A sale line stepped past zero (1 minus gives -1 when the editor skips 0) asks the
                // same as zero; -1 on a return line is a valid one-unit return.
                this.item.total = 0.0d;
                // Total is cleared before asking. ScanSaleConfirmYesListener writes oldValue back,
                // while ScanSaleAuthDialogListener asks for authorization to delete the line.
                AlertDialog2 alertDialog = AlertDialog2.createConfirmWithListeners(this.fragment.getActivity(),
                        this.fragment.getString(R.string.the_sales_quantity_are_you_sure_to_delete),
                        new ScanSaleConfirmYesListener(this, oldValue), new ScanSaleAuthDialogListener(this, oldValue));
                alertDialog.enablePerformClick();
                // The dialog cannot be dismissed by back or by an outside touch, so one of the two
                // buttons must be chosen.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.styleButton(2);
                alertDialog.show();
                return;
            } else {
                // Other quantities go through authorizeQuietly with the config flag for deleting
                // sale items. The flag is forced to false when the item's authSale is 1, and
                // AuthSaleCallback receives oldValue.
                boolean deleteSale = ConfigManager.getInstance().deleteSaleItemAuth();
                if (this.item.authSale == 1) {
                    deleteSale = false;
                }
                new AuthHelper().authorizeQuietly(this.fragment.getActivity(), this.fragment.mRxManager,
                        deleteSale, new AuthSaleCallback(this, oldValue));
                return;
            }
        } catch (Exception e2) {
            ToastUtil.getInstance().showToast(this.fragment.getActivity(), "授权异常2：" + e2.getMessage());
        }
    }
}
