/*
 * Starts a return against the selected order. A click asks AuthHelper to check the configured
 * return permission, and ReturnAuthCallback opens the return dialog once the check succeeds.
 */
package com.brivofen.pos.ui.activity.order;

import android.view.View;

import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.AuthHelper;
import com.priratix.meal.global.ConfigManager;

final class FiscalReturnClickListener implements View.OnClickListener {
    final OrderLoadedListener parent;
    final Order order;

    FiscalReturnClickListener(final OrderLoadedListener parent, final Order order) {
        this.parent = parent;
        this.order = order;
    }

    @Override
    public void onClick(final View v) {
        // A new helper is made for each click.
        final AuthHelper helper = new AuthHelper();
        helper.authorize(parent.activity.mActivity, parent.activity.mRxManager, ConfigManager.getInstance().returnAuth(), new ReturnAuthCallback(this));
    }
}
