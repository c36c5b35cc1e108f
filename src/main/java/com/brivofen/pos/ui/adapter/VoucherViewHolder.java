/*
 * RecyclerView holder for a voucher row. It caches the title, price, memo, use and used TextViews
 * after one lookup each.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivofen.pos.R;

class VoucherViewHolder extends RecyclerView.ViewHolder
{
    final VoucherAdapter adapter;
    TextView memoText;
    TextView priceText;
    TextView titleText;
    TextView useText;
    TextView usedText;

    public VoucherViewHolder(VoucherAdapter voucherAdapter, View view)
    {
        super(view);
        this.adapter = voucherAdapter;
        // These five IDs match those in CouponViewHolder, including the coupon rule title ID, so
        // the row layout must contain all five.
        this.titleText = ((TextView)view.findViewById(R.id.tv_coupon_rule_title));
        this.priceText = ((TextView)view.findViewById(R.id.tv_price));
        this.memoText = ((TextView)view.findViewById(R.id.tv_memo));
        this.useText = ((TextView)view.findViewById(R.id.tv_use));
        this.usedText = ((TextView)view.findViewById(R.id.tv_used));
    }
}
