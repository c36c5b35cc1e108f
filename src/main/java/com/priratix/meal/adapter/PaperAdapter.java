/*
 * Recycler adapter for paper money denominations that shows how many of each denomination have
 * been picked. The counts map, keyed by the money value, decides each row's count. A positive
 * count shows the count label and a delete control wired to PaperSelectListener, while the whole
 * row is wired to PaperSelectConfirmListener. setItemWidth and setCounts should be called before
 * binding, because every bind reads both.
 */
package com.priratix.meal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos2.bean.PaperMoney;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperAdapter extends SimpleRecyclerAdapter<PaperMoney> {

    private Map<Integer, Integer> counts = new HashMap<>();
    int selectedIndex;
    PaperSelectCallback listener;
    private int itemWidth;

    public PaperAdapter(List<PaperMoney> data) {
        super(R.layout.ml_item_paper, data);
    }

    public final void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public final void setListener(PaperSelectCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(SimpleViewHolder holder, PaperMoney data, int position) {

        TextView tv = holder.getView(R.id.tv);
        TextView tvNumber = holder.getView(R.id.tv_number);
        TextView tvDel = holder.getView(R.id.tv_del);
        tv.setText(data.money + "");

        final RelativeLayout root = holder.getView(R.id.root);
        // Forces the row width before layout. With no prior setItemWidth call the width is 0.
        root.getLayoutParams().width = itemWidth;

        root.setOnClickListener(new PaperSelectConfirmListener(this, position, data));
        // A denomination missing from the map counts as 0, which hides both the count and the
        // delete control. An entry of 3 shows the count and the delete control.
        final int number = counts.containsKey(data.money) ? counts.get(data.money) : 0;
        tvNumber.setText("x" + MoneyFormat.formatDouble(number));

        if (number > 0) {
            tvNumber.setVisibility(View.VISIBLE);
            tvDel.setVisibility(View.VISIBLE);
            tvDel.setOnClickListener(new PaperSelectListener(this, position, data));
        } else {
            tvNumber.setVisibility(View.GONE);
            tvDel.setVisibility(View.GONE);
        }
        ImageView iv = holder.getView(R.id.iv);
        iv.setImageResource(data.icon);
    }

    /**
     * Keeps the caller's map itself, so later changes to it appear on the next bind. A null map
     * makes the next bind throw at containsKey.
     */
    public final void setCounts(Map<Integer, Integer> counts) {
        this.counts = counts;
    }
}
