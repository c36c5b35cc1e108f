/*
 * Subscriber that ends the loading state the same way on success or failure: it hides the dialog's
 * loading bar and redraws the item view. The emitted value is ignored.
 */
package com.brivofen.pos2.ui.dialog;

import android.content.Context;
import android.view.View;

import com.brivofen.core.rx.ApiSubscriber;

final class ProgressSubscriber extends ApiSubscriber {
    final SaleDialog2 owner;

    ProgressSubscriber(SaleDialog2 owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final void _onError(String s) {
        // Errors show no message, and the item view is still refreshed.
        owner.loadingBar.setVisibility(View.GONE);
        owner.refreshItemView();
    }

    /**
     * Hides the loading bar on success, then redraws the item view.
     */
    @Override
    protected final void _onNext(Object obj, int i) {
        owner.loadingBar.setVisibility(View.GONE);
        owner.refreshItemView();
    }
}
