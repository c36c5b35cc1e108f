/*
 * List adapter that lays out each GermanDayItem as one row of up to three text cells or as a
 * divider, depending on how many strings the item holds. Rows are recycled through a
 * GermanDayViewHolder kept in the view tag. Each bind first hides all four views, so leftovers
 * from a reused row never show. Three strings fill center, left and right; two strings fill left
 * and right with star-marked emphasis; one string becomes centered text or, for BAR, the divider.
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

public final class GermanDayAdapter extends BaseListAdapter<GermanDayItem> {
    final DailyKnotFragment fragment;

    public GermanDayAdapter(DailyKnotFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Replaces the contents with the references from the given list and redraws.
     */
    public final void setItems(List<GermanDayItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GermanDayViewHolder viewHolder;
        if (view == null) {
            view = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.item_daily_knot1, null);
            viewHolder = new GermanDayViewHolder(this);
            viewHolder.lineView = view.findViewById(R.id.line);
            viewHolder.leftView = (TextView) view.findViewById(R.id.tv_left);
            viewHolder.centerView = (TextView) view.findViewById(R.id.tv_center);
            viewHolder.rightView = (TextView) view.findViewById(R.id.tv_right);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GermanDayViewHolder) view.getTag();
        }
        GermanDayItem germanDayItem = (GermanDayItem) getItem(position);
        // A recycled row may still show cells from another item, so each branch below re-shows
        // only the views it fills. An item list of any other size, including an empty one, leaves
        // the row blank.
        viewHolder.leftView.setVisibility(View.GONE);
        viewHolder.centerView.setVisibility(View.GONE);
        viewHolder.rightView.setVisibility(View.GONE);
        viewHolder.lineView.setVisibility(View.GONE);
        if (germanDayItem.items.size() == 3) {
            viewHolder.leftView.setGravity(Gravity.LEFT);
            // Element 0 goes to the center cell, element 1 to the left and element 2 to the right,
            // all at fontSize_12.
            viewHolder.centerView.setText(germanDayItem.items.get(0));
            viewHolder.leftView.setText(germanDayItem.items.get(1));
            viewHolder.rightView.setText(germanDayItem.items.get(2));
            viewHolder.leftView.setVisibility(View.VISIBLE);
            viewHolder.rightView.setVisibility(View.VISIBLE);
            viewHolder.centerView.setVisibility(View.VISIBLE);
            viewHolder.leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fragment.getResources().getDimension(R.dimen.fontSize_12));
            viewHolder.rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fragment.getResources().getDimension(R.dimen.fontSize_12));
            viewHolder.centerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fragment.getResources().getDimension(R.dimen.fontSize_12));
        } else if (germanDayItem.items.size() == 2) {
            // Two-cell row. A null or empty string is normalised to "" so that the later replace
            // calls always get a non-null value.
            String leftText = germanDayItem.items.get(0);
            String rightText = germanDayItem.items.get(1);
            if (StringUtils.isEmpty(leftText)) {
                leftText = "";
            }
            if (StringUtils.isEmpty(rightText)) {
                rightText = "";
            }
            int leftFontSize = R.dimen.fontSize_12;
            int rightFontSize = R.dimen.fontSize_12;

            // Text wrapped in stars is shown at fontSize_16 with all stars removed, so "*Total*"
            // appears as "Total" in the larger size. A lone "*" both starts and ends with a star
            // and therefore shows as an empty larger cell.
            if (!StringUtils.isEmpty(leftText)) {
                if (leftText.startsWith("*") && leftText.endsWith("*")) {
                    leftFontSize = R.dimen.fontSize_16;
                }

            }
            if (!StringUtils.isEmpty(rightText)) {
                if (rightText.startsWith("*") && rightText.endsWith("*")) {
                    rightFontSize = R.dimen.fontSize_16;
                }

            }

            // Gravity is set back to LEFT because a recycled row may still carry CENTER from the
            // one-string branch.
            viewHolder.leftView.setGravity(Gravity.LEFT);
            viewHolder.leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fragment.getResources().getDimension(leftFontSize));
            viewHolder.rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fragment.getResources().getDimension(rightFontSize));
            viewHolder.leftView.setText(leftText.replace("*", ""));
            viewHolder.rightView.setText(rightText.replace("*", ""));
            viewHolder.leftView.setVisibility(View.VISIBLE);
            viewHolder.rightView.setVisibility(View.VISIBLE);
        } else if (germanDayItem.items.size() == 1) {
            // One-string row. The value BAR, in any letter case, shows only the divider, and any
            // other non-empty text is centered in the left cell. An empty string leaves the row
            // blank.
            viewHolder.centerView.setVisibility(View.GONE);
            viewHolder.rightView.setVisibility(View.GONE);
            String text = germanDayItem.items.get(0);
            if (!StringUtils.isEmpty(text)) {
                if (text.equalsIgnoreCase("BAR")) {
                    viewHolder.lineView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.leftView.setText(germanDayItem.items.get(0));
                    viewHolder.leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fragment.getResources().getDimension(R.dimen.fontSize_12));
                    viewHolder.leftView.setVisibility(View.VISIBLE);
                    viewHolder.leftView.setGravity(Gravity.CENTER);
                }
            }
        }
        return view;
    }
}
