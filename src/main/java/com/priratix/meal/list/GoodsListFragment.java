/*
 * Shows a paged grid of products for one category and search word, and turns taps into pre-sale
 * line items written to the database. getObservable builds a 40-per-page request from the current
 * filter fields and hands it to the presenter. setItemData draws each product with a locale-chosen
 * title, a formatted price and an image. A tap goes to onItemClick, which asks getSKUData for unit
 * options: several options open a dialog whose result addSales inserts in bulk, and a single
 * option goes through addSale. Both paths link new items to the main dish when one has been set,
 * and report the change by broadcast intent.
 */
package com.priratix.meal.list;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.api.bean.ReqProduct;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.config.SaleAction;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.SoundHelper;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.support.PreferenceManager;
import com.priratix.meal.base.BaseListFragment;
import com.priratix.meal.bean.SKU;
import com.priratix.meal.bean.SaleResult;
import com.priratix.meal.db.PreOrderHelper;
import com.priratix.meal.dialog.GoodsDetailDialog;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.list.presenter.GoodsListPresenter;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked warnings come from the raw Observable returned by getObservable and the cast of the
 * dialog result to List<SKU>.
 */
@SuppressWarnings("unchecked")
public class GoodsListFragment extends BaseListFragment<GoodsListPresenter, Product> {
    /**
     * Only read when getObservable builds the next request, so a change here shows nothing until
     * the list reloads.
     */
    private long mCategoryId;
    TitleHelper productUtils;
    private String mSearchWord, currencyName;
    /**
     * showBigImg picks the item layout and is read again from preferences on every resume, which
     * replaces any value given through setShowBigImg.
     */
    private boolean showBigImg, searchNetwork;
    /**
     * Index of the last tapped item. It starts at 0, so the first item is drawn as selected until
     * another is tapped.
     */
    int selectPos;
    private int mode;

    //菜单关联做法时  销售单中的 “主菜”
    PreSaleItem mMainGoods;

    //特定规格条件
    private int mSpecType = BarcodeType.DEFAULT - 1;
    /**
     * Decimal places used for the price text; newInstance replaces the default with the sale
     * currency setting.
     */
    public
    int currencyDecimals = 2;  //获取小数位数   默认2位小数

    /**
     * Config values are copied into fields once, here, so this instance keeps the currency and
     * decimals that were set when it was created.
     */
    public static GoodsListFragment newInstance(long categoryId) {
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.currencyName = ConfigManager.getInstance().getSaleCurrencyName();
        fragment.currencyDecimals = ConfigManager.getInstance().getSaleCurrencyDecimals();//初始化 小数位数
        fragment.mCategoryId = categoryId;
        fragment.productUtils = new TitleHelper();
        fragment.mode = ConfigManager.getInstance().getTitleMode();
        return fragment;
    }

    /**
     * 过滤商品
     * @param searchWord 商品名
     */
    public void filter(String searchWord, long categoryId) {
        // Only stores the filter; the caller must reload before it shows. filterWithRefresh does
        // both steps.
        mSearchWord = searchWord;
        mCategoryId = categoryId;
    }

    public void filterWithRefresh(String searchWord, long categoryId) {
        mSearchWord = searchWord;
        mCategoryId = categoryId;
        // The request built after this reload reads the two fields set just above.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the flag here lets a mode changed elsewhere apply when the screen comes back.
        showBigImg = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("GOODS_SHOW_MODE", false);
    }

    @Override
    protected int getItemLayout() {
        return showBigImg ? R.layout.ml_item_goods_up : R.layout.ml_item_goods;
    }

