/*
 * Shows the lines of the current scan sale as a swipeable list and turns each row's taps and
 * quantity edits into callbacks. The fragment must be built with newInstance, because that is
 * where the theme, title mode, stock and helix settings used by binding are read. createRequest
 * loads the lines through SalePresenter, and bindItemWithPosition fills a row and attaches fresh
 * per-row listener objects. Those listeners reach back into the package-private adapter, listener,
 * specIndex and helix flags. In this way ScanSaleNumberListener and ScanSaleAuthListener share
 * this fragment's state.
 */
package com.brivofen.pos2.ui.fragment;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.SwipeItemLayout;
import com.brivofen.pos.R;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.ui.presenter.SalePresenter;
import com.brivofen.widget.NumericEditor;

import net.RxObservable;

public class ScanSaleFragment extends BaseListFragment<SalePresenter, Object> {

    /**
     * Read from the PosCanShowStock setting, which is on by default. It controls the stock label
     * in each row.
     */
    private boolean showStock;
    /**
     * Title mode from KFTApplication, passed to TitleHelper.combinedTitleForSaleItem when each row
     * title is built.
     */
    private int titleMode;
    private TitleHelper qtyHelper;
    // helix
    boolean helixEnabled;
    /**
     * Read from EnableHelixPriceByProductNumber, off by default. Together with helixEnabled it
     * selects insertOrReplacePreSale2_helix1 when quantities are saved, and the helix2 call after
     * a delete.
     */
    boolean helixPriceByNumber;

    /**
     * Chooses the dark or bright row layout and the text color of the quantity editor.
     */
    private boolean darkTheme;
    private boolean scanOnly;
    /**
     * Which spec quantity each row's editor shows and edits. After setSpecIndex, refresh must be
     * called to redraw the rows.
     */
    int specIndex;

    /**
     * Owner callback for item changes, saves and deletes; every use checks it for null first.
     */
    ScanSaleListener listener;
    public static ScanSaleFragment newInstance(int specIndex, boolean showTitleOnly, boolean helixEnabled) {
        ScanSaleFragment fragment = new ScanSaleFragment();
        fragment.specIndex = specIndex;
        fragment.qtyHelper = new TitleHelper();
        fragment.titleMode = KFTApplication.getInstance().getShowTitleMode();
        fragment.helixEnabled = helixEnabled;
        KFTApplication.getInstance().getSettings();
        fragment.helixPriceByNumber = SettingHelper.getSettingBoolean("EnableHelixPriceByProductNumber", false);
        fragment.darkTheme = KFTApplication.getInstance().isDark();
        fragment.scanOnly = showTitleOnly;
        KFTApplication.getInstance().getSettings();
        fragment.showStock = SettingHelper.getSettingBoolean("PosCanShowStock", true);
        return fragment;
    }

    @Override
    protected final int getItemLayoutId() {
        if (darkTheme) {
            return R.layout.item_scan_sale;
        }
        return R.layout.item_scan_sale_bright;
    }

    public static void init() {

    }

    @Override
    protected final RxObservable createRequest() {
        // Asks for page pageIndex with a page size of 9999, so one page normally holds the whole
        // sale.
        return RxObservable.from(mPresenter.loadData(pageIndex, 9999));
    }

