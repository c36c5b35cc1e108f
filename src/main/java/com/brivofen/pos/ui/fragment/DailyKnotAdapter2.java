/*
 * List adapter for the daily report screen that renders DailyKnotItem rows in one of four view
 * types. Items of types 0 and 2 are bound through a cached view holder that shows name, value and
 * an optional second value. Items of types 1 and 3 only get a separator-style layout and take no
 * data. The fragment supplies the activity whose layout inflater builds each row, and callers
 * replace the whole list through setItems or clearItems.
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

public final class DailyKnotAdapter2 extends BaseListAdapter<DailyKnotItem>
{
    /**
     * Supplies the activity used to inflate rows, so rows can only be built while the fragment is
     * attached.
     */
    final DailyKnotFragment0 fragment;

    public DailyKnotAdapter2(DailyKnotFragment0 dailyknotfragment, Context context)
    {
        super(context);
        fragment = dailyknotfragment;
    }

    public final void clearItems()
    {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given list into the adapter's own list rather than keeping a reference, so later
     * changes to the caller's list are not seen. Passing the list returned by getItems would clear
     * it before the copy and leave the adapter empty.
     */
    public final void setItems(List<DailyKnotItem> list)
    {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live backing list, not a copy, so changes made through it show only
     * after notifyDataSetChanged.
     */
    public final List<DailyKnotItem> getItems()
    {
        return items;
    }

    @Override
    public final int getItemViewType(int i)
    {
        return ((DailyKnotItem)getItem(i)).type;
    }

    @Override
    public final int getViewTypeCount()
    {
        // Android requires every value returned by getItemViewType to be below this count, so
        // DailyKnotItem.type must stay in the range 0 to 3.
        return 4;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        switch(getItemViewType(i))
        {
        case 1:
        case 3:
            // Types 1 and 3 reuse any recycled view unchanged, because the ticket-line layout
            // carries no item data.
            if (view == null)
            {
                view = fragment.getActivity().getLayoutInflater().inflate(R.layout.item_ticket_line, null);
            }
            break;

        case 0:
        case 2:
        {
            DailyKnotViewHolder2 holder;
            if(view == null)
            {
                view = fragment.getActivity().getLayoutInflater().inflate(R.layout.item_daily_knot, null);
                holder = new DailyKnotViewHolder2(this);
                holder.iconView = (ImageView)view.findViewById(R.id.iv);
                holder.nameView = (TextView)view.findViewById(R.id.tv_name);
                holder.valueView = (TextView)view.findViewById(R.id.tv_value);
                holder.value2View = (TextView)view.findViewById(R.id.tv_value2);
                view.setTag(holder);
            } else
            {
                holder = (DailyKnotViewHolder2)view.getTag();
            }
            DailyKnotItem item = (DailyKnotItem)getItem(i);
            // A slash in the name or value becomes a line break, so "Cash/Card" shows on two
            // lines.
            holder.nameView.setText(item.name.replace("/", "\n"));
            holder.valueView.setText(item.value.replace("/", "\n"));
            // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE. An empty second value is
            // hidden but still holds its space, which keeps the columns aligned.
            holder.value2View.setVisibility(StringUtils.isEmpty(item.value2) ? 4 : 0);
            holder.value2View.setText(item.value2);
            // The icon is cleared on every bind so a recycled row never keeps an image from an
            // earlier item.
            holder.iconView.setImageResource(R.color.transparent);
            break;
        }
        }
        return view;
    }
}
