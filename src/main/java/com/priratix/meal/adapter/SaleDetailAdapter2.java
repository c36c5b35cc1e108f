/*
 * Shows ordered dishes as a sticky-header list built from StickyItem<PreItem> entries. View type 1
 * rows are headers with order time, seller and three print buttons; view type 0 rows are dish
 * lines styled as in SaleDetailAdapter, with a memo, strike-through once returned, and a main or
 * sub marker. Taps go through the Detail2* listeners, which read listener at click time and call
 * onPrint with chooseType 0, 1 or 2, or onReturn. Sticky-header wiring runs when the adapter is
 * attached to a RecyclerView and again each time a holder's view is attached to the window.
 */
package com.priratix.meal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.stickyheader.RecyclerViewAdapter;
import com.brivofen.core.widget.stickyheader.RecyclerViewHolder;
import com.brivofen.core.widget.stickyheader.StickyHeaderHelper;
import com.brivofen.core.widget.stickyheader.StickyItem;
import com.brivofen.pos.R;
import com.brivofen.pos.label.TitleHelper;
import com.priratix.meal.db.PreItem;

import java.util.List;

/**
 * 已点商品明细列表适配器
 */

public class SaleDetailAdapter2 extends RecyclerViewAdapter {


    /**
     * Supplies strings, colours and the header format; bindItem uses it with no null check, so it
     * must be non-null.
     */
    Context context;
    /**
     * Null until setListener is called, and while it is null the Detail2* listeners drop clicks;
     * it is package-private so they can read it.
     */
    SaleDetailListener listener;
    private TitleHelper descriptor;

    public SaleDetailAdapter2(Context context, List<StickyItem<PreItem>> data) {
        super(data);
        this.context = context;
        descriptor = new TitleHelper();
    }

    @Override
    public final int getItemLayoutRes(int viewType) {
        // Type 1 inflates the header layout, while 0 and any other type fall back to the dish item
        // layout.
        switch (viewType) {
            case 0:
                return R.layout.ml_item_sale_detail_item;
            case 1:
                return R.layout.ml_item_sale_detail_header;
            default:
                return R.layout.ml_item_sale_detail_item;
        }
    }

    @Override
    public final void setupStickyHeader(final RecyclerViewHolder holder) {
        // onViewAttachedToWindow calls this on every attach, so it can run many times for the same
        // holder.
        super.setupStickyHeader(holder);
        StickyHeaderHelper.attachHolder(holder, this);
    }

