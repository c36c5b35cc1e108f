/*
 * Runs a point-of-sale screen that sells or returns products, optionally linked to a desk, and
 * mirrors totals on a second display when one exists. Categories and sale options load on a
 * background thread. Categories then become one product page per category, with a vertical tab
 * strip and a search box. Tapping a tile or finding a single search match goes through addProduct,
 * which applies the sale or return sign, the return-by-scan rule and any authorization before the
 * presenter checks specs. The choice of desk (desk, deskId, orderNo), the isReturn mode and the
 * scanned flag are shared across adding, settlement and clearing. The search views are only looked
 * up in showCategory, so search handlers work only after categories arrive.
 */
package com.brivofen.pos.ui.activity.main;

import rx.Observable;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.api.bean.SaleOrder;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.PrintParameter;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.bean.SaleData;
import com.brivofen.pos.bean.SaleOptionInfo;
import com.brivofen.pos.bean.SalesInfo;
import com.brivofen.pos.config.OperateCodes;
import com.brivofen.pos.config.PackageUnit;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.ui.PrintTicketBaseActivity;
import com.brivofen.pos.ui.activity.order.DeskActivity;
import com.brivofen.pos.ui.activity.print.PrintA4Activity;
import com.brivofen.pos.ui.adapter.ProductFragmentPagerAdapter2;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;
import com.brivofen.pos.ui.dialog.HoldOrderConfirmDialog;
import com.brivofen.pos.ui.dialog.HoldOrderSysDialogFragment;
import com.brivofen.pos.ui.dialog.ProductSelectListener;
import com.brivofen.pos.ui.fragment.DeskBoxFragment;
import com.brivofen.pos.ui.fragment.HotelSaleFragment;
import com.brivofen.pos.ui.fragment.NavBarFragment;
import com.brivofen.pos.ui.fragment.ProductFragmentHotel;
import com.brivofen.pos.ui.fragment.SaleBoxFragment;
import com.brivofen.pos.ui.fragment.VipBoxFragment;
import com.brivofen.pos.ui.presenter.PosPresenter;
import com.brivofen.pos2.bean.PayOption;
import com.brivofen.pos2.bean.SaleOption;
import com.brivofen.pos2.bean.SaleProduct;
import com.brivofen.pos2.ui.dialog.SaleDialog2;
import com.brivofen.widget.DimPopupWindow;
import com.brivofen.widget.MyCustomButton;
import com.priratix.meal.global.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class HotelSaleActivity
        extends PrintTicketBaseActivity<PosPresenter>
        implements PosPresenter.PosView {
    /**
     * Both this tab strip and the pager are found in showCategory, not initView, so they stay null
     * until the categories have loaded.
     */
    private VerticalTabLayout categoryTabs;//竖分割层此处用来控制分类菜单的滚动条

    private SettingHelper settings;//系统设置
    private ViewPager productPager;//产品展示
    EditText etSearch;//搜索
    ImageView ivSearch;
    private FrameLayout btnAddProduct;//添加商品

    private boolean addProductEnabled;
    private boolean showArtNum;

    private RelativeLayout rlRightProduct;
    NavBarFragment navBarFragment;
    SaleBoxFragment saleBoxFragment;//购物车
    VipBoxFragment vipBoxFragment;//会员卡
    DeskBoxFragment deskBoxFragment;//餐位

    HotelSaleFragment saleListFragment;
    FrontDisplayPresentation customerDisplay;
    private SaleRefreshReceiver receiver;
    /**
     * True while the current product came from a precise search, which counts as a scan.
     * addProduct reads it to decide whether a return is allowed when returns must be scanned.
     */
    private boolean scanned;
    private DimPopupWindow productPopup;

    /**
     * Set by code outside this class; nothing here reads it.
     */
    boolean scanMode;
    SaleOptionInfo saleOptionInfo;
    CustomerBean customer;
    GroupPriceBean groupPrice;
    private SaleDialog2 saleOptionDialog;
    /**
     * Holds an amount outside this class; onAmountSearch and onGroupAmountSearch take their amount
     * as a parameter instead.
     */
    double pendingAmount;
    SharePreferenceUtils prefs2;//共享 preferences 工具
    String currencyCode;

    private boolean enableColor;//颜色
    private boolean enableSize;//尺码
    boolean enableHelixPrice;
    boolean enableGroupPrice;
    boolean useSaleDiscount;
    private SaleOption saleOption;

    String priceGroupCode;
    Set<String> priceGroupNames;
    List<SaleOptionBean> saleOptions;

    @BindView(R.id.btn_settlement)
    LinearLayout btnSettlement;//结算按钮
    @BindView(R.id.btn_sale_operate)
    MyCustomButton btnSaleOperate;//买卖切换
    @BindView(R.id.btn_immed_minus)
    MyCustomButton btnImmedMinus;
    @BindView(R.id.btn_discount)
    MyCustomButton btnDiscount;

    public String vipId;
    public String deskId;
    public String orderNo;

    float fontScale;
    boolean deleteDetailAllowed = false;
    /**
     * Defaults here apply only until afterViewInit reads the settings; admins end up with false.
     */
    private boolean returnByScan = true;//根据扫描返回
    /**
     * The field default is true, but afterViewInit replaces it with the setting, whose default
     * there is false.
     */
    private boolean returnNeedGrant = true;//需要授权

    private final int initialTab = 1;
    Conf conf;
    private boolean addProductAllowed;
    boolean isReturn = false;//操作（买卖，退货切换）
    private long lastClickTime = 0;
    /**
     * Set true at the start of afterViewInit, before any setting is read, so it is true even if
     * reading settings fails.
     */
    public boolean initialized;


    List<ProductFragmentHotel> productFragments;//产品列表
    List<String> categoryNames;//分类名称
    List<Category> categories;//分类
    /**
     * Starts at 4, but initView replaces it with the ShowProductSpanCount setting (default 3)
     * unless parsing fails.
     */
    int spanCount = 4;
    /**
     * Pixel width of the product area, spanCount times the tile width. It stays 0 if the span
     * settings fail to parse before it is set.
     */
    int gridWidth;
    int productItemWidth = 200;
    double lastAmount = 0;
    double lastPrice = 0;

    PayOption payOption;
    BalanceDialogFragment balanceDialog;
    private HoldOrderSysDialogFragment holdOrderDialog;
    ProductSelectListener productSelectListener;


    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        try {
            // Marked first so the flag holds even when the settings block below throws.
            initialized = true;
            settings = KFTApplication.getInstance().getSettings();
            deleteDetailAllowed = settings.getSettingBoolean("EnableSalerDeleteSaleOrderDetail", false);
            returnByScan = settings.getSettingBoolean("PosReturnByScan", true);
            returnNeedGrant = settings.getSettingBoolean("EnableReturnNeedGrant", false);
            // An admin session overrides the three return and delete settings read above, whatever
            // the stored values are: no scan needed, no grant needed, and the delete flag is
            // false.
            if (KFTApplication.getInstance().isAdmin()) {
                deleteDetailAllowed = false;
                returnNeedGrant = false;
                returnByScan = false;
            }
            addProductAllowed = settings.getSettingBoolean("PosAddProduct", false);
        } catch (Exception ex) {
            addProductAllowed = false;
        }

        mPresenter.getSalesTotal();


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_sale;
    }

    @Override
    protected void initView() {
        keepPendingData = true;
        conf = KFTApplication.getConf();

        prefs2 = new SharePreferenceUtils(mActivity, "NEW_APP_GLOBAL");
        // DisplayManager exists only from API 17, so older devices never get a customer display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            final Display[] displays = displayManager.getDisplays();
            //顾客（前）屏
            boolean testFrontScreen = KFTApplication.getInstance().getGlobalPrefs().getBoolean("test_front_screen", false);
            // A customer display is made only when there are at least two displays and none exists
            // yet. The last display in the list is used, e.g. with displays [built-in, external]
            // the external one.
            if (displays.length > 1 && customerDisplay == null) {
                customerDisplay = new FrontDisplayPresentation(this, displays[displays.length - 1]);
                customerDisplay.setLargeScreen(testFrontScreen);
                Window window = customerDisplay.getWindow();
                // A system alert window type lets the presentation appear on the second screen on
                // top of other windows.
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                customerDisplay.show();
            }
        }

        boolean openSearchOnline = KFTApplication.getInstance().getGlobalPrefs().getBoolean("OPEN_SEARCH_ONLINE", true);
        Conf conf = KFTApplication.getConf();
        PrintParameter p = new PrintParameter();
        SettingHelper settings = KFTApplication.getInstance().getSettings();
        p.repeat = Integer.parseInt(settings.getSettingValue("PosDefaultPrintNumber", "1"));
        p.feed = Integer.parseInt(settings.getSettingValue("PrintFeedPager", "2"));
        p.cutPager = settings.getSettingBoolean("PosTicketAutoCutPage", true);
        p.openCashBox = settings.getSettingBoolean("PosTicketAutoOpenCashBox", true);
        // A configured print count of zero or less falls back to one copy, e.g. "0" becomes 1. The
        // other print values are used as parsed.
        p.repeat = p.repeat <= 0 ? 1 : p.repeat;
        p.printArtNo = settings.getSettingBoolean("PRINT_PRODUCT_NUMBER", true);
        p.useColorBarcode3 = settings.getSettingBoolean("useColorBarcode3", false);
        p.printLineSize = Integer.parseInt(settings.getSettingValue("PosTicketPrintLineSize", "0"));

        mPresenter.setArgs(conf, openSearchOnline, KFTApplication.getInstance().getShowTitleMode(), p);


        receiver = new SaleRefreshReceiver(this);
        // The receiver listens for three refresh actions and stays registered until onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter("kft.act.refreshSale");
        filter.addAction("kft.act.refreshSubtotal");
        filter.addAction("kft.act.refreshSaleByPay");
        registerReceiver(receiver, filter);


        //显示导航栏Fragment，并设置监听事件
        navBarFragment = new NavBarFragment();
        navBarFragment.navBarListener = new SaleOrdersRequestHandler(this);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_nav_bar, navBarFragment).commit();

        saleListFragment = HotelSaleFragment.newInstance();
        saleListFragment.enablePackMode();
        saleListFragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_sale_list, saleListFragment).commit();
        saleListFragment.setCallback(new HotelSaleFragmentCallback(this));

        try {
            SettingHelper settingHelper = KFTApplication.getInstance().getSettings();
            spanCount = Integer.parseInt(settingHelper.getSettingValue("ShowProductSpanCount", "3"));
            int spanWidth = Integer.parseInt(settingHelper.getSettingValue("ShowProductSpanWidth", "160"));

            int spanHeight = Integer.parseInt(settingHelper.getSettingValue("ShowProductSpanHeight", "130"));


            // Tile sizes in settings are in dp and are turned into pixels for the current screen
            // density.
            productItemWidth = DensityUtil.dip2px(KFTApplication.getInstance(), spanHeight);


            spanWidth = DensityUtil.dip2px(KFTApplication.getInstance(), spanWidth);

            // Example: span count 3 and width 160 dp at density 2.0 give 320 px per tile, so
            // gridWidth = 960 px. That width is then applied to the right-hand product panel.
            gridWidth = spanCount * spanWidth;
            productItemWidth = spanWidth;

        } catch (Exception e) {
        }
        btnSaleOperate.setSelected(true);
        rlRightProduct = (RelativeLayout) findViewById(R.id.rl_right_product);
        ViewGroup.LayoutParams layoutParams = rlRightProduct.getLayoutParams();
        // If the span settings failed to parse, gridWidth may still be 0 here, and that value is
        // applied unchanged.
        layoutParams.width = gridWidth;
        rlRightProduct.setLayoutParams(layoutParams);


        //初始化数据
        mRxManager.add(Observable.just(0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new CategoryLoadFunc(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CategoryLoadSubscriber(this, mActivity)));


        // Sale options load in a second, independent stream. Either stream may finish first,
        // because nothing orders them.
        mRxManager.add(Observable.just(0.0D)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new SaleOptionLoader(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SaleOptionSubscriber(this)));


    }


    public final void onAmountSearch(double pendingAmount) {
        // The amount is both the emitted value and a constructor argument to the mapping function.
        // The result returns on the main thread through HotelSalePriceSubscriber.
        mRxManager.add(Observable.just(pendingAmount)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new HotelSaleSubtractFunc(this, pendingAmount))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HotelSalePriceSubscriber(this)));
    }

    public final void onGroupAmountSearch(double pendingAmount, GroupPriceBean groupPrice) {
        // Same pattern as onAmountSearch, but the group price is passed along and results go to
        // HotelSaleRefreshSubscriber.
        mRxManager.add(Observable.just(pendingAmount)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new HotelSaleDiscountFunc(this, pendingAmount, groupPrice))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HotelSaleRefreshSubscriber(this)));
    }


    /**
     * 添加产品
     *
     * @param product
     */
    public final void addProduct(Product product) {
        //如果禁售
        if (!StringUtils.isEmpty(product.salability)
                && product.salability.equalsIgnoreCase("NotSalable")) {
            // A product marked NotSalable (case-insensitive) is rejected before any sale or return
            // logic runs. An empty salability means it can be sold.
            ToastUtil.getInstance().showToast(mActivity, getString(R.string.not_salable));
            return;
        }

        // The sign for the quantity: +1 for a sale and -1 for a return. It is passed on to spec
        // handling.
        int angle = isReturn ? -1 : 1;
        // lastPrice is the price passed on; it starts at 0 and nothing in this class changes it.
        double useSalePrice = lastPrice;

        // Authorization is asked for only on returns, and only when grants are needed. Sales never
        // go through AuthHelper here.
        boolean needAuth = isReturn && returnNeedGrant;


        if (needAuth) {
            //如果退货必须授权
            if (returnByScan && !scanned) {
                ToastUtil.getInstance().showToast(mActivity, getString(R.string.only_scanned_returns));
            } else {
                AuthHelper authHelper = new AuthHelper();
                // After authorization, ProductSpecHandler receives the product, sign and price to
                // go on with the add.
                authHelper.authorize(mActivity, mRxManager, true, new ProductSpecHandler(this, product, angle, useSalePrice));
            }
        } else {
            // Without a grant requirement the scan rule still applies to returns. Sales always go
            // straight to checkSpec, with the current group price.
            if (isReturn && returnByScan && !scanned) {
                ToastUtil.getInstance().showToast(mActivity, getString(R.string.only_scanned_returns));
            } else {
                mPresenter.checkSpec(isReturn, product, angle, useSalePrice, groupPrice);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView; the null reset keeps a second pass from
        // unregistering twice.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (customerDisplay != null) {
            // Dismissing the presentation takes it off the second screen together with the
            // activity.
            customerDisplay.dismiss();
            customerDisplay = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one select() uses to open DeskActivity, so only results from the
        // desk picker are handled here.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.hasExtra("deskId")) {
                    //显示删除按钮
                    ivRemoveDesk.setVisibility(View.VISIBLE);
                    // The returned id is looked up again in the local desk table, and updateDesk
                    // refreshes deskId, orderNo and the label from that row.
                    long deskId = data.getLongExtra("deskId", 0);
                    Desk desk = DeskDBHelper.getInstance().getDesk(deskId);
                    updateDesk(desk);

                    // A merge is asked for only when the picker reports an operate value equal to
                    // OperateCodes.MERGE minus one. Any other value just selects the desk.
                    if (data.hasExtra("operate")
                            && data.getIntExtra("operate", 0) == OperateCodes.MERGE - 1) {
                        //合并订单
                        mPresenter.mergeOrder(desk);
                    }
                } else {
                    // An OK result with no deskId extra hides the remove button but leaves the
                    // current desk fields as they are.
                    ivRemoveDesk.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showCategory(List<Category> categories) {
        this.categories = categories;
        productPager = (ViewPager) findViewById(R.id.vp_pager);//产品列表竖滚动条
        etSearch = (EditText) findViewById(R.id.et_search);//输入条框
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        categoryTabs = (VerticalTabLayout) findViewById(R.id.tb_indicator);//分类菜单滚动条
        // The search box starts in numeric mode; the "num" tag on the keyboard icon records that
        // state for InputTypeToggleListener.
        etSearch.setInputType(InputType.TYPE_CLASS_NUMBER);

        btnAddProduct = (FrameLayout) findViewById(R.id.btn_add_product);//添加商品
        ImageView ivKeyboard = (ImageView) findViewById(R.id.iv_keyboard);
        ivKeyboard.setTag("num");
        ivKeyboard.setOnClickListener(new InputTypeToggleListener(this, ivKeyboard));//切换键盘

        //从系统设置读取是否可以添加新商品
        try {
            SettingHelper settingHelper = KFTApplication.getInstance().getSettings();
            addProductEnabled = settingHelper.getSettingBoolean("PosAddProduct", false);
            btnAddProduct.setVisibility(addProductEnabled ? View.VISIBLE : View.GONE);

            //是否显示货号
            settingHelper = KFTApplication.getInstance().getSettings();
            showArtNum = settingHelper.getSettingBoolean("ShowArtNum", false);
        } catch (Exception e) {
        }

        btnAddProduct.setOnClickListener(new HotelSaleJumpListener(this));
        ivSearch.setOnClickListener(new SearchClearClickListener(this));

        SettingHelper settingHelper = KFTApplication.getInstance().getSettings();
        boolean defaultShowImage = settingHelper.getSettingBoolean("PosShowProductImage", true);
        int pos = KFTApplication.getInstance().getShowTitleMode();

        // The fragment and name lists are built only once, when categoryNames is null, so later
        // calls reuse the fragments from the first load.
        if (productFragments == null) {
            productFragments = new ArrayList<>();
        }

        if (this.categories == null) {
            this.categories = new ArrayList<>();
        }

        if (null == categoryNames) {
            categoryNames = new ArrayList<>();
            for (int position = 0; position < this.categories.size(); position++) {
                // Each tab title is the category name with its product count, e.g. "Drinks" with
                // 12 products becomes "Drinks(12)".
                categoryNames.add(this.categories.get(position).name
                        + String.format("(%s)", this.categories.get(position).productCount + ""));
                // Each page gets its category's server id plus the grid settings read in initView,
                // so tile size matches the panel width set there.
                ProductFragmentHotel frag = ProductFragmentHotel.newInstance(this.categories.get(position).serverId,
                        defaultShowImage, spanCount, productItemWidth);
                frag.setShowProductNumber(showArtNum);
                frag.setProductClickListener(product -> {
                    //关闭输入框
                    UIHelper.hideSystemKeyBoard(etSearch);//收起软件
                    //添加商品
                    // A tile picked by hand is not a scanned product; the last search's flag
                    // stays for its results.
                    boolean searched = scanned;
                    scanned = false;
                    addProduct(product);
                    scanned = searched;
                    // The outside listener is told only after the add has been attempted, whether
                    // or not the add went through.
                    if (productSelectListener != null) {
                        productSelectListener.onProductSelected(product);
                    }
                });
                // pos is the title mode from the application and is given to every page as its
                // price level.
                frag.setPriceLevel(pos);
                productFragments.add(frag);
            }
        }
        //调整viewpager
        ProductFragmentPagerAdapter2 productFragmentPagerAdapter = new ProductFragmentPagerAdapter2(getSupportFragmentManager(),
                productFragments, categoryNames.toArray(new String[categoryNames.size()]));
        productPager.setAdapter(productFragmentPagerAdapter);//初始化适配器
        productPager.getAdapter().notifyDataSetChanged();
        // The pager is reset to the first category every time categories are shown.
        productPager.setCurrentItem(0);
        categoryTabs.setupWithViewPager(productPager);
        categoryTabs.a(new HotelSaleTabAdapter(this));


        etSearch.setVisibility(View.VISIBLE);
        // Only the text box is visible here; the search icon stays hidden and, when clicked,
        // clears the search.
        ivSearch.setVisibility(View.GONE);
        // Long-press is turned off, so the text selection menu cannot open on the search box.
        etSearch.setLongClickable(false);//是否可以长计按键
        etSearch.setOnClickListener(new SearchKeyboardClickListener(this));
        // Editor actions, Enter key presses and text changes each have their own listener.
        // onSearchAction handles the search action.
        etSearch.setOnEditorActionListener(new HotelSaleEditorActionListener(this));
        etSearch.setOnKeyListener(new HotelSaleEnterKeyListener(this));//监听输入框按下
        etSearch.addTextChangedListener(new HotelSaleSearchWatcher(this));//搜索监听

    }

    /**
     * 添加产品后，选择规格
     *
     * @param preSaleItem
     */
    @Override
    public void showProductDialog(PreSaleItem preSaleItem, ProductAttrBean bean) {

        // The sale item stores the mode as 1 for return and 0 for sale, together with the current
        // member and desk.
        preSaleItem.isReturn = this.isReturn ? 1 : 0;//操作（买卖，退货）
        preSaleItem.vipId = this.vipId;//VIPID
        preSaleItem.deskId = deskId;

        int guiType = preSaleItem.guiGeType == conf.mSaleOrderGuiGeType ? conf.mSaleOrderGuiGeType : preSaleItem.guiGeType;//规格模式

        SaleProduct saleProduct = new SaleProduct();
        saleProduct.sale = preSaleItem;
        //获取是否启用颜色或尺码
        enableColor = prefs2.getBoolean("EnableColor", false);
        enableSize = prefs2.getBoolean("EnableSize", false);
        // The discount settings are read only the first time a dialog opens and reused later. The
        // price-change, color and size flags below are read again on every call.
        if (saleOption == null) {
            saleOption = new SaleOption();
            SettingHelper settingHelper = KFTApplication.getInstance().getSettings();
            saleOption.enableDiscount = settingHelper.getSettingBoolean("EnableSaleDiscount", false);
            if (saleOption.enableDiscount) {
                saleOption.changeDiscount = settingHelper.getSettingBoolean("EnableChangeSaleDiscount", false);
                saleOption.maxSaleDiscount = Double.parseDouble(settingHelper.getSettingValue("MaxSaleDiscount", "0"));
                saleOption.defaultDiscount = Double.parseDouble(settingHelper.getSettingValue("DefaultSaleDiscount", "0"));
            }
        }
        //销售价格能否修改
        saleOption.changeSalePrice = prefs2.getBoolean("PosCanChangeSalePrice", true);
        if (saleOption.changeSalePrice) {
            //如果选择是可以修改
            saleOption.changeSalePrice = prefs2.getBoolean("USER_CHANGE_SALE_PRICE", false);
        }
        // Admins may always change the price, but may change the discount only when discounts are
        // enabled at all.
        if (KFTApplication.getInstance().isAdmin()) {
            saleOption.changeSalePrice = true;//管理员可以改价
            if (saleOption.enableDiscount) {
                saleOption.changeDiscount = true;//管理员可以修改折扣
            }
        }
        saleOption.enableColor = enableColor;
        saleOption.enableSize = enableSize;
        saleOption.enableHelixPrice = enableHelixPrice;
        saleOption.enableGroupPrice = enableGroupPrice;
        // Price groups are attached only when group pricing is on. The item's own group code wins,
        // and the label of PackageUnit.Unit is used when that code is empty.
        if (enableGroupPrice) {
            saleOption.priceGroups = saleOptions;
            saleOption.priceGroupNames = priceGroupNames;
            if (saleProduct.sale != null) {
                saleOption.priceGroupCode = saleProduct.sale.groupPriceCode;
            }
            if (StringUtils.isEmpty(saleOption.priceGroupCode)) {
                saleOption.priceGroupCode = PackageUnit.Unit.getLabel();
            }
        }

        // The dialog receives the same SaleOption object each time, so any change the dialog makes
        // to it carries over to the next product.
        saleOptionDialog = new SaleDialog2(mActivity, saleOption, guiType, conf.mSaleOrderGuiGeName,
                enableColor, enableSize, enableHelixPrice, saleProduct.sale, new PreSaleSelectCallback(this));
        saleOptionDialog.show();//显示商品规格选择编辑框
    }


    @Override
    public void logout(boolean needSync) {
        // The app restart is asked for first; ExitRunnable then runs one second later on this
        // thread's handler. The needSync argument is not used.
        KFTApplication.getInstance().restartApp();
        new Handler().postDelayed(new ExitRunnable(HotelSaleActivity.this), 1000);
    }

    /*--------------------------------打印小票---------------------------------*/
    @Override
    public void printKitchenBytes(Vector<Byte> cmd) {
        // Kitchen tickets are printed once; receipt bytes below are repeated num times.
        printData(cmd);
    }

    @Override
    public void printEscTicketBytes(Vector<Byte> cmd, int num) {
        printDataRepeated(cmd, num);
    }


    @Override
    public void printReceipt(Order order, List<ReceiptInfo> receipts, PrintOptions options) {
    }

    @Override
    public void hangOrderSuccess(String msg) {
        // A held order clears nothing itself: the list, the sales box and the totals are reloaded
        // from stored data.
        refreshAll();
    }

    //挂单
    @OnClick(2131296466)
    public void holdOrder(View v) {
        // Asks for confirmation first; HangOrderAdapter handles the answer.
        HoldOrderConfirmDialog.show7(mActivity, getString(R.string.hold_order), new HangOrderAdapter(this)).show();
    }


    /*--------------------------------展示操作结果---------------------------------*/
    @Override
    public void showToast(String msg) {
        ToastUtil.getInstance().showToast(mActivity, msg);
    }


    @Override
    public void clearCurrentChoice() {
        // Refreshes the list and totals and resets the customer display after the current choice
        // is dropped.
        if (saleListFragment != null) {
            saleListFragment.onRefresh();
        }

        if (saleBoxFragment != null) {
            saleBoxFragment.requestSalesTotal();
        }
        if (customerDisplay != null) {
            customerDisplay.resetDisplay();
        }
        // The desk fields and desk box are reset only when a desk box fragment exists; otherwise
        // the desk choice survives.
        if (deskBoxFragment != null) {
            desk = null;
            deskId = null;
            orderNo = null;
            deskBoxFragment.updateDesk(null);
        }
    }

    final boolean onSearchAction(int actionId) {
        // Only the IME search action is consumed. It returns true even for an empty box, so the
        // keyboard still closes without a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //关闭输入框
            CustomKeyboardController.hideSystemSoftInput(mActivity, etSearch);

            String searchVal = etSearch.getText().toString();
            if (!StringUtils.isEmpty(searchVal)) {
                // The term is kept in the view tag, and the whole text is selected so the next
                // scan or typing replaces it.
                etSearch.setTag(searchVal);
                etSearch.setSelection(0, etSearch.length());
                scrollAndShowResult(conf.mEnablePreciseSearch, searchVal);
            }
            return true;
        }
        return false;
    }

    /**
     * 查询后跳
     *
     * @param preciseSearch
     * @param number
     */
    void scrollAndShowResult(boolean preciseSearch, String number) {
        // With no category pages there is nothing to scroll to; scanned is left unchanged in that
        // case.
        if (productFragments == null || productFragments.size() <= 0) {
            return;
        }
        productPager.setCurrentItem(0);
        // Only a precise search counts as a scan, so when returns must be scanned, a fuzzy search
        // result cannot be returned.
        scanned = preciseSearch;
        // The search task runs 500 ms later on the main thread, after the pager has been put back
        // on the first page.
        new Handler().postDelayed(new HotelSaleSearchTask(this, preciseSearch, number), 500L);
    }

    void startBackgroundTask() {
        // HotelSaleEvbelorTask runs on a plain new thread, outside mRxManager, so it is not
        // cancelled with the activity.
        new Thread(new HotelSaleEvbelorTask(this)).start();
    }

    void handleSaleOrder(SaleOrder order) {
        // Order details load through RxSchedulers.applySchedulers. QuietSubscriber gets the result
        // with this activity.
        mRxManager.add(Observable.just(order)
                .map(new OrderDetailsLoader(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new QuietSubscriber(this, mActivity)));
    }

    void openPrintA4(Order order) {
        if (order != null) {
            // An order without a server-side id (zero or less) cannot be opened as an A4 print and
            // gets a message instead. A null order does nothing.
            if (order.saleOrderId <= 0L) {
                ToastUtil.getInstance().showToast(mActivity, getString(R.string.please_upload_first));
                return;
            }
            // The A4 page is opened by URL, passed to PrintA4Activity under the "url" key.
            String slvUrl = ConfigManager.getInstance().getSlvUrl(order);
            Bundle bundle = new Bundle();
            bundle.putString("url", slvUrl);
            UIHelper.jumpActivityWithBundle(mActivity, PrintA4Activity.class, bundle);
        }
    }

    // 把销售列表同步到顾客屏
    void syncCustomerDisplay() {
        List<PreSaleItem> items = new ArrayList<>();
        if (saleListFragment != null) {
            // Without the list fragment the customer display is sent an empty list, which clears
            // it.
            items = saleListFragment.getItems();
        }
        if (customerDisplay != null) {
            customerDisplay.showPreSaleItems(items);
        }
    }


    @Override
    public void productFilterResult(final List<ProductBean> productBeanList, double amount) {
        // An item is added automatically only when exactly one product matches and its type is not
        // 1. Other results, and the amount argument, are not handled here.
        if (productBeanList.size() == 1) {
            ProductBean p = productBeanList.get(0);
            if (p.type != 1) {
                // The match is added from its base product, so the same return and authorization
                // rules as a tapped tile apply.
                addProduct(p.baseProduct);
                SoftInputUtils.hideSoftInput(mActivity);
                if (productPopup != null && productPopup.isShowing()) {
                    productPopup.dismiss();
                }
            }
        }
    }

    @Override
    public void refreshSaleInfo(SaleData saleData) {
        //刷新所有数据
        reloadFirstPreSale();
    }

    /**
     * 刷新销售信息（刷新数据）
     */
    @Override
    public void refreshSaleInfo() {
        reloadFirstPreSale();
    }

    @Override
    public void directAddSale(PreSaleItem preSaleItem) {
        preSaleItem.vipId = vipId;
        preSaleItem.deskId = deskId;
        // The order number comes from the chosen desk; with no desk it is null.
        preSaleItem.orderNo = desk == null ? null : desk.orderNo;

        preSaleItem.currency = conf.mSaleOrderCurrency;
        preSaleItem.currencyType = conf.mSaleOrderCurrencyType;
        // The presenter checks the item against stored pre-sale records using the current conf.
        mPresenter.checkPreSaleRecord(preSaleItem, conf, true);
    }


    final void refreshAll() {
        if (saleListFragment != null) {
            saleListFragment.onRefresh();
        }
        if (saleBoxFragment != null) {
            saleBoxFragment.requestSalesTotal();
        }
        // Totals are requested from the presenter as well, in addition to the list and sales box
        // refresh above.
        mPresenter.getSalesTotal();
    }

    /**
     * 取第一条预售记录的单号后刷新
     **/
    final void reloadFirstPreSale() {
        // The first stored pre-sale item provides the order number, so a reload carries on the
        // open order. If that item is missing or has no number, orderNo is kept.
        PreSaleItem preSaleItem = DBHelper.getInstance().getFirstPreSale();
        if (preSaleItem != null && !StringUtils.isEmpty(preSaleItem.orderNo)) {
            orderNo = preSaleItem.orderNo;
        }

        refreshAll();
    }


    final void clearSearch() {
        etSearch.setText("");

    }

    final void showSearchKeyboard() {
        CustomKeyboardController.showSystemSoftInput(mActivity, etSearch);
    }

    /**
     * 刷新销售总量
     *
     * @param data
     */
    @Override
    public void refreshSalesTotal(SalesInfo data) {

        double total = 0;
        int count = 0;
        double number = 0;
        if (data != null && data.saleTotalInfo != null) {
            total = data.saleTotalInfo.total;
            count = data.saleTotalInfo.itemCount;
            number = data.saleTotalInfo.number;
        }

        // tvTotal shows the formatted total; settlement() later parses the first space-separated
        // part of this text.
        tvTotal.setText(SaleCurrency.getInstance().formatAmount(total));

        //总销售量
        count = count <= 0 ? 0 : count;
        String text = getString(R.string.sale_box_total) + String.format("(%s)", count);

        //结算按钮是否可用
        boolean enabled = count > 0;
        btnSettlement.setEnabled(enabled);
        tvSubCount.setText(text);//条目数量
        tvCount.setText("x" + MoneyFormat.formatDouble(number));//商品数量
        if (customerDisplay != null) {
            // The second screen gets the same sales info, including null when none was loaded.
            customerDisplay.updateSaleInfo(data);
        }
    }

    @BindView(R.id.tv_desk_no)
    TextView tvDeskNo;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_sub_count)
    TextView tvSubCount;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * 结账
     *
     * @param v
     */
    @OnClick(R.id.btn_settlement)
    public void settlement(View v) {
        String tempAmount = tvTotal.getText().toString();
        // Only the text before the first space is parsed as the amount, e.g. "25.50 X" gives
        // 25.50.
        String totalAmountStr = tempAmount.split(" ")[0];
        // Taps that come too quickly after the last one are ignored, so one settlement is not
        // started twice.
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            // The desk's order number is reused when there is one; otherwise a new ticket number
            // is made from the local order table.
            String orderNo = !StringUtils.isEmpty(this.orderNo) ? this.orderNo
                    : OrderDBHelper.getInstance().generateTicketNo();
            // The desk label uses the desk id, e.g. desk 5 becomes "Desk(5)" with the localized
            // word, or null with no desk.
            String desk = this.desk != null ? getString(R.string.desk) + String.format("(%s)", this.desk.id) : null;
            // HotelSaleReductionCalculator maps the amount, and HotelSaleBalanceCallback goes on
            // with the amount string, order number and desk label.
            mRxManager.add(Observable.just(Double.parseDouble(totalAmountStr))
                    .map(new HotelSaleReductionCalculator(this))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new HotelSaleBalanceCallback(this, mActivity, totalAmountStr, orderNo, desk)));
        }
    }

    @Override
    public void settlement(boolean success, String msg) {
        // A successful settlement refreshes totals and then drops the desk, so the next sale
        // starts without one.
        if (success) {

            //清理缓存的桌号
            refreshAll();
            if (deskBoxFragment != null) {
                deskBoxFragment.updateDesk(null);
            }
            desk = null;
            deskId = null;
            orderNo = null;
        } else {
            // Failures are shown and logged with the settlement-error prefix and a "|" before the
            // message from the presenter.
            msg = getString(R.string.settlement_abnormal) + "|" + msg;
            ToastUtil.getInstance().showToast(this, msg);
            Logger.e("HotelSaleActivity", msg);
        }
    }


    @OnClick(R.id.btn_take_order)
    public void takeOrder(View v) {
        // The dialog is made once and reused. Its selected index is read from the title mode only
        // at creation.
        if (holdOrderDialog == null) {
            holdOrderDialog = new HoldOrderSysDialogFragment();
            holdOrderDialog.setCallback(new OrderActionAdapter(this));
            holdOrderDialog.setSelectedIndex(KFTApplication.getInstance().getShowTitleMode());
        }
        holdOrderDialog.show(getSupportFragmentManager(), "hangOrderSys");
    }

    @OnClick(R.id.btn_sale_operate)
    public void switchSale(View v) {
        // Toggles the mode. The button is selected in sale mode and its label names the other
        // mode: in sale mode it reads "return", in return mode it reads "sale".
        isReturn = !isReturn;
        btnSaleOperate.setSelected(!isReturn);
        if (!isReturn) {
            btnSaleOperate.setLabel(R.string.sale_box_return);
            btnSaleOperate.setIcon(R.mipmap.ic_return);
        } else {
            btnSaleOperate.setLabel(R.string.sale_box_sale);
            btnSaleOperate.setIcon(R.mipmap.ic_sale);
        }
    }

    @OnClick(R.id.btn_clear)
    public void clear(View v) {
        AuthHelper authHelper = new AuthHelper();
        // Clearing goes through AuthHelper, which is given deleteDetailAllowed where addProduct
        // passes true. EmptyDeterminationCallback handles the outcome.
        authHelper.authorize(mActivity, mRxManager, deleteDetailAllowed, new EmptyDeterminationCallback(this));
    }


    @OnClick(R.id.iv_remove_desk)
    public void removeDesk(View v) {
        this.desk = null;
        // updateDesk(null) also clears deskId and orderNo and resets the label to the prompt.
        updateDesk(null);
        ivRemoveDesk.setVisibility(View.GONE);
    }


    Desk desk;
    @BindView(R.id.iv_remove_desk)
    ImageView ivRemoveDesk;


    private void updateDesk(Desk desk) {
        // The selected desk, its id as text and its order number are always set together here, so
        // the three fields stay in step.
        this.desk = desk == null ? null : desk;
        deskId = desk == null ? null : String.valueOf(desk.id);
        orderNo = this.desk == null ? null : this.desk.orderNo;
        if (this.desk != null) {
            // The label reads the localized desk word, then id and title, e.g. "Desk：5-Window".
            tvDeskNo.setText(getString(R.string.desk) + "：" + this.desk.id + "-" + this.desk.title);
        } else {
            tvDeskNo.setText(getString(R.string.desk_box_select));
        }
    }

    @OnClick({R.id.tv_desk_no, R.id.btn_more})
    public void select(View v) {
        // Applies the current desk again, so deskId, orderNo and the label match it before the
        // picker opens.
        updateDesk(desk);
        Bundle data = new Bundle();
        // Room, desk and index extras are sent only when a desk is chosen, so the picker can show
        // that choice; otherwise the bundle is empty.
        if (desk != null) {
            data.putLong("roomId", desk.areaId);
            data.putString("room", desk.room);
            data.putLong("deskId", desk.id);
            data.putInt("deskIndex", desk.deskIndex);
        }
        // Request code 1 sends the picker's result to onActivityResult.
        UIHelper.jumpActivityWithBundleForResult(mActivity, DeskActivity.class, data, 1);

    }


}
