package com.brivofen.pos.ui.activity.main;

import android.view.View;

/**
 * Clears the search field when the search icon is clicked.
 */
final class SearchClearClickListener implements View.OnClickListener {

    private final HotelSaleActivity activity;

    /**
     * 构造函数
     * @param activity HotelSaleActivity
     */
    SearchClearClickListener(HotelSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.clearSearch();
    }
}
