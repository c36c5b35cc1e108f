/*
 * Confirm button of the empty-order dialog. It clears the stored choice through DBHelper and then
 * puts the sale box view into its loading state when that view exists.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;
import com.brivofen.pos.dao.DBHelper;

final class EmptyOrderConfirmListener implements DialogInterface.OnClickListener {
    final EmptyOrderCallback outer;

    EmptyOrderConfirmListener(EmptyOrderCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DBHelper.getInstance().clearChoice();
        if (this.outer.fragment.saleBoxView != null) {
            this.outer.fragment.saleBoxView.showLoading();
        }

    }
}
