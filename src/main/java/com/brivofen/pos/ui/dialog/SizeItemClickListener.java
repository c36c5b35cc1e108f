package com.brivofen.pos.ui.dialog;

import com.brivofen.pos2.bean.SkuAttr;
import com.brivofen.pos2.ui.adapter.OnItemClickListener;

/**
 * Tapping a size copies it into the input and selects it so it can be replaced.
 */
final class SizeItemClickListener implements OnItemClickListener {
    private final InputDialog2 d;

    SizeItemClickListener(InputDialog2 d) {
        this.d = d;
    }

    @Override
    public final void onItemClick(int position, SkuAttr item) {
        d.fillSize(item);
    }
}
