/*
 * Caches the text views of one customer row so a recycled row skips the view lookups.
 */
package com.brivofen.pos.ui.dialog;

import android.widget.TextView;

final class LegacyViewHolder {

    public TextView nameView, onlineNameView, phoneView, balanceView, moreView, vatIdView, emailView;
    final SelectVipDialogFragment0 fragment;

    LegacyViewHolder(SelectVipDialogFragment0 fragment) {
        this.fragment = fragment;
    }
}
