/*
 * A coupon search dialog. Each search builds a new coupon list, filtered by the typed text, puts
 * it in the frame in place of the old one, and hands it the dialog's selection callback.
 */
package com.priratix.meal.dialog;

import android.text.InputType;

import com.brivofen.pos.R;
import com.priratix.meal.callback.SelectCallback;
import com.priratix.meal.list.CouponListFragment;

public class CouponsDialog extends SearchDialog2 {
    SelectCallback listener;
    private CouponListFragment couponFragment;

    @Override
    public final void onViewReady() {
        // The inherited search field accepts only numeric input, so the text passed to each search
        // is numeric.
        searchInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public final void onSearch(String name) {
        couponFragment = CouponListFragment.newInstance(0L);
        couponFragment.filter(name, 0L);
        getChildFragmentManager().beginTransaction().replace(R.id.frame, couponFragment).commit();
        couponFragment.setUserVisibleHint(true);
        couponFragment.setListener(this.listener);
    }

    @Override
    public final void submitSearch(String searchString) {
        this.onSearch(searchString);
    }
}
