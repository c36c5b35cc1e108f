/*
 * Recycler adapter for memo shortcuts in which selection is tracked by memo text rather than by
 * position. Each bind marks the row selected when its text is in selectedMemos, and each row's
 * clicks go to a MemoSelectToggleListener given the adapter, the item and the text view.
 */
package com.priratix.meal.adapter;

import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.HandyMemo;
import com.priratix.meal.callback.SelectCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HandyMemoAdapter extends SimpleRecyclerAdapter<HandyMemo> {

    private SelectCallback listener;
    /**
     * Keyed by memo text, so two entries with the same text always share one selected state. The
     * field is public so callers can preset or read the selection directly.
     */
    public Set<String> selectedMemos = new HashSet<>();

    public HandyMemoAdapter(List<HandyMemo> data) {
        super(R.layout.ml_item_memo, data);
    }

    public final void setListener(SelectCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(SimpleViewHolder holder, HandyMemo data, int position) {
        TextView memo = holder.getView(R.id.tv);
        memo.setText(data.memo);
        memo.setSelected(selectedMemos.contains(data.memo));
        holder.getView(R.id.root).setOnClickListener(new MemoSelectToggleListener(this, data, memo));
    }

}
