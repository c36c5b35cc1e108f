/*
 * Runs a price-only point-of-sale screen. At startup it reads sale settings and the shop type,
 * then adds the nav bar, cart-total, member, optional desk and sale-grid fragments. It also
 * registers broadcast and network callbacks and starts background download and upload work.
 * Products reach the sale from presenter search results, the category dialogs, a product returned
 * to onActivityResult, or a typed custom price on a base product. Each path ends in addProduct
 * and/or directAddSale, which stamp member, desk, order and currency onto a PreSaleItem and pass
 * it to the presenter's checkPreSaleRecord. Fields such as vipId, deskId, desk, isReturn,
 * priceOverride and the multiplier tag on btnMultiple are read at add time, so whatever sets them
 * must run first.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.AppUtil;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.NetworkSpeedUtil;
import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.PriceInfo;
import com.brivofen.pos.config.ShopType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.service.DownloadService;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.ui.PrintTicketBaseActivity;
import com.brivofen.pos.ui.adapter.ProductSearchAdapter;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;
import com.brivofen.pos.ui.dialog.CategoryDialogFragment;
import com.brivofen.pos.ui.dialog.CategoryDialogFragment2;
import com.brivofen.pos.ui.dialog.HoldOrderSysDialogFragment;
import com.brivofen.pos.ui.dialog.ProgressDialog2;
import com.brivofen.pos.ui.dialog.SaleProductDialogFragment;
import com.brivofen.pos.ui.fragment.DeskBoxFragment;
import com.brivofen.pos.ui.fragment.NavBarFragment;
import com.brivofen.pos.ui.fragment.SaleBoxFragment;
import com.brivofen.pos.ui.fragment.SaleFragment;
import com.brivofen.pos.ui.fragment.VipBoxFragment;
import com.brivofen.pos.ui.presenter.SimpleSalePresenter;
import com.brivofen.scanner.KeyCodeDecoder;
import com.brivofen.update.utils.UpdateUtils;
import com.brivofen.widget.ClearEditText;
import com.brivofen.widget.DimPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

import rx.Observable;

import org.litepal.tablemanager.Connector;

/**
 * Acts as SimpleSalePresenter.View, so the presenter calls back into it through
 * clearCurrentChoice, settlement, productFilterResult, showAttrDialog, showCategory and
 * directAddSale.
 */
@Deprecated
public class SaleOnlyPriceActivity extends PrintTicketBaseActivity<SimpleSalePresenter> implements SimpleSalePresenter.View {

