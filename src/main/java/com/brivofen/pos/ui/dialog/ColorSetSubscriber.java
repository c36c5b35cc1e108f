/*
 * Subscriber that receives a color set and then redraws the fragment's color tag layout from the
 * product attributes' color set, preselecting the sale item's current color.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class ColorSetSubscriber extends ApiSubscriber {
    final SaleProductDialogFragment fragment;

    ColorSetSubscriber(SaleProductDialogFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void _onNext(Object o, int lastPage) {
        Set colorSet = (Set) o;

        // Redraws only when the attributes hold a color set and either that set or the received
        // one is non-empty; the list handed on is built from the attribute set.
        if (fragment.productAttrs != null && fragment.productAttrs.colorSet != null && (fragment.productAttrs.colorSet.size() > 0 || colorSet.size() > 0)) {
            List colors = new ArrayList(fragment.productAttrs.colorSet);
            fragment.refreshFlowTags(fragment.colorLayout, colors, (fragment.saleItem != null) ? fragment.saleItem.color : null);
        }
    }

    /**
     * Errors are dropped without any message, and the tags stay as they were.
     */
    @Override
    protected void _onError(String message) {

    }
}
