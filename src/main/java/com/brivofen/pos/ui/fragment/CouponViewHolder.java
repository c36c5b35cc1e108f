/*
 * Caches the three text views of a coupon row so recycled rows can be bound without new lookups.
 */
package com.brivofen.pos.ui.fragment;

import android.widget.TextView;

final class CouponViewHolder {
    public TextView title;
    public TextView couponId;
    public TextView price;
    final CouponAdapter2 outer;

    CouponViewHolder(CouponAdapter2 outer) {
        this.outer = outer;
    }
}