    @Override
    public final void bindItem(RecyclerViewHolder holder, int position, Object entry) {
        // Both view types cast the entry to PreItem, because a header carries the PreItem whose
        // createTime and salerName it shows and whose print buttons it wires.
        final PreItem preItem = (PreItem) entry;
        // Branches on the holder's view type, using the same values getItemLayoutRes maps to
        // layouts: 0 for dish rows and 1 for headers.
        switch (holder.getItemViewType()) {
            case 0:
                final TextView tvName = ((TextView) holder.getView(R.id.tv));
                final TextView tvNum = ((TextView) holder.getView(R.id.tv_number));
                final TextView tvPrice = ((TextView) holder.getView(R.id.tv_soPrice));
                final TextView tvTotal = ((TextView) holder.getView(R.id.tv_total));
                String name = TitleHelper.localizedPreItemTitle(preItem);
                SpannableString style = new SpannableString(name);
                if (!StringUtils.isEmpty(preItem.memo)) {
                    String text = name + "\n" + preItem.memo;
                    style = new SpannableString(text);
                    // Spans cover the newline and the memo. For example, name "Soup" (4) and memo
                    // "no salt" (7) give start 4 and end 4+7+1=12, equal to text.length().
                    int start = name.length();
                    int end = name.length() + preItem.memo.length() + 1;
                    style.setSpan(new RelativeSizeSpan(0.8f), start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                tvName.setText(style);
                tvNum.setText("x" + MoneyFormat.formatDouble(preItem.number));
                tvPrice.setText(MoneyFormat.formatDouble(preItem.soPrice));
                tvTotal.setText(MoneyFormat.formatDouble(preItem.total));
                // Both branches set the flags because holders are reused, and setFlags replaces
                // all flags, so anti-aliasing is repeated in each.
                if (preItem.returnMark == 1) {
                    int paintFlags = Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG;
                    tvName.getPaint().setFlags(paintFlags);
                    tvNum.getPaint().setFlags(paintFlags);
                    tvPrice.getPaint().setFlags(paintFlags);
                    tvTotal.getPaint().setFlags(paintFlags);
                } else {
                    int paintFlags = Paint.ANTI_ALIAS_FLAG;
                    tvName.getPaint().setFlags(paintFlags);
                    tvNum.getPaint().setFlags(paintFlags);
                    tvPrice.getPaint().setFlags(paintFlags);
                    tvTotal.getPaint().setFlags(paintFlags);
                }
                final TextView tvReturn = ((TextView) holder.getView(R.id.iv_return));
                final TextView tvReturnMemo = (TextView) holder.getView(R.id.tv_returnMemo);
                // Only returnMark == 1 counts as returned. Unlike SaleDetailAdapter, the memo view
                // stays visible and is cleared to an empty string instead of being hidden.
                if (preItem.returnMark == 1) {
                    tvReturnMemo.setText(context.getString(R.string.return_memo) + "：" + preItem.returnTime + "-[" + preItem.returnMemo + "]");
                    tvReturn.setText(R.string.returned);
                    tvReturn.setTextColor(context.getResources().getColor(R.color.kTextGrayColor2));
                    tvName.setTextColor(context.getResources().getColor(R.color.kTextGrayColor2));
                } else {
                    tvReturnMemo.setText("");
                    tvReturn.setText(R.string.return_food);
                    tvReturn.setTextColor(context.getResources().getColor(R.color.theme_meal));
                    tvName.setTextColor(context.getResources().getColor(R.color.kTextColor));
                }
                // On dish rows only the return button is wired; the print buttons are wired on
                // headers in case 1.
                tvReturn.setOnClickListener(new Detail2ReturnClickListener(this, preItem, position));
                RelativeLayout root = (RelativeLayout) holder.getView(R.id.root);
                ImageView ivType = ((ImageView) holder.getView(R.id.iv_type));
                // Reset first so a reused view keeps the colorPreOrder background only if this row
                // qualifies.
                root.setBackgroundColor(Color.TRANSPARENT);
                // Same main or sub rule as SaleDetailAdapter, except that a non-positive
                // mainDishId makes the icon INVISIBLE, which keeps its space in the row.
                if (preItem.mainDishId > 0) {
                    ivType.setVisibility(View.VISIBLE);
                    if (preItem.mainDishId == preItem.preDishId) {
                        ivType.setImageResource(R.mipmap.goods_main);
                        root.setBackgroundColor(context.getResources().getColor(R.color.colorPreOrder));
                    } else {
                        ivType.setImageResource(R.mipmap.goods_fu);
                    }
                } else {
                    ivType.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                // Uses the same more_order_info format as SaleDetailAdapter's time line, filled
                // with createTime and then salerName.
                holder.setTitle(String.format(context.getString(R.string.more_order_info), preItem.createTime, preItem.salerName));
                // The three print buttons map to onPrint chooseType values: printByTime 0, print
                // 1, print2 2.
                holder.getView(R.id.iv_printByTime).setOnClickListener(new Detail2PrintByTimeClickListener(this, preItem, position));
                holder.getView(R.id.iv_print).setOnClickListener(new Detail2PrintClickListener(this, preItem, position));
                holder.getView(R.id.iv_print2).setOnClickListener(new Detail2Print2ClickListener(this, preItem, position));
                break;
            // Any other view type binds nothing.
            default:
                break;
        }
    }

    /**
     * Can be replaced at any time, because the listeners already created read this field on each
     * click and so use the latest value.
     */
    public final void setListener(SaleDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registers the RecyclerView with StickyHeaderHelper after the superclass has handled the
        // attach.
        StickyHeaderHelper.attachRecyclerView(recyclerView, this);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Reruns the sticky-header setup each time a holder's view is attached. The cast requires
        // every holder this adapter creates to be a RecyclerViewHolder.
        this.setupStickyHeader((RecyclerViewHolder) holder);
    }


}
