/*
 * Recycler adapter for goods rows that ignores its String item. Every row gets the same fixed
 * title and price text, and only the title at selectedPosition, which defaults to 0, is marked
 * selected.
 */
package com.priratix.meal.adapter;

import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.pos.R;

public class GoodsAdapter extends SimpleRecyclerAdapter<String> {

    int selectedPosition;

    @Override
    protected void bind(SimpleViewHolder holder, String s, int position) {
        TextView tvTitle = holder.getView(R.id.tv);
        TextView tvPrice = holder.getView(R.id.tv_unitPrice);
        tvTitle.setText("椒盐虾热销品质促销椒盐虾热销品质促销");
        tvTitle.setSelected(selectedPosition==position);
        tvPrice.setText("100FT");
    }

    protected GoodsAdapter() {
        super(0, null);
    }

}
