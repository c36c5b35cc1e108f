/*
 * List adapter for DailyKnotItem rows that picks a layout from each item's type field. Types 0 and
 * 2 inflate a name/value row and bind it through a DailyKnotViewHolder kept as the view tag. Types
 * 1 and 3 inflate a separator line with no data bound. The item list comes from BaseListAdapter;
 * setItems replaces it wholesale and clearItems empties it, and each is followed by a redraw
 * notification.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.api.bean.DailyKnotItem;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.BaseListAdapter;

import java.util.List;

public final class DailyKnotAdapter extends BaseListAdapter<DailyKnotItem> {
    final DailyKnotFragment fragment;

    public DailyKnotAdapter(DailyKnotFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    public final void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given references into the adapter's own list instead of keeping the caller's
     * list, so later changes to the argument don't reach the adapter.
     */
    public final void setItems(List<DailyKnotItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final List<DailyKnotItem> getItems() {
        return this.items;
    }

    /**
     * The item type doubles as the view type, so it must lie in 0..3 to match getViewTypeCount,
     * because ListView recycles views per type.
     */
    public final int getItemViewType(int position) {
        return ((DailyKnotItem) getItem(position)).type;
    }

    public final int getViewTypeCount() {
        return 4;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        DailyKnotItem dailyKnotItem;
        switch (getItemViewType(position)) {
            case 0:
            case 2:
                DailyKnotViewHolder viewHolder2;
                if (view == null) {
                    view = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.item_daily_knot, null);
                    viewHolder2 = new DailyKnotViewHolder(this);
                    viewHolder2.iconView = (ImageView) view.findViewById(R.id.iv);
                    viewHolder2.nameView = (TextView) view.findViewById(R.id.tv_name);
                    viewHolder2.valueView = (TextView) view.findViewById(R.id.tv_value);
                    viewHolder2.value2View = (TextView) view.findViewById(R.id.tv_value2);
                    view.setTag(viewHolder2);
                } else {
                    viewHolder2 = (DailyKnotViewHolder) view.getTag();
                }
                dailyKnotItem = (DailyKnotItem) getItem(position);
                // A slash in the name or value becomes a line break, so "Cash/Card" shows on two
                // lines.
                viewHolder2.nameView.setText(dailyKnotItem.name.replace("/", "\n"));
                viewHolder2.valueView.setText(dailyKnotItem.value.replace("/", "\n"));
                // 4 is View.INVISIBLE and 0 is View.VISIBLE, so an empty value2 still keeps its
                // space in the row.
                viewHolder2.value2View.setVisibility(StringUtils.isEmpty(dailyKnotItem.value2) ? 4 : 0);
                viewHolder2.value2View.setText(dailyKnotItem.value2);
                viewHolder2.iconView.setImageResource(R.color.transparent);
                break;
            case 1:
            case 3:
                if (view == null) {
                    view = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.item_ticket_line, null);
                    // Separator rows have nothing to bind, so a recycled view is returned
                    // unchanged.
                    break;
                }
                break;
            default:
                break;
        }
        return view;
    }
}
