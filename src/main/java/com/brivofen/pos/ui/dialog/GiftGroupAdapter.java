/*
 * List adapter for gift groups in the gift store fragment. It renders each group's name, price
 * range and gift limit in the current currency. It ticks the groups whose range holds the current
 * amount and highlights the group whose sid matches the selected one. The fragment feeds it
 * through setItems, setAmount, setCurrency and setSelectedSid.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos.db.product.GiftGroup;
import com.brivofen.pos.ui.adapter.BaseListAdapter;

import java.util.List;

final class GiftGroupAdapter extends BaseListAdapter<GiftGroup> {

    /**
     * Amount checked against each group's price range to decide whether the tick mark shows.
     */
    private double amount;
    private String currency;
    private long selectedSid;
    final SelectGiftStoreFragment fragment;

    public GiftGroupAdapter(SelectGiftStoreFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    public final void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Redraws at once so the highlight moves to the group with this sid.
     */
    public final void setSelectedSid(long sid) {
        this.selectedSid = sid;
        notifyDataSetChanged();
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Replaces the contents without notifying, so the new rows appear only after a later
     * notifyDataSetChanged, such as the one in setSelectedSid.
     */
    public final void setItems(List<GiftGroup> allItems) {
        items.clear();
        items.addAll(allItems);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        GiftGroupViewHolder holder = null;
        // A new row is inflated and its views are cached in a holder stored as the tag; a recycled
        // row reuses that holder, and every field below is rewritten so no values from the
        // previous group remain.
        if(view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_gift_group, (ViewGroup)null);
            holder = new GiftGroupViewHolder(fragment);
            holder.container = (LinearLayout)view.findViewById(R.id.container);
            holder.nameView = (TextView)view.findViewById(R.id.tv1);
            holder.priceView = (TextView)view.findViewById(R.id.tv2);
            holder.limitView = (TextView)view.findViewById(R.id.tv3);
            holder.checkView = (ImageView)view.findViewById(R.id.iv_check);
            holder.dividerView = view.findViewById(R.id.vw);
            view.setTag(holder);
        } else {
            holder = (GiftGroupViewHolder)view.getTag();
        }

        GiftGroup giftGroup = this.getItem(position);
        holder.nameView.setText(giftGroup.name);
        holder.priceView.setText(giftGroup.minPrice + "~" + giftGroup.maxPrice + " " + this.currency);
        holder.limitView.setText(fragment.getString(R.string.upper_limit) + " " + giftGroup.maxGiftPrice + " " + this.currency);
        // The range includes its minimum and excludes its maximum: with minPrice 10 and maxPrice
        // 50, an amount of 10 is ticked and an amount of 50 is not.
        boolean check = giftGroup.minPrice <= this.amount && this.amount < giftGroup.maxPrice;
        holder.checkView.setVisibility(check ? View.VISIBLE : View.GONE);
        // The selected group gets a white background and a visible divider; every other group gets
        // the main colour and an invisible divider that still keeps its space.
        boolean selected = giftGroup.sid == this.selectedSid;
        holder.container.setBackgroundResource(selected ? R.color.white : R.color.bright_mainColor);
        holder.dividerView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