    @Override
    protected void setItemData(SimpleViewHolder holder, final Product product, final int i) {
        TextView productName = holder.getView(R.id.tv);
        String language = KFTApplication.getInstance().getLocale().toString();
        String title = null;
        // Title choice by locale string: title2 when the locale is neither "en" nor "zh_CN",
        // title3 for exactly "en", and otherwise title1, with any empty choice falling through.
        // Example: "fr_FR" with a non-empty title2 gives title2. "en_US" is not "en", so it also
        // takes title2 when one exists. "zh_CN" always gives title1.
        if (!StringUtils.isEmpty(product.title2) && (!language.equalsIgnoreCase("en") && !language.equalsIgnoreCase("zh_CN"))) {
            title = product.title2;
        } else if (!StringUtils.isEmpty(product.title3) && language.equalsIgnoreCase("en")) {
            title = product.title3;
        } else {
            title = product.title1;
        }
        productName.setText(StringUtils.isEmpty(title) ? product.title1: title );
        productName.setSelected(selectPos == i);

        TextView price = holder.getView(R.id.tv_unitPrice);
        // The currency name is appended straight after the formatted number, with no space.
        price.setText(MoneyFormat.formatDigitToStr(product.unitPrice,currencyDecimals) + currencyName);//系统配置小数尾数保留

        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos = i;
                onItemClick(product, i);
            }
        });

        ImageView iv = holder.getView(R.id.iv);
        // Clearing any pending Glide load and resetting the placeholder stops a recycled row from
        // showing the image of the product it held before, including for products with no pic.
        Glide.clear(iv);
        iv.setImageResource(R.drawable.placeholder);
        if (!StringUtils.isEmpty(product.pic)) {
            Glide.with(getActivity())
                    .load(product.pic)
                    .placeholder(R.drawable.placeholder)
                    .into(iv);
        }
    }

    @Override
    protected void setRecyclerViewStyle() {
        // Three products per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        getRecyclerView().setLayoutManager(gridLayoutManager);
    }

    @Override
    protected Observable getObservable() {
        ReqProduct reqProduct = new ReqProduct();
        reqProduct.searchWord = mSearchWord;
        reqProduct.categoryId = mCategoryId;
        // 40 items per page, with the page number kept by the base list fragment.
        reqProduct.size = 40;
        reqProduct.page = PAGE;
        reqProduct.searchNetwork = searchNetwork;
        return mPresenter.loadData(reqProduct);
    }

    @Override
    public void onItemClick(final Product product, final int i) {
        // The list always holds the unit entry, so more than one entry means at least one of the
        // bag, big bag or box prices is configured.
        List<SKU> skus = getSKUData(product);
        if (skus.size() > 1) {
            GoodsDetailDialog dialog = new GoodsDetailDialog();
            dialog.setProduct(product);
            dialog.setSkus(skus);
            // The dialog hands back the SKU list with the chosen quantities, and addSales keeps
            // only the entries with a number above zero.
            dialog.setListener(data ->addSales(dialog, product, (List<SKU>) data));
            dialog.show(getActivity().getSupportFragmentManager(), "goods");
        } else {
            // Quantity 1 at the base unit price; basePrice is set to that price, just as addSales
            // sets it to the SKU price.
            PreSaleItem preSaleItem = product.toPreSale(1, CurrencyType.DEFAULT - 1);
            preSaleItem.basePrice = preSaleItem.price;
            addSale(preSaleItem);
        }
    }


    /**
     * 当有多个商品规格时，结束多规格对话框选项，即添加销售
     */
    private void addSales(GoodsDetailDialog dialog, Product product, List<SKU> skus) {
        //多个商品 sale 是rxJava循环插入销售
        Observable<List<PreSaleItem>>  observable = Observable.just("skus")
                .map(new Func1<String, List<PreSaleItem>>() {
                    @Override
                    public List<PreSaleItem> call(String skusStr) {
                        // A SKU whose title equals this unit name gets no memo. Any other SKU gets
                        // "title:" plus its own memo, e.g. title "Box" with memo "no ice" gives
                        // "Box:no ice".
                        String unitName = PreferenceManager.getInstance().getSaleGlobalPrefs().getString("UnitUnit", "");
                        int id=CurrencyType.DEFAULT - 1;
                        List<PreSaleItem> preSaleItemList = new ArrayList<>();
                        PreSaleItem preSaleItem;
                        // One timestamp is shared by every item in the batch.
                        String createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                        for (SKU sku : skus) {
                            // SKUs with zero quantity are skipped. If every SKU is zero, an empty
                            // list is inserted and _onNext sends no broadcast but still closes the
                            // dialog.
                            if (sku.number > 0) {
                                preSaleItem = product.toPreSale(sku.number, id);
                                preSaleItem.unitNumber = sku.number;
                                preSaleItem.basePrice=sku.price;
                                preSaleItem.price = sku.price;
                                preSaleItem.createTime = createTime;
                                if (!sku.title.equalsIgnoreCase(unitName)) {
                                    preSaleItem.memo = sku.title + ":";
                                    if (!StringUtils.isEmpty(sku.memo)) {
                                        preSaleItem.memo += sku.memo;
                                    }
                                }
                                // Linked items take the main dish's id and createTime, replacing
                                // the batch timestamp.
                                if (mMainGoods != null) {
                                    preSaleItem.mainDishId = mMainGoods.id;
                                    preSaleItem.createTime = mMainGoods.createTime;
                                }
                                preSaleItemList.add(preSaleItem);
                            }
                        }
                        // The main dish is marked as its own main dish and saved again, even when
                        // no SKU had a quantity.
                        if (mMainGoods != null) {
                            mMainGoods.mainDishId = mMainGoods.id;
                            DBHelper.getInstance().insertOrReplacePreSale(mMainGoods);
                        }
                        //批量插入商品 销售多条
                       DBHelper.getInstance().insertOrReplaceInTx(preSaleItemList);
                        return preSaleItemList;
                    }
                });

        // _onError does nothing, so on failure the dialog stays open and nothing is broadcast.
        mRxManager.add(observable.compose(RxSchedulers.applySchedulers()).subscribe(new ApiSubscriber<List<PreSaleItem>>(getActivity()) {
            @Override
            protected void _onNext(List<PreSaleItem> t, int id) {
                if (t.size() > 0) {
                    Intent intent;
                    // The plural action goes out, without an id, when items are tied to a main
                    // dish or more than one was added. A single plain item sends its own id.
                    if (mMainGoods != null || t.size() > 1) {
                        intent = new Intent("action.sale.items.add");
                        getActivity().sendBroadcast(intent);
                    } else {
                        intent = new Intent("action.sale.item.add");
                        intent.putExtra("id", t.get(0).id);
                        getActivity().sendBroadcast(intent);
                    }
                    SoundHelper.playSoundType(SaleAction.ADD);
                }
                dialog.dismiss();
            }

            @Override
            protected void _onError(String msg) {
            }
        }));
    }

    /**
     * 添加单个商品到销售单
     */
    private void addSale(PreSaleItem preSale) {
        // unitNumber mirrors number, which is 1 when called from onItemClick.
        preSale.unitNumber = preSale.number;
        if (mMainGoods != null) {
            preSale.mainDishId = mMainGoods.id;
            preSale.createTime = mMainGoods.createTime;
            mMainGoods.mainDishId = mMainGoods.id;
            DBHelper.getInstance().insertOrReplacePreSale(mMainGoods);
        }
        PreOrderHelper preOrderHelper = new PreOrderHelper();
        // PreOrderHelper inserts the item or merges it into an existing line, and reports which
        // through newAddItem. mSpecType keeps its initial value in this class.
        SaleResult salePriceResult = preOrderHelper.insertOrReplacePreSale(preSale, mSpecType);
        Intent intent;
        // With a main dish set, the plural action is always used, whatever newAddItem says.
        if (mMainGoods != null) {         //根据是否菜单关联做法来 判断插入多个商品还是 单个商品
            intent = new Intent("action.sale.items.add");
            getActivity().sendBroadcast(intent);
        } else {
            if (salePriceResult.newAddItem) {
                intent = new Intent("action.sale.item.add");
            } else {
                intent = new Intent("action.sale.item.update");
            }
            intent.putExtra("id", salePriceResult.id);
            getActivity().sendBroadcast(intent);
        }
        SoundHelper.playSoundType(SaleAction.ADD);
    }


    /**
     * 设置后续添加商品所关联的【主菜】
     */
    public void setMainGoods(PreSaleItem goods) {
        // Passing null stops linking, since both add paths check for null.
        mMainGoods = goods;
    }


    /**
     * 商品   多规格价格信息  默认加上商品本身的 单价和 unit规则单位 信息
     * @return List<SKU>
     */
    private List<SKU> getSKUData(Product product) {
        // The first entry is always the unit price under the UnitUnit name, even if that name is
        // empty. The other units are added only when both the price is above zero and the unit
        // name is set. Example: bagPrice 5 with BagUnit set, and the other prices 0, gives two
        // entries, so the dialog opens.
        List<SKU> skus = new ArrayList<>();
        SharePreferenceUtils prefs = PreferenceManager.getInstance().getSaleGlobalPrefs();
        String boxUnit =prefs.getString("BoxUnit", "");
        String bigBagUnit = prefs.getString("BigBagUnit", "");
        String bagUnit =prefs.getString("BagUnit", "");
        String unitUnit = prefs.getString("UnitUnit", "");
        skus.add(new SKU(unitUnit, product.unitPrice));//默认加上商品本身的 单价和 unit规则单位 信息
        if (product.bagPrice > 0 && !StringUtils.isEmpty(bagUnit)) {
            skus.add(new SKU(bagUnit, product.bagPrice));
        }
        if (product.bigBagPrice > 0 && !StringUtils.isEmpty(bigBagUnit)) {
            skus.add(new SKU(bigBagUnit, product.bigBagPrice));
        }
        if (product.boxPrice > 0 && !StringUtils.isEmpty(boxUnit)) {
            skus.add(new SKU(boxUnit, product.boxPrice));
        }
        return skus;
    }

    public void setShowBigImg(boolean showBigImg) {
        this.showBigImg = showBigImg;
    }

    /**
     * Copied into the request the next time getObservable runs.
     */
    public void setSearchNetwork(boolean searchNetwork) {
        this.searchNetwork = searchNetwork;
    }

}
