/*
 * Forwards a tap on a cell in InputDialog2's size grid to fillSize, which puts that size into the
 * input field and selects it.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos2.bean.SkuAttr;
import com.brivofen.pos2.ui.adapter.OnItemClickListener;

final class SizeItemClickListener implements OnItemClickListener {
    private final InputDialog2 dialog;

    SizeItemClickListener(InputDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(int position, SkuAttr item) {
        dialog.fillSize(item);
    }
}
