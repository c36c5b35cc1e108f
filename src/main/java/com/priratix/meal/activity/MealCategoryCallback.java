/*
 * Receives the result of MealActivity's category pipeline. A value is handed to setupPager, and an
 * error message is shown as a toast on the activity.
 */
package com.priratix.meal.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;

final class MealCategoryCallback extends ApiSubscriber {
    final MealActivity activity;

    MealCategoryCallback(MealActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void _onError(String s) {
        ToastUtil.getInstance().showToast(activity.mActivity, s);
    }

    @Override
    protected final void _onNext(Object obj, int i) {
        // The cast expects the GoodsFragmentPagerAdapter that MealPagerCreator.call returns.
        activity.setupPager((GoodsFragmentPagerAdapter) obj);
    }
}
