/*
 * Runs a full-screen sale screen with wholesale pricing. It wires a presenter to several
 * fragments: a navigation bar, a sale box, a member box, an optional desk box and a product grid.
 * It also drives a product search popup and a scanner key decoder, and reacts to presenter
 * callbacks to add, reprice, settle and print sale items. Setup runs in initView, which attaches a
 * customer display, and then in afterViewInit, which reads settings into conf and the print
 * parameters, creates the fragments, registers receivers and starts sync and uploads. Shared state
 * such as currentItem, orderNo, deskId, vipId, isReturn and the multiple held in btnMultiple's tag
 * is read by the static helpers and listener objects that take this activity. onDestroy undoes the
 * registrations, clears the LitePal helper and calls the application's destroy.
 */
package com.brivofen.pos.ui.activity.wholesale;

import rx.Observable;
import android.content.Context;
import android.content.DialogInterface;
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
import android.text.InputType;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.AppUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.NetworkSpeedUtil;
import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.PrintParameter;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.config.PackageUnit;
import com.brivofen.pos.config.ShopType;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.CurrencyUnitUtils;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.service.DownloadService;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.ui.PrintTicketBaseActivity;
import com.brivofen.pos.ui.activity.main.FrontDisplayPresentation;
import com.brivofen.pos.ui.adapter.ProductSearchAdapter;
import com.brivofen.pos.ui.adapter.SaleOptionAdapter;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;
import com.brivofen.pos.ui.dialog.CategoryDialogFragment;
import com.brivofen.pos.ui.dialog.CategoryDialogFragment2;
import com.brivofen.pos.ui.dialog.HoldOrderSysDialogFragment;
import com.brivofen.pos.ui.dialog.ProgressDialog2;
import com.brivofen.pos.ui.dialog.SaleProductDialogFragment;
import com.brivofen.pos.ui.fragment.DeskBoxFragment;
import com.brivofen.pos.ui.fragment.NavBarFragment;
import com.brivofen.pos.ui.fragment.SaleBoxFragment;
import com.brivofen.pos.ui.fragment.VipBoxFragment;
import com.brivofen.pos.ui.fragment.WholesaleFragment;
import com.brivofen.pos.ui.presenter.WholesalePresenter;
import com.brivofen.scanner.KeyCodeDecoder;
import com.brivofen.update.utils.UpdateUtils;
import com.brivofen.widget.ClearEditText;
import com.brivofen.widget.DimPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

import org.litepal.tablemanager.Connector;

