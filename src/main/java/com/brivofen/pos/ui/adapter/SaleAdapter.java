/*
 * Lists salespeople, one row each, showing an avatar, a name and a formatted order count, and
 * highlights the row at selectedPosition. Avatars are loaded through Glide into an ImageTarget
 * that wraps the avatar view. The one exception is a SaleId of 0, which shows a fixed local icon
 * instead. Click handling is wired only when a listener has already been set at bind time.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brivofen.api.bean.SaleBean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;

import java.util.List;

public class SaleAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SaleBean> sales;
    OnSaleSelectedListener listener;
    int selectedPosition = 0;

    public SaleAdapter(Context context, List<SaleBean> sales) {
        this.sales = sales;
        this.context = context;
    }

    public final void setListener(OnSaleSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sales.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SaleViewHolder viewHolder = (SaleViewHolder) holder;
        SaleBean info = sales.get(position);
        // A SaleId of 0 skips the image load and uses the k_sum mipmap. Any other id loads
        // AvatarUrl and shows ic_avatar while loading and when the load fails.
        if (info.SaleId == 0L) {
            viewHolder.avatar.setImageResource(R.mipmap.k_sum);
        } else {
            Glide.with(viewHolder.avatar.getContext()).load(info.AvatarUrl).placeholder(R.mipmap.ic_avatar).error(R.mipmap.ic_avatar).into(new ImageTarget(this, viewHolder.avatar));
        }
        viewHolder.name.setText(info.SaleName);
        // The label is the order_count string, then a full-width colon, then Number formatted by
        // MoneyFormat.formatDouble.
        viewHolder.total.setText(this.context.getString(R.string.order_count) + "：" + MoneyFormat.formatDouble(info.Number));
        // Rows bound before setListener is called get no click handler until they are bound again.
        if (this.listener != null) {
            viewHolder.itemView.setOnClickListener(new SaleClickListener(this, position, info));
        }
        viewHolder.itemView.setSelected(this.selectedPosition == position);
        // The selected row gets a white background and every other row gets bright_mainColor.
        int color = this.selectedPosition == position ? R.color.white : R.color.bright_mainColor;
        viewHolder.root.setBackgroundResource(color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily_knot_sale, parent, false);
        return new SaleViewHolder(this, v);
    }
}
