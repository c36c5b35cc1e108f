/*
 * Handles the result of an authorization for one sale item held by a ScanSaleNumberListener. On
 * success it marks the item as authorized and flags it as a return when its number is negative. It
 * then stores the item through one of three DBHelper writes, chosen by the fragment's helix flags,
 * refreshes the adapter and notifies the fragment's listener. On denial it puts qty back into the
 * spec at the fragment's specIndex.
 */
package com.brivofen.pos2.ui.fragment;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.LoginResultListener;

final class AuthSaleCallback implements LoginResultListener {

    final ScanSaleNumberListener owner;
    /**
     * The spec quantity to restore when authorization is denied.
     */
    final double qty;

    AuthSaleCallback(ScanSaleNumberListener owner, double qty) {
        this.owner = owner;
        this.qty = qty;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance().showToast(owner.fragment.getActivity(), message);
    }

    @Override
    public final void onResult(boolean success) {
        // Authorized: save the item; otherwise set the spec quantity back to qty
        if (success) {
            PreSaleItem item = owner.item;
            item.authSale = 1;
            // A negative number marks a return, so a number of -2.0 gives isReturn 1, while 0.0 or
            // 3.0 gives 0.
            item.isReturn = item.number < 0.0 ? 1 : 0;

            // Helix writes apply only when helix is enabled and the item does not discard it;
            // priceByNumber then picks helix1 over helix3, and every other case uses the plain
            // insertOrReplacePreSale3.
            if (owner.fragment.helixEnabled && !item.discardHelix) {
                if (owner.fragment.helixPriceByNumber) {
                    DBHelper.getInstance().insertOrReplacePreSale2_helix1(item);
                } else {
                    DBHelper.getInstance().insertOrReplacePreSale2_helix3(item, false);
                }
            } else {
                DBHelper.getInstance().insertOrReplacePreSale3(item);
            }

            owner.fragment.adapter.notifyDataSetChanged();
            if (owner.fragment.listener != null) {
                owner.fragment.listener.onSaleSaved();
            }
        } else {
            owner.item.setSpecQty(owner.fragment.specIndex, qty);
            // calcQty runs after setSpecQty so the item's total quantity matches the restored
            // spec.
            owner.item.calcQty();
        }
    }
}
