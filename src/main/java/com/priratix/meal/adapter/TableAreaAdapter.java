/*
 * Lists area titles with one selected entry. The selected row gets the selected text state and a
 * white background, the others the ml_pressed_bg drawable, and each root gets a
 * TableAreaClickListener that changes the selection.
 */
package com.priratix.meal.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.pos.R;

public class TableAreaAdapter extends SimpleRecyclerAdapter {
    /**
     * Starts at 0, so the first area is selected at first; it is package-private so
     * TableAreaClickListener can set it.
     */
    int selectedIndex;
    @Override
    protected void bind(SimpleViewHolder holder, Object item, int position) {
        String title = (String) item;
        final TextView tv = (TextView) holder.getView(R.id.tv);
        tv.setText(title);
        tv.setSelected(selectedIndex == position);
        RelativeLayout root = ((RelativeLayout) holder.getView(R.id.root));
        // Both branches set a background, so a recycled row never keeps the white of an earlier
        // selection.
        root.setBackgroundResource(selectedIndex == position ? R.color.white : R.drawable.ml_pressed_bg);
        root.setOnClickListener(new TableAreaClickListener(this, position));
    }

    protected TableAreaAdapter() {
        super(0, null);
    }
}
