/*
 * List adapter that shows sale options by name for SaleOnlyPriceActivity and highlights the one
 * matching selectedOption. Rows are inflated from item_multiple and reuse a SaleOptionViewHolder
 * stored in the view tag. setOptions and setSelectedOption only change data and call no notify
 * method here.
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

public final class SaleOptionAdapter extends BaseListAdapter<SaleOptionBean> {
    final SaleOnlyPriceActivity activity;
    private SaleOptionBean selectedOption;

    public SaleOptionAdapter(SaleOnlyPriceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public final void setSelectedOption(SaleOptionBean multipleBean) {
        selectedOption = multipleBean;
    }

    public final void setOptions(List<SaleOptionBean> data) {
        // Replaces the whole list; a null list throws at addAll.
        items.clear();
        items.addAll(data);
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup group) {
        SaleOptionViewHolder h;
        if (convertView == null) {
            h = new SaleOptionViewHolder(this);
            //取得布局文件
            convertView = activity.getLayoutInflater()
                    .inflate(R.layout.item_multiple, null);
            //实例化布局文件中的对象/控件
            h.root = convertView.findViewById(R.id.root);
            h.optionLayout = convertView.findViewById(R.id.rl);
            h.nameText = convertView.findViewById(R.id.tv);
            //绑定
            convertView.setTag(h);
        } else {
            h = (SaleOptionViewHolder) convertView.getTag();
        }

        SaleOptionBean bean = getItem(pos);
        if (bean != null) {
            h.nameText.setText(bean.name);
            h.nameText.setTextColor(activity.getResources().getColor(R.color.textColor));
            // Each bound row is first reset to unselected with the default color, because a
            // recycled view may still carry another item's highlight.
            h.optionLayout.setSelected(false);

            // Matching uses name and value, not identity, so an equal bean from a reloaded list
            // still highlights; the selected option's name and value must be non-null.
            if (selectedOption != null && selectedOption.name.equals(bean.name) &&
                    selectedOption.value.equals(bean.value)) {
                h.optionLayout.setSelected(true);
                h.nameText.setTextColor(activity.getResources().getColor(R.color.colorBlue));
            }
        }
        return convertView;
    }
}
