package com.brivofen.pos.ui.activity.main;

import android.view.View;

/**
 * Click handler that closes the activity's connections
 */
final class HotelSaleActionClickListener implements View.OnClickListener {

    /** Parent activity reference */
    private final HotelSaleActivity activity;

    /**
     * 构造函数
     * @param activity HotelSaleActivity instance
     */
    HotelSaleActionClickListener(HotelSaleActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件回调
     * @param view 点击视图
     */
    @Override
    public final void onClick(View view) {
        // Every click closes the activity's connections. There is no confirmation and no check of
        // which view was clicked.
        activity.closeConnections();
    }
}
