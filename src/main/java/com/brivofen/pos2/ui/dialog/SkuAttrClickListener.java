/*
 * Item click listener that passes the clicked SKU attribute to the dialog's setSelectedSize and
 * ignores the position.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.pos2.bean.SkuAttr;
import com.brivofen.pos2.ui.adapter.OnItemClickListener;

final class SkuAttrClickListener implements OnItemClickListener {
    private final SaleDialog2 owner;

    SkuAttrClickListener(SaleDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(int position, SkuAttr item) {
        owner.setSelectedSize(item);
    }
}
