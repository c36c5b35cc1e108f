/*
 * Recycler adapter for the lines of a sale. Each row shows a descending index, the localized
 * title, the quantity and the price with the currency read from ConfigManager. Plus, minus and row
 * clicks each go to their own listener with the position and item. Rows of a main-dish group get
 * an icon: the main line also gets the pre-order background, and other lines in the group get a
 * sub icon. Product images load through Glide, with a placeholder when there is no picture.
 */
package com.priratix.meal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.label.TitleHelper;
import com.priratix.meal.global.ConfigManager;

import java.util.List;

public class SaleAdapter extends SimpleRecyclerAdapter<PreSaleItem> {

    private int decimals = 2;
    private Context context;
    private String currencyName;
    int selectedPosition;
    TitleHelper titleHelper;
    SaleItemListener listener;

    public SaleAdapter(Context context, List<PreSaleItem> data) {
        super(R.layout.ml_item_sale, data);
        this.context = context;
        // Currency name and decimals are read once here, so a later configuration change does not
        // reach an adapter that already exists.
        currencyName = ConfigManager.getInstance().getSaleCurrencyName();
        decimals = ConfigManager.getInstance().getSaleCurrencyDecimals();
        titleHelper = new TitleHelper();
    }

    public final void setSelectedPosition(int selectedPosition) {
        // Negative values clamp to 0. For example, -1 highlights the first row.
        this.selectedPosition = selectedPosition < 0 ? 0 : selectedPosition;
    }

    public final void setListener(SaleItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(SimpleViewHolder holder, PreSaleItem data, final int position) {
        // Numbers count down from the list size. With 5 items, position 0 shows "5." and position
        // 4 shows "1.".
        holder.setText(R.id.tv_idx, (getItemCount() - position) + ".");
        holder.setText(R.id.tv_name, TitleHelper.localizedSaleItemTitle(data));
        holder.setText(R.id.tv_number, MoneyFormat.formatDouble(data.number));
        holder.setText(R.id.tv_soPrice, MoneyFormat.formatDigitToStr(data.price, decimals) + currencyName);
        holder.getView(R.id.iv_pack).setVisibility(data.needToPack ? View.VISIBLE : View.GONE);

        final TextView tvMemo = holder.getView(R.id.tv_memo);
        tvMemo.setText(data.memo);
        tvMemo.setVisibility(StringUtils.isEmpty(data.memo) ? View.GONE : View.VISIBLE);

        final ImageView ivAdd = holder.getView(R.id.iv_plus);
        final ImageView ivMinus = holder.getView(R.id.iv_minus);

        ivAdd.setOnClickListener(new SaleAddClickListener(this, position, data));
        ivMinus.setOnClickListener(new SaleMinusClickListener(this, position, data));

        RelativeLayout root = holder.getView(R.id.root);
        root.setOnClickListener(new SaleItemClickListener(this, position, data));

        // The selected row gets the area colour and every other row is transparent. A main-dish
        // line overrides this below.
        root.setBackgroundColor(context.getResources().getColor(selectedPosition == position ? R.color
                .ml_area_color : R.color.transparent));
        ImageView ivType = holder.getView(R.id.iv_type);
        // A mainDishId above 0 marks a grouped line. For example, with mainDishId 7, the item with
        // id 7 gets the main icon and the pre-order background, while an item with id 8 gets the
        // sub icon. Zero or less hides the icon.
        if (data.mainDishId > 0) {
            ivType.setVisibility(View.VISIBLE);
            if (data.mainDishId == data.id) {
                ivType.setImageResource(R.mipmap.goods_main);
                root.setBackgroundColor(context.getResources().getColor(R.color.colorPreOrder));
            } else {
                ivType.setImageResource(R.mipmap.goods_fu);
            }
        } else ivType.setVisibility(View.GONE);
        ImageView ivGoods = holder.getView(R.id.image);
        ivGoods.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(data.pic)) {
            // The same placeholder is shown while the image loads and when loading fails, and the
            // image is centre-cropped.
            Glide.with(context).load(data.pic).placeholder(R.drawable.placeholder2).error(R.drawable.placeholder2).centerCrop().into(ivGoods);
        } else {
            // Clearing cancels any load still bound to this recycled ImageView, so a late image
            // for another row cannot replace the placeholder.
            Glide.clear(ivGoods);
            ivGoods.setImageResource(R.drawable.placeholder2);
        }
    }
}
