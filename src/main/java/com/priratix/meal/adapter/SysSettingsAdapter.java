/*
 * Shows a numbered list of setting names with one selected row. bind prefixes each string with its
 * one-based index, sets the selected state and shows the vw view only on the selected row, and
 * attaches a SysSettingsClickListener.
 */
package com.priratix.meal.adapter;

import android.view.View;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.pos.R;

public class SysSettingsAdapter extends SimpleRecyclerAdapter {
    private int selectedIndex;
    /**
     * The field is private and starts at 0, so a selection change goes through here; rebinding all
     * rows redraws both the old and the new selection.
     */
    final void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    protected void bind(SimpleViewHolder holder, Object item, int position) {
        String str = (String) item;
        final TextView tv = (TextView) holder.getView(R.id.tv);
        // position + 1 is added before the string concatenation, so position 2 with "Sound" gives
        // "3.Sound".
        tv.setText(position + 1 + "." + str);
        tv.setOnClickListener(new SysSettingsClickListener(this, position, str));
        tv.setSelected(selectedIndex == position);
        holder.getView(R.id.vw).setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
    }

    protected SysSettingsAdapter() {
        super(0, null);
    }
}
