/*
 * Selection listener for HoldOrderSysDialogFragment0 that loads the details of the order at the
 * chosen position.
 */
package com.brivofen.pos.ui.dialog;


final class HoldOrderSelectAltListener implements OnItemSelectedListener {
    final HoldOrderSysDialogFragment0 fragment;

    HoldOrderSelectAltListener(HoldOrderSysDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int position) {
        // Positions at or past the item count are ignored; for example, position 3 with 3 orders
        // loads nothing.
        if (fragment.orderAdapter.getItemCount() > position) {
            fragment.loadOrders(fragment.orderAdapter.getItem(position).orderNo);
        }

    }
}
