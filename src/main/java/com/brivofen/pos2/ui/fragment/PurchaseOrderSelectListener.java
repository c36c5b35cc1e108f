/*
 * Callback that PurchaseOrderClickListener invokes with the purchase order of the clicked row.
 */
package com.brivofen.pos2.ui.fragment;

import com.brivofen.pos2.bean.PurchaseOrder;

public interface PurchaseOrderSelectListener {
    void onOrderSelected(PurchaseOrder purchaseOrder);
}
