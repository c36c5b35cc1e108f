/*
 * RecyclerView holder for one product row on the screen sale list. At creation it resolves the
 * container, the index, name, quantity, price and unit-price texts, the product image, the gift
 * and pack icons and a return marker. Looking these up once lets the adapter rebind recycled rows
 * with plain field access.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.widget.BreakTextView;

final class ScreenSaleViewHolder extends RecyclerView.ViewHolder
{
    RelativeLayout container;
    TextView index;
    BreakTextView name;
    TextView quantity;
    TextView price;
    TextView unitPrice;
    ImageView image;
    ImageView giftIcon;
    ImageView packIcon;
    View returnView;
    final ScreenSaleAdapter adapter;

    public ScreenSaleViewHolder(ScreenSaleAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        container = (RelativeLayout) itemView.findViewById(R.id.container);
        index = (TextView) itemView.findViewById(R.id.tvIdx);
        name = (BreakTextView) itemView.findViewById(R.id.pro_name);
        price = (TextView) itemView.findViewById(R.id.pro_price);
        unitPrice = (TextView) itemView.findViewById(R.id.pro_unit_price);
        quantity = (TextView) itemView.findViewById(R.id.pro_num);
        image = (ImageView) itemView.findViewById(R.id.pro_image);
        giftIcon = (ImageView) itemView.findViewById(R.id.iv_gift);
        packIcon = (ImageView) itemView.findViewById(R.id.iv_pack);
        // Typed as a plain View, so any widget with id vw_return in the layout fits here.
        returnView = itemView.findViewById(R.id.vw_return);
    }
}
