/*
 * Subscriber that receives a size set and then redraws the fragment's size tag layout from the
 * product attributes' size set, preselecting the sale item's current size.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class SizeSetSubscriber extends ApiSubscriber {
    final SaleProductDialogFragment fragment;

    SizeSetSubscriber(SaleProductDialogFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void _onNext(Object o, int lastPage) {
        Set sizeSet = (Set) o;

        // Redraws only when the attributes hold a size set and either that set or the received one
        // is non-empty; the list handed on is built from the attribute set.
        if (fragment.productAttrs != null && fragment.productAttrs.sizeSet != null && (fragment.productAttrs.sizeSet.size() > 0 || sizeSet.size() > 0)) {
            List sizes = new ArrayList(fragment.productAttrs.sizeSet);
            fragment.refreshFlowTags(fragment.sizeFlowLayout, sizes, (fragment.saleItem != null) ? fragment.saleItem.size : null);
        }
    }

    /**
     * Errors are dropped without any message, and the tags stay as they were.
     */
    @Override
    protected void _onError(String message) {

    }
}
