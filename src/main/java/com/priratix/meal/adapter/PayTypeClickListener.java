/*
 * Click handler that forwards one pay-type row's bean and position to the adapter's listener if
 * one is set; it changes no selection state and triggers no redraw.
 */
package com.priratix.meal.adapter;

import android.view.View;

import com.brivofen.api.bean.PayModeBean;

final class PayTypeClickListener implements View.OnClickListener {
    private final PayTypeAdapter adapter;
    private final PayModeBean bean;
    private final int position;

    PayTypeClickListener(PayTypeAdapter adapter, PayModeBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onPayTypeSelected(bean, position);
        }
    }
}
