/*
 * Lists the items of one order, identified by orderNo, loading 50 per page from
 * OrderItemPresenter. Each row shows the product number, the combined title, price and base price,
 * quantity, memo, color and size, gift mark, image and promotion name. Prices use the decimals and
 * symbol given by setPriceParams, and return lines are highlighted. setOrderNo switches the order
 * and reloads, while setTitleMode and setPriceParams only affect rows bound afterward. Taps do
 * nothing.
 */
package com.brivofen.pos.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.ui.presenter.OrderItemPresenter;

import java.util.ArrayList;
import net.RxObservable;

public class OrderItemFragment extends BaseListFragment<OrderItemPresenter, Object> {
    //订单号
    private String orderNo;
    private boolean showImage;

    //1：标题1，2标题2，3：标题1+标题2
    private int titleMode = 1;

    private String currencySymbol;
    private int decimals;

    TitleHelper productFormatter;
    private boolean darkMode;
    private double exchangeRate;

    /**
     * Stores the order number and image flag in both the bundle and the fields, and records
     * whether the app is in dark mode.
     */
    public static OrderItemFragment newInstance(String orderNo) {
        KFTApplication.getInstance().getSettings();
        boolean isShowImg = SettingHelper.getSettingBoolean("PosShowOrderImage", true);

        OrderItemFragment f = new OrderItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putBoolean("isShowImg", isShowImg);
        f.setArguments(bundle);
        f.orderNo = orderNo;
        f.showImage = isShowImg;
        f.productFormatter = new TitleHelper();
        f.darkMode = KFTApplication.getInstance().isDark();
        return f;
    }

    //设置流水显示价格/币种
    public final void setPriceParams(String currencySymbol, int decimals, double exchangeRate) {
        this.currencySymbol = currencySymbol;
        this.decimals = decimals;
        this.exchangeRate = exchangeRate;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_order_item;
    }

    @Override
    protected void initLayoutManager() {
        super.initLayoutManager();
        getRecyclerView().addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.bright_lineColor)));
    }

    public void clearData() {
        // Replaces the adapter's data with a new empty list, blanking the rows without sending a
        // request.
        adapter.setData(new ArrayList<>());
    }

    @Override
    protected RxObservable createRequest() {
        return RxObservable.from(((OrderItemPresenter) mPresenter).loadData(orderNo, pageIndex, 50));
    }

    @Override
    protected void bindItemWithPosition(BaseViewHolder holder, Object item, int pos) {
        // Row numbers count down, e.g. position 0 of 4 rows shows "4."; the rest of the row is
        // filled in bindItem.
        holder.setText(R.id.tvIdx, (adapter.getItemCount() - pos) + ".");
    }

    @Override
    protected void onItemClick(int i) {
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Object d) {
        OrderItem b = (OrderItem) d;
        //退货行高亮
        boolean highlight = b.number < 0 && b.isReturn == 1;
        holder.getView(R.id.container).setSelected(highlight);

        String productNumber = b.productNumber;
        holder.setText(R.id.pro_product_number, b.isReturn == 1 && b.returnBad == 1 ? productNumber + "[x]" : productNumber);
        // Title assembly for titleMode is handed to TitleHelper, with a newline between the parts.
        String pro_name = TitleHelper.combinedTitleForOrderItem(b, titleMode, "\n");
        holder.setText(R.id.pro_name, pro_name);
        holder.setText(R.id.pro_price, SaleCurrency.getInstance().formatTextWithSymbol(MoneyFormat.formatDigitToStr(b.price, decimals), currencySymbol == null ? "" : currencySymbol));
        holder.setText(R.id.pro_num, "x" + MoneyFormat.formatDouble(b.number));

        //memo
        holder.setText(R.id.tv_memo, b.memo);

        TextView tvClr = (TextView) holder.getView(R.id.pro_color_size);
        tvClr.setVisibility(View.GONE);
        //颜色 尺码 [green M] 格式
        if (!StringUtils.isEmpty(b.color) || !StringUtils.isEmpty(b.size)) {
            String colorTxt = StringUtils.isEmpty(b.color) ? "" : b.color;
            String sizeTxt = StringUtils.isEmpty(b.size) ? "" : b.size;
            colorTxt = StringUtils.isEmpty(sizeTxt) ? colorTxt : (colorTxt + " " + sizeTxt);
            colorTxt = "[" + colorTxt + "]";
            tvClr.setText(colorTxt);
            tvClr.setVisibility(View.VISIBLE);
        }

        //is-gift
        View ivGift = holder.getView(R.id.iv_gift);
        ivGift.setVisibility(b.isGift == 1 ? View.VISIBLE : View.GONE);
        ImageView iv = (ImageView) holder.getView(R.id.pro_image);
        iv.setVisibility(showImage ? View.VISIBLE : View.GONE);
        // With a picture URL, Glide loads it and shows a placeholder while loading and on error.
        // Otherwise any pending load on the reused view is cleared before the placeholder is set,
        // so an image requested for a previous row cannot land here.
        if (showImage && b != null && !StringUtils.isEmpty(b.pic)) {
            Glide.with(getActivity())
                    .load(b.pic)
                    .placeholder(R.drawable.placeholder2)
                    .error(R.drawable.placeholder2)
                    .into(iv);
        } else {
            Glide.clear(iv);
            iv.setImageResource(R.drawable.placeholder2);
        }

        //原价
        TextView tvBasePrice = (TextView) holder.getView(R.id.pro_base_price);
        // The base price shows struck through only when the price is lower, e.g. price 8 and
        // basePrice 10.
        if (b.price < b.basePrice) {
            tvBasePrice.setText(SaleCurrency.getInstance().formatTextWithSymbol(MoneyFormat.formatDigitToStr(b.basePrice, decimals), currencySymbol == null ? "" : currencySymbol));
            tvBasePrice.setVisibility(View.VISIBLE);
            tvBasePrice.getPaint().setAntiAlias(true);
            tvBasePrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvBasePrice.setVisibility(View.GONE);

        }
        //促销名称
        TextView tvPromo = (TextView) holder.getView(R.id.tv_promo);
        // The promotion name shows only for items flagged promoPro.
        if (b.promoPro) {
            tvPromo.setVisibility(View.VISIBLE);
            tvPromo.setText(b.promoTypeName);
        } else {
            tvPromo.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to another order and reloads through onRefresh.
     */
    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        onRefresh();
    }

    public final void setTitleMode(int mode) {
        // Does not redraw; the new mode applies as rows are next bound.
        this.titleMode = mode;
    }
}
