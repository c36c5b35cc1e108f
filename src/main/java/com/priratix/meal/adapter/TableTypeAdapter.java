/*
 * Lists table type titles with one selected entry. bind marks the row whose position equals
 * selectedIndex, attaches a TableTypeClickListener to its root, and hides the divider on the last
 * row.
 */
package com.priratix.meal.adapter;

import android.view.View;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.pos.R;

public class TableTypeAdapter extends SimpleRecyclerAdapter {
    /**
     * Starts at 0, so the first type is selected until a click; it is package-private for
     * TableTypeClickListener.
     */
    int selectedIndex;
    @Override
    protected void bind(SimpleViewHolder holder, Object item, int position) {
        String title = (String) item;
        final TextView tv = (TextView) holder.getView(R.id.tv);
        tv.setText(title);
        tv.setSelected(selectedIndex == position);
        holder.getView(R.id.root).setOnClickListener(new TableTypeClickListener(this, position));
        // For example, with 3 items, position 2 gives 2+1 == 3, so only the last row hides its
        // line.
        holder.getView(R.id.line).setVisibility(position + 1 == getItemCount() ? View.GONE : View.VISIBLE);
    }

    protected TableTypeAdapter() {
        super(0, null);
    }
}
