/*
 * Shows products as a grid of cards for the hotel layout, each card carrying price, promotion,
 * name, picture and stock, loaded page by page through the presenter. newInstance stores the
 * parent id, span count, height and flags. lazyFetchData reloads settings, price-group and unit
 * state before the base class fetches, and createRequest turns the search word, category and page
 * into a presenter query. bindItem reads that shared state for each row, and taps either toggle a
 * selection or hand a salable product to the registered listener. onRefresh re-reads whether
 * product numbers appear in names before the base refresh runs.
 */
package com.brivofen.pos.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivofen.api.bean.ReqProduct;
import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.glide.GlideRoundTransform;
import com.brivofen.core.widget.decoration.SpacesItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.PriceInfo;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.settings.ProductPricer;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.config.PackageUnit;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.presenter.ProductPresenter;

import java.util.Set;
import rx.Observable;
import net.RxObservable;

public class ProductFragmentHotel extends BaseListFragment<ProductPresenter, Product> {

    /**
     * Passed to the presenter with each request; search() sets it together with the search word.
     */
    private boolean searching = false;
    private boolean loadMore = true;
    private int priceLevel = 1;
    /**
     * Forwarded to the presenter unchanged with each request.
     */
    private int pageOffset = 0;
    private long categoryId = 0;

    private String searchWord;

    private com.brivofen.pos.label.TitleHelper priceCalculator;
    private Conf conf;
    private GroupPriceBean groupPrice;

    private int unitType;
    public boolean showStock;
    public boolean showImage;

    private long parentId;

    private int spanCount;
    private int itemHeight;
    private boolean showProductNumber;

    private boolean selectMode;

    /**
     * One pricer is kept and re-pointed at each bound product rather than created per row.
     */
    private com.brivofen.pos.db.settings.ProductPricer priceInfoHelper;

    /**
     * Values go both into the argument bundle and straight into fields; the stock flag and
     * dark-mode flag are read from application settings here, at creation time.
     */
    public static ProductFragmentHotel newInstance(long parentId, boolean showImage, int spanCount, int itemHeight) {
        ProductFragmentHotel pf = new ProductFragmentHotel();
        Bundle bundle = new Bundle();
        bundle.putBoolean("forceUpdate", true);
        bundle.putLong("id", parentId);
        bundle.putBoolean("isShowImg", showImage);
        pf.setArguments(bundle);
        pf.parentId = parentId;
        pf.showImage = showImage;
        KFTApplication.getInstance().getSettings();
        pf.showStock = SettingHelper.getSettingBoolean("EnableProductListShowStock", true);
        pf.spanCount = spanCount;
        pf.itemHeight = itemHeight;

        pf.darkMode = KFTApplication.getInstance().isDark();

        return pf;
    }

    @Override
    protected void initLayoutManager() {
        super.initLayoutManager();
        // Without a positive span count the grid defaults to three columns.
        if (spanCount <= 0) {
            spanCount = 3;
        }

        GridLayoutManager layoutManager = new GridLayoutManager(((ProductPresenter)mPresenter).getContext(), spanCount);
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().addItemDecoration(new SpacesItemDecoration(3, spanCount));
    }


    @Override
    protected RxObservable createRequest() {
        // Page size is fixed at 100, and pageIndex, which lazyFetchData resets to 0, selects the
        // page.
        ReqProduct req = new ReqProduct();
        req.searchWord = searchWord;
        return RxObservable.from(((ProductPresenter) mPresenter).loadData(req, pageOffset, categoryId, searching, parentId, searchWord, pageIndex, 100));
    }