    public final void setListener(ScanSaleListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void initView() {
        super.initView();
        getRecyclerView().addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        setEmptyIcon(R.mipmap.empty_box);
    }

    @Override
    protected final void bindItemWithPosition(BaseViewHolder holder, Object data, int position) {
        final PreSaleItem preSaleItem = (PreSaleItem) data;
        TextView mPriceView = (TextView) holder.getView(R.id.tv_soPrice);
        mPriceView.setText(SaleCurrency.getInstance().formatAmount(preSaleItem.price));
        // Rows are numbered from the bottom. With 5 items, position 0 shows "5." and position 4
        // shows "1.".
        holder.setText(R.id.tvIdx, adapter.getItemCount() - position + ".")
                .setText(R.id.tv_product_number, preSaleItem.productNumber)
                .setText(R.id.tv_totalPrice, SaleCurrency.getInstance().formatAmount(preSaleItem.total))
                .setText(R.id.tv_number, "x" + MoneyFormat.formatDouble(preSaleItem.number));
        TextView tvReturn = (TextView) holder.getView(R.id.tv_return);
        // Each optional view is set both ways on every bind, because recycled rows keep the state
        // of the item they showed before.
        tvReturn.setVisibility(preSaleItem.isReturn == 1 ? View.VISIBLE : View.GONE);

        TextView promoTypeView = (TextView) holder.getView(R.id.tv_promo_type);
        promoTypeView.setText(preSaleItem.promoTypeName);
        promoTypeView.setVisibility(StringUtils.isEmpty(preSaleItem.promoTypeName) ? View.GONE : View.VISIBLE);

        TextView promoTimeView = (TextView) holder.getView(R.id.tv_promo_time);
        promoTimeView.setVisibility(preSaleItem.isPromo ? View.VISIBLE : View.GONE);
        if (preSaleItem.isPromo) {
            // substring(5, 10) needs both promo dates to be at least 10 characters long when
            // isPromo is set, or it throws. For text laid out as yyyy-MM-dd it keeps MM-dd.
            String timeText = "促销期" + preSaleItem.promoStartDate.substring(5, 10) + "~" + preSaleItem.promoEndDate.substring(5, 10);
            promoTimeView.setText(timeText);
        }

        TextView tv_discount_percent = (TextView) holder.getView(R.id.tv_discount_percent);
        TextView tv_basePrice = (TextView) holder.getView(R.id.tv_basePrice);
        // Both discount views start hidden. They are shown only when a nonzero basePrice is above
        // the sold price, and the percent still stays hidden when it is 0.
        tv_discount_percent.setVisibility(View.GONE);
        tv_basePrice.setVisibility(View.GONE);
        if (preSaleItem.basePrice != 0 && preSaleItem.price < preSaleItem.basePrice) {
            tv_discount_percent.setVisibility(preSaleItem.discountPercent == 0 ? View.GONE : View.VISIBLE);
            tv_discount_percent.setText(MoneyFormat.formatDouble(preSaleItem.discountPercent) + "%");
            tv_basePrice.setVisibility(View.VISIBLE);
            tv_basePrice.setText(SaleCurrency.getInstance().formatAmount(preSaleItem.basePrice));
            tv_basePrice.getPaint().setAntiAlias(true);
            // setFlags replaces all paint flags, so strike-through and anti-aliasing are set
            // together here.
            tv_basePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        // The placeholder is set first so a recycled row never shows the previous item's picture.
        // Glide loads an image only when pic is non-empty.
        imageView.setImageResource(R.drawable.placeholder);
        if (!StringUtils.isEmpty(preSaleItem.pic)) {
            Glide.with(getActivity()).load(preSaleItem.pic).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView);
        }
        imageView.setOnClickListener(new ScanSaleImageClickListener(this, position));

        NumericEditor numericEditor = (NumericEditor) holder.getView(R.id.pro_num);
        numericEditor.setTextColorRes(darkTheme ? R.color.dark_textColor : R.color.bright_textColor);
        numericEditor.setMinusSelected(true);
        numericEditor.setPlusSelected(true);
        // The editor's text field cannot take focus, so it cannot be typed into directly.
        numericEditor.getEditText().setFocusable(false);
        numericEditor.setValue(MoneyFormat.formatDouble(preSaleItem.getSpecQty(specIndex)));
        // A new ScanSaleNumberListener on each bind ties this editor to this item and position.
        numericEditor.setValueListener(new ScanSaleNumberListener(this, numericEditor, preSaleItem, position));

        // Builds a color/size tag. Color Red and size M give "[Red/M]", only one of them gives
        // "[Red]" or "[M]", and neither gives no tag.
        String text = "";
        if (!StringUtils.isEmpty(preSaleItem.color)) {
            text = preSaleItem.color;
        }
        if (!StringUtils.isEmpty(preSaleItem.size)) {
            if (!StringUtils.isEmpty(text))
                text += "/";
            text += preSaleItem.size;
        }
        TextView tvTitile = (TextView) holder.getView(R.id.tv_title);
        String title = TitleHelper.combinedTitleForSaleItem(preSaleItem, titleMode, "/");
        if (text.length() > 0) {
            text = "[" + text + "]";
            title = text + title;
            // The tag is the prefix, so start is 0 and the span colors exactly the tag with
            // kRedColor.
            int start = title.indexOf(text);
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kRedColor)), start, start+text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvTitile.setText(spannableString);
        } else {
            tvTitile.setText(title);
        }

        mPriceView.setOnClickListener(new ScanSalePriceClickListener(this, position));
        // Row, price and image taps all end in listener.onItemChanged with the item at the
        // position captured here.
        holder.getView(R.id.ll_sale).setOnClickListener(new ScanSaleRowClickListener(this, position));

        final SwipeItemLayout swipeLayout = (SwipeItemLayout) holder.getView(R.id.swipe);
        final Button delete = (Button) holder.getView(R.id.delete);
        delete.setVisibility(View.VISIBLE);
        // Each menu button's listener gets the swipe layout along with the item and position.
        delete.setOnClickListener(new SwipeDeleteClickListener(this, swipeLayout, position, preSaleItem));

        // edit
        holder.getView(R.id.edit).setOnClickListener(new SwipeEditClickListener(this, swipeLayout, preSaleItem, position));

        // memo
        Button memo = (Button) holder.getView(R.id.memo);
        String mText = StringUtils.isEmpty(preSaleItem.memo) ? getString(R.string.memo) : preSaleItem.memo;
        memo.setText(mText);
        memo.setOnClickListener(new SwipeMemoClickListener(this, swipeLayout, preSaleItem, position));

        TextView tvStock = (TextView) holder.getView(R.id.tv_stock);
        // tv_stock is null-checked, so a layout without it is tolerated.
        if (tvStock != null) {
            tvStock.setVisibility(View.GONE);
            if (showStock) {
                tvStock.setVisibility(View.VISIBLE);
                tvStock.setText(MoneyFormat.formatDouble(preSaleItem.stock));
            }
        }
    }

    @Override
    protected final void onItemClick(int position) {

    }

    final void onRowClick(int position) {
        if (this.listener != null) {
            // The item is read at click time from the adapter's current list, at the position
            // captured when the row was bound.
            this.listener.onItemChanged((PreSaleItem) adapter.getItem(position));
        }
    }

    final void onPriceClick(int position) {
        if (this.listener != null) {
            this.listener.onItemChanged((PreSaleItem) adapter.getItem(position));
        }
    }

    final void onImageClick(int position) {
        if (this.listener != null) {
            this.listener.onItemChanged((PreSaleItem) adapter.getItem(position));
        }
    }

    public final void setSpecIndex(int specIndex) {
        this.specIndex = specIndex;
    }

    /**
     * Does nothing once clearAdapter has set adapter to null.
     */
    public final void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the shared list and drops the adapter; refresh does nothing afterward.
     */
    public final void clearAdapter() {
        this.adapter.getData().clear();
        this.adapter = null;
    }
}
