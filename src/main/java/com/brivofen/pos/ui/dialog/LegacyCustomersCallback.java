/*
 * Handles customer list responses for the older VIP fragment: it stops the refresh spinner and
 * passes the customers to the fragment's static showCustomers, and on failure it shows the wifi
 * check image.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.view.View;

import com.brivofen.api.bean.data.CustomersData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.R;

final class LegacyCustomersCallback extends ApiSubscriber {

    final SelectVipDialogFragment0 fragment;

    LegacyCustomersCallback(SelectVipDialogFragment0 fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected final void _onNext(Object response, int state) {
        ResData<CustomersData> customerData = (ResData<CustomersData>) response;
        // The spinner is stopped before the null check, so it ends even when the response carries
        // no data.
        fragment.swipeRefresh.setRefreshing(false);
        if (customerData != null && customerData.data != null) {
            SelectVipDialogFragment0.showCustomers(fragment, customerData.data.customers);
        }
    }

    @Override
    protected final void _onError(String errorMessage) {
        fragment.swipeRefresh.setRefreshing(false);
        // The customers already shown are left as they were; only the connection image becomes
        // visible.
        fragment.checkConnView.setVisibility(View.VISIBLE);
        fragment.checkConnView.setImageResource(R.mipmap.check_wifi);
    }
}
