package com.priratix.meal.adapter;

import android.view.View;
import android.widget.TextView;

import com.brivofen.pos.db.product.HandyMemo;

final class MemoSelectToggleListener implements View.OnClickListener {
    private final HandyMemoAdapter adapter;
    private final HandyMemo memo;
    private final TextView label;

    MemoSelectToggleListener(HandyMemoAdapter adapter, HandyMemo memo, TextView label) {
        this.adapter = adapter;
        this.memo = memo;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        boolean selected;
        // Membership is keyed by memo text, not the HandyMemo object, so memos sharing the same
        // text toggle together.
        if (adapter.selectedMemos.contains(memo.memo)) {
            adapter.selectedMemos.remove(memo.memo);
            selected = false;
        } else {
            adapter.selectedMemos.add(memo.memo);
            selected = true;
        }
        // The label's selected state mirrors whether the text is now in the set; the other rows of
        // the same text are bound again to show it too.
        label.setSelected(selected);
        adapter.notifyDataSetChanged();
    }
}
