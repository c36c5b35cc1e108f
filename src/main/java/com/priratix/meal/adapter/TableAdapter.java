/*
 * Shows table names: bind puts each name on tv and colours the row's root background by its
 * position.
 */
package com.priratix.meal.adapter;

import android.widget.RelativeLayout;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.pos.R;

public class TableAdapter extends SimpleRecyclerAdapter {
    @Override
    protected void bind(SimpleViewHolder holder, Object item, int position) {
        String name = (String) item;
        // The background below is kGreenColor only for positions 1 and 7 and kBlueColor for every
        // other position, whatever the item is.
        holder.setText(R.id.tv,name);
        ((RelativeLayout)holder.getView(R.id.root)).setBackgroundColor(context.getResources().getColor(position != 1 && position != 7 ? R.color.kBlueColor : R.color.kGreenColor));
    }

    protected TableAdapter() {
        super(0, null);
    }
}
