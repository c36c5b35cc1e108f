package com.brivofen.pos.ui.activity.main;

import android.view.View;

/**
 * Shows the soft keyboard for the search field when it is clicked.
 */
final class SearchKeyboardClickListener implements View.OnClickListener {

    /** Parent activity reference */
    private final HotelSaleActivity activity;

    /**
     * 构造函数
     * @param activity HotelSaleActivity instance
     */
    SearchKeyboardClickListener(HotelSaleActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件回调
     * @param view 点击视图
     */
    @Override
    public final void onClick(View view) {
        activity.showSearchKeyboard();
    }
}