    @Override
    protected void lazyFetchData() {
        KFTApplication.getInstance().getSettings();
        // Card height comes from the ShowProductSpanHeight setting in dip (default 130), converted
        // to pixels, and replaces the newInstance value; a non-numeric setting makes parseInt
        // throw.
        itemHeight = DensityUtil.dip2px(KFTApplication.getInstance(), Integer.parseInt(SettingHelper.getSettingValue("ShowProductSpanHeight", "130")));
        priceCalculator = new com.brivofen.pos.label.TitleHelper();
        conf = KFTApplication.getConf();

        // With price groups on, an empty configured group falls back to the label of
        // PackageUnit.Unit; with them off, getPriceInfo receives null.
        if (conf.mSaleEnablePriceGroup) {
            String groupPriceStr = conf.mSaleOrderPriceGroup;
            if (StringUtils.isEmpty(groupPriceStr)) {
                groupPriceStr = PackageUnit.Unit.getLabel();
            }
            groupPrice = new GroupPriceBean();
            groupPrice.groupPrice = groupPriceStr;
        } else {
            groupPrice = null;
        }

        getRecyclerView().setLoadMoreEnabled(loadMore);
        pageIndex = 0;

        KFTApplication.getInstance().getSettings();
        // The image flag is re-read from settings on each fetch, so it replaces the value passed
        // to newInstance.
        showImage = SettingHelper.getSettingBoolean("PosShowProductImage", true);

        // The unit type always comes from configuration here, with no host-based override.
        unitType = KFTApplication.getConf().mSaleOrderGuiGeType;

        int defaultImage = darkMode ? R.mipmap.box_dark : R.mipmap.box_bright;
        setEmptyIcon(defaultImage);

        super.lazyFetchData();
    }


    private boolean showPromoIcon;
    private boolean darkMode;

