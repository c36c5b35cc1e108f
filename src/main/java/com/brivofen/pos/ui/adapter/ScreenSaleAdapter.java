/*
 * Renders a sale's items for a display screen. Each row shows a countdown index, an image, a
 * title, a price, a struck-through base price when the item is discounted, a quantity, and markers
 * for returns, gifts and packing. Text sizes are applied once in onCreateViewHolder, and so are
 * the smaller image and row sizes used in small-text mode. As a result, setBaseTextSize and
 * setSmallText only affect views created after the call, even though setBaseTextSize asks for a
 * rebind. Titles depend on setFrontTitleMode and setNumberOptions, so both should be called before
 * rows are bound. The hide-price preference is read once in the constructor.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.config.BannerType;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.TitleHelper;
import com.priratix.meal.global.ConfigManager;

import java.util.List;

public class ScreenSaleAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PreSaleItem> items;
    private boolean smallText;
    private boolean hidePrice;

    TitleHelper formatter;

    /**
     * This default is always replaced by the layoutId argument given to the constructor.
     */
    private int layoutId = R.layout.item_sale_front;
    int selectedPosition = 0;
    private int baseTextSize = 16;
    private SelectableMarker listener;
    private boolean showNumber;
    private int numberLength;
    private boolean useFrontTitle;
    private int frontTitle;
    /**
     * Read from the global preferences once, when the adapter is created, with 0 as the default.
     */
    private int bannerType = KFTApplication.getInstance().getGlobalPrefs().getInt("BANNER_TYPE", 0);

    public ScreenSaleAdapter(Context context, List<PreSaleItem> items, int layoutId) {
        this.items = items;
        this.context = context;
        this.formatter = new TitleHelper();
        this.layoutId = layoutId;
        // Read only here, so a later change to the FrontNotDisplayPrice_v2 preference needs a new
        // adapter to take effect.
        this.hidePrice = KFTApplication.getInstance().appPrefs().getBoolean("FrontNotDisplayPrice_v2", false);
    }

    public final void setBaseTextSize(int textSize) {
        this.baseTextSize = textSize;
        // Sizes of 6 or less, including 0 and negative values, fall back to 16. For example, 4
        // becomes 16 while 7 is kept, which gives a 3-unit index text after the offset of -4 used
        // in onCreateViewHolder.
        if (this.baseTextSize <= 6) {
            this.baseTextSize = 16;
        }

        this.notifyDataSetChanged();
    }

    private void applyTextSize(TextView textview, int textSize) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX and unit 2 is COMPLEX_UNIT_SP. Small-text mode
        // therefore sets raw pixel sizes, which ignore screen density and the user's font scale.
        int unitType = this.smallText ? 0 : 2;
        textview.setTextSize(unitType, textSize);
    }

    public final void replaceItems(List<PreSaleItem> items) {
        // This clears and refills the same list object passed to the constructor, so the caller's
        // list changes too.
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public final void setSmallText(boolean isSmallText) {
        this.smallText = isSmallText;
    }

    public final void setNumberOptions(boolean show, int length) {
        this.showNumber = show;
        // The length is handed to TitleHelper.combinedTitleForSaleItem when front-title mode is
        // off.
        this.numberLength = length;
    }

    public final void setFrontTitleMode(boolean isUseFrontTitle) {
        this.useFrontTitle = isUseFrontTitle;
        // The title setting is fetched from ConfigManager at the moment of this call, not on each
        // bind.
        this.frontTitle = ConfigManager.getInstance().getFrontDisplayTitle();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScreenSaleViewHolder viewHolder = (ScreenSaleViewHolder) holder;
        // The index counts down from the list size. With 5 items, position 0 shows "5." and
        // position 4 shows "1.".
        viewHolder.index.setText(this.getItemCount() - position + ".");
        viewHolder.index.setTextColor(this.context.getResources().getColor(R.color.white));

        PreSaleItem preSaleItem = items.get(position);
        if (preSaleItem != null && !StringUtils.isEmpty(preSaleItem.pic)) {
            Glide.with(context).load(preSaleItem.pic).placeholder(R.drawable.placeholder2).error(R.drawable.placeholder2).into(viewHolder.image);
        } else {
            // Clearing cancels any load still pending for a recycled view, so a late image cannot
            // replace the placeholder set next.
            Glide.clear(viewHolder.image);
            viewHolder.image.setImageResource(R.drawable.placeholder2);
        }

        double number = 0;
        if (preSaleItem != null) {
            number = preSaleItem.number;
            String title;
            if (this.useFrontTitle) {
                title = TitleHelper.titleForSaleItem(preSaleItem, this.frontTitle);
            } else {
                title = TitleHelper.combinedTitleForSaleItem(preSaleItem, this.numberLength, "/");
            }
            String name;
            // When the title helper returns nothing, the row falls back to showing the product
            // number.
            if (StringUtils.isEmpty(title)) {
                name = preSaleItem.productNumber;
            } else {
                name = title;
            }
            viewHolder.name.setText(name);
            viewHolder.price.setText(SaleCurrency.getInstance().formatAmount(preSaleItem.price));
            // The base price appears only when the sale price is lower. For example, price 8 with
            // base 10 shows 10 struck through, while equal or higher prices hide it. setFlags
            // replaces all paint flags with anti-aliasing plus strike-through.
            if (preSaleItem.price < preSaleItem.basePrice) {
                viewHolder.unitPrice.setVisibility(this.hidePrice ? View.GONE : View.VISIBLE);
                viewHolder.unitPrice.setText(SaleCurrency.getInstance().formatAmount(preSaleItem.basePrice));
                viewHolder.unitPrice.getPaint().setAntiAlias(true);
                viewHolder.unitPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.unitPrice.setVisibility(View.GONE);
            }
            viewHolder.quantity.setText("x" + MoneyFormat.formatDouble(preSaleItem.number));
        }
        // Price visibility is set for every row here, outside the item block, so recycled rows
        // follow the current hide-price preference.
        viewHolder.price.setVisibility(this.hidePrice ? View.GONE : View.VISIBLE);
        boolean isReturned = false;
        // A row counts as returned only when the quantity is negative and isReturn is 1. For
        // example, -1 with isReturn 1 gives a yellow quantity, a grey price and a visible return
        // marker, while -1 with isReturn 0 keeps the normal black and red colours.
        if (number < 0 && preSaleItem.isReturn == 1) {
            isReturned = true;
        }
        viewHolder.quantity.setTextColor(this.context.getResources().getColor(isReturned ? R.color.kYellowColor : R.color.black));
        viewHolder.price.setTextColor(this.context.getResources().getColor(isReturned ? R.color.kGreyColor : R.color.kRedColor));
        viewHolder.returnView.setVisibility(isReturned ? View.VISIBLE : View.GONE);
        viewHolder.giftIcon.setVisibility(preSaleItem.isGift == 1 ? View.VISIBLE : View.GONE);
        // The pack marker shows when the memo contains "pack" anywhere, and the match is
        // case-sensitive.
        boolean isPacked = (!StringUtils.isEmpty(preSaleItem.memo) && preSaleItem.memo.contains("pack"));
        viewHolder.packIcon.setVisibility(isPacked ? View.VISIBLE : View.GONE);
        // Rows bound while no listener is set get no click handler.
        if (this.listener != null) {
            viewHolder.itemView.setOnClickListener(new ScreenSaleClickListener(this, position, preSaleItem));
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(this.layoutId, parent, false);

        TextView index = v.findViewById(R.id.tvIdx);

        // In small-text mode the container height, the 64×64 image and its margins are set in
        // pixels. The banner type equal to BannerType.bannerTypeCount - 1 keeps the sizes from the
        // layout.
        if (this.smallText && bannerType != BannerType.bannerTypeCount - 1) {

            RelativeLayout container = v.findViewById(R.id.container);
            container.getLayoutParams().height = 80;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(64, 64);

            layoutParams.setMargins(5, 10, 5, 10);

            ImageView pic = v.findViewById(R.id.pro_image);
            pic.setLayoutParams(layoutParams);

            index.setPadding(3, 3, 3, 3);

        }
        // Fonts
        // index
        this.applyTextSize(index, baseTextSize - 4);

        // name
        TextView nameView = v.findViewById(R.id.pro_name);
        // The text sizes are offsets from the base size. With the default base of 16, the index
        // gets 12, the price gets 16, and the name, base price and quantity get 14.
        this.applyTextSize(nameView, baseTextSize - 2);

        // price
        TextView priceView = v.findViewById(R.id.pro_price);
        this.applyTextSize(priceView, baseTextSize);

        // original price, shown struck through when discounted
        TextView unitPriceView = v.findViewById(R.id.pro_unit_price);
        this.applyTextSize(unitPriceView, baseTextSize - 2);

        // quantity
        TextView numView = v.findViewById(R.id.pro_num);
        this.applyTextSize(numView, baseTextSize - 2);

        return new ScreenSaleViewHolder(this, v);
    }
}
