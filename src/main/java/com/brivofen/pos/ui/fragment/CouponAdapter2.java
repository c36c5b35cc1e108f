/*
 * List adapter for the sale box's coupons. It keeps CouponBean items in the base adapter's items
 * list and renders each as a row with rule title, coupon id and price text. Row clicks go to a
 * CouponItemClickCallback. The price text is a percentage for "Discount" rules, and multiple times
 * rule price plus currency for other rules. Title and id colours follow the darkTheme flag, which
 * is read on every getView call.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.BaseListAdapter;

import java.util.List;

public final class CouponAdapter2 extends BaseListAdapter<CouponBean> {
    /**
     * Set through setItemClickCallback; while it is null, row clicks do nothing because
     * CouponItemClickListener checks it first.
     */
    CouponItemClickCallback itemClickCallback;
    private boolean darkTheme;
    final SaleBoxFragment fragment;

    public CouponAdapter2(SaleBoxFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Returns the adapter's own list, not a copy, so callers such as CouponExistsFunc read the
     * live contents.
     */
    public final List<CouponBean> getCoupons() {
        return this.items;
    }

    public final void removeCoupon(CouponBean coupon) {
        // remove matches by CouponBean.equals; the list is redrawn only when it had items.
        if (!ListUtils.isEmpty(this.items)) {
            this.items.remove(coupon);
            this.notifyDataSetChanged();
        }

    }

    public final void setItemClickCallback(CouponItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    /**
     * Replaces the whole contents and redraws; coupons must not be null or addAll throws.
     */
    public final void setCoupons(List<CouponBean> coupons) {
        this.items.clear();
        this.items.addAll(coupons);
        this.notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so the new colours appear only when rows are next bound.
     */
    public final void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    public final void addCoupon(CouponBean coupon) {
        if (this.items != null) {
            // Inserting at index size appends the coupon at the end of the list.
            this.items.add(this.items.size(), coupon);
            this.notifyDataSetChanged();
        }

    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View convertView = view;
        CouponViewHolder holder;
        // A new row is inflated and its three text views are cached in a CouponViewHolder tag;
        // recycled rows reuse that tag instead of looking the views up again.
        if (view == null) {
            holder = new CouponViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_coupon, (ViewGroup) null);
            holder.title = convertView.findViewById(R.id.tv_coupon_rule_title);
            holder.couponId = convertView.findViewById(R.id.tv_coupon_id);
            holder.price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) view.getTag();
        }

        String priceStr;
        CouponBean coupon = this.getItem(position);
        if (coupon != null) {
            holder.title.setText(coupon.couponRule.title);
            holder.couponId.setText(coupon.couponId);
            // Rule type is compared case-insensitively; e.g. discount 15 shows the discount label,
            // the formatted 15 and "%".
            if (coupon.couponRule.type.equalsIgnoreCase("Discount")) {
                String label = this.fragment.getString(R.string.vip_discount_fixed);
                StringBuilder builder = new StringBuilder();
                builder.append(label);
                builder.append(MoneyFormat.formatDouble(coupon.couponRule.discount));
                builder.append("%");
                priceStr = builder.toString();
            } else {
                // A multiple of 0 counts as a single coupon
                int multiple = coupon.couponMultiple;
                if (multiple == 0) {
                    multiple = 1;
                }

                StringBuilder builder = new StringBuilder();
                // e.g. multiple 3 and rule price 10 give 30 formatted, then a space and the
                // coupon's currency.
                builder.append(MoneyFormat.formatDigitToStr(multiple * coupon.couponRule.price));
                builder.append(" ");
                builder.append(coupon.currency);
                priceStr = builder.toString();
            }

            holder.price.setText(priceStr);
        } else {
            // A null item still gets a bound row, with blank title and id and a price of "0".
            holder.title.setText("");
            holder.couponId.setText("");
            holder.price.setText("0");
        }

        // The listener is rebuilt on each bind, so a recycled row reports the coupon and position
        // it currently shows.
        convertView.setOnClickListener(new CouponItemClickListener(this, coupon, position));
        TextView textView = holder.title;
        Resources resources = this.fragment.getResources();
        int colorRes;
        if (this.darkTheme) {
            colorRes = R.color.dark_textColor;
        } else {
            colorRes = R.color.bright_textColor;
        }

        textView.setTextColor(resources.getColor(colorRes));
        textView = holder.couponId;
        resources = this.fragment.getResources();
        if (this.darkTheme) {
            colorRes = R.color.dark_textColor;
        } else {
            colorRes = R.color.bright_textColor;
        }

        textView.setTextColor(resources.getColor(colorRes));
        return convertView;
    }
}