    @Override
    protected void bindItem(BaseViewHolder helper, Product item) {
        Product product = (Product) item;

        if (priceInfoHelper == null) {
            priceInfoHelper = new ProductPricer(product);
        } else {
            priceInfoHelper.setProduct(product);
        }

        PriceInfo info = priceInfoHelper.getPriceInfo(conf.mSaleOrderCurrencyRelativeBaseRate, conf.mSaleOrderCurrencyType,
                groupPrice);

        /**
         * 处理价格显示
         */
        TextView definePriceText = (TextView) helper.getView(R.id.pro_define_price);
        ImageView ivPromo = (ImageView) helper.getView(R.id.iv_promo);
        // With a promotion, the base price is shown struck through beside the selling price;
        // setFlags replaces all paint flags, so anti-aliasing is set again in the same call.
        if (info.hasPromo) {
            if (showPromoIcon) {
                ivPromo.setVisibility(View.VISIBLE);
            }
            definePriceText.setVisibility(View.VISIBLE);
            definePriceText.setText(SaleCurrency.getInstance().formatAmount(info.basePrice));
            definePriceText.getPaint().setAntiAlias(true);
            definePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            ivPromo.setVisibility(View.GONE);
            definePriceText.setVisibility(View.GONE);
        }


        // The name is built as number, slash, title, and with numbers off it starts with the
        // slash: A12 and Tea give A12/Tea, or /Tea when numbers are hidden.
        String productName = "";
        if (showProductNumber) {
            productName +=  product.productNumber ;
        }

        productName += "/"+ com.brivofen.pos.label.TitleHelper.productTitle(product, this.priceLevel);

        // When both parts are empty only the slash remains, so the product number is shown
        // instead.
        if (StringUtils.isEmpty(productName) || productName.equalsIgnoreCase("/")) {
            productName = product.productNumber;
        }

        helper.setText(R.id.pro_name, productName);

        /**
         * 处理价格显示
         */
        TextView unitPriceText = (TextView) helper.getView(R.id.pro_unit_price);
        unitPriceText.setText(SaleCurrency.getInstance().formatAmount(info.soPrice));

        /**
         * 产品图片
         */
        ImageView imgMainPic = (ImageView) helper.getView(R.id.pro_image);
        // Image height is the card height plus 50 pixels; the width is left to the layout.
        imgMainPic.getLayoutParams().height = itemHeight + 50;
        boolean showImage = this.showImage;
        int placeholder = darkMode ? R.drawable.placeholder : R.drawable.placeholder2;
        if (showImage) {
            imgMainPic.setVisibility(View.VISIBLE);

            // Without a picture URL the placeholder is set directly, and any earlier load on this
            // recycled row is cancelled first.
            if (!StringUtils.isEmpty(product.pic)) {
                Glide.with(getActivity())
                        .load(product.pic)
                        .transform(new GlideRoundTransform(getActivity(), 5))
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(imgMainPic);
            } else {
                Glide.clear(imgMainPic);
                imgMainPic.setImageResource(placeholder);
            }
        } else {
            imgMainPic.setVisibility(View.GONE);
        }

        /**
         * 产品库存
         */
        TextView stockText = (TextView) helper.getView(R.id.pro_stock);
        if (showStock) {
            stockText.setVisibility(View.VISIBLE);

            double stockCount = product.stockAll;

            int unit = BarcodeType.UNIT - 1;
            double unitRate = 1;

            // Stock is held in base units and divided by the pack size of the chosen unit; a pack
            // size of zero or less keeps the rate at 1. For example, 120 in stock with a bag size
            // of 6 and the bag unit chosen shows 20, with no decimals.
            if (unit != unitType) {
                if (product.packingBox > 0 && unitType == BarcodeType.BOX - 1) {
                    unitRate = product.packingBox;
                } else if (product.packingBigBag > 0 && unitType == BarcodeType.BIG_BAG - 1) {
                    unitRate = product.packingBigBag;
                } else if (product.packingBag > 0 && unitType == BarcodeType.BAG - 1) {
                    unitRate = product.packingBag;
                }
            }
            stockCount = stockCount / unitRate;
            stockText.setText(MoneyFormat.formatDigitToStr(stockCount, 0));
        } else {
            stockText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindItemWithPosition(BaseViewHolder helper, Product item, int pos) {
        TextView tvIdx = (TextView) helper.getView(R.id.tvIdx);
        // Positions are zero-based, so the labels read 1., 2. and so on.
        tvIdx.setText(new StringBuilder().append(pos + 1).append(".").toString());

        if (selectMode) {
            Set<Integer> posSet = adapter.getSelectedPositions();
            boolean selected = posSet.contains(pos);
            ImageView iv_check = (ImageView) helper.getView(R.id.iv_check);
            iv_check.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    public final void setProductClickListener(ProductSelectedListener listener) {
        this.productClickListener = listener;
    }

    private ProductSelectedListener productClickListener;

    public final void setShowProductNumber(boolean showProductNumber) {
        this.showProductNumber = showProductNumber;
    }

    public final void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    @Override
    protected final void onItemClick(int position) {
        // In select mode a tap only toggles the row; the whole list is rebound so every checkmark
        // matches the selection set.
        if (selectMode) {
            if (adapter.getSelectedPositions().contains(position)) {
                adapter.removeSelected(position);
            }else {
                adapter.addSelected(position);
            }

            adapter.notifyDataSetChanged();
            return;
        }

        if (productClickListener != null) {
            String salability = adapter.getItem(position).salability;
            // Only a salability of NotSalable, in any letter case, blocks the pick; a null or
            // empty value counts as salable.
            if (!StringUtils.isEmpty(salability)) {
                if (salability.equalsIgnoreCase("NotSalable")) {
                    ToastUtil.getInstance().showToast(getContext(), getString(R.string.not_salable));
                    return;
                }
            }

            productClickListener.onProductChosen(adapter.getItem(position));
        }
    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.item_product_hotel;
    }

    public final void search(boolean searching, String searchWord) {
        this.searching = searching;
        this.searchWord = searchWord;

        // Selected positions refer to the old result list, so they are cleared before the reload.
        if (adapter != null) {
            adapter.getSelectedPositions().clear();
        }

        lazyFetchData();
    }

    @Override
    public void onRefresh() {
        // ShowArtNum (default off) is re-read on every refresh, so from the next bind onward the
        // number prefix follows the setting.
        KFTApplication.getInstance().getSettings();
        showProductNumber = SettingHelper.getSettingBoolean("ShowArtNum", false);
        super.onRefresh();
    }
}
