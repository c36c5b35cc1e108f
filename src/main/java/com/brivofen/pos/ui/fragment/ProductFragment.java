/*
 * Shows products as a grid of cards in a paged list, each card carrying price, promotion, name,
 * picture and stock. newInstance stores the parent id, span count, height, stock flag and theme
 * flag, and initLayoutManager builds the grid. lazyFetchData reloads settings, currency and
 * price-group state before the base class fetches, and createRequest turns the current search,
 * category and page into a presenter query. bindItem reads that shared state for every row. A tap
 * either toggles a row in select mode or passes a salable product to the registered listener, and
 * search() restarts loading with new terms.
 */
package com.brivofen.pos.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.priratix.meal.global.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import rx.Observable;
import net.RxObservable;

public class ProductFragment extends BaseListFragment<ProductPresenter, Product> {

    /**
     * Passed to the presenter with each request; search() sets it together with the search word.
     */
    private boolean searching = false;
    private boolean loadMore = true;
    private int priceLevel = 1;
    /**
     * Stays 0 unless useFirstPage() sets it to 1, and is forwarded to the presenter unchanged.
     */
    private int pageOffset = 0;
    private long categoryId = 0;

    private boolean searchNetwork;
    private String searchWord;

    private com.brivofen.pos.label.TitleHelper priceCalculator;
    private Conf conf;
    private GroupPriceBean groupPrice;

    /**
     * Zero-based unit index, compared against BarcodeType constants minus one when the stock
     * figure is converted; lazyFetchData overwrites it from configuration or from the host rule.
     */
    private int unitType;
    public boolean showStock;
    public boolean showImage;

    private long parentId;

    private int spanCount;
    private int itemHeight;
    private boolean showProductNumber;

    private boolean selectMode;

    /**
     * One pricer is kept and re-pointed at each bound product rather than created per row;
     * release() drops it, and bindItem creates a new one on next use.
     */
    private com.brivofen.pos.db.settings.ProductPricer priceInfoHelper;

    /**
     * Values go both into the argument bundle and straight into fields; the stock flag and
     * dark-mode flag are read from application settings here, at creation time.
     */
    public static ProductFragment newInstance(long parentId, boolean showImage, int spanCount, int itemHeight) {
        ProductFragment pf = new ProductFragment();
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
        // GridLayoutManager rejects a span count below one, so zero or negative input falls back
        // to a single column.
        if (spanCount <= 0) {
            spanCount = 1;
        }

        GridLayoutManager layoutManager = new GridLayoutManager(((ProductPresenter)mPresenter).getContext(), spanCount);
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().addItemDecoration(new SpacesItemDecoration(3, spanCount));
    }

    @Override
    protected RxObservable createRequest() {
        // Page size is fixed at 100; pageIndex is the base-class page counter that lazyFetchData
        // resets to 0 for each fresh load.
        ReqProduct req = new ReqProduct();
        req.searchWord = searchWord;
        req.searchNetwork = searchNetwork;
        return RxObservable.from(((ProductPresenter) mPresenter).loadData(req, pageOffset, categoryId, searching, parentId, searchWord, pageIndex, 100));
    }


    @Override
    protected void lazyFetchData() {
        // Nothing is fetched until the list view exists, since the load-more switch below is
        // applied to it.
        if (getRecyclerView() == null) {
            return;
        }

        KFTApplication.getInstance().getSettings();
        // Card height comes from the ShowProductSpanHeight setting in dip (default 130), converted
        // to pixels, and replaces the value given to newInstance; a non-numeric setting makes
        // parseInt throw.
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

        String host = ConfigManager.getInstance().getHost();
        // On a host starting with the fixed tenant prefix, stock is shown in base units; an empty
        // or any other host uses the configured unit type.
        if (StringUtils.isEmpty(host) || !host.startsWith("tenant4.")) {
            unitType = KFTApplication.getConf().mSaleOrderGuiGeType;
        } else {
            unitType = BarcodeType.UNIT - 1;
        }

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

        TextView artNumText = (TextView) helper.getView(R.id.pro_product_number);
        artNumText.setVisibility(View.GONE);

        /**
         * 产品名称
         */
        String productName = com.brivofen.pos.label.TitleHelper.productTitle(product, this.priceLevel);
        // For example, number A12 and title Tea give A12/Tea.
        if (showProductNumber) {
            productName = product.productNumber + "/" + productName;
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
        RelativeLayout root = (RelativeLayout) helper.getView(R.id.root);
        // Root height and image width both use itemHeight, so the picture is as wide as the row is
        // tall.
        root.getLayoutParams().height = itemHeight;
        imgMainPic.getLayoutParams().width = itemHeight;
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
            // size of zero or less keeps the rate at 1. For example, 120 in stock with a box size
            // of 12 and the box unit chosen shows 10, formatted with no decimals.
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

    public final void setProductClickListener(ProductPickListener listener) {
        this.productClickListener = listener;
    }

    private ProductPickListener productClickListener;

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

            productClickListener.onProductSelected(adapter.getItem(position));
        }
    }

    public final void setShowProductNumber(boolean showProductNumber) {
        this.showProductNumber = showProductNumber;
    }

    public final void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    /**
     * Stock text depends on this value, so visible rows are rebound; the next lazyFetchData
     * replaces it from configuration.
     */
    public final void setUnitType(int unitType) {
        this.unitType = unitType;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void setSearchNetwork(boolean searchNetwork) {
        this.searchNetwork = searchNetwork;
    }

    public final void enablePromoIcon() {
        this.showPromoIcon = true;
    }

    public final void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.item_product;
    }

    public final void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    /**
     * Selected positions refer to the old result list, so they are cleared before the reload.
     */
    public final void search(boolean searching, String searchWord) {
        this.searching = searching;
        setSearchWord(searchWord);

        if (adapter != null) {
            adapter.getSelectedPositions().clear();
        }

        lazyFetchData();
    }

    public final void disableLoadMore() {
        loadMore = false;
    }

    public final void useFirstPage() {
        pageOffset = 1;
    }

    public final void enableSelectMode() {
        this.selectMode = true;
    }

    /**
     * Returns an empty list when no adapter exists; otherwise products are looked up by selected
     * position, in the set's iteration order.
     */
    public final List<Product> getSelectedProducts() {
        if (adapter == null) {
            return new ArrayList<>();
        }

        Set<Integer> posSet = adapter.getSelectedPositions();
        List<Integer> posList = new ArrayList<>();
        List<Product> selectedProducts = new ArrayList<>();

        for (Integer pos : posSet) {
            posList.add(pos);
        }

        for (Integer pos : posList) {
            Product product = adapter.getItem(pos);
            selectedProducts.add(product);
        }

        return selectedProducts;
    }

    public final void clearSelection() {
        if (adapter != null) {
            adapter.getSelectedPositions().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops the adapter, pricer and group price; lazyFetchData rebuilds the group price on the
     * next fetch.
     */
    public final void release() {
        if (adapter != null) {
            adapter = null;
        }
        priceInfoHelper = null;
        groupPrice = null;
    }
}
