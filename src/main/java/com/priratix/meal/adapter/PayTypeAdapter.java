/*
 * Recycler adapter that shows payment modes with their label and icon and highlights every row
 * whose position is a key in selectedPositions. Clicks go to a PayTypeClickListener given the
 * adapter, the bean and the position.
 */
package com.priratix.meal.adapter;

import android.widget.RelativeLayout;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.api.bean.PayModeBean;
import com.brivofen.pos.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTypeAdapter extends SimpleRecyclerAdapter<PayModeBean> {
    private Map<Integer, Integer> selectedPositions = new HashMap<>();

    public PayTypeAdapter(List<PayModeBean> data) {
        super(R.layout.ml_item_pay_type, data);
    }

    PayTypeCallback listener;

    public final void setListener(PayTypeCallback listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's map as is, so later changes to it appear on the next bind.
     */
    public final void setSelectedPositions(Map<Integer, Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    @Override
    protected void bind(SimpleViewHolder holder, PayModeBean data, int position) {
        holder.setText(R.id.tv, data.PayText).setImageResource(R.id.iv, data.PayIcon);
        RelativeLayout rl = holder.getView(R.id.root);
        // Only the keys are read here. For example, a map holding key 2 highlights the third row,
        // whatever value is stored under it.
        rl.setSelected(selectedPositions.containsKey(position));
        rl.setOnClickListener(new PayTypeClickListener(this, data, position));
    }

}
