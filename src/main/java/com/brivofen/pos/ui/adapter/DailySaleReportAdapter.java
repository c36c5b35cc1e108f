/*
 * RecyclerView adapter that shows one button-style row per daily report entry, labelled with its
 * currency. The row at selectedPosition (initially 0) is marked selected with white text; the
 * others use the normal text colour. Rows get a DailySaleReportClickListener only when a listener
 * has been set. clear empties the held list, which is the caller's own list object, and refreshes.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.api.bean.DailyKnotBean;
import com.brivofen.pos.R;

import java.util.List;

public class DailySaleReportAdapter extends RecyclerView.Adapter {

    private List<DailyKnotBean> reports;
    private Context context;
    int selectedPosition = 0;

    DailySaleReportCallback listener;

    public DailySaleReportAdapter(Context context, List<DailyKnotBean> reports) {
        this.reports = reports;
        this.context = context;
    }

    public final void clear() {
        reports.clear();
        notifyDataSetChanged();
    }

    public final void setOnReportClickListener(DailySaleReportCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return (reports.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DailySaleReportViewHolder orderViewHolder = (DailySaleReportViewHolder) holder;

        DailyKnotBean element = reports.get(position);

        orderViewHolder.textView.setText(element.Currency);
        // Colour and selected state are set on every bind, so recycled rows lose an earlier
        // highlight; with selectedPosition 0, rows 1 and up show the normal colour.
        int colorId = selectedPosition == position ? R.color.white : R.color.bright_textColor;
        orderViewHolder.textView.setTextColor(context.getResources().getColor(colorId));

        if (listener != null) {
            orderViewHolder.itemView.setOnClickListener(new DailySaleReportClickListener(this, position, element));
        }

        orderViewHolder.itemView.setSelected(selectedPosition == position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button, parent, false);
        RecyclerView.ViewHolder holder = new DailySaleReportViewHolder(this, view);

        return holder;
    }
}
