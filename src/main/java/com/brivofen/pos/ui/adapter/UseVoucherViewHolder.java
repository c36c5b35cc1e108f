/*
 * RecyclerView holder for an applied voucher row. It keeps the tv_price TextView and the iv_close
 * ImageView, both found once when the holder is built.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.pos.R;

class UseVoucherViewHolder extends RecyclerView.ViewHolder
{
    final UseVoucherAdapter adapter;
    ImageView closeImage;
    TextView priceText;

    public UseVoucherViewHolder(UseVoucherAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        this.priceText = ((TextView)view.findViewById(R.id.tv_price));
        this.closeImage = ((ImageView)view.findViewById(R.id.iv_close));
    }
}
