/*
 * Caches the views of one gift group row so the adapter can rebind a recycled row without looking
 * its views up again.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GiftGroupViewHolder {

    public LinearLayout container;
    public TextView nameView, priceView, limitView;
    public ImageView checkView;
    public View dividerView;
    final SelectGiftStoreFragment fragment;

    GiftGroupViewHolder(SelectGiftStoreFragment fragment) {
        this.fragment = fragment;
    }
}
