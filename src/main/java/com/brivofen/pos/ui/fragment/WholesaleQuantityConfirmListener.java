/*
 * Dialog button that commits a pending quantity to a wholesale line. It writes the
 * MoneyFormat-formatted quantity into the editor and applies it to the sale item with the
 * fragment's specIndex. It then redraws the line at its position with printSaleItem.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.widget.NumericEditor;

final class WholesaleQuantityConfirmListener implements DialogInterface.OnClickListener {

    final WholesaleFragment fragment;
    final NumericEditor editor;
    final double quantity;
    final PreSaleItem item;
    final int position;

    WholesaleQuantityConfirmListener(final WholesaleFragment fragment, final NumericEditor editor, final double quantity, final PreSaleItem item, final int position) {
        this.fragment = fragment;
        this.editor = editor;
        this.quantity = quantity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.setValue(MoneyFormat.formatDouble(quantity));
        // specIndex is read from the fragment at click time, not when the listener is built. The
        // returned status is not checked here.
        WholesaleFragment.setItemQuantity(fragment.specIndex, quantity, item);
        fragment.printSaleItem(item, position);
    }
}