@Deprecated
public class SaleArtPriceActivity extends PrintTicketBaseActivity<WholesalePresenter>
        implements WholesalePresenter.PosView {

    /**
     * Created on the first showAlert call and reused after that, so later alerts only replace its
     * message.
     */
    private AlertDialog2 alertDialog;

    /**
     * Posts a NetworkStatusRefresher to the UI thread, so it runs there whatever thread the caller
     * is on.
     */
    static void runUiUpdate(SaleArtPriceActivity activity) {
        activity.runOnUiThread(new NetworkStatusRefresher(activity));
    }

    /**
     * Drops the search popup reference so the next showProductList call builds a fresh popup,
     * search field and list instead of reusing the old one. It always returns null.
     */
    static DimPopupWindow clearPopupWindow(SaleArtPriceActivity activity) {
        activity.popupWindow = null;
        return null;
    }

    /**
     * Takes the order number from the first stored pre-sale item only when that number is
     * non-empty; otherwise the current orderNo stays. refreshPreDesk runs afterwards, so in
     * restaurant mode a pending desk's order number overrides the value set here. refreshAll then
     * reloads the grid and the sale totals.
     */
    static void reloadPreSale(SaleArtPriceActivity activity) {
        PreSaleItem firstPreSale = DBHelper.getInstance().getFirstPreSale();
        if (firstPreSale != null && !StringUtils.isEmpty(firstPreSale.orderNo)) {
            activity.orderNo = firstPreSale.orderNo;
        }
        activity.refreshPreDesk();
        activity.refreshAll();
    }

    /**
     * 切换销售币种并保存
     */
    static CurrencyBean switchSaleCurrency(SaleArtPriceActivity activity, int currencyType) {
        // Records the zero-based currency choice first. It is overwritten with the base index
        // below when no stored JSON exists for that choice.
        activity.conf.mSaleOrderCurrencyType = currencyType;
        String json = "";
        String key;
        // Types are compared with the value one below each CurrencyType constant, so
        // CurrencyType.BASE - 1 selects the base currency's stored JSON. A type that matches none
        // of the three leaves json empty.
        if (currencyType == CurrencyType.BASE - 1) {
            key = "BASE_CURRENCY_JSON";
            json = SettingHelper.getSettingValue(key, "");
        } else if (currencyType == CurrencyType.SECOND - 1) {
            key = "SECOND_CURRENCY_JSON";
            json = SettingHelper.getSettingValue(key, "");
        } else if (currencyType == CurrencyType.THIRD - 1) {
            key = "THIRD_CURRENCY_JSON";
            json = SettingHelper.getSettingValue(key, "");
        }
        CurrencyBean currency;
        // Empty JSON, whether the setting is unset or the type matched nothing, falls back to the
        // base currency from SaleCurrency. The type is then reset to the base index, so the conf
        // fields below always describe one currency.
        if (!StringUtils.isEmpty(json)) {
            currency = Json2Bean.getT(json, CurrencyBean.class);
        } else {
            SaleCurrency.getInstance();
            currency = SaleCurrency.getBaseCurrency();
            activity.conf.mSaleOrderCurrencyType = CurrencyType.BASE - 1;
        }
        activity.conf.mSaleOrderCurrencyId = currency.id;
        activity.conf.mSaleOrderCurrency = currency.name;
        activity.conf.mSaleOrderCurrencyDecimals = currency.decimals;
        Conf conf = activity.conf;
        // The code is looked up from the final type, after any fallback reset, so it matches the
        // currency actually used.
        conf.mSaleOrderCurrencyCode = CurrencyUnitUtils.getCurrencyName(conf.mSaleOrderCurrencyType);
        // exchangeRate is a string. A value that is not a parseable float throws
        // NumberFormatException here, after some conf fields have already changed but before
        // anything is saved.
        activity.conf.mSaleOrderCurrencyRelativeBaseRate = Float.parseFloat(currency.exchangeRate);
        // The chosen currency is stored as JSON in the global preferences and conf is persisted,
        // so the selection survives a restart.
        KFTApplication.getInstance().getGlobalPrefs().put("SALE_CURRENCY_JSON", Json2Bean.toJsonFromBean(currency)).commit();
        activity.conf.save();
        // Formatting is rebuilt with the new name and decimals and the configured thousands
        // separator, "," by default, so amounts shown after the switch use the new currency's
        // precision.
        String thousands = SettingHelper.getSettingValue("PosDefaultThousands", ",");
        SaleCurrency.getInstance();
        SaleCurrency.setCurrencyFormat(activity.conf.mSaleOrderCurrency, activity.conf.mSaleOrderCurrencyDecimals, thousands);
        return currency;
    }

    /**
     * 保存改价后的商品并重置输入
     */
    static void applyPrice(SaleArtPriceActivity activity, double price) {
        // A zero price replaces the item's price only when that price is already zero, so entering
        // 0 keeps an existing price. For example, price 0 on an item at 5.0 leaves 5.0, while
        // price 3.0 with number 4 sets price 3.0 and total 12.0. currentItem must not be null when
        // this runs.
        if (price != 0.0 || activity.currentItem.price == 0.0) {
            activity.currentItem.price = price;
            activity.currentItem.total = price * activity.currentItem.number;
        }
        // The item is saved whether or not its price changed. The reference is then cleared so the
        // next number entry does not act on the same item.
        DBHelper.getInstance().insertOrReplacePreSale(activity.currentItem);
        activity.currentItem = null;
        activity.refreshSaleInfo();
        // The number field goes back to "0" and stays disabled until directAddSale enables it for
        // the next item. Focus returns to the emptied search field, ready for the next scan.
        activity.etInputNumber.setText("0");
        activity.etInputNumber.setEnabled(false);
        activity.autoTextView.setTag(true);
        activity.autoTextView.getText().clear();
        activity.autoTextView.requestFocus();
    }

    /**
     * Acts only in restaurant mode with a desk box. A pending desk supplies deskId and orderNo.
     * With no pending desk, desk becomes null and the box is updated with null, but deskId and
     * orderNo keep their earlier values.
     */
    final void refreshPreDesk() {
        if (!restaurantMode || deskBoxFragment == null) {
            return;
        }

        desk = DeskDBHelper.getInstance().getPreDesk();
        if (desk != null) {
            deskId = String.valueOf(desk.id);
            orderNo = desk.orderNo;
        }

        deskBoxFragment.updateDesk(desk);
    }

    boolean dirty;
    long timestamp;
    boolean enableAddProduct;
    CustomerBean customer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_art_price;
    }

    private Timer timer;
    private KeyCodeDecoder keyDecoder;

    @BindView(R.id.btn_show_goods)
    RelativeLayout btnShowGoods;

    @BindView(R.id.iv_sign)
    ImageView ivSign;

    @BindView(R.id.ll_sale_option)
    LinearLayout llSaleOption;

    @BindView(R.id.btn_multiple)
    Button btnMultiple;

    @BindView(R.id.header_quantity)
    TextView mHeaderQuantity;

    @BindView(R.id.tv_pre_order)
    TextView tvPreOrder;

    @BindView(R.id.tv_sale_option)
    TextView tvSaleOption;

    @BindView(R.id.et_input_number)
    EditText etInputNumber;

    @BindView(R.id.tv_product_info)
    TextView tvProductInfo;

    @BindView(R.id.auto_textView)
    ClearEditText autoTextView;

    @BindView(R.id.btn_settlement)
    LinearLayout btnSettlement;

    /**
     * Presentation on the last attached display. It is created only when more than one display
     * exists, and onDestroy dismisses and clears it.
     */
    FrontDisplayPresentation frontDisplay;
    SaleBoxFragment saleBoxFragment;
    private VipBoxFragment vipBoxFragment;
    DeskBoxFragment deskBoxFragment;
    @BindView(R.id.tv_price)
    TextView tvPriceHeader;
    /**
     * Options passed in through the launching intent. multipleOption also marks the selected entry
     * in the multiple popup.
     */
    SaleOptionBean currencyOption, guiGeOption, multipleOption;
    /**
     * Item whose price the number field edits. lastChangePreSale sets it, and applyPrice clears it
     * after saving.
     */
    PreSaleItem currentItem;
    Conf conf;

    /**
     * vipId and deskId are copied onto each item in showProductDialog and directAddSale. A
     * successful settlement clears deskId and orderNo but leaves vipId.
     */
    public String vipId;
    public String deskId;
    public String orderNo;

    private SettingHelper settings;
    private boolean restaurantMode;
    ProductSearchAdapter productSearchAdapter;
    /**
     * Product search popup, built lazily by showProductList. It is reused until onActivityResult
     * dismisses it or clearPopupWindow drops it.
     */
    DimPopupWindow popupWindow;

    WholesaleFragment wholesaleFragment;
    /**
     * Read from the ShowSingleCategory setting. It chooses between the two category dialogs in
     * showGoods and showCategory.
     */
    private boolean singleCategory;
    CategoryDialogFragment categoryDialog;
    private CategoryDialogFragment2 categoryDialog2;
    BalanceDialogFragment balanceDialog;
    HoldOrderSysDialogFragment holdOrderDialog;
    /**
     * When true, products are added with negative quantities and items are flagged as returns.
     */
    boolean isReturn = false;
    /**
     * Time of the last back press, used by the two-second double-press exit in onKeyDown.
     */
    private long lastBackTime = 0;
    /**
     * True only when the setting allows it and the user cannot grant privileges. It then makes
     * return scans and detail deletion in the fragments require authorization.
     */
    boolean deleteDetailEnabled = false;
    ProgressDialog2 progressDialog;
    /**
     * Comes from the PosReturnByScan setting and is forced to false for root and admin roles.
     */
    boolean returnByScan = true;

    Desk desk;
    NavBarFragment navBarFragment;
    ImageView fabNavBar;

    private boolean darkSkin = true;
    /**
     * Non-null only when price groups are enabled. It is shared with the grid, the sale box and
     * the product dialog.
     */
    GroupPriceBean groupPrice;
    private List<SaleOptionBean> priceGroupOptions, currencyOptions;

    /**
     * Registered in afterViewInit for the sale refresh actions and for connectivity and Wi-Fi
     * changes, and unregistered in onDestroy.
     */
    WifiStateReceiver wifiReceiver;

    @Override
    protected void initView() {
        // Presentations need API 17. A customer display is attached only once, on the last display
        // in the list. The test_front_screen preference is passed to setLargeScreen before the
        // display is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayManager mDisplayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            Display[] displays = mDisplayManager.getDisplays();
            boolean flag = KFTApplication.getInstance().getGlobalPrefs().getBoolean("test_front_screen", false);
            if (displays.length > 1 && frontDisplay == null) {
                frontDisplay = new FrontDisplayPresentation(SaleArtPriceActivity.this, displays[displays.length - 1]);
                frontDisplay.setLargeScreen(flag);
                frontDisplay.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                frontDisplay.show();
            }
        }
    }

    @Override
    protected void afterViewInit() {
        // conf must be loaded first because everything below reads it.
        conf = KFTApplication.getConf();
        darkSkin = KFTApplication.getInstance().isDark();

        boolean openSearchOnline = KFTApplication.getInstance().getGlobalPrefs().getBoolean("OPEN_SEARCH_ONLINE", true);

        PrintParameter printParam = new PrintParameter();
        KFTApplication application = KFTApplication.getInstance();

        application.getSettings();
        // Print settings are parsed from stored strings. A non-numeric value throws here, outside
        // the try block further down.
        printParam.repeat = Integer.parseInt(SettingHelper.getSettingValue("PosDefaultPrintNumber", "1"));
        printParam.feed = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
        printParam.cutPager = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
        printParam.openCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
        // A repeat count of 0 or less is raised to 1, so at least one copy prints.
        printParam.repeat = printParam.repeat <= 0 ? 1 : printParam.repeat;
        printParam.printDeputyTicket = SettingHelper.getSettingBoolean("PosTicketPrintDeputyTicket", false);
        printParam.printArtNo = SettingHelper.getSettingBoolean("PRINT_PRODUCT_NUMBER", true);
        printParam.printLineSize = Integer.parseInt(SettingHelper.getSettingValue("PosTicketPrintLineSize", "0"));
        printParam.printTicketBarcode = SettingHelper.getSettingBoolean("EnablePrintTicketBarcode", true);
        // The presenter receives conf, the search mode, the title mode and the print parameters
        // before any presenter call below.
        mPresenter.setArgs(conf, openSearchOnline, KFTApplication.getInstance().getShowTitleMode(), printParam);

        try {
            KFTApplication app = KFTApplication.getInstance();
            app.getSettings();
            singleCategory = SettingHelper.getSettingBoolean("ShowSingleCategory", false);
            deleteDetailEnabled = SettingHelper.getSettingBoolean("EnableSalerDeleteSaleOrderDetail", false);
            // Detail deletion stays restricted only for users who cannot grant privileges. For
            // example, a setting of true with mPrivilegeCanGrantPrivileges true ends up false.
            if (deleteDetailEnabled) {
                deleteDetailEnabled = !conf.mPrivilegeCanGrantPrivileges;
            }
            returnByScan = SettingHelper.getSettingBoolean("PosReturnByScan", true);
            String role = app.getGlobalPrefs().getString("userProfile_role", "");
            // Root and admin roles, matched ignoring case, turn off scan-based return
            // authorization.
            if (!StringUtils.isEmpty(role) && (role.equalsIgnoreCase("root") || role.equalsIgnoreCase("admin"))) {
                returnByScan = false;
            }
            enableAddProduct = conf.mEnableAddProduct;
        } catch (Exception e) {
            enableAddProduct = false;
        }

        // Loads the stored pre-order in the background, as described at loadData.
        loadData(false);

        // Key events from onKeyDown go to this decoder, which reports its results to the search
        // listener.
        keyDecoder = new KeyCodeDecoder(new SaleArtPriceSearchListener(this));

        priceGroupOptions = new ArrayList<>();
        // The four package-unit options exist only when price groups are enabled; otherwise the
        // list stays empty.
        if (conf.mSaleEnablePriceGroup) {
            priceGroupOptions.add(new SaleOptionBean(PackageUnit.Unit.getLabel(), getString(R.string.group_unit_price), PackageUnit.Unit.getLabel()));
            priceGroupOptions.add(new SaleOptionBean(PackageUnit.Bag.getLabel(), getString(R.string.group_bag_price), PackageUnit.Bag.getLabel()));
            priceGroupOptions.add(new SaleOptionBean(PackageUnit.BigBag.getLabel(), getString(R.string.group_big_bag_price), PackageUnit.BigBag.getLabel()));
            priceGroupOptions.add(new SaleOptionBean(PackageUnit.Box.getLabel(), getString(R.string.group_box_price), PackageUnit.Box.getLabel()));
        }

        if (conf.mSaleEnablePriceGroup) {
            groupPrice = new GroupPriceBean();
            groupPrice.groupPrice = conf.mSaleOrderPriceGroup;
        } else {
            groupPrice = null;
        }
        // On this first pass both fragments are still null, so these guarded calls are skipped.
        // The grid receives groupPrice again when it is created below.
        if (wholesaleFragment != null) {
            wholesaleFragment.setGroupPrice(groupPrice);
        }
        if (saleBoxFragment != null) {
            saleBoxFragment.setGroupPrice(groupPrice);
        }

        try {
            // A missing sale type throws and is ignored. restaurantMode then stays false and no
            // desk box is created.
            restaurantMode = KFTApplication.getInstance().getSaleType().equalsIgnoreCase(ShopType.RESTAURANT.getLabel());
        } catch (Exception e) {
        }

        autoTextView.setOnKeyListener(new ProductNumberKeyListener(this));
        autoTextView.setOnClickListener(new ShowAutoTextKeyboardListener(this));

        // The number field accepts decimals and selects all its text on focus, so a new entry
        // replaces the old one.
        etInputNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etInputNumber.setSelectAllOnFocus(true);
        etInputNumber.setOnKeyListener(new NumberInputKeyListener(this));
        etInputNumber.setOnClickListener(new ShowNumberKeyboardListener(this));

        speedText = (TextView) findViewById(R.id.tv_speed);
        fabNavBar = (FloatingActionButton) findViewById(R.id.fab_show_navBar);
        fabNavBar.setOnClickListener(new ArtPriceHideViewClickListener(this));
        navBarFragment = new NavBarFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_nav_bar, navBarFragment)
                .commit();
        saleBoxFragment = new SaleBoxFragment();
        saleBoxFragment.setUserVisibleHint(true);
        // The sale box and the grid are told whether detail deletion needs authorization, using
        // deleteDetailEnabled computed above.
        saleBoxFragment.setAuthRequired(deleteDetailEnabled);
        saleBoxFragment.setSaleBoxView(new SaleActivityCallbacks(this));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_sale_box, saleBoxFragment)
                .commit();
        vipBoxFragment = new VipBoxFragment();
        vipBoxFragment.setSelectionListener(new VipSelectCallbacks(this));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_vip_box, vipBoxFragment)
                .commit();

        // In restaurant mode the order number comes from the pending desk when there is one, and
        // otherwise from the first stored pre-sale item.
        if (restaurantMode) {
            deskBoxFragment = new DeskBoxFragment();
            desk = DeskDBHelper.getInstance().getPreDesk();
            if (desk != null) {
                deskId = String.valueOf(desk.id);
                orderNo = desk.orderNo;
            } else {
                PreSaleItem firstPreSale = DBHelper.getInstance().getFirstPreSale();
                if (firstPreSale != null) {
                    orderNo = firstPreSale.orderNo;
                }
            }
            if (deskBoxFragment != null) {
                deskBoxFragment.setDesk(desk);
            }
            deskBoxFragment.setSelectListener(new DeskSelectCallback(this));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_desk_box, deskBoxFragment)
                    .commit();
        }

        // The grid is tagged saleGrid in the fragment manager. It gets the title display mode, the
        // current spec type and groupPrice.
        wholesaleFragment = WholesaleFragment.newInstance();
        wholesaleFragment.setItemClickListener(new InitAttributesListener(this));
        wholesaleFragment.setUserVisibleHint(true);
        wholesaleFragment.setDisplayMode(KFTApplication.getInstance().getShowTitleMode());
        wholesaleFragment.setAuthRequired(deleteDetailEnabled);
        wholesaleFragment.setSpecIndex(conf.mSaleOrderGuiGeType);
        wholesaleFragment.setGroupPrice(groupPrice);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_sale_grid, wholesaleFragment, "saleGrid")
                .commit();

        // 先判断网络是否可用再开启同步数据服务
        if (NetUtil.isNetworkAvailable(mActivity)) {
            // The sync service reports progress through a receiver bound to a Handler created here
            // on the main thread.
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("receiver", new ArtPriceSyncProgressReceiver(this, new Handler()));
            startService(intent);
        }

        wifiReceiver = new WifiStateReceiver(this);
        // One receiver handles the sale refresh, subtotal, reprint, hold-order and product-update
        // actions, plus connectivity and Wi-Fi state changes. It must be unregistered in
        // onDestroy.
        IntentFilter i = new IntentFilter("kft.act.refreshSale");
        i.addAction("kft.act.refreshSubtotal");
        i.addAction("kft.act.refreshSaleByPay");
        i.addAction("kft.act.printOrderTicketAgain");
        i.addAction("kft.act.takeHoldOrder");
        i.addAction("kft.act.download.products.lastUpdateTime");
        i.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        i.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, i);

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registering an unfiltered network request with a callback needs API 21. The callback is
        // kept so onDestroy can unregister it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NetworkRequest.Builder request = new NetworkRequest.Builder();
            NetworkRequest req = request.build();
            networkCallback = new SaleArtPriceNetworkCallback(this);
            connMgr.requestNetwork(req, networkCallback);
        }

        Intent intent = getIntent();
        multipleOption = (SaleOptionBean) intent.getSerializableExtra("multiple");
        currencyOption = (SaleOptionBean) intent.getSerializableExtra("currency");
        guiGeOption = (SaleOptionBean) intent.getSerializableExtra("guiGe");
        if (multipleOption == null) {
            btnMultiple.setText("x 1");
        } else {
            btnMultiple.setText(multipleOption.name);
        }
        // The tag holds the current multiple as an Integer, 1 by default. selectProduct casts it
        // back, so the option's value must be an integer string such as "6".
        btnMultiple.setTag(multipleOption == null ? 1 : Integer.parseInt(multipleOption.value));
        tvSaleOption.setText("/" + conf.mSaleOrderGuiGeName + "/" + conf.mSaleOrderCurrency);
        mHeaderQuantity.setText(getString(R.string.sale_head_quantity_fixed) + "(" + conf.mSaleOrderGuiGeName + ")");

        settings = KFTApplication.getInstance().getSettings();

        currencyOptions = new ArrayList<>();
        currencyOptions = CurrencyUnitUtils.getCurrencyOptions();

        // After setup the POS id is requested, and pending paid orders, unpaid orders and cash
        // boxes are uploaded.
        mPresenter.getPosId();
        KFTApplication.getInstance().uploadPaidOrder();
        KFTApplication.getInstance().removeUploadOrder();
        KFTApplication.getInstance().uploadUnpaidOrder();

        KFTApplication.getInstance().uploadCashBoxes();

        // Speed sampling is started with 5000 as its interval argument, and results go to
        // SaleArtPriceMessageHandler.
        NetworkSpeedUtil networkSpeedUtil = new NetworkSpeedUtil(mActivity, 5000, new SaleArtPriceMessageHandler(this));
        networkSpeedUtil.startShowNetSpeed();

        autoTextView.requestFocus();
        // Skin colors are applied inside a try block. If any lookup throws, the remaining styling
        // is skipped silently.
        try {
            int bgBorder = darkSkin ? R.drawable.shape_dark_corners : R.drawable.shape_white_corners;
            findViewById(R.id.frame_sale_box).setBackgroundResource(bgBorder);
            findViewById(R.id.frame_vip_box).setBackgroundResource(bgBorder);
            findViewById(R.id.frame_desk_box).setBackgroundResource(bgBorder);
            findViewById(R.id.ll_sale_grid).setBackgroundResource(bgBorder);
            findViewById(R.id.sale_title).setBackgroundResource(R.color.transparent);

            findViewById(R.id.root_view).setBackgroundResource(darkSkin ? R.color.dark_mainColor : R.color.bright_mainColor);
            findViewById(R.id.tb_toolbar).setBackgroundResource(darkSkin ? R.color.dark_navColor : R.color.bright_navColor);
            findViewById(R.id.line_sale_title).setBackgroundResource(darkSkin ? R.color.dark_lineColor : R.color.bright_lineColor);

            autoTextView.setTextColor(darkSkin ? getResources().getColor(R.color.dark_textColor) : getResources().getColor(R.color.bright_textColor));
            etInputNumber.setTextColor(darkSkin ? getResources().getColor(R.color.dark_textColor) : getResources().getColor(R.color.bright_textColor));
            autoTextView.setHintTextColor(darkSkin ? getResources().getColor(R.color.dark_textColor) : getResources().getColor(R.color.bright_textColor));
            etInputNumber.setHintTextColor(darkSkin ? getResources().getColor(R.color.dark_textColor) : getResources().getColor(R.color.bright_textColor));
            autoTextView.setBackgroundResource(darkSkin ? R.color.transparent : R.color.white);
            etInputNumber.setBackgroundResource(darkSkin ? R.color.transparent : R.color.white);
            speedText.setTextColor(darkSkin ? getResources().getColor(R.color.dark_textColor) : getResources().getColor(R.color.bright_textColor));
            tvPreOrder.setTextColor(darkSkin ? getResources().getColor(R.color.dark_textColor) : getResources().getColor(R.color.bright_textColor));
            tvProductInfo.setTextColor(darkSkin ? getResources().getColor(R.color.dark_textColor) : getResources().getColor(R.color.bright_textColor));
        } catch (Exception e) {

        }

        btnSettlement.setOnClickListener(new SettlementClickListener(this));
    }

    TextView speedText;

    private void showProductList(final List<ProductBean> products) {
        // The first call builds the popup with its own search field, seeded from the main search
        // text with the caret at the end. Later calls reuse the popup and only swap in a new
        // adapter.
        if (popupWindow == null) {
            View dropView = getLayoutInflater().inflate(R.layout.popup_filter_product, null);
            EditText et = (EditText) dropView.findViewById(R.id.et);
            et.setSelectAllOnFocus(false);
            et.setText(autoTextView.getText().toString());
            et.setSelection(et.length());
            et.setOnKeyListener(new ArtPriceSearchKeyListener(SaleArtPriceActivity.this, et));
            et.setOnClickListener(new ArtPriceKeyboardShowClickListener(SaleArtPriceActivity.this, et));

            // The popup matches the search field's width. It is shown shifted up by the field's
            // height, so it sits over the field.
            int popWidth = autoTextView.getWidth();
            popupWindow = new DimPopupWindow(mActivity, dropView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView lv = (ListView) dropView.findViewById(R.id.listView);

            productSearchAdapter = new ProductSearchAdapter(mActivity, products);
            productSearchAdapter.setMode(KFTApplication.getInstance().getShowTitleMode());
            productSearchAdapter.setClickListener(new SaleArtPriceAddProductListener(SaleArtPriceActivity.this));
            lv.setAdapter(productSearchAdapter);

            lv.setOnItemClickListener(new ArtPriceProductItemClickListener(SaleArtPriceActivity.this));

            // Dismissing the popup runs ClearSearchCallback with the popup's own search field.
            popupWindow.setDismissCallback(new ClearSearchCallback(SaleArtPriceActivity.this, et));
            popupWindow.showAsDropDown(autoTextView, 0, -autoTextView.getHeight());
        } else {
            // The reused popup is shown again only if it is hidden, and its list gets a fresh
            // adapter for the new results.
            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(autoTextView, 0, -autoTextView.getHeight());
            }
            ListView lv = (ListView) popupWindow.getContentView().findViewById(R.id.listView);
            productSearchAdapter = new ProductSearchAdapter(mActivity, products);
            productSearchAdapter.setMode(KFTApplication.getInstance().getShowTitleMode());
            productSearchAdapter.setClickListener(new SaleArtPriceAddProductHandler(SaleArtPriceActivity.this));
            lv.setAdapter(productSearchAdapter);
        }
    }

    /**
     * Wraps text in a font tag for Html.fromHtml in selectProduct.
     */
    private static String colorText(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    /**
     * Opens the category dialog that singleCategory chooses. The first time, the dialog does not
     * exist yet, so categories are requested from the presenter and showCategory builds and shows
     * it. Later taps reuse the dialog and show it only when it is not already added, visible or
     * being removed. The soft keyboard is hidden either way.
     */
    @OnClick(R.id.btn_show_goods)
    public void showGoods(View view) {
        if (wholesaleFragment != null) {
            wholesaleFragment.setShowSecondQty(true);
        }
        if (singleCategory) {
            if (categoryDialog2 != null) {
                if (!categoryDialog2.isAdded() && !categoryDialog2.isVisible() && !categoryDialog2.isRemoving()) {
                    categoryDialog2.show(getSupportFragmentManager(), "productCategorySingle");
                }
            } else {
                mPresenter.getCategories();
            }
        } else {
            if (categoryDialog != null) {
                if (!categoryDialog.isAdded() && !categoryDialog.isVisible() && !categoryDialog.isRemoving()) {
                    categoryDialog.show(getSupportFragmentManager(), "productCategory");
                }
            } else {
                mPresenter.getCategories();
            }
        }

        SoftInputUtils.hideSoftInput(mActivity);
    }

    /**
     * A single result whose type is not 1 is selected straight away. Zero results, several
     * results, or one type-1 result open the picker list, so an empty search still shows the
     * popup. After a direct selection the hint shows the product number, and the keyboard and the
     * popup close.
     */
    @Override
    public void productFilterResult(List<ProductBean> beans) {
        if (beans.size() != 1) {
            showProductList(beans);
            return;
        }
        ProductBean bean = beans.get(0);
        if (bean.type == 1) {
            showProductList(beans);
            return;
        }
        autoTextView.setHint(bean.productNumber);
        Product product = bean.baseProduct;
        selectProduct(product);
        UIHelper.hideSystemKeyBoard(autoTextView);
        SoftInputUtils.hideSoftInput(mActivity);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 选择具体的某一个产品
     */
    public final void selectProduct(final Product pro) {
        // With helix pricing enabled, an HTML info line is built. It shows the product number, up
        // to 20 characters of title1, stock and unit price. Promo, bag, big-bag and box prices
        // follow only when positive, with the pack size in parentheses.
        if (conf.mSaleEnableHelixPrice) {
            String title = colorText(pro.productNumber, "black");
            if (!StringUtils.isEmpty(pro.title1)) {
                title += " " + getString(R.string.title1) + ":" + (pro.title1.length() > 20 ? pro.title1.substring(0, 20) : pro.title1);
            }
            title += "  " + getString(R.string.activity_title_stock) + ":" + colorText(MoneyFormat.formatDouble(pro.stockAll), "red");
            title += "  " + getString(R.string.group_unit_price) + ":" + colorText(MoneyFormat.formatDouble(pro.unitPrice), "red");
            if (pro.promoPrice > 0) {
                title += "  " + getString(R.string.group_promo_price) + ":" + colorText(MoneyFormat.formatDouble(pro.promoPrice), "red");
            }
            if (pro.packingBag > 0) {
                title += "  " + getString(R.string.group_bag_price) + ":" + colorText(String.format("(%s)", MoneyFormat.formatDouble(pro.packingBag)) + MoneyFormat.formatDouble(pro.bagPrice), "red");
            }
            if (pro.packingBigBag > 0) {
                title += "  " + getString(R.string.group_big_bag_price) + ":" + colorText(String.format("(%s)", MoneyFormat.formatDouble(pro.packingBigBag)) + MoneyFormat.formatDouble(pro.bigBagPrice), "red");
            }
            if (pro.packingBox > 0) {
                title += " " + getString(R.string.group_box_price) + ":" + colorText(String.format("(%s)", MoneyFormat.formatDouble(pro.packingBox)) + MoneyFormat.formatDouble(pro.boxPrice), "red");
            }
            tvProductInfo.setText(Html.fromHtml(title));
            tvProductInfo.setVisibility(View.VISIBLE);
        }
        // Products marked not salable, matched ignoring case, are rejected. This happens after the
        // info line is shown and before anything is added.
        if (!StringUtils.isEmpty(pro.salability) && pro.salability.equalsIgnoreCase("NotSalable")) {
            ToastUtil.getInstance().showToast(mActivity, getString(R.string.not_salable));
            return;
        }
        final boolean isReturn = this.isReturn;
        // Quantity is the multiple from btnMultiple's tag, negated in return mode. A multiple of 6
        // gives 6, or -6 when returning.
        int quantity = isReturn ? -1 : 1;
        int number = (Integer) btnMultiple.getTag();
        quantity *= number;
        final int skuType = conf.mSaleOrderGuiGeType;

        // Without a sale box, the value passed on as quantityAll is 0.
        double quantityAll = 0;
        if (saleBoxFragment != null) {
            quantityAll = saleBoxFragment.getDiscountPercent();
        }

        // Authorization is needed only when detail deletion is restricted, the item is a return
        // and returns by scan are on. In every other case checkSpec runs at once.
        if(!deleteDetailEnabled || !isReturn || !returnByScan) {
            mPresenter.checkSpec(isReturn, pro, quantity, quantityAll, groupPrice, skuType);
            return;
        }

        // After authorization, CheckSpecCallback carries the same product, quantity and spec type
        // on to the spec check.
        new AuthHelper().authorize(mActivity, mRxManager, true, new CheckSpecCallback(this, pro, quantity, quantityAll, skuType));
    }

    /**
     * Flags the item as a return from isReturn and attaches the member and desk ids before opening
     * the product dialog. The dialog gets the restriction flag with groupPrice and a return
     * listener.
     */
    @Override
    public void showProductDialog(PreSaleItem saleItem, ProductAttrBean attrBean) {
        saleItem.isReturn = isReturn ? 1 : 0;
        saleItem.vipId = vipId;
        saleItem.deskId = deskId;
        SaleProductDialogFragment fragment = SaleProductDialogFragment.newInstance(
                saleItem, attrBean, conf.mSaleOrderGuiGeType);
        fragment.setGroupPrice(deleteDetailEnabled, groupPrice);
        fragment.setReturnListener(saleItem.isReturn == 1, new PreSaleRecordCheckListener(this));
        fragment.show(getSupportFragmentManager(), "MySaleDialog");
    }

    @Override
    public void printReceipt(Order order, List<ReceiptInfo> receiptList, PrintOptions option) {
        printReceipt2(order, receiptList, option);
    }

    /**
     * Reloads the product grid and requests fresh sale totals. Fragments that do not exist yet are
     * skipped.
     */
    final void refreshAll() {
        if (wholesaleFragment != null) {
            wholesaleFragment.onRefresh();
        }
        if (saleBoxFragment != null) {
            saleBoxFragment.requestSalesTotal();
        }
    }

    final void refreshSaleBox() {
        if (saleBoxFragment != null) {
            saleBoxFragment.requestSalesTotal();
        }
    }

    @Override
    public void refreshSaleInfo() {
        refreshAll();
    }

    /**
     * Expects saleBoxFragment to exist. It also resets the customer display when one is attached.
     */
    @Override
    public void clearCurrentChoice() {
        if (wholesaleFragment != null) {
            wholesaleFragment.onRefresh();
        }
        saleBoxFragment.requestSalesTotal();
        if (frontDisplay != null) {
            frontDisplay.resetDisplay();
        }
    }

    /**
     * Builds a new dialog on every call, replacing any earlier one, and shows it under the same
     * tag that showGoods uses. Totals are then refreshed and the grid switches on its second
     * quantity.
     */
    @Override
    public void showCategory(List<Category> data) {
        if (singleCategory) {
            categoryDialog2 = new CategoryDialogFragment2();
            categoryDialog2.setProductSelectListener(new SaleArtPriceProductSelectListener(this));
            categoryDialog2.setCategories(data, new SaleArtPriceDismissListener(this));
            if (!categoryDialog2.isAdded() && !categoryDialog2.isVisible() && !categoryDialog2.isRemoving()) {
                categoryDialog2.show(getSupportFragmentManager(), "productCategorySingle");
            }
        } else {
            categoryDialog = new CategoryDialogFragment();
            categoryDialog.setProductSelectListener(new SaleArtPriceProductPickListener(this));
            categoryDialog.setCategories(data, new SaleArtPriceCloseListener(this));
            if (!categoryDialog.isAdded() && !categoryDialog.isVisible() && !categoryDialog.isRemoving()) {
                categoryDialog.show(getSupportFragmentManager(), "productCategory");
            }
        }
        refreshSaleBox();
        if (wholesaleFragment != null) {
            wholesaleFragment.setShowSecondQty(true);
        }
    }

    /**
     * Shared dismiss helper that dialog button listeners can call.
     */
    final static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * The finish flag is not read. It calls terminate with null and then exits through the app
     * manager.
     */
    @Override
    public void logout(boolean finish) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("quitFromPos", true);
        terminate(null);
        AppUtil.getAppManager().AppExit(mActivity);
    }

    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Stops the timer, releases the update utilities, unregisters the receiver and the network
     * callback, dismisses the customer display and drops fragment and dialog references before
     * super.onDestroy. Afterwards the LitePal helper is cleared, with any failure only logged, and
     * the application's destroy runs last.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        UpdateUtils.init(mActivity);
        UpdateUtils.release();
        // 解除广播
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        if (frontDisplay != null) {
            frontDisplay.dismiss();
            frontDisplay = null;
        }
        if (wholesaleFragment != null) {
            wholesaleFragment = null;
        }
        if (saleBoxFragment != null) {
            saleBoxFragment = null;
        }
        if (vipBoxFragment != null) {
            vipBoxFragment = null;
        }
        if (restaurantMode && deskBoxFragment != null) {
            deskBoxFragment = null;
        }
        if (categoryDialog != null) {
            categoryDialog = null;
        }
        if (categoryDialog2 != null) {
            categoryDialog2 = null;
        }
        if (holdOrderDialog != null) {
            holdOrderDialog = null;
        }
        if (balanceDialog != null) {
            balanceDialog = null;
        }
        KFTApplication.getInstance().startAssistant();
        super.onDestroy();
        try {
            Connector.clearLitePalOpenHelperInstance();
        } catch (final Exception e) {
            Log.e("LocalDB", "关闭数据库异常" + e.getMessage());
        }
        KFTApplication.getInstance().destroy();
    }

    /**
     * Remembers the last changed item so the next applyPrice call edits it.
     */
    @Override
    public void lastChangePreSale(PreSaleItem saleItem) {
        currentItem = saleItem;
        refreshSaleInfo();
    }

    /**
     * On success, the desk box is cleared along with desk, deskId and orderNo, so the next sale
     * starts fresh. On failure, the error text joined to the confirm text with a bar is shown and
     * logged, and all state is kept.
     */
    @Override
    public void settlement(boolean isSuccess, String confirm) {
        if (isSuccess) {
            refreshAll();
            if (deskBoxFragment != null) {
                deskBoxFragment.updateDesk(null);
            }
            desk = null;
            deskId = null;
            orderNo = null;
        } else {
            final String msg = getString(R.string.settlement_abnormal) + "|" + confirm;
            ToastUtil.getInstance().showToast(SaleArtPriceActivity.this, msg);
            Logger.e("SaleArtPriceActivity", msg);
            return;
        }
    }

    /**
     * The order number comes only from the current desk and is null without one, even when orderNo
     * is set. The number field is enabled holding a selected 0, so the next key replaces it. The
     * presenter then checks the pre-sale record.
     */
    @Override
    public void directAddSale(final PreSaleItem saleItem) {
        saleItem.vipId = vipId;
        saleItem.deskId = deskId;
        saleItem.orderNo = (desk == null) ? null : desk.orderNo;
        etInputNumber.setEnabled(true);
        etInputNumber.setText("0");
        etInputNumber.setSelection(0, etInputNumber.length());
        etInputNumber.requestFocus();
        etInputNumber.performClick();
        mPresenter.checkPreSaleRecord(saleItem, conf, true);
    }

    @Override
    public void printEscTicketBytes(Vector<Byte> printBuffer, int count) {
        printDataRepeated(printBuffer, count);
    }

    @Override
    public void hangOrderSuccess(String msg) {
        refreshAll();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.getInstance().showToast(mActivity, msg);
    }

    @Override
    public void showAlert(String msg) {
        if (alertDialog == null) {
            alertDialog = AlertDialog2.createWithButton(mActivity, msg, getString(R.string.yes), DialogCloseListener.INSTANCE);
        }
        alertDialog.setMessage(msg);
        alertDialog.show();
    }

    /**
     * Window features must be requested before the content view is set, so they are requested
     * before the base class continues its setup.
     */
    @Override
    protected void onBeforeSetContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onBeforeSetContentView();
    }

    private int threshold = 200;

    /**
     * Shows a popup below the option area with fixed multiples 1 to 6, 10, 12, 16 and 24, with
     * multipleOption highlighted. A choice goes through ArtPriceSaleOptionItemClickListener, and
     * SaleOptionTextUpdater runs on dismiss. The popup's selected state follows return mode.
     */
    @OnClick(R.id.ll_sale_option)
    public void showSaleOption(View v) {
        UIHelper.hideSystemKeyBoard(autoTextView);
        View popupView = LayoutInflater.from(mActivity).inflate(R.layout.item_pos_multiple, null);
        popupView.findViewById(R.id.container).setBackgroundResource(darkSkin ? R.drawable.shape_gray_bg : R.drawable.shape_bright_area);

        List<SaleOptionBean> beans = new ArrayList<>();
        beans.add(new SaleOptionBean("1", "x 1", "1"));
        beans.add(new SaleOptionBean("2", "x 2", "2"));
        beans.add(new SaleOptionBean("3", "x 3", "3"));
        beans.add(new SaleOptionBean("4", "x 4", "4"));
        beans.add(new SaleOptionBean("5", "x 5", "5"));
        beans.add(new SaleOptionBean("6", "x 6", "6"));
        beans.add(new SaleOptionBean("10", "x 10", "10"));
        beans.add(new SaleOptionBean("12", "x 12", "12"));
        beans.add(new SaleOptionBean("16", "x 16", "16"));
        beans.add(new SaleOptionBean("24", "x 24", "24"));

        final SaleOptionAdapter adapter = new SaleOptionAdapter(mActivity);
        adapter.setOptions(beans);
        adapter.setDarkText(darkSkin);
        adapter.setSelectedOption(multipleOption, false);

        ListView listView = null;
        // This local popup is separate from the search popup field of the same name.
        final DimPopupWindow popupWindow = new DimPopupWindow(mActivity, popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setDimAlpha(0.7f);
        listView = (ListView) popupView.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ArtPriceSaleOptionItemClickListener(SaleArtPriceActivity.this, adapter, popupWindow));

        listView.setBackgroundResource(darkSkin ? R.drawable.shape_gray : R.drawable.shape_white_corners);

        popupWindow.setDismissCallback(new SaleOptionTextUpdater(SaleArtPriceActivity.this));
        popupWindow.getContentView().setSelected(isReturn);
        popupWindow.showAsDropDown(v, 0, 4);
    }

    /**
     * Emits one placeholder value and loads through ArtPricePaidOrderLoader on an IO thread. The
     * result is delivered on the main thread to PreOrderCallback along with firstEnter. The
     * subscription is added to mRxManager, so it is cleared together with it.
     */
    public final void loadData(final boolean firstEnter) {
        mRxManager.add(Observable.just("1")
                .map(new ArtPricePaidOrderLoader(this))
                .compose(RxSchedulers.ioMain())
                .subscribe(new PreOrderCallback(this, mActivity, firstEnter)));
    }

    /**
     * Two back presses within 2000 ms exit: the app manager exits, subscriptions are cleared and
     * logout runs. A single press shows a hint and records the time. For example, presses at 0 and
     * 1500 ms exit, while presses at 0 and 2500 ms only show the hint twice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final long now = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (now - lastBackTime < 2000) {
                AppUtil.getAppManager().AppExit(mActivity);
                if (mRxManager != null) {
                    mRxManager.clear();
                }
                logout(true);
                return true;
            } else {
                ToastUtil.getInstance().showCustomToast(mActivity, getString(R.string.pos_dbl_quit));
                lastBackTime = System.currentTimeMillis();
                return true;
            }
        }
        // Once the decoder exists, every other key is consumed here. Down events go to the
        // decoder, and the default handling never sees them.
        if (keyDecoder != null) {
            int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {
                keyDecoder.decodeKey(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only request codes 2 and 3 continue; every other code returns before the cleanup below. Code
     * 2 shows the bluetooth_open or bluetooth_close message depending on the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.bluetooth_open));
                } else {
                    ToastUtil.getInstance().showToast(this, getString(R.string.bluetooth_close));
                }
                break;
            case 3:
                break;
            default:
                return;
        }
        // The soft keyboard is hidden a second later, and the search popup is dropped so it is
        // rebuilt next time. A returned product extra is then added with quantity 1 in the current
        // sale currency.
        new Handler().postDelayed(new HideSoftInputRunnable(this), 1000);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (data == null) return;
        Product product = data.getParcelableExtra("pro");
        if (product != null) {
            PreSaleItem saleItem = product.toPreSale(1, conf.mSaleOrderCurrencyType);
            directAddSale(saleItem);
        }
    }
}
