/*
 * List adapter that draws day report lines, each GermanDayItem holding one to three text cells.
 * Three cells fill center, left and right columns. Two cells fill left and right, and a cell
 * wrapped in asterisks is drawn larger. A single cell is centered text, or a divider line when it
 * reads "BAR". Rows are inflated from the fragment's activity and their views cached in a
 * GermanDayViewHolder2.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.api.bean.GermanDayItem;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.BaseListAdapter;

import java.util.List;

public final class GermanDayAdapter2 extends BaseListAdapter<GermanDayItem>
{
    final DailyKnotFragment0 fragment;

    public GermanDayAdapter2(DailyKnotFragment0 dailyknotfragment, Context context)
    {
        super(context);
        fragment = dailyknotfragment;
    }

    public final void setItems(List<GermanDayItem> list)
    {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        GermanDayViewHolder2 holder;
        if (view == null) {
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.item_daily_knot1, null);
            holder = new GermanDayViewHolder2(this);
            holder.lineView = view.findViewById(R.id.line);
            holder.leftView = (TextView)view.findViewById(R.id.tv_left);
            holder.centerView = (TextView)view.findViewById(R.id.tv_center);
            holder.rightView = (TextView)view.findViewById(R.id.tv_right);
            view.setTag(holder);
        } else {
            holder = (GermanDayViewHolder2)view.getTag();
        }
        GermanDayItem germandayitem = (GermanDayItem)getItem(i);
        // All four views are hidden first because rows are recycled. Any view the branch below
        // does not show would otherwise keep a previous row's content.
        holder.leftView.setVisibility(View.GONE);
        holder.centerView.setVisibility(View.GONE);
        holder.rightView.setVisibility(View.GONE);
        holder.lineView.setVisibility(View.GONE);
        // With three cells the first cell goes to the center view and the second to the left, so
        // ["Qty", "Item", "Sum"] shows Item, Qty, Sum from left to right.
        if(germandayitem.items.size() == 3)
        {
            // Gravity is set back to LEFT because a recycled single-cell row may have left it
            // CENTER.
            holder.leftView.setGravity(Gravity.LEFT);
            holder.centerView.setText((CharSequence)germandayitem.items.get(0));
            holder.leftView.setText((CharSequence)germandayitem.items.get(1));
            holder.rightView.setText((CharSequence)germandayitem.items.get(2));
            holder.leftView.setVisibility(View.VISIBLE);
            holder.rightView.setVisibility(View.VISIBLE);
            holder.centerView.setVisibility(View.VISIBLE);
            // Sizes are read from dimension resources in pixels, so they are applied with
            // COMPLEX_UNIT_PX to avoid scaling them twice.
            holder.leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.fontSize_12));
            holder.rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.fontSize_12));
            holder.centerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.fontSize_12));
            return view;
        } else
        {
            // Any other cell count, including 0 or 4 and more, falls past these branches and
            // leaves the row fully hidden.
            if(germandayitem.items.size() == 2)
            {
                String leftText = germandayitem.items.get(0);
                String rightText = germandayitem.items.get(1);
                // Null or empty cells become "" so the asterisk checks and replace calls below can
                // run.
                if(StringUtils.isEmpty(leftText))
                {
                    leftText = "";
                }
                if(StringUtils.isEmpty(rightText))
                {
                    rightText = "";
                }
                // Text wrapped in asterisks is shown in the larger font
                int leftSize = R.dimen.fontSize_12;
                // A cell such as "*Total*" starts and ends with an asterisk, so it gets
                // fontSize_16 and is shown as "Total". A cell such as "*Total" keeps fontSize_12
                // but still loses its asterisk.
                if(!StringUtils.isEmpty(leftText) && leftText.startsWith("*") && leftText.endsWith("*"))
                {
                    leftSize = R.dimen.fontSize_16;
                }
                int rightSize = R.dimen.fontSize_12;
                if(!StringUtils.isEmpty(rightText) && rightText.startsWith("*") && rightText.endsWith("*"))
                {
                    rightSize = R.dimen.fontSize_16;
                }
                holder.leftView.setGravity(Gravity.LEFT);
                holder.leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(leftSize));
                holder.rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(rightSize));
                // Every asterisk is removed, not just the outer pair, so "*a*b*" shows as "ab".
                holder.leftView.setText(leftText.replace("*", ""));
                holder.rightView.setText(rightText.replace("*", ""));
                holder.leftView.setVisibility(View.VISIBLE);
                holder.rightView.setVisibility(View.VISIBLE);
                return view;
            }
            if(germandayitem.items.size() == 1)
            {
                // These views were already hidden above.
                holder.centerView.setVisibility(View.GONE);
                holder.rightView.setVisibility(View.GONE);
                String text = germandayitem.items.get(0);
                // An empty single cell leaves the row blank.
                if(!StringUtils.isEmpty(text))
                {
                    // "BAR" matches in any letter case and shows only the divider line, with no
                    // text.
                    if(text.equalsIgnoreCase("BAR"))
                    {
                        holder.lineView.setVisibility(View.VISIBLE);
                    } else
                    {
                        holder.leftView.setText((CharSequence)germandayitem.items.get(0));
                        holder.leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.fontSize_12));
                        holder.leftView.setVisibility(View.VISIBLE);
                        // Gravity CENTER stays on this view when it is recycled, which is why the
                        // other branches reset it to LEFT.
                        holder.leftView.setGravity(Gravity.CENTER);
                    }
                }
            }
        }
        return view;
    }
}
