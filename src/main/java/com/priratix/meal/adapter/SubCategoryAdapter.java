/*
 * Lists string titles with one selected entry. bind marks the row whose position equals
 * selectedIndex as selected, attaches a SubCategoryClickListener that changes selectedIndex, and
 * hides the divider line on the last row.
 */
package com.priratix.meal.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.pos.R;

public class SubCategoryAdapter extends SimpleRecyclerAdapter {
    /**
     * Starts at 0, so the first row is selected until a click; it is package-private so
     * SubCategoryClickListener can set it.
     */
    int selectedIndex;
    @Override
    protected void bind(SimpleViewHolder holder, Object item, int position) {
        String title = (String) item;
        final TextView tv = (TextView) holder.getView(R.id.tv);
        tv.setText(title);
        tv.setSelected(selectedIndex == position);
        ((RelativeLayout) holder.getView(R.id.root)).setOnClickListener(new SubCategoryClickListener(this, position));
        // For example, with 5 items, position 4 gives 4+1 == 5, so the line is GONE.
        holder.getView(R.id.line).setVisibility(position + 1 == getItemCount() ? View.GONE : View.VISIBLE);
    }

    protected SubCategoryAdapter() {
        super(0, null);
    }
}
