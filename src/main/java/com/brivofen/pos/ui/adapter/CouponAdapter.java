/*
 * RecyclerView adapter that renders coupons. Each row shows a price label, the title with the
 * coupon id, the memo, the used state, and a usage line with the minimum spend in red and the
 * valid date range. Discount-type rules show a percentage; other rules show the fixed price times
 * the coupon multiple, in the coupon's currency. Rows register a CouponClickListener only when a
 * listener is set, and the row at selectedPosition (0 by default) is marked selected.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {

    private List<CouponBean> coupons;
    private Context context;
    int selectedPosition = 0;

    CouponCallback listener;

    public CouponAdapter(Context context, List<CouponBean> coupons) {
        this.coupons = coupons;
        this.context = context;
    }

    public final void setOnCouponClickListener(CouponCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return (coupons.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CouponViewHolder orderViewHolder = (CouponViewHolder) holder;

        CouponBean element = coupons.get(position);

        // Matching is case-insensitive, so both DISCOUNT and discount give the percentage label.
        boolean ruleType = element.couponRule.type.equalsIgnoreCase("Discount");
        String priceText = "";
        if (ruleType) {
            // The label is the localized discount prefix, then the discount value, then a percent
            // sign.
            priceText = context.getString(R.string.vip_discount_fixed) + MoneyFormat.subZeroAndDot("" + element.couponRule.discount) + "%";
        } else {
            int quantity = element.couponMultiple;
            // A multiple of 0 is treated as 1, so an unset multiple still shows the unit price:
            // multiple 0 with price 5 gives 5, and multiple 3 gives 15.
            if (quantity == 0) {
                quantity = 1;
            }
            // The product is turned into a string and parsed back, giving the numeric product as a
            // double for formatting.
            double price = Double.parseDouble("" + quantity * element.couponRule.price);
            priceText = element.currency + " " + MoneyFormat.formatDouble(price);
        }
        orderViewHolder.priceText.setText(priceText);
        orderViewHolder.titleText.setText(element.couponRule.title + "(" + element.couponId + ")");
        orderViewHolder.memoText.setText(element.couponRule.memo);
        String usedText = element.used ? context.getString(R.string.used) : context.getString(R.string.not_used);
        orderViewHolder.usedText.setText(usedText);
        // The minimum price is wrapped in a red font tag, so this text must go through HTML
        // parsing rather than being set directly.
        String useText = String.format(
                "满<font color='red'>%s</font>可用.",
                MoneyFormat.formatDouble(Double.parseDouble("" + element.couponRule.useMinPrice))
        ) +
                context.getString(R.string.effective_time) + "：" +
                element.couponRule.useStartDate + "~" +
                element.couponRule.useEndDate;
        // From API 24 (N) the overload with flags is used; older versions only have the
        // one-argument fromHtml.
        Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(useText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(useText);
        orderViewHolder.useText.setText(spanned);

        if (listener != null) {
            orderViewHolder.itemView.setOnClickListener(new CouponClickListener(this, position, element));
        }

        orderViewHolder.itemView.setSelected(selectedPosition == position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_detail, parent, false);
        RecyclerView.ViewHolder holder = new CouponViewHolder(this, view);

        return holder;
    }
}
