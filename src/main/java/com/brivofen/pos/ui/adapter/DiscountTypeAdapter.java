/*
 * RecyclerView adapter for discount choices shown as buttons. getItemViewType returns
 * inputViewType for entries whose type is input (in any case) and normalViewType otherwise.
 * onCreateViewHolder ignores the view type and inflates the same layout either way. Each button
 * shows the discount text, plus the input value when it parses to a number above zero. The row at
 * selectedPosition gets the selected state and every button gets white text.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.api.bean.DiscountBean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;

import java.util.ArrayList;
import java.util.List;

public class DiscountTypeAdapter extends RecyclerView.Adapter {
    private Context context;
    int selectedPosition;

    private List<DiscountBean> discounts = new ArrayList<>();

    private int normalViewType;
    private int inputViewType;

    private DiscountTypeCallback listener;

    @Override
    public int getItemCount() {
        return (discounts.size());
    }

    @Override
    public int getItemViewType(int position) {
        DiscountBean element = discounts.get(position);
        String type = element.type;
        if (!StringUtils.isEmpty(type) && type.equalsIgnoreCase("input")) {
            return inputViewType;
        } else {
            return normalViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DiscountTypeViewHolder button = (DiscountTypeViewHolder) holder;

        DiscountBean element = discounts.get(position);

        String text = element.discountText;
        // With discountText "Off " and input "10" the button shows "Off 10"; input "0" or an empty
        // input leaves the text as is. Any non-empty input goes through parseDouble, so it must be
        // numeric.
        if (!StringUtils.isEmpty(element.input) && Double.parseDouble(element.input) > 0) {
            text += element.input;
        }

        button.button.setButtonText(text);
        button.button.setButtonBackground(R.drawable.default_button);

        if (listener != null) {
            button.itemView.setOnClickListener(new DiscountTypeClickListener(this, position, element));
        }

        button.button.setSelected(selectedPosition == position);
        button.button.getTextView().setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is set only here, so it stays null until the first holder is created; binding
        // relies on onCreateViewHolder running first.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discount_type, parent, false);
        RecyclerView.ViewHolder holder = new DiscountTypeViewHolder(this, view);

        return holder;
    }
}
