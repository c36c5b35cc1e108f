/*
 * Binds the scan-multiple options into popup rows and highlights the option stored as selected.
 * Each row reuses an ItemViewHolder kept in the view's tag. The click listener sets
 * selectedOption, and every bind compares against it.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.BaseListAdapter;

import java.util.List;

public class ScanPriceSaleOptionAdapter extends BaseListAdapter<SaleOptionBean> {
    private SaleOptionBean selectedOption;
    final SaleScanPriceActivity activity;

    public ScanPriceSaleOptionAdapter(SaleScanPriceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void setSelectedOption(SaleOptionBean selectedOption) {
        this.selectedOption = selectedOption;
    }

    /**
     * Replaces the contents of items in place; this method triggers no view refresh.
     */
    public void setOptions(List<SaleOptionBean> optionBeanList) {
        this.items.clear();
        this.items.addAll(optionBeanList);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder(this);
            // The row is inflated with a null parent, so the layout_ parameters of its root are
            // not applied from the list.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_multiple, null);
            holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.root);
            holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        SaleOptionBean item = getItem(position);
        if (item != null) {
            holder.priceText.setText(item.name);
            // Text colour is reset on every bind because a recycled row may still carry the blue
            // of an earlier highlighted item.
            holder.priceText.setTextColor(activity.getResources().getColor(R.color.textColor));
            // 默认未选中，与当前选项一致时高亮
            holder.headerLayout.setSelected(false);
            if (selectedOption != null) {
                // A row is highlighted only when both name and value equal the selected option's;
                // a matching name alone is not enough.
                if (selectedOption.name.equals(item.name) && selectedOption.value.equals(item.value)) {
                    holder.headerLayout.setSelected(true);
                    holder.priceText.setTextColor(activity.getResources().getColor(R.color.colorBlue));
                }
            }
        }
        return convertView;
    }

}
