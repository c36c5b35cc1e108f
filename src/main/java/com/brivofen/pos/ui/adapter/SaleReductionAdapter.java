/*
 * Renders each sale reduction as one line of rule text. The line is coloured colorDiscount when
 * the reduction's serverId is in the selected id set, and the normal text colour otherwise. A
 * reduction whose type is "discount" in any letter case shows a min–max price range and a value
 * followed by a percent sign. Every other reduction, including one with an empty type, shows a
 * threshold and a value through sale_reduction_format. setSelectedIds replaces the whole set and
 * redraws, while setAmount only stores a number.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.SaleReduction;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SaleReductionAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SaleReduction> reductions;
    private double amount;
    private int selectedPosition = 0;
    private Set<Long> selectedIds;

    public SaleReductionAdapter(Context context, List<SaleReduction> reductions) {
        this.reductions = reductions;
        this.context = context;
        // Starts as an empty set, so the contains check in bind works before setSelectedIds is
        // ever called.
        this.selectedIds = new HashSet<>();
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * The caller's set is stored as given, not copied. A null set is allowed, and bind then treats
     * it as nothing being selected.
     */
    public final void setSelectedIds(Set<Long> selectedIds) {
        this.selectedIds = selectedIds;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return reductions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReductionViewHolder viewHolder = (ReductionViewHolder) holder;
        SaleReduction reduction = reductions.get(position);
        String rule;
        // The type check ignores case, and a missing or empty type falls through to the threshold
        // format.
        if (StringUtils.isEmpty(reduction.reductionType) || !reduction.reductionType.equalsIgnoreCase("discount")) {
            String minPrice = MoneyFormat.formatDouble(reduction.minPrice);
            String value = MoneyFormat.formatDouble(reduction.value);
            rule = String.format(context.getString(R.string.sale_reduction_format), minPrice, value);
        } else {
            String minPrice = MoneyFormat.formatDouble(reduction.minPrice);
            String maxPrice = MoneyFormat.formatDouble(reduction.maxPrice);
            String value = MoneyFormat.formatDouble(reduction.value);
            // The range is joined as "min-max" into the format's first argument, and the percent
            // sign is appended after formatting rather than taken from the string resource.
            rule = String.format(context.getString(R.string.sale_discount_format), minPrice + "-" + maxPrice, value);
            rule = rule + "%";
        }
        int color = (this.selectedIds != null && this.selectedIds.contains(reduction.serverId)) ? R.color.colorDiscount : R.color.textColor;

        viewHolder.label.setText(rule);
        viewHolder.label.setTextColor(context.getResources().getColor(color));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sale_rule_text, parent, false);
        return new ReductionViewHolder(this, v);
    }
}
