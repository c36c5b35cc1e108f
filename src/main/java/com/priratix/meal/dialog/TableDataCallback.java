/*
 * Subscriber that receives the GoodsFragmentPagerAdapter built for the table dialog and binds it
 * as the dialog's pager, toasting any error message instead.
 */
package com.priratix.meal.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;

final class TableDataCallback extends ApiSubscriber {

    final TableDialog dialog;

    TableDataCallback(TableDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override protected void _onError(String errMsg) {
        ToastUtil.getInstance()
                .showToast(dialog.getContext(), errMsg);
    }

    @SuppressWarnings("unchecked") @Override protected void _onNext(Object value, int lastResult) {
        // The value is cast without a check, so the observable must emit a
        // GoodsFragmentPagerAdapter, such as the one TableRoomPagerFunc returns.
        GoodsFragmentPagerAdapter fragmentPagerAdapter = (GoodsFragmentPagerAdapter) value;
        dialog.bindPager(fragmentPagerAdapter);
    }
}
