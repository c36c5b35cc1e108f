/*
 * Handles the customer list response for the VIP selection fragment by stopping the
 * pull-to-refresh spinner and then filling or extending its list, depending on the page being
 * loaded.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import com.brivofen.api.bean.data.CustomersData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;

final class CustomersCallback extends ApiSubscriber {

    final SelectVipDialogFragment fragment;

    CustomersCallback(SelectVipDialogFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected final void _onNext(Object response, int state) {
        ResData<CustomersData> customersData = (ResData<CustomersData>) response;
        // The spinner is stopped first, even when the response or its data is null; in that case
        // the list is left unchanged.
        fragment.swipeRefresh.setRefreshing(false);
        if (customersData != null && customersData.data != null) {
            // Page 0 replaces the list; an empty first page clears the items and keeps the
            // visibility. Later pages go through showCustomers.
            if (fragment.pageIndex == 0) {
                if (!ListUtils.isEmpty(customersData.data.customers)) {
                    fragment.adapter.setCustomers(customersData.data.customers);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    fragment.adapter.setCustomers(new ArrayList<>());
                }
            } else {
                fragment.showCustomers(customersData.data.customers);
            }
        }
    }

    @Override
    protected final void _onError(String errorMessage) {
        fragment.swipeRefresh.setRefreshing(false);
    }
}
