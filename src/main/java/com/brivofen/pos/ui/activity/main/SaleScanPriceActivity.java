/*
 * Runs a point-of-sale screen where products are added to the current sale by scanning, searching,
 * picking from category dialogs or typing a custom price. afterViewInit reads the settings,
 * attaches the navigation, sale box, VIP, optional desk and sale grid fragments, registers
 * broadcast and network listeners, and starts the download service. Search results and custom
 * prices pass through addProductToSale, which builds a PreSaleItem from the multiple, return mode
 * and discount; directAddSale then stamps the VIP, desk, order and currency on it and hands it to
 * the presenter. The presenter answers through the View callbacks, and refreshAll keeps the grid
 * and totals in step. onDestroy undoes the registrations and tears down the application state.
 */
package com.brivofen.pos.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.SaleOptionBean;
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

import org.litepal.tablemanager.Connector;

/**
 * Sale activity that implements the presenter's View so SimpleSalePresenter can call back into it.
 * Many listeners are built with this activity as an argument, and the static helpers below take
 * the activity as a parameter and change its package-private fields directly.
 */
@Deprecated
public class SaleScanPriceActivity extends PrintTicketBaseActivity<SimpleSalePresenter> implements SimpleSalePresenter.View {
    @BindView(R.id.auto_textView)
    ClearEditText autoTextView;
    @BindView(R.id.iv_input_left)
    ImageView ivScanKeyboard;
    @BindView(R.id.tv_product_info)
    TextView tvProductInfo;
    @BindView(R.id.btn_show_goods)
    RelativeLayout btnShowGoods;
    /**
     * Its tag holds the current quantity multiple as an Integer, which addProductToSale casts back
     * to int, so the tag must never be set to another type.
     */
    @BindView(R.id.btn_multiple)
    Button btnMultiple;
    @BindView(R.id.iv_input_price)
    ImageView ivInputPrice;
    @BindView(R.id.et_input_number)
    EditText etInputNumber;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_price)
    TextView tvPriceHeader;

    /**
     * Created in afterViewInit; while it is non-null, onKeyDown hands it every non-Back key-down
     * and consumes every non-Back key.
     */
    private KeyCodeDecoder keyHandler;

    ImageView navBarButton;
    /**
     * Customer-facing presentation on the last attached display, or null when there is only one
     * display; clearCurrentChoice resets it and onDestroy dismisses it.
     */
    FrontDisplayPresentation secondaryScreen;

    SaleFragment saleFragment;
    SaleBoxFragment saleBoxFragment;
    private VipBoxFragment vipBoxFragment;
    DeskBoxFragment deskBoxFragment;
    NavBarFragment navBarFragment;

    /**
     * Copied into each item by directAddSale and showAttrDialog.
     */
    public String vipId;
    /**
     * Order number of the current desk or the first pending pre-sale; cleared after a successful
     * settlement. directAddSale takes the item's order number from desk instead of this field.
     */
    public String orderNo;

    Conf conf;
    CustomerBean customer;

    ProgressDialog2 inputDialog;

    /**
     * Product used by addCustomPriceProduct; when null it is filled with the base product, and its
     * unitPrice is overwritten with each typed price.
     */
    Product currentProduct;

    ProductSearchAdapter productAdapter;
    /**
     * Search result dropdown; showProductPopup reuses it while it is non-null. clearFilterPopup
     * and a REQUEST_BALANCE result set it back to null.
     */
    DimPopupWindow filterPopup;


    /**
     * Both category dialogs are built lazily by showCategory; showGoods shows whichever one
     * matches showSingleCategory, or asks for categories when it is still null.
     */
    CategoryDialogFragment categoryDialog;
    private CategoryDialogFragment2 categoryDialogSingle;

    TextView speedText;

    WifiStateReceiver refreshReceiver;

    BalanceDialogFragment balanceDialog;
    public String deskId;

    Desk desk;

    HoldOrderSysDialogFragment holdOrderDialog;

    /**
     * True when the application's sale type matches the restaurant label; it decides whether the
     * desk fragment is created and whether loadPreDesk does anything.
     */
    private boolean isRestaurant;
    /**
     * When true, addProductToSale negates the quantity, initAttrs marks items as returns, and the
     * multiple popup is drawn as selected.
     */
    boolean returnMode = false;
    /**
     * Current quantity multiple; its value is mirrored as an Integer tag on btnMultiple.
     */
    SaleOptionBean scanMultipleOption;
    /**
     * Set by addCustomPriceProduct and passed to checkPreSaleRecord; productFilterResult and
     * resetCustomPriceMode clear it.
     */
    boolean customPriceMode; //改价模式
    /**
     * Time of the Back press that last showed the exit hint; a second Back press less than 2000 ms
     * later exits.
     */
    private long lastBackPressTime = 0;
    //全局变量，用于记录返回按键的点击时间，初始为0
    @Override
    protected void onBeforeSetContentView() {
        // Window features have to be requested before the content view is set, which is why this
        // runs in onBeforeSetContentView and before the superclass call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onBeforeSetContentView();
    }
    @Override
    protected void initView() {
        // With more than one display, the last entry in the array gets the customer presentation;
        // the null check stops a second presentation being created if initView runs again.
        DisplayManager mDisplayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
        Display[] displays = mDisplayManager.getDisplays();
        boolean testFrontScreen = KFTApplication.getInstance().getGlobalPrefs().getBoolean("test_front_screen", false);
        if (displays.length > 1 && secondaryScreen == null) {
            secondaryScreen = new FrontDisplayPresentation(this, displays[displays.length - 1]);
            secondaryScreen.setLargeScreen(testFrontScreen);
            // The system alert window type places the presentation above ordinary application
            // windows.
            secondaryScreen.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            secondaryScreen.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_scan_price;
    }

    /**
     * When true, the sale box and grid ask for authorization to delete lines and scanned returns
     * go through AuthHelper; it is forced false for users who can grant privileges.
     */
    private boolean deleteDetailEnabled = false;

    /**
     * Starts true; the PosReturnByScan setting may clear it and root or admin roles always clear
     * it. It only has an effect when deleteDetailEnabled and returnMode are also true.
     */
    boolean returnByScanEnabled = true;
    /**
     * Read from the PosAddProduct setting; false when reading the settings throws.
     */
    boolean posAddProductEnabled;
    /**
     * Chooses the single-category dialog (CategoryDialogFragment2) over the multi-category one.
     */
    private boolean showSingleCategory;

    @Override
    protected void afterViewInit() {
        conf = KFTApplication.getConf();
        // SALE_INPUT_CUSTOM_PRICE is switched on every time this screen starts, before any setting
        // is read.
        conf.setSpBoolean("SALE_INPUT_CUSTOM_PRICE", true);
        // An exception here keeps whichever flags were already read and sets posAddProductEnabled
        // to false.
        try {
            KFTApplication.getInstance().getSettings();
            showSingleCategory = SettingHelper.getSettingBoolean("ShowSingleCategory", false);;
            deleteDetailEnabled = SettingHelper.getSettingBoolean("EnableSalerDeleteSaleOrderDetail", false);;
            if (deleteDetailEnabled) {
                // 如果是管理员，则不进行删除授权
                deleteDetailEnabled = !conf.mPrivilegeCanGrantPrivileges;
            }
            returnByScanEnabled = SettingHelper.getSettingBoolean("PosReturnByScan", true);
            String role = KFTApplication.getInstance().getGlobalPrefs().getString("userProfile_role","");;
            // The role comparison ignores case; an empty or missing role keeps the value read from
            // PosReturnByScan.
            if (!StringUtils.isEmpty(role) && (role.equalsIgnoreCase("root") || role.equalsIgnoreCase("admin"))) {
                // 如果是超级管理员或者管理员不需要进行扫码价格授权
                returnByScanEnabled = false;
            }
            posAddProductEnabled = SettingHelper.getSettingBoolean("PosAddProduct", false);
        } catch (Exception e) {
            posAddProductEnabled = false;
        }

        // ScanCodeListener is the decoder's callback; the decoder itself is fed from onKeyDown.
        keyHandler = new KeyCodeDecoder(new ScanCodeListener(this));
        try {
            // If getSaleType throws or returns null, the exception is swallowed and isRestaurant
            // stays false, so no desk fragment is created.
            isRestaurant = KFTApplication.getInstance().getSaleType().equalsIgnoreCase(ShopType.RESTAURANT.getLabel());
        } catch (Exception e) {

        }

        autoTextView.setOnKeyListener(new ScanPriceSearchKeyListener(this));

        autoTextView.setOnClickListener(new ShowKeyboardClick(this));
        speedText = (TextView) findViewById(R.id.tv_speed);
        navBarButton = (FloatingActionButton) this.findViewById(R.id.fab_show_navBar);
        navBarButton.setOnClickListener(new HideViewClickListener(this));

        // Each fragment is committed in its own transaction; commit is asynchronous, so none of
        // them is attached yet when afterViewInit returns.
        navBarFragment = new NavBarFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_nav_bar, navBarFragment).commit();

        saleBoxFragment = new SaleBoxFragment();
        // The delete-authorization flag and the sale box callback are set before the fragment is
        // added, so they are in place when it is attached.
        saleBoxFragment.setAuthRequired(deleteDetailEnabled);
        saleBoxFragment.setSaleBoxView(new SaleScanCallback(this));
        getSupportFragmentManager().beginTransaction().add(R.id.frame_sale_box, saleBoxFragment).commit();

        vipBoxFragment = new VipBoxFragment();
        vipBoxFragment.setSelectionListener(new ScanPriceVipSelectListener(this));
        getSupportFragmentManager().beginTransaction().add(R.id.frame_vip_box, vipBoxFragment).commit();
        // In restaurant mode the last used desk supplies deskId and orderNo; without one, the
        // first pending pre-sale supplies only orderNo and deskId stays null.
        if (isRestaurant) {
            deskBoxFragment = new DeskBoxFragment();
            desk = DeskDBHelper.getInstance().getPreDesk();
            if (desk != null) {
                deskId = String.valueOf(desk.id);
                orderNo = desk.orderNo;
            } else {
                PreSaleItem preSales = DBHelper.getInstance().getFirstPreSale();
                if (preSales != null)
                    orderNo = preSales.orderNo;
            }
            if (deskBoxFragment != null) {
                deskBoxFragment.setDesk(desk);
            }
            deskBoxFragment.setSelectListener(new DeskChangeHandler(this));
            getSupportFragmentManager().beginTransaction().add(R.id.frame_desk_box, deskBoxFragment).commit();
        }


        saleFragment = SaleFragment.newInstance();
        saleFragment.setListener(new SaleItemAttributesListener(this));
        saleFragment.setUserVisibleHint(true);
        // If reading the title mode throws, setNeedAuth is skipped as well, so the grid keeps its
        // own default for delete authorization.
        try {
            saleFragment.setPriceType(KFTApplication.getInstance().getShowTitleMode());
            saleFragment.setNeedAuth(deleteDetailEnabled);
        } catch (Exception e) {

        }
        // The grid is added under the tag saleGrid, which other code can use to look it up in the
        // fragment manager.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_sale_grid, saleFragment, "saleGrid").commit();

        // The download service is only started when a network is available; the Handler is bound
        // to the UI thread's looper and handed to the progress receiver inside the intent.
        if (NetUtil.isNetworkAvailable(mActivity)) {
            Intent intent = new Intent(this, DownloadService.class);
            // 设置接收广播的类
            final Handler handler = new Handler();
            intent.putExtra("receiver", new ScanPriceSyncProgressReceiver(this, handler));
            startService(intent);
        }
        // One receiver handles the app's refresh and reprint actions as well as connectivity,
        // Wi-Fi and product-update broadcasts; onDestroy unregisters it.
        refreshReceiver = new WifiStateReceiver(this);
        IntentFilter filter = new IntentFilter("kft.act.refreshSale");
        filter.addAction("kft.act.refreshSubtotal");
        filter.addAction("kft.act.refreshSaleByPay");
        filter.addAction("kft.act.printOrderTicketAgain");
        // 改变网络状态 添加网络广播监听
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction("kft.act.download.products.lastUpdateTime");

        registerReceiver(refreshReceiver, filter);
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // 5.0 以上可以通过这个方式监测网络状态
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // Only on API 21 and later is a network callback requested; on older versions
            // networkStateCallback stays null and onDestroy skips unregistering it.
            networkStateCallback = new ScanPriceNetworkStateCallback(this);
            connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkStateCallback);
        }

        // Example: a configured multiple of 3 gives value "3", label "x 3" and an Integer tag of 3
        // on the button.
        int smw_default = conf.mSaleOrderScanMultiple;
        scanMultipleOption = new SaleOptionBean(String.valueOf(smw_default), "x " + smw_default, String.valueOf(smw_default));
        btnMultiple.setText(scanMultipleOption.name);
        btnMultiple.setTag(Integer.parseInt(scanMultipleOption.value));

        ivInputPrice.setOnClickListener(new ImportPriceClick(this));
        // Asks the presenter for the POS id, then calls the application's upload and cleanup
        // routines for orders and cash boxes.
        mPresenter.getPosId();
        KFTApplication.getInstance().uploadPaidOrder();
        KFTApplication.getInstance().removeUploadOrder();
        KFTApplication.getInstance().uploadUnpaidOrder();
        KFTApplication.getInstance().uploadCashBoxes();
        // Speed reports are delivered to MessageResultHandler, which was constructed with this
        // activity.
        NetworkSpeedUtil networkSpeedUtil = new NetworkSpeedUtil(mActivity, 5000L, new MessageResultHandler(this));
        networkSpeedUtil.startShowNetSpeed();
        // Theming is best effort: any failure, such as a view missing from the layout, silently
        // skips the rest of the color changes.
        try {
            boolean isDark = KFTApplication.getInstance().isDark();
            int id = isDark ? R.drawable.shape_dark_corners : R.drawable.shape_white_corners;
            findViewById(R.id.frame_sale_box).setBackgroundResource(id);
            findViewById(R.id.frame_vip_box).setBackgroundResource(id);
            findViewById(R.id.frame_desk_box).setBackgroundResource(id);
            findViewById(R.id.ll_sale_grid).setBackgroundResource(id);
            findViewById(R.id.sale_title).setBackgroundResource(isDark ? R.drawable.shape_dark_title_corners : R.drawable.white_shape_top_corners);
            findViewById(R.id.root_view).setBackgroundResource(isDark ? R.color.dark_mainColor : R.color.bright_mainColor);
            findViewById(R.id.tb_toolbar).setBackgroundResource(isDark ? R.color.dark_navColor : R.color.bright_navColor);
            findViewById(R.id.line_sale_title).setBackgroundResource(isDark ? R.color.dark_lineColor : R.color.bright_lineColor);
            autoTextView.setTextColor(getResources().getColor(isDark ? R.color.dark_textColor : R.color.bright_textColor));
            etInputNumber.setTextColor(getResources().getColor(isDark ? R.color.dark_textColor : R.color.bright_textColor));
            autoTextView.setHintTextColor(getResources().getColor(isDark ? R.color.dark_textColor : R.color.bright_textColor));
            etInputNumber.setHintTextColor(getResources().getColor(isDark ? R.color.dark_textColor : R.color.bright_textColor));
            autoTextView.setBackgroundResource(isDark ? R.color.transparent : R.color.white);
            etInputNumber.setBackgroundResource(isDark ? R.color.transparent : R.color.white);
            speedText.setTextColor(getResources().getColor(isDark ? R.color.dark_textColor : R.color.bright_textColor));
            tvProductInfo.setTextColor(getResources().getColor(isDark ? R.color.dark_textColor : R.color.bright_textColor));
        } catch (Exception e) {

        }
    }

    /**
     * Builds a font tag for Html.fromHtml; for example wrapColor("12.50", "red") returns <font
     * color='red'>12.50</font>.
     */
    private static String wrapColor(String str, String color) {
        return "<font color='" + color + "'>" + str + "</font>";
    }

    /**
     * Passed into getPriceInfo and to the attribute dialog when prices are calculated.
     */
    private GroupPriceBean groupPrice;

    /**
     * With helix pricing on, it first shows a one-line HTML summary of number, title, stock and
     * unit price, adding promo and package prices only when they are positive. The summary is
     * shown even when the product then turns out to be not salable.
     */
    public final void addProductToSale(Product product) {
        if (conf.mSaleEnableHelixPrice) {
            String base = wrapColor(product.productNumber, "black");
            if (!StringUtils.isEmpty(product.title1)) {
                // Titles longer than 20 characters are cut, so a 25-character title shows only its
                // first 20 characters.
                base += " " + getString(R.string.title1) + ":" + (product.title1.length() > 20 ? product.title1.substring(0, 20) : product.title1);
            }
            base += "  " + getString(R.string.activity_title_stock) + ":" + wrapColor(MoneyFormat.formatDouble(product.stockAll), "red");
            base += "  " + getString(R.string.group_unit_price) + ":" + wrapColor(MoneyFormat.formatDouble(product.unitPrice), "red");
            if (product.promoPrice > 0) {
                base += "  " + getString(R.string.group_promo_price) + ":" + wrapColor(MoneyFormat.formatDouble(product.promoPrice), "red");
            }
            if (product.packingBag > 0) {
                // Each package price shows the packing count in parentheses followed by the
                // package price, both formatted by MoneyFormat and colored red.
                base += "  " + getString(R.string.group_bag_price) + ":" +
                        wrapColor(String.format("(%s)", MoneyFormat.formatDouble(product.packingBag)) + MoneyFormat.formatDouble(product.bagPrice), "red");
            }
            if (product.packingBigBag > 0) {
                base += "  " + getString(R.string.group_big_bag_price) + ":" +
                        wrapColor(String.format("(%s)", MoneyFormat.formatDouble(product.packingBigBag)) + MoneyFormat.formatDouble(product.bigBagPrice), "red");
            }
            if (product.packingBox > 0) {
                base += " " + getString(R.string.group_box_price) + ":" +
                        wrapColor(String.format("(%s)", MoneyFormat.formatDouble(product.packingBox)) + MoneyFormat.formatDouble(product.boxPrice), "red");
            }
            tvProductInfo.setText(Html.fromHtml(base));
            tvProductInfo.setVisibility(View.VISIBLE);
        }
        // A salability of NotSalable, compared ignoring case, stops the add after the toast; an
        // empty salability counts as salable.
        if (!StringUtils.isEmpty(product.salability) && product.salability.equalsIgnoreCase("NotSalable")) {
            ToastUtil.getInstance().showToast(mActivity, getString(R.string.not_salable));
            return;
        }
        // The quantity comes from the multiple tag; return mode negates it, so a multiple of 4
        // becomes -4.
        int unit_number = (int) btnMultiple.getTag();
        if (returnMode) {
            unit_number = -1 * unit_number;
        }
        // The sale box discount defaults to 0 when that fragment is null; only a value above 0
        // changes the price.
        double disCount = 0;
        if (saleBoxFragment != null) {
            disCount = saleBoxFragment.getDiscountPercent();
        }
        // unitNumber is set again after toPreSale, and the spec type comes from configuration.
        PreSaleItem newPre = product.toPreSale((double) unit_number, conf.mSaleOrderCurrencyType, returnMode);
        newPre.unitNumber = (double) unit_number;
        newPre.guiGeType = conf.mSaleOrderGuiGeType;
        // basePrice keeps the price from getPriceInfo, while price may then be reduced by the sale
        // box discount.
        PriceInfo priceInfo = newPre.getPriceInfo(conf.mSaleEnablePromoPriceDiscount, conf.mSaleEnableHelixPrice, conf.mSaleOrderCurrencyRelativeBaseRate, true, groupPrice);
        newPre.basePrice = priceInfo.basePrice;
        newPre.price = priceInfo.soPrice;
        if (disCount > 0) {
            newPre.price = newPre.calcPriceDiscount(disCount);
        }
        // Authorization is required only when all three flags hold; DirectAddCallback is handed
        // the prepared item. In every other case the item goes straight to directAddSale.
        if (deleteDetailEnabled && returnMode && returnByScanEnabled) {
            // 扫码退货需要先授权
            AuthHelper authHelper = new AuthHelper();
            authHelper.authorize(mActivity, mRxManager, true, new DirectAddCallback(this, newPre));
        } else {
            directAddSale(newPre);
        }
    }

    @Override
    public void refreshSaleInfo() {
        refreshAll();
    }

    /**
     * Stamps VIP, desk, currency and order on the item before the presenter checks it. The order
     * number comes from desk, so it is null whenever there is no desk, whatever the orderNo field
     * holds.
     */
    @Override
    public void directAddSale(PreSaleItem preItem) {
        preItem.vipId = vipId;
        preItem.deskId = deskId;
        preItem.orderNo = desk == null ? null : desk.orderNo;
        preItem.currency = conf.mSaleOrderCurrency;
        preItem.currencyType = conf.mSaleOrderCurrencyType;
        mPresenter.checkPreSaleRecord(preItem, customPriceMode);
    }

    /**
     * On success it refreshes and detaches the desk, so the next sale starts without one. On
     * failure the error is prefixed with the localized settlement message and a pipe, for example
     * "<message>|timeout", then shown and logged.
     */
    @Override
    public void settlement(boolean success, String error) {
        if (success) {
            refreshAll();
            if (deskBoxFragment != null) {
                deskBoxFragment.updateDesk(null);
            }
            desk = null;
            deskId = null;
            orderNo = null;
        } else {
            error = getString(R.string.settlement_abnormal) + "|" + error;
            ToastUtil.getInstance().showToast(this, error);
            Logger.e("SaleScanPriceActivity", error);
        }
    }

    /**
     * Ignores success; it terminates the screen and exits the application.
     */
    @Override
    public void logout(boolean success) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("quitFromPos", true);
        terminate(null);
        AppUtil.getAppManager().AppExit(mActivity);
    }

    /**
     * Request codes compared against requestCode in onActivityResult.
     */
    private static final int REQUEST_BLUETOOTH_PRINT = 2;
    private static final int REQUEST_BALANCE = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BLUETOOTH_PRINT:
                if (resultCode == Activity.RESULT_OK) {
                    // 打开蓝牙
                    ToastUtil.getInstance().showToast(this, getString(R.string.bluetooth_open));
                } else {
                    // 蓝牙功能没有打开
                    ToastUtil.getInstance().showToast(this, getString(R.string.bluetooth_close));
                }
            // Hides the soft keyboard after 1000 ms and closes the search popup; a null intent
            // stops there, otherwise a returned pro product is added as a one-unit line.
            case REQUEST_BALANCE:
                new Handler().postDelayed(new ScanPriceHideSoftInputRunnable(this), 1000L);

                if (filterPopup != null) {
                    filterPopup.dismiss();
                    filterPopup = null;
                }
                if (data == null) {
                    return;
                }
                Product product = (Product) data.getParcelableExtra("pro");
                if (product != null) {
                    directAddSale(product.toPreSale(1D, conf.mSaleOrderCurrencyType));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showAttrDialog(PreSaleItem newPre, ProductAttrBean attr) {
        // 重置VIP
        newPre.vipId = vipId;
        // The desk is reset on the item like the VIP, so the dialog saves it against the current
        // desk.
        newPre.deskId = deskId;
        // The dialog gets the spec type, the group price and whether deletes need authorization;
        // an isReturn of 1 makes SaveSaleCallback handle the item as a return.
        SaleProductDialogFragment dialog = SaleProductDialogFragment.newInstance(newPre, attr, conf.mSaleOrderGuiGeType);
        dialog.setGroupPrice(deleteDetailEnabled, groupPrice);
        dialog.setReturnListener(newPre.isReturn == 1, new SaveSaleCallback(this));
        dialog.show(getSupportFragmentManager(), "MySaleDialog");
    }

    /**
     * Marks the item as a return (1) or a sale (0) from returnMode before the presenter loads its
     * attributes; showAttrDialog reads the same flag.
     */
    @Override
    public void initAttrs(PreSaleItem newPre) {
        newPre.isReturn = returnMode ? 1 : 0;
        mPresenter.initAttributes(newPre);
    }

    /**
     * Forwards the ESC ticket bytes to the base class, which prints them num times.
     */
    @Override
    public void printEscTicketBytes(Vector<Byte> data, int num) {
        printDataRepeated(data, num);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads the grid and the totals; either fragment may be null once onDestroy has run.
     */
    final void refreshAll() {
        if (saleFragment != null) {
            saleFragment.onRefresh();
        }
        if (saleBoxFragment != null) {
            saleBoxFragment.requestSalesTotal();
        }
    }

    final void requestSalesTotal() {
        if (saleBoxFragment != null) {
            saleBoxFragment.requestSalesTotal();
        }
    }

    // 餐饮模式下重新读取上次的桌台
    final void loadPreDesk() {
        // Only runs in restaurant mode with a desk box. If no previous desk is found, the box is
        // updated with null but deskId and orderNo keep their old values.
        if (isRestaurant && deskBoxFragment != null) {
            desk = DeskDBHelper.getInstance().getPreDesk();
            if (desk != null) {
                deskId = String.valueOf(desk.id);
                orderNo = desk.orderNo;
            }
            deskBoxFragment.updateDesk(desk);
        }
    }

    /**
     * Posts the network check to the UI thread, so it can be called from a background thread.
     */
    static void refreshSaleOnUiThread(SaleScanPriceActivity activity) {
        activity.runOnUiThread(new ScanPriceNetworkCheckRunnable(activity));
    }

    /**
     * Takes the order number of the first pending pre-sale when it has one; loadPreDesk may then
     * replace it with the desk's own before everything is refreshed.
     */
    static void loadSale(SaleScanPriceActivity activity) {
        PreSaleItem firstPreSale = DBHelper.getInstance().getFirstPreSale();
        if (firstPreSale != null && !StringUtils.isEmpty(firstPreSale.orderNo)) {
            activity.orderNo = firstPreSale.orderNo;
        }
        activity.loadPreDesk();
        activity.refreshAll();
    }

    /**
     * Forgets the stored popup without dismissing it and returns null.
     */
    static DimPopupWindow clearFilterPopup(SaleScanPriceActivity activity) {
        activity.filterPopup = null;
        return null;
    }

    // 以自定义价格把基础商品加入销售
    static void addCustomPriceProduct(SaleScanPriceActivity activity, double unitPrice) {
        // A price of 0 or below does nothing. Otherwise the price is written onto the cached
        // product, which stays in currentProduct for later custom-price entries.
        if (!(unitPrice <= 0.0)) {
            if (activity.currentProduct == null) {
                ProductHelper.getInstance();
                activity.currentProduct = ProductHelper.getBaseProduct();
            }
            if (activity.currentProduct == null) {
                activity.showToast(activity.getString(R.string.must_add_base_product));
                return;
            }
            activity.currentProduct.unitPrice = unitPrice;
            activity.customPriceMode = true;
            activity.addProductToSale(activity.currentProduct);
        }
    }

    /**
     * Leaves custom-price mode and always returns false.
     */
    static boolean resetCustomPriceMode(SaleScanPriceActivity activity) {
        activity.customPriceMode = false;
        return false;
    }

    boolean unusedFlag;
    long unusedTimestamp;
    private int refreshDelay = 200;

    /**
     * Shows the cached dialog of the configured kind; when it has not been built yet, categories
     * are requested and showCategory builds and caches the dialog.
     */
    @OnClick(R.id.btn_show_goods)
    public void showGoods(final View view) {
        ivScanKeyboard.setImageResource(R.mipmap.ic_barcode);
        if (saleFragment != null) {
            saleFragment.setShowNumSimple(true);
        }
        if (showSingleCategory) {
            if (categoryDialogSingle != null) {
                categoryDialogSingle.show(getSupportFragmentManager(), "productCategorySingle");
            } else {
                mPresenter.getCategories();
            }
        } else {
            if (categoryDialog != null) {
                categoryDialog.show(getSupportFragmentManager(), "productCategory");
            } else {
                mPresenter.getCategories();
            }
        }
        SoftInputUtils.hideSoftInput(mActivity);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.getInstance().showToast(mActivity, msg);
    }

    /**
     * Builds a new dialog on each call and replaces the cached one; only the multi-category branch
     * also requests the sale totals.
     */
    @Override
    public void showCategory(List<Category> categorys) {
        if (showSingleCategory) {
            categoryDialogSingle = new CategoryDialogFragment2();
            categoryDialogSingle.setProductSelectListener(new ProductPickListener(this));
            categoryDialogSingle.setCategories(categorys, new OnDismissResetListener(this));
            categoryDialogSingle.show(getSupportFragmentManager(), "productCategorySingle");
            if (saleFragment != null) {
                saleFragment.setShowNumSimple(true);
            }
        } else {
            categoryDialog = new CategoryDialogFragment();
            categoryDialog.setProductSelectListener(new SpecProductPickListener(this));
            categoryDialog.setCategories(categorys, new DismissListener(this));
            categoryDialog.show(getSupportFragmentManager(), "productCategory");
            requestSalesTotal();
            if (saleFragment != null) {
                saleFragment.setShowNumSimple(true);
            }
        }
    }


    /**
     * Exactly one result whose type is not 1 is added at once, and the keyboard and popup are
     * closed; a type 1 result, or any other count including zero, opens the popup list instead.
     */
    @Override
    public void productFilterResult(List<ProductBean> productBeans) {
        customPriceMode = false;
        if (productBeans.size() == 1) {
            ProductBean productBean = productBeans.get(0);
            if (productBean.type == 1) {
                showProductPopup(productBeans);
                return;
            }
            autoTextView.setHint(productBean.productNumber);
            addProductToSale(productBean.baseProduct);
            UIHelper.hideSystemKeyBoard(autoTextView);
            SoftInputUtils.hideSoftInput(mActivity);
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            return;
        }

        showProductPopup(productBeans);
    }

    /**
     * The first call builds the popup at the search field's width and copies the typed text; later
     * calls reuse it, reopen it if hidden and swap in a new adapter. The first adapter reports
     * clicks to ScanPriceAddProductCallback, later ones to AddProductCallbackAlt.
     */
    private void showProductPopup(final List<ProductBean> datas) {
        if (filterPopup == null) {
            View popupView = getLayoutInflater().inflate(R.layout.popup_filter_product, null);
            EditText editText = (EditText) popupView.findViewById(R.id.et);
            editText.setSelectAllOnFocus(false);
            editText.setText(autoTextView.getText().toString());
            // Places the cursor after the copied text so typing continues at the end.
            editText.setSelection(editText.length());
            editText.setOnKeyListener(new EditTextSearchKeyListener(this, editText));
            editText.setOnClickListener(new ShowFieldKeyboardClick(this, editText));

            int width = autoTextView.getWidth();
            filterPopup = new DimPopupWindow(mActivity, popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView listView = (ListView) popupView.findViewById(R.id.listView);

            productAdapter = new ProductSearchAdapter(mActivity, datas);
            productAdapter.setClickListener(new ScanPriceAddProductCallback(this));
            listView.setAdapter(productAdapter);
            listView.setOnItemClickListener(new ScanPriceProductItemClickListener(this));

            filterPopup.setDismissCallback(new ClearSearchCallback(this, editText));
            // A vertical offset of minus the field's height puts the popup's top level with the
            // search field's top, covering the field.
            filterPopup.showAsDropDown(autoTextView, 0, -autoTextView.getHeight());
        } else {
            if (!filterPopup.isShowing()) {
                filterPopup.showAsDropDown(autoTextView, 0, -autoTextView.getHeight());
            }
            ListView listView = (ListView) filterPopup.getContentView().findViewById(R.id.listView);
            productAdapter = new ProductSearchAdapter(mActivity, datas);
            productAdapter.setClickListener(new AddProductCallbackAlt(this));
            listView.setAdapter(productAdapter);
        }
    }

    /**
     * Offers the fixed multiples 1 to 6, 10, 12, 16 and 24; the click listener gets the adapter
     * and the popup so it can apply the choice and close the popup.
     */
    @OnClick(R.id.btn_multiple)
    public void showSaleOption(View view) {
        UIHelper.hideSystemKeyBoard(autoTextView);
        View popupView = LayoutInflater.from(mActivity).inflate(R.layout.item_pos_multiple, null);
        List<SaleOptionBean> saleOptionBeanList = new ArrayList<>();
        saleOptionBeanList.add(new SaleOptionBean("1", "x 1", "1"));
        saleOptionBeanList.add(new SaleOptionBean("2", "x 2", "2"));
        saleOptionBeanList.add(new SaleOptionBean("3", "x 3", "3"));
        saleOptionBeanList.add(new SaleOptionBean("4", "x 4", "4"));
        saleOptionBeanList.add(new SaleOptionBean("5", "x 5", "5"));
        saleOptionBeanList.add(new SaleOptionBean("6", "x 6", "6"));
        saleOptionBeanList.add(new SaleOptionBean("10", "x 10", "10"));
        saleOptionBeanList.add(new SaleOptionBean("12", "x 12", "12"));
        saleOptionBeanList.add(new SaleOptionBean("16", "x 16", "16"));
        saleOptionBeanList.add(new SaleOptionBean("24", "x 24", "24"));
        final ScanPriceSaleOptionAdapter optionAdapter = new ScanPriceSaleOptionAdapter(this, mActivity);
        optionAdapter.setOptions(saleOptionBeanList);
        optionAdapter.setSelectedOption(scanMultipleOption);
        final DimPopupWindow popupWindowMultiple = new DimPopupWindow(mActivity, popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ListView listView = (ListView) popupView.findViewById(R.id.listView);
        listView.setAdapter(optionAdapter);
        listView.setOnItemClickListener(new ScanPriceSaleOptionClickListener(this, optionAdapter, popupWindowMultiple));
        // The content view is drawn as selected while in return mode.
        popupWindowMultiple.getContentView().setSelected(returnMode);
        popupWindowMultiple.showAsDropDown(view, 0, 4);
    }

    @Override
    protected void onDestroy() {
        // 取消定时刷新
        if (refreshTimer != null) {
            // Cancelled only when a timer was set, since refreshTimer starts out null.
            refreshTimer.cancel();
        }
        // UpdateUtils is initialized with this activity and then released straight away.
        UpdateUtils.init(mActivity);
        UpdateUtils.release();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        // The callback is unregistered and nulled so a second pass through onDestroy does not
        // unregister it again.
        if (networkStateCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkStateCallback);
            networkStateCallback = null;
        }
        if (secondaryScreen != null) {
            secondaryScreen.dismiss();
            secondaryScreen = null;
        }
        // Fragment and dialog references are dropped so refreshAll and similar calls skip them
        // after destruction.
        if (saleFragment != null) {
            saleFragment = null;
        }

        if (saleBoxFragment != null) {
            saleBoxFragment = null;
        }

        if (vipBoxFragment != null) {
            vipBoxFragment = null;
        }
        if (isRestaurant && deskBoxFragment != null) {
            deskBoxFragment = null;
        }
        if (categoryDialog != null) {
            categoryDialog = null;
        }

        if (categoryDialogSingle != null) {
            categoryDialogSingle = null;
        }

        if (holdOrderDialog != null) {
            holdOrderDialog = null;
        }

        if (balanceDialog != null) {
            balanceDialog = null;
        }
        // Starts the assistant before the superclass teardown.
        KFTApplication.getInstance().startAssistant();
        super.onDestroy();
        // The LitePal helper is cleared after super.onDestroy; a failure is only logged, so
        // application teardown still runs.
        try {
            Connector.clearLitePalOpenHelperInstance();
        } catch (Exception e) {
            Log.e("LocalDB", "关闭数据库异常" + e.getMessage());
        }
        // Application-wide teardown is the last step, after every registration made by this screen
        // has been undone.
        KFTApplication.getInstance().destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long currentTime = System.currentTimeMillis();//记录一次按键时的毫秒数
        // Back is handled before the decoder, so it never reaches the scanner.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentTime - lastBackPressTime < 2000) {//连续两次时间差在N秒内的话，则退出应用
                // The application is exited, Rx subscriptions are cleared, and logout then
                // terminates and exits again.
                AppUtil.getAppManager().AppExit(mActivity);
                if (mRxManager != null) {
                    mRxManager.clear();
                }
                logout(true);
                return true;
            } else {//否则的话，则吐气丝提示用户再按
                ToastUtil.getInstance().showCustomToast(mActivity, getString(R.string.pos_dbl_quit));
                // The time is read again here, so the 2000 ms window starts when the hint is
                // shown.
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
        }
        // Every non-Back key is consumed while a decoder exists; only key-down events are decoded
        // and key-up events are swallowed. The superclass only sees keys when keyHandler is still
        // null.
        if (keyHandler != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keyHandler.decodeKey(keyCode, event);
            }
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }


    /**
     * Reloads grid and totals after an order is put on hold; the order number is not used.
     */
    @Override
    public void hangOrderSuccess(String orderNo) {
        refreshAll();
    }

    /**
     * Reloads the grid and totals and clears the customer display, if there is one.
     */
    @Override
    public void clearCurrentChoice() {
        if (saleFragment != null) {
            saleFragment.onRefresh();
        }
        saleBoxFragment.requestSalesTotal();
        if (secondaryScreen != null) {
            secondaryScreen.resetDisplay();
        }
    }

    /**
     * Cancelled in onDestroy when set.
     */
    private Timer refreshTimer;
    /**
     * Set only on API 21 and later; onDestroy unregisters it and sets it back to null.
     */
    private ConnectivityManager.NetworkCallback networkStateCallback;

}
