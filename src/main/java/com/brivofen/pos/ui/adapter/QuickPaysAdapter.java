/*
 * Binds a list of memo entries, each with text and an icon resource, into rows inflated from the
 * quick-pay layout. Each bound row is highlighted when its position equals selectedPosition, and
 * it gets a click listener built from the adapter, its position and its entry. The listener and
 * selectedPosition fields are package-visible, so other classes in this package, such as that
 * click listener, can reach them.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.api.bean.HandyMemoBean;
import com.brivofen.pos.R;

import java.util.List;

public class QuickPaysAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HandyMemoBean> memos;
    /**
     * Starts at 0, so the first row is drawn as selected before any tap.
     */
    int selectedPosition = 0;
    OnMemoSelectedListener listener;

    public QuickPaysAdapter(Context context, List<HandyMemoBean> memos) {
        this.memos = memos;
        this.context = context;
    }

    public final void setListener(OnMemoSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return memos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuickPayViewHolder viewHolder = (QuickPayViewHolder) holder;
        HandyMemoBean info = memos.get(position);
        viewHolder.label.setText(info.memo);
        viewHolder.icon.setImageResource(info.iconId);
        // The selected flag is set again on every bind, so a recycled view does not keep the
        // highlight of the row it showed before.
        viewHolder.itemView.setSelected(position == selectedPosition);
        viewHolder.itemView.setOnClickListener(new QuickPayClickListener(this, position, info));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quick_pay, parent, false);
        return new QuickPayViewHolder(this, v);
    }
}
