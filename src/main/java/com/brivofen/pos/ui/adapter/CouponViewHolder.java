/*
 * RecyclerView holder for a coupon row. It caches the title, price, memo, use and used TextViews,
 * found once when the holder is built.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivofen.pos.R;

class CouponViewHolder extends RecyclerView.ViewHolder
{
    final CouponAdapter adapter;
    TextView memoText;
    TextView priceText;
    TextView titleText;
    TextView useText;
    TextView usedText;

    public CouponViewHolder(CouponAdapter couponAdapter, View view)
    {
        super(view);
        this.adapter = couponAdapter;
        // VoucherViewHolder looks up these same five IDs, so each row layout used with either
        // holder must contain all of them.
        this.titleText = ((TextView)view.findViewById(R.id.tv_coupon_rule_title));
        this.priceText = ((TextView)view.findViewById(R.id.tv_price));
        this.memoText = ((TextView)view.findViewById(R.id.tv_memo));
        this.useText = ((TextView)view.findViewById(R.id.tv_use));
        this.usedText = ((TextView)view.findViewById(R.id.tv_used));
    }
}
