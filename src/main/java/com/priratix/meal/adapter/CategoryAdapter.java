/*
 * Recycler adapter for category name strings that highlights the row whose index equals
 * selectedPosition. It marks the row's text as selected and swaps its background colour, and it
 * hands each row's clicks to a CategoryItemClickListener built from the adapter and that row's
 * position.
 */
package com.priratix.meal.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.pos.R;

public class CategoryAdapter extends SimpleRecyclerAdapter<String> {

    /**
     * Starts at 0, so the first row is drawn highlighted until the value is changed.
     */
    int selectedPosition;

    @Override
    protected void bind(SimpleViewHolder holder, final String s, final int position) {
        TextView tv = holder.getView(R.id.tv);
        tv.setText(s);
        tv.setSelected(selectedPosition == position);

        RelativeLayout root = holder.getView(R.id.root);
        root.setBackgroundResource(selectedPosition == position ? R.color.ml_area_color : R.color.theme_meal);

        root.setOnClickListener(new CategoryItemClickListener(this, position));
    }

    protected CategoryAdapter() {
        super(0, null);
    }
}
