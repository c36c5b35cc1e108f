/*
 * Writes a loaded remark into the fragment's giftRemindView. Errors are not handled.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class RemarkLoadSubscriber extends ApiSubscriber {
    final SaleBoxFragment fragment;

    RemarkLoadSubscriber(SaleBoxFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object object, int code) {
        String remark = (String) object;
        // Turns each literal backslash-n pair in the remark into a real line break.
        this.fragment.giftRemindView.setText(remark.replace("\\n", "\n"));
    }
}
