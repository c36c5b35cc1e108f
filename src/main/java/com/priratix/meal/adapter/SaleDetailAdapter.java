/*
 * Binds PreItem rows for a flat ordered-dish list built on SimpleRecyclerAdapter. Each row shows
 * the order time and seller, the localized title with an optional smaller grey memo line, and the
 * quantity, price and total. Returned items (returnMark 1) get strike-through and grey styling and
 * a return memo line, and a main or sub dish marker is shown when mainDishId is positive. Every
 * bind attaches fresh Detail*ClickListener instances for the return button and three print
 * buttons, and these read callback at click time.
 */
package com.priratix.meal.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.label.TitleHelper;
import com.priratix.meal.db.PreItem;

public class SaleDetailAdapter extends SimpleRecyclerAdapter {
    /**
     * Read on each click by the Detail*ClickListener instances this adapter creates; it is
     * package-private, so only classes in this package can assign it.
     */
    SaleDetailCallback callback;

    @Override
    protected void bind(SimpleViewHolder holder, Object item, int position) {
        // Every data item must be a PreItem, or this cast throws ClassCastException. The tv_time
        // line is filled from the more_order_info format with createTime and then salerName.
        PreItem preItem = (PreItem) item;
        ((TextView) holder.getView(R.id.tv_time)).setText(String.format(context.getString(R.string.more_order_info), preItem.createTime, preItem.salerName));
        final TextView tvName = ((TextView) holder.getView(R.id.tv));
        final TextView tvNum = ((TextView) holder.getView(R.id.tv_number));
        final TextView tvPrice = ((TextView) holder.getView(R.id.tv_soPrice));
        final TextView tvTotal = ((TextView) holder.getView(R.id.tv_total));
        String name = TitleHelper.localizedPreItemTitle(preItem);
        // Without a memo the title alone is shown, with no spans.
        SpannableString style = new SpannableString(name);
        if (!StringUtils.isEmpty(preItem.memo)) {
            String text = name + "\n" + preItem.memo;
            style = new SpannableString(text);
            // Spans start at the newline. For example, with name "Tea" (3) and memo "less ice"
            // (8), start is 3 and end is 3+8+1=12, which equals text.length(), so both spans cover
            // the newline and the whole memo.
            int start = name.length();
            int end = name.length() + preItem.memo.length() + 1;
            style.setSpan(new RelativeSizeSpan(0.8f), start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvName.setText(style);
        // Quantity gets an "x" prefix; number, soPrice and total all go through
        // MoneyFormat.formatDouble.
        tvNum.setText("x" + MoneyFormat.formatDouble(preItem.number));
        tvPrice.setText(MoneyFormat.formatDouble(preItem.soPrice));
        tvTotal.setText(MoneyFormat.formatDouble(preItem.total));
        // Rows are recycled, so both branches set the paint flags; otherwise a view that once
        // showed a returned item would keep its strike-through. setFlags replaces every flag, so
        // ANTI_ALIAS_FLAG is repeated in each branch to keep text smoothing.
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
        // Only returnMark == 1 counts as returned, and any other value shows the active return
        // button. Each branch sets the memo visibility, the button text and the colours, again
        // because views are reused.
        if (preItem.returnMark == 1) {
            tvReturnMemo.setVisibility(View.VISIBLE);
            // Builds the label, a full-width colon, then returnTime followed by the memo in square
            // brackets, e.g. label：time-[memo].
            tvReturnMemo.setText(context.getString(R.string.return_memo) + "：" + preItem.returnTime + "-[" + preItem.returnMemo + "]");
            tvReturn.setText(R.string.returned);
            tvReturn.setTextColor(context.getResources().getColor(R.color.kTextGrayColor2));
            tvName.setTextColor(context.getResources().getColor(R.color.kTextGrayColor2));
        } else {
            tvReturnMemo.setVisibility(View.GONE);
            tvReturn.setText(R.string.return_food);
            tvReturn.setTextColor(context.getResources().getColor(R.color.theme_meal));
            tvName.setTextColor(context.getResources().getColor(R.color.kTextColor));
        }
        // New listeners are made on every bind so each one holds the current item and position,
        // not those from a recycled view's earlier binding.
        tvReturn.setOnClickListener(new DetailReturnClickListener(this, preItem, position));
        holder.getView(R.id.iv_printByTime).setOnClickListener(new DetailPrintByTimeClickListener(this, preItem, position));
        holder.getView(R.id.iv_print).setOnClickListener(new DetailPrintClickListener(this, preItem, position));
        holder.getView(R.id.iv_print2).setOnClickListener(new DetailPrint2ClickListener(this, preItem, position));
        RelativeLayout root = (RelativeLayout) holder.getView(R.id.root);
        ImageView ivType = ((ImageView) holder.getView(R.id.iv_type));
        // The background is reset first, so only a row that passes the main-dish test below keeps
        // colorPreOrder.
        root.setBackgroundColor(Color.TRANSPARENT);
        // A positive mainDishId shows the type icon. It is goods_main with the colorPreOrder
        // background when mainDishId equals preDishId (e.g. both 12), otherwise goods_fu (e.g. 12
        // against 15). Zero or negative hides the icon with GONE.
        if (preItem.mainDishId > 0) {
            ivType.setVisibility(View.VISIBLE);
            if (preItem.mainDishId == preItem.preDishId) {
                ivType.setImageResource(R.mipmap.goods_main);
                root.setBackgroundColor(context.getResources().getColor(R.color.colorPreOrder));
            } else {
                ivType.setImageResource(R.mipmap.goods_fu);
            }
        } else {
            ivType.setVisibility(View.GONE);
        }
    }

    /**
     * Passes 0 and null to SimpleRecyclerAdapter. Being protected, it is only reachable from this
     * package or a subclass.
     */
    protected SaleDetailAdapter() {
        super(0, null);
    }
}