    /**
     * Search and barcode entry field; afterViewInit gives it the key and click listeners, and
     * showProductPopup anchors its drop-down to it and copies its text.
     */
    @BindView(R.id.auto_textView)
    ClearEditText autoTextView;
    @BindView(R.id.btn_show_goods)
    RelativeLayout btnShowGoods;
    /**
     * Besides its label, this button carries the current multiplier as an Integer tag that
     * addProduct unboxes, so afterViewInit must set the tag before any product is added.
     */
    @BindView(R.id.btn_multiple)
    Button btnMultiple;
    @BindView(R.id.et_input_number)
    EditText etInputNumber;
    @BindView(R.id.btn_settlement)
    LinearLayout btnSettlement;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.iv_input_left)
    ImageView ivScanKeyboard;
    @BindView(R.id.tv_pre_order)
    TextView tvPreOrder;

    @BindView(R.id.tv_price)
    TextView tvPriceHeader; // 销售表格表头
    /**
     * Filled and made visible only by addProduct when helix pricing is enabled in conf.
     */
    @BindView(R.id.tv_product_info)
    TextView tvProductInfo; // 显示商品的编号, 库存和价格信息

    /**
     * In return mode addProduct negates the multiplier and initAttrs marks items with isReturn =
     * 1.
     */
    boolean isReturn = false;
    /**
     * Time of the last back press; onKeyDown exits only when the next press comes within 2000 ms
     * of it.
     */
    private long lastBackPressTime = 0;

    /**
     * Cancelled in onDestroy when it is non-null.
     */
    private Timer timer;
    /**
     * Loaded lazily by addCustomPrice and then reused, so each custom price overwrites the
     * unitPrice of this one shared object.
     */
    Product baseProduct;            // 自定义金额使用的基础商品
    CustomerBean customer;          // 当前选中的会员
    public String vipId;            // 当前选中的会员id
    /**
     * Taken from the pre-selected desk in restaurant mode and set back to null after a successful
     * settlement.
     */
    public String deskId;           // 当前选中的餐桌id
    public String orderNo; // 当前餐桌关联的挂单号
    Conf conf;
    /**
     * Stays false when getSaleType throws, which skips every desk-related step.
     */
    private boolean isRestaurant; //是否是餐饮

    /**
     * Chooses CategoryDialogFragment2 when true and CategoryDialogFragment when false, in
     * showCategory and showGoods alike.
     */
    private boolean singleCategory;
    /**
     * Forced to false when conf grants privileges. It is passed to the sale fragments as their
     * auth requirement and gates return authorization in addProduct.
     */
    private boolean deleteDetailEnabled = false; //是否允许删除销售单明细
    /**
     * Defaults to true, and is forced to false for the root and admin roles.
     */
    boolean returnByScan = true;
    boolean posAddProduct;         // 是否允许 收银 直接输入 商品编码, 添加销售
    /**
     * Built on first use by showProductPopup and reused after that; setting it to null makes the
     * next search inflate a new popup.
     */
    DimPopupWindow filterPopup;
    private int defaultLimit = 200;
    /**
     * Passed to getPriceInfo in addProduct and to the attribute dialog in showAttrDialog.
     */
    private GroupPriceBean groupPrice;
    boolean keyInputMode;
    long lastKeyTime;

    ProgressDialog2 inputDialog;
    NavBarFragment navBarFragment;
    SaleBoxFragment saleBoxFragment;
    private VipBoxFragment vipBoxFragment;
    DeskBoxFragment deskBoxFragment;
    SaleFragment saleFragment;
    /**
     * Customer-facing display. initView creates it only when more than one display exists, and
     * clearCurrentChoice resets it.
     */
    FrontDisplayPresentation secondScreen;
    NetworkStateReceiver saleReceiver;
    HoldOrderSysDialogFragment holdOrderDialog;
    Desk desk;
    ImageView fabShowNavBar;
    /**
     * Registered only on API 21 and later, and unregistered in onDestroy under the same check.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected void onBeforeSetContentView() {
        // Window features have to be requested before the content view is set, which is why this
        // runs in the before-content hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onBeforeSetContentView();
    }

    /**
     * The multiplier option currently selected. afterViewInit builds it from conf, and
     * showSaleOption passes it to the adapter as the highlighted entry.
     */
    SaleOptionBean multipleOption;

    @Override
    public void logout(boolean quitApp) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("quitFromPos", true);
        terminate(null);
        AppUtil.getAppManager().AppExit(mActivity);
    }

    /**
     * 键盘输入的处理
     */
    private KeyCodeDecoder keyHandler;

    /**
     * Posts NetworkCheckRunnable to the UI thread, so receivers and callbacks off that thread can
     * trigger the UI refresh.
     */
    void refreshOnUiThread() {
        runOnUiThread(new NetworkCheckRunnable(this));
    }

    /**
     * orderNo is replaced only when the first pending pre-sale has a non-empty order number.
     * refreshDesk may then overwrite it with the desk's order in restaurant mode, before grid and
     * totals are refreshed.
     */
    void reloadFirstPreSale() {
        PreSaleItem firstPreSale = DBHelper.getInstance().getFirstPreSale();
        if (firstPreSale != null && !StringUtils.isEmpty(firstPreSale.orderNo)) {
            orderNo = firstPreSale.orderNo;
        }
        refreshDesk();
        refreshAll();
    }

    /**
     * Dropping the reference, instead of only dismissing, forces showProductPopup to build a fresh
     * popup.
     */
    void clearFilterPopup() {
        filterPopup = null;
    }

    /**
     * 以输入的单价添加基础商品
     */
    void addCustomPrice(double unitPrice) {
        // Zero and negative prices are ignored without a message.
        if (!(unitPrice <= 0)) {
            // The base product is fetched only once and cached in baseProduct. A toast is shown
            // only when the fetch returns null.
            if (baseProduct == null) {
                ProductHelper.getInstance();
                baseProduct = ProductHelper.getBaseProduct();
            }
            if (baseProduct == null) {
                showToast(getString(R.string.must_add_base_product));
                return;
            }
            // Example: addCustomPrice(12.5) sets the cached product's unitPrice to 12.5, so
            // directAddSale passes true to checkPreSaleRecord, and then adds the product with the
            // current multiplier.
            baseProduct.unitPrice = unitPrice;
            priceOverride = true;
            addProduct(baseProduct);
        }
    }

    /**
     * Clears the flag so the next add goes through checkPreSaleRecord with priceOverride false.
     */
    void resetPriceOverride() {
        priceOverride = false;
    }

    /**
     * Runs only in restaurant mode with a desk fragment. When getPreDesk returns null, deskId and
     * orderNo keep their old values while the fragment is updated with null.
     */
    final void refreshDesk() {
        if (isRestaurant && deskBoxFragment != null) {
            desk = DeskDBHelper.getInstance().getPreDesk();
            if (desk != null) {
                deskId = String.valueOf(desk.id);
                orderNo = desk.orderNo;
            }
            deskBoxFragment.updateDesk(desk);
        }
    }

    final void refreshSaleBox() {
        if (saleBoxFragment != null)
            saleBoxFragment.requestSalesTotal();
    }

    /**
     * Maps a single-item observable through OnlyPricePaidOrderLoader on the schedulers from
     * RxSchedulers and hands the result to PreOrderCallback. The subscription is held by
     * mRxManager, so clearing the manager ends it.
     */
    public final void loadData() {
        mRxManager.add(Observable.just("1").map(new OnlyPricePaidOrderLoader(this)).compose(RxSchedulers.applySchedulers()).subscribe(new PreOrderCallback(this, mActivity)));
    }

    @Override
    protected void afterViewInit() {
        // conf is needed below for the privilege check and later for the multiplier, pricing and
        // currency.
        conf = KFTApplication.getConf();
        try {
            KFTApplication.getInstance().getSettings();
            singleCategory = SettingHelper.getSettingBoolean("ShowSingleCategory", false);
            deleteDetailEnabled = SettingHelper.getSettingBoolean("EnableSalerDeleteSaleOrderDetail", false);
            if (deleteDetailEnabled)
                deleteDetailEnabled = !conf.mPrivilegeCanGrantPrivileges; //老板身份不需要授权人员
            returnByScan = SettingHelper.getSettingBoolean("PosReturnByScan", true);
            // A root or admin role (case-insensitive) turns off return-by-scan authorization.
            String role = KFTApplication.getInstance().getGlobalPrefs().getString("userProfile_role", "");
            if (!StringUtils.isEmpty(role) && (role.equalsIgnoreCase("root") || role.equalsIgnoreCase("admin")))
                returnByScan = false;
            posAddProduct = SettingHelper.getSettingBoolean("PosAddProduct", false);
        } catch (Exception e) {
            // An exception leaves the flags read before it unchanged and only resets posAddProduct
            // to false.
            posAddProduct = false;
        }
        // onKeyDown forwards key-down events here, and the decoder reports to PriceInputListener.
        keyHandler = new KeyCodeDecoder(new PriceInputListener(this));
        try {
            // A failure is swallowed, so isRestaurant stays false and no desk box is created.
            isRestaurant = KFTApplication.getInstance().getSaleType().equalsIgnoreCase(ShopType.RESTAURANT.getLabel());
        } catch (Exception e) {
        }
        autoTextView.setOnKeyListener(new BarcodeKeyListener(this));
        autoTextView.setOnClickListener(new KeyboardShowClickListener(this));
        speedText = (TextView) findViewById(R.id.tv_speed);
        fabShowNavBar = (FloatingActionButton) findViewById(R.id.fab_show_navBar);
        fabShowNavBar.setOnClickListener(new HideOverlayClickListener(this));
        navBarFragment = new NavBarFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_nav_bar, navBarFragment).commit();
        //购物车
        saleBoxFragment = new SaleBoxFragment();
        saleBoxFragment.setUserVisibleHint(true);
        // deleteDetailEnabled is already final at this point, so the cart and the grid get the
        // same auth requirement.
        saleBoxFragment.setAuthRequired(deleteDetailEnabled);
        saleBoxFragment.setSaleBoxView(new SimpleSaleUiCallback(this));
        getSupportFragmentManager().beginTransaction().add(R.id.frame_sale_box, saleBoxFragment).commit();

        //会员标签
        vipBoxFragment = new VipBoxFragment();
        vipBoxFragment.setSelectionListener(new VipSelectListener(this));
        getSupportFragmentManager().beginTransaction().add(R.id.frame_vip_box, vipBoxFragment).commit();

        // In restaurant mode the pre-selected desk supplies deskId and orderNo. Without a desk,
        // the first pending pre-sale's order number is used and deskId is left unset.
        if (isRestaurant) {
            deskBoxFragment = new DeskBoxFragment();
            desk = DeskDBHelper.getInstance().getPreDesk();
            if (desk != null) {
                deskId = String.valueOf(desk.id);
                orderNo = desk.orderNo;
            } else {
                PreSaleItem item = DBHelper.getInstance().getFirstPreSale();
                if (item != null)
                    orderNo = item.orderNo;
            }
            if (deskBoxFragment != null)
                deskBoxFragment.setDesk(desk);
            deskBoxFragment.setSelectListener(new OnlyPriceDeskSelectListener(this));
            getSupportFragmentManager().beginTransaction().add(R.id.frame_desk_box, deskBoxFragment).commit();
        }

        saleFragment = SaleFragment.newInstance();
        saleFragment.setListener(new PreSaleItemInitListener(this));
        saleFragment.setUserVisibleHint(true);

        try {
            // A failure here is swallowed, and the fragment keeps its default price type and auth
            // setting.
            saleFragment.setPriceType(KFTApplication.getInstance().getShowTitleMode());
            saleFragment.setNeedAuth(deleteDetailEnabled);
        } catch (Exception e) {
        }
        //商品列表
        getSupportFragmentManager().beginTransaction().add(R.id.frame_sale_grid, saleFragment, "saleGrid").commit();

        // Sync starts only when a network is available. Progress comes back through
        // SyncProgressReceiver on a Handler bound to the calling thread's looper.
        if (NetUtil.isNetworkAvailable(mActivity)) {
            /*同步一些数据*/
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("receiver", new SyncProgressReceiver(this, new Handler()));
            startService(intent);
        }
        // One receiver covers the custom refresh, reprint and product-update actions plus
        // connectivity and Wi-Fi changes; onDestroy unregisters it.
        saleReceiver = new NetworkStateReceiver(this);
        IntentFilter filter = new IntentFilter("kft.act.refreshSale");
        filter.addAction("kft.act.refreshSubtotal");
        filter.addAction("kft.act.refreshSaleByPay");
        filter.addAction("kft.act.printOrderTicketAgain");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction("kft.act.download.products.lastUpdateTime");
        registerReceiver(saleReceiver, filter);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // 基于5.0的通知回调
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new OnlyPriceNetworkStateCallback(this);
            // An empty NetworkRequest asks for a default network, and its events go to
            // OnlyPriceNetworkStateCallback.
            connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback);
        }
        /*设置批量添加商品的倍率*/
        int multiple = conf.mSaleOrderScanMultiple;
        // Example: a configured multiplier of 6 gives the label "x 6" and an Integer tag of 6,
        // which addProduct later reads.
        multipleOption = new SaleOptionBean(String.valueOf(multiple), "x " + multiple, String.valueOf(multiple));
        btnMultiple.setText(multipleOption.name);
        btnMultiple.setTag(Integer.parseInt(multipleOption.value));

        mPresenter.getPosId();

        // 前台开启后执行后台上传
        KFTApplication.getInstance().uploadPaidOrder();
        KFTApplication.getInstance().removeUploadOrder();
        KFTApplication.getInstance().uploadUnpaidOrder();
        KFTApplication.getInstance().uploadCashBoxes();

        new NetworkSpeedUtil(mActivity, 5000, new MessageHandler(this)).startShowNetSpeed();

        // Theming errors are ignored, and the views keep the colours from the layout.
        try {
            boolean dark = KFTApplication.getInstance().isDark();
            int sourceID = dark ? R.drawable.shape_dark_corners : R.drawable.shape_white_corners;
            findViewById(R.id.frame_sale_box).setBackgroundResource(sourceID);
            findViewById(R.id.frame_vip_box).setBackgroundResource(sourceID);
            findViewById(R.id.frame_desk_box).setBackgroundResource(sourceID);
            findViewById(R.id.ll_sale_grid).setBackgroundResource(sourceID);
            findViewById(R.id.sale_title).setBackgroundResource(dark ? R.drawable.shape_dark_title_corners : R.drawable.white_shape_top_corners);
            findViewById(R.id.root_view).setBackgroundResource(dark ? R.color.dark_mainColor : R.color.bright_mainColor);
            findViewById(R.id.tb_toolbar).setBackgroundResource(dark ? R.color.dark_navColor : R.color.bright_navColor);
            findViewById(R.id.line_sale_title).setBackgroundResource(dark ? R.color.dark_lineColor : R.color.bright_lineColor);
            autoTextView.setTextColor(getResources().getColor(dark ? R.color.dark_textColor : R.color.bright_textColor));
            etInputNumber.setTextColor(getResources().getColor(dark ? R.color.dark_textColor : R.color.bright_textColor));
            autoTextView.setHintTextColor(getResources().getColor(dark ? R.color.dark_textColor : R.color.bright_textColor));
            etInputNumber.setHintTextColor(getResources().getColor(dark ? R.color.dark_textColor : R.color.bright_textColor));
            autoTextView.setBackgroundResource(dark ? R.color.transparent : R.color.white);
            etInputNumber.setBackgroundResource(dark ? R.color.transparent : R.color.white);
            speedText.setTextColor(getResources().getColor(dark ? R.color.dark_textColor : R.color.bright_textColor));
            tvPreOrder.setTextColor(getResources().getColor(dark ? R.color.dark_textColor : R.color.bright_textColor));
            tvProductInfo.setTextColor(getResources().getColor(dark ? R.color.dark_textColor : R.color.bright_textColor));
        } catch (Exception ignored) {
        }
        // The settlement area's click handling is set here rather than by an @OnClick binding.
        btnSettlement.setOnClickListener(new ExtraActionClickListener(this));
    }

    @Override
    public void clearCurrentChoice() {
        if (saleFragment != null)
            saleFragment.onRefresh();
        saleBoxFragment.requestSalesTotal();
        if (secondScreen != null)
            secondScreen.resetDisplay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_only_price;
    }

    @Override
    public void initAttrs(PreSaleItem item) {
        // The return flag has to be on the item before the presenter loads its attributes.
        item.isReturn = isReturn ? 1 : 0;
        mPresenter.initAttributes(item);
    }

    @Override
    protected void initView() {
        // The customer display always goes on the last display in the array. The null check means
        // repeated calls to initView never create a second presentation.
        Display[] displays = ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
        boolean testFrontScreen = KFTApplication.getInstance().getGlobalPrefs().getBoolean("test_front_screen", false);
        // 有副屏时显示顾客屏
        if (displays.length > 1 && secondScreen == null) {
            secondScreen = new FrontDisplayPresentation(this, displays[displays.length - 1]);
            secondScreen.setLargeScreen(testFrontScreen);
            // TYPE_SYSTEM_ALERT lets the presentation window show on the secondary display
            // independently of this activity's window.
            secondScreen.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            secondScreen.show();
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null)
            timer.cancel();
        UpdateUtils.init(mActivity);
        UpdateUtils.release();
        if (saleReceiver != null)
            unregisterReceiver(saleReceiver);
        if (networkCallback != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        if (secondScreen != null) {
            secondScreen.dismiss();
            secondScreen = null;
        }
        if (saleFragment != null)
            saleFragment = null;
        if (saleBoxFragment != null)
            saleBoxFragment = null;
        if (vipBoxFragment != null)
            vipBoxFragment = null;
        if (isRestaurant && deskBoxFragment != null)
            deskBoxFragment = null;
        if (categoryDialog != null)
            categoryDialog = null;
        if (categoryDialogSingle != null)
            categoryDialogSingle = null;
        if (holdOrderDialog != null)
            holdOrderDialog = null;
        if (balanceDialog != null)
            balanceDialog = null;
        KFTApplication.getInstance().startAssistant();
        super.onDestroy();
        try {
            Connector.clearLitePalOpenHelperInstance();
        } catch (Exception e) {
            Log.e("LocalDB", "\u5173\u95ed\u6570\u636e\u5e93\u5f02\u5e38" + e.getMessage());
        }
        KFTApplication.getInstance().destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: back presses at 0 ms and 1500 ms exit the app. Presses at 0 ms and 2500 ms only
        // show the toast again and reset the timer.
        long cur = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cur - lastBackPressTime < 2000) {
                AppUtil.getAppManager().AppExit(mActivity);
                if (mRxManager != null)
                    mRxManager.clear();
                logout(true);
                return true;
            }
            ToastUtil.getInstance().showCustomToast(mActivity, getString(R.string.pos_dbl_quit));
            lastBackPressTime = System.currentTimeMillis();
            return true;
        }
        // While a key decoder exists, every non-back key is consumed and super never sees it. Only
        // ACTION_DOWN events are decoded.
        if (keyHandler != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                keyHandler.decodeKey(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void printEscTicketBytes(Vector<Byte> vector, int count) {
        printDataRepeated(vector, count);
    }

    @Override
    public void settlement(boolean success, String msg) {
        // A successful settlement detaches the desk and its order, so the next sale starts without
        // a desk.
        if (success) {
            refreshAll();
            if (deskBoxFragment != null)
                deskBoxFragment.updateDesk(null);
            desk = null;
            deskId = null;
            orderNo = null;
            return;
        }
        // The error toast and the log get the localized prefix and the presenter's message joined
        // by "|".
        String error = getString(R.string.settlement_abnormal) + "|" + msg;
        ToastUtil.getInstance().showToast(this, error);
        Logger.e("SaleOnlyPriceActivity", error);
    }

    @Override
    public void showAttrDialog(PreSaleItem item, ProductAttrBean bean) {
        // Member and desk are stamped on the item before the dialog opens, so the saved item
        // carries them.
        item.vipId = vipId;
        item.deskId = deskId;
        SaleProductDialogFragment fragment = SaleProductDialogFragment.newInstance(item, bean, conf.mSaleOrderGuiGeType);
        fragment.setGroupPrice(deleteDetailEnabled, groupPrice);
        fragment.setReturnListener(item.isReturn == 1, new PreSaleSaveListener(this));
        fragment.show(getSupportFragmentManager(), "MySaleDialog");
    }

    @Override
    public void refreshSaleInfo() {
        refreshAll();
    }


    /**
     * 刷新销售内容
     */
    final void refreshAll() {
        if (saleFragment != null)
            saleFragment.onRefresh();
        if (saleBoxFragment != null)
            saleBoxFragment.requestSalesTotal();
    }

    @Override
    public void hangOrderSuccess(String orderNo) {
        refreshAll();
    }


    /**
     * Example: wrapColor("12.00", "red") returns "<font color='red'>12.00</font>", which
     * Html.fromHtml renders in red.
     */
    private static String wrapColor(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }


    @Override
    public void productFilterResult(List<ProductBean> result) {
        // Only a single result whose type is not 1 is added directly. Type 1, empty and multi-item
        // results all go to the popup.
        if (result.size() == 1) {
            ProductBean prod = result.get(0);
            if (prod.type != 1) {
                // The added product's number becomes the hint, pricing goes back to normal, and
                // the keyboard and any open popup are closed.
                autoTextView.setHint(prod.productNumber);
                priceOverride = false;
                addProduct(prod.baseProduct);
                UIHelper.hideSystemKeyBoard(autoTextView);
                SoftInputUtils.hideSoftInput(mActivity);
                if (filterPopup != null && filterPopup.isShowing())
                    filterPopup.dismiss();
            } else
                showProductPopup(result);
        } else {
            showProductPopup(result);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.getInstance().showToast(mActivity, msg);
    }

    ProductSearchAdapter productAdapter;

    /**
     * The first call inflates the popup, copies the search text into its field and sizes it to
     * autoTextView's width. The -height offset places it over the field. Later calls reuse the
     * popup, re-show it if hidden and swap in a new adapter with a different click listener class.
     */
    private void showProductPopup(List<ProductBean> mData) {
        if (filterPopup == null) {
            View layoutInflate = getLayoutInflater().inflate(R.layout.popup_filter_product, null);
            EditText et = (EditText) layoutInflate.findViewById(R.id.et);
            et.setSelectAllOnFocus(false);
            et.setText(autoTextView.getText().toString());
            // Puts the caret after the copied text, so further typing continues the search term.
            et.setSelection(et.length());
            et.setOnKeyListener(new OnlyPricePopupSearchKeyListener(this, et));
            et.setOnClickListener(new KeyboardClickListener(this, et));
            int width = autoTextView.getWidth();
            filterPopup = new DimPopupWindow(mActivity, layoutInflate, width, WindowManager.LayoutParams.WRAP_CONTENT);
            ListView listView = (ListView) layoutInflate.findViewById(R.id.listView);
            productAdapter = new ProductSearchAdapter(mActivity, mData);
            productAdapter.setClickListener(new OnlyPriceAddProductCallback(this));
            listView.setAdapter(productAdapter);
            listView.setOnItemClickListener(new OnlyPriceProductItemClickListener(this));
            // When the popup is dismissed, ClearInputListener receives the popup's edit field.
            filterPopup.setDismissCallback(new ClearInputListener(this, et));
            filterPopup.showAsDropDown(autoTextView, 0, -autoTextView.getHeight());
        } else {
            if (!filterPopup.isShowing()) {
                filterPopup.showAsDropDown(autoTextView, 0, -autoTextView.getHeight());
            }
            ListView listView = (ListView) filterPopup.getContentView().findViewById(R.id.listView);
            productAdapter = new ProductSearchAdapter(mActivity, mData);
            productAdapter.setClickListener(new OnlyPriceAddProductListener(this));
            listView.setAdapter(productAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 2 intentionally falls through into case 3 after its Bluetooth toast, so both paths
        // close the popup and handle any returned product.
        switch (requestCode) {
            case 2:        // 请求打开蓝牙
                if (resultCode == RESULT_OK) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.bluetooth_open));
                } else {
                    ToastUtil.getInstance().showToast(this, getString(R.string.bluetooth_close));
                }
                // 继续执行选择商品返回的处理
            case 3:        //选择商品返回
                // Hiding the soft input is delayed 1000 ms, presumably so it runs after the
                // returning screen has focused.
                new Handler().postDelayed(new HideSoftInputRunnable(this), 1000);
                if (filterPopup != null) {
                    filterPopup.dismiss();
                    filterPopup = null;
                }
                if (data == null) break;
                Product pro = data.getParcelableExtra("pro");
                if (pro != null) {
                    priceOverride = false;
                    // A picked product is added at quantity 1.0 through directAddSale. This skips
                    // the multiplier, return sign and discount that addProduct would apply.
                    directAddSale(pro.toPreSale(1.0, conf.mSaleOrderCurrencyType));
                }
            default:
                break;
        }
    }

    /**
     * Only addCustomPrice sets this to true, and the search and pick paths reset it. directAddSale
     * passes it to checkPreSaleRecord.
     */
    boolean priceOverride;

    public final void addProduct(Product product) {
        // With helix pricing on, an HTML summary line is built from number, title, stock and
        // prices. It is shown even if the product turns out to be unsalable below.
        if (conf.mSaleEnableHelixPrice) {
            String info = wrapColor(product.productNumber, "black");
            if (!StringUtils.isEmpty(product.title1)) {
                // Titles longer than 20 characters are cut to their first 20.
                info += " " + getString(R.string.title1) + ":" + (product.title1.length() > 20 ? product.title1.substring(0, 20) : product.title1);
            }
            info += "  " + getString(R.string.activity_title_stock) + ":" + wrapColor(MoneyFormat.formatDouble(product.stockAll), "red");
            info += "  " + getString(R.string.group_unit_price) + ":" + wrapColor(MoneyFormat.formatDouble(product.unitPrice), "red");
            if (product.promoPrice > 0)
                info += "  " + getString(R.string.group_promo_price) + ":" + wrapColor(MoneyFormat.formatDouble(product.promoPrice), "red");
            // Each pack price appears only for a positive pack size, as the size in parentheses
            // followed by the pack price.
            if (product.packingBag > 0)
                info += "  " + getString(R.string.group_bag_price) + ":" + wrapColor(String.format("(%s)", MoneyFormat.formatDouble(product.packingBag)) + MoneyFormat.formatDouble(product.bagPrice), "red");      // 规格+数量
            if (product.packingBigBag > 0)
                info += "  " + getString(R.string.group_big_bag_price) + ":" + wrapColor(String.format("(%s)", MoneyFormat.formatDouble(product.packingBigBag)) + MoneyFormat.formatDouble(product.bigBagPrice), "red");      // 规格+数量
            if (product.packingBox > 0)
                info += " " + getString(R.string.group_box_price) + ":" + wrapColor(String.format("(%s)", MoneyFormat.formatDouble(product.packingBox)) + MoneyFormat.formatDouble(product.boxPrice), "red");      // 规格+数量
            tvProductInfo.setText(Html.fromHtml(info));
            tvProductInfo.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(product.salability) && product.salability.equalsIgnoreCase("NotSalable")) {
            ToastUtil.getInstance().showToast(mActivity, getString(R.string.not_salable));
            return;
        }
        // Example: a tag of 6 in return mode gives a multiple of -6, which is used both for the
        // item quantity and for unitNumber.
        int multiple = (int) btnMultiple.getTag();
        if (isReturn) multiple *= -1;
        // The discount percent comes from the cart and is 0 when no cart fragment exists.
        // calcPriceDiscount runs only for a positive value.
        double subtract = saleBoxFragment != null ? saleBoxFragment.getDiscountPercent() : 0.0;
        PreSaleItem preSaleItem = product.toPreSale(multiple, conf.mSaleOrderCurrencyType, isReturn);
        preSaleItem.unitNumber = multiple;
        preSaleItem.guiGeType = conf.mSaleOrderGuiGeType;
        // The price is worked out from conf's promo, helix and currency-rate settings and the
        // group price. Its base and sale prices replace those the item was created with.
        PriceInfo priceInfo = preSaleItem.getPriceInfo(conf.mSaleEnablePromoPriceDiscount, conf.mSaleEnableHelixPrice, conf.mSaleOrderCurrencyRelativeBaseRate, true, groupPrice);
        preSaleItem.basePrice = priceInfo.basePrice;
        preSaleItem.price = priceInfo.soPrice;
        if (subtract > 0)
            preSaleItem.price = preSaleItem.calcPriceDiscount(subtract);
        //退货需要授权
        if (deleteDetailEnabled && isReturn && returnByScan)
            new AuthHelper().authorize(mActivity, mRxManager, true, new DirectAddListener(this, preSaleItem));
        else
            directAddSale(preSaleItem);
    }

    @Override
    public void directAddSale(PreSaleItem preSaleItem) {
        preSaleItem.vipId = vipId;
        preSaleItem.deskId = deskId;
        preSaleItem.orderNo = desk == null ? null : desk.orderNo;
        preSaleItem.currency = conf.mSaleOrderCurrency;
        preSaleItem.currencyType = conf.mSaleOrderCurrencyType;
        mPresenter.checkPreSaleRecord(preSaleItem, priceOverride);
    }


    /**
     * Only cleared in onDestroy.
     */
    BalanceDialogFragment balanceDialog;


    CategoryDialogFragment categoryDialog;
    private CategoryDialogFragment2 categoryDialogSingle;

    @Override
    public void showCategory(List<Category> categories) {
        if (singleCategory) {
            categoryDialogSingle = new CategoryDialogFragment2();

            categoryDialogSingle.setProductSelectListener(new ProductSpecSelectListener(this));
            categoryDialogSingle.setCategories(categories, new MainDismissListener(this));
            categoryDialogSingle.show(getSupportFragmentManager(), "productCategorySingle");
            if (saleFragment != null) saleFragment.setShowNumSimple(true);
        } else {
            categoryDialog = new CategoryDialogFragment();

            categoryDialog.setProductSelectListener(new GuiGeSelectListener(this));
            categoryDialog.setCategories(categories, new ReturnDismissListener(this));
            categoryDialog.show(getSupportFragmentManager(), "productCategory");
            // Only the multi-category branch refreshes the cart total when it opens.
            refreshSaleBox();
            if (saleFragment != null) saleFragment.setShowNumSimple(true);
        }
    }

    @OnClick(R.id.btn_show_goods)
    public void showGoods(View view) {
        ivScanKeyboard.setImageResource(R.mipmap.ic_barcode);
        if (saleFragment != null) saleFragment.setShowNumSimple(true);
        if (singleCategory) {
            if (categoryDialogSingle != null)
                categoryDialogSingle.show(getSupportFragmentManager(), "productCategorySingle");
            else
                mPresenter.getCategories();
        } else {
            if (categoryDialog != null) {
                categoryDialog.show(getSupportFragmentManager(), "productCategory");
            } else {
                mPresenter.getCategories();
            }
        }
        SoftInputUtils.hideSoftInput(mActivity);
    }


    @OnClick(R.id.btn_multiple)
    public void showSaleOption(View view) {
        UIHelper.hideSystemKeyBoard(autoTextView);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_pos_multiple, null);
        List<SaleOptionBean> options = new ArrayList<>();
        options.add(new SaleOptionBean("1", "x 1", "1"));
        options.add(new SaleOptionBean("2", "x 2", "2"));
        options.add(new SaleOptionBean("3", "x 3", "3"));
        options.add(new SaleOptionBean("4", "x 4", "4"));
        options.add(new SaleOptionBean("5", "x 5", "5"));
        options.add(new SaleOptionBean("6", "x 6", "6"));
        options.add(new SaleOptionBean("10", "x 10", "10"));
        options.add(new SaleOptionBean("12", "x 12", "12"));
        options.add(new SaleOptionBean("16", "x 16", "16"));
        options.add(new SaleOptionBean("24", "x 24", "24"));

        SaleOptionAdapter multipleAdapter = new SaleOptionAdapter(this, mActivity);
        multipleAdapter.setOptions(options);
        multipleAdapter.setSelectedOption(multipleOption);
        DimPopupWindow popupWindow = new DimPopupWindow(mActivity, contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        listView.setAdapter(multipleAdapter);
        listView.setOnItemClickListener(new SaleOptionItemClickListener(this, multipleAdapter, popupWindow));
        // The content view's selected state follows return mode, so its drawables can show it. The
        // popup then drops 4 pixels below the button.
        popupWindow.getContentView().setSelected(isReturn);
        popupWindow.showAsDropDown(view, 0, 4);
    }

    /**
     * 显示网速
     */
    TextView speedText;
}
