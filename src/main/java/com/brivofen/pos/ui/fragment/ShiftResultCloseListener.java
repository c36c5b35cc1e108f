/*
 * Close handler for the shift result panel: it returns the shift log fragment to its overview,
 * shows the confirm and cancel buttons again, hides the panel that ShiftCloseSubscriber showed and
 * reloads the daily data.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.pos.R;

final class ShiftResultCloseListener implements View.OnClickListener {
    private final ShiftCloseSubscriber subscriber;

    ShiftResultCloseListener(ShiftCloseSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onClick(View v) {
        subscriber.fragment.overviewLayout.setVisibility(View.VISIBLE);
        subscriber.fragment.detailLayout.setVisibility(View.GONE);
        // 显示确认返回
        subscriber.fragment.confirmButton.setVisibility(View.VISIBLE);
        subscriber.fragment.cancelButton.setVisibility(View.VISIBLE);
        subscriber.fragment.rootView.findViewById(R.id.rl_shift_result).setVisibility(View
                .GONE);
        // 刷新总览界面
        subscriber.fragment.loadDailyData();
    }
}
