/*
 * Runs a wholesale point-of-sale screen by wiring a search field, barcode input, an option popup
 * and the nav, sale-box, member, desk and sale-grid fragments to a WholesalePresenter, which
 * answers through the PosView callbacks defined here. Typed searches and scanned barcodes go to
 * the presenter's mergeSearch, and results come back in productFilterResult; a single hit goes
 * through addProductToSale to the presenter's checkSpec, while directAddSale and showProductDialog
 * stamp the member, desk, spec type and price group on an item first. Several fields are read at
 * each add: the quantity multiplier in btnMultiple's tag, return mode, the group price and the
 * current desk. afterViewInit must run before any input handler, because it loads the Conf, builds
 * the fragments and registers the receivers and network callback that onDestroy releases.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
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
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.NetworkSpeedUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.core.widget.keyboard.KeyboardUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.GuiGeInfo;
import com.brivofen.pos.bean.PrintParameter;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.config.PackageUnit;
import com.brivofen.pos.config.ShopType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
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
import com.brivofen.pos.ui.dialog.QuickSaleDialog;
import com.brivofen.pos.ui.dialog.SaleProductDialogFragment;
import com.brivofen.pos.ui.fragment.DeskBoxFragment;
import com.brivofen.pos.ui.fragment.NavBarFragment;
import com.brivofen.pos.ui.fragment.SaleBoxFragment;
import com.brivofen.pos.ui.fragment.VipBoxFragment;
import com.brivofen.pos.ui.fragment.WholesaleFragment;
import com.brivofen.pos.ui.presenter.WholesalePresenter;
import com.brivofen.pos2.bean.PayOption;
import com.brivofen.scanner.BarcodeScanner;
import com.brivofen.scanner.KeyCodeDecoder;
import com.brivofen.update.utils.UpdateUtils;
import com.brivofen.widget.ClearEditText;
import com.brivofen.widget.DimPopupWindow;
import com.priratix.meal.global.ConfigManager;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.Vector;

import org.litepal.tablemanager.Connector;

/**
 * Also serves as the presenter's PosView, so each overridden callback below runs when the
 * presenter finishes a search, a spec check, a print or a settlement.
 */
@Deprecated
public class WholesaleActivity extends PrintTicketBaseActivity<WholesalePresenter> implements WholesalePresenter.PosView {

    /**
     * Shows "/spec name/currency name" from the Conf, set once in afterViewInit.
     */
    @BindView(R.id.tv_sale_option)
    TextView tvSaleOption;
    /**
     * Its tag holds the Integer quantity multiplier that addProductToSale reads on every add, so
     * the tag must be set before any product is added; afterViewInit sets it from the "multiple"
     * intent option or to 1.
     */
    @BindView(R.id.btn_multiple)
    Button btnMultiple;
    /**
     * Search field that also receives scanned barcode text; productFilterResult selects its whole
     * text after each search so the next entry replaces it.
     */
    @BindView(R.id.auto_textView)
    ClearEditText autoTextView;
    @BindView(R.id.et_scan)
    TextView etScanInput;
    /**
     * Outside scan-gun mode its tag holds a Boolean that is true while the keyboard search field
     * is shown; toggleInputMode reads and flips it.
     */
    @BindView(R.id.iv_input_left)
    ImageView ivScanKeyboard;
    @BindView(R.id.iv_input_price)
    ImageView ivInputPrice;

    @BindView(R.id.tv_select_sale_option)
    TextView mTvSelectSaleOption;
    @BindView(R.id.header_quantity)
    TextView mHeaderQuantity;
    @BindView(R.id.root_view)
    RelativeLayout mRoot;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    /**
     * Holds the HTML product summary that addProductToSale builds when the helix price option is
     * on.
     */
    @BindView(R.id.tv_product_info)
    TextView tvProductInfo;
    @BindView(R.id.ll_sale_option)
    LinearLayout llSaleOption;
    @BindView(R.id.btn_settlement)
    LinearLayout btnSettlement;
    @BindView(R.id.btn_show_goods)
    RelativeLayout btnShowGoods;
    @BindView(R.id.sale_search_bar)
    RelativeLayout saleSearchBar;
    @BindView(R.id.tv_pre_order)
    TextView tvPreOrder;
    @BindView(R.id.tv_price)
    TextView tvPriceHeader;
    /**
     * Shared sale settings: changeSaleCurrency writes the currency fields and saves it, and most
     * other methods read spec, currency and price-group values from it.
     */
    Conf conf;
    private SettingHelper settings;
    NavBarFragment navBarFragment;
    SaleBoxFragment saleBoxFragment;
    WholesaleFragment wholesaleFragment;
    VipBoxFragment vipBoxFragment;
    DeskBoxFragment deskBoxFragment;
    FrontDisplayPresentation customerDisplay;
    ProductSearchAdapter productAdapter;
    CategoryDialogFragment categoryDialog;
    private CategoryDialogFragment2 categoryDialog2;
    /**
     * Registered in afterViewInit for the refresh, print, hold-order, product-download and
     * connectivity actions, and unregistered in onDestroy.
     */
    WholesaleNetworkStateReceiver broadcastReceiver;
    BalanceDialogFragment balanceDialog;
    HoldOrderSysDialogFragment holdOrderDialog;
    ProgressDialog2 dialog;
    /**
     * Search-result popup, built on the first multi-result search and then reused;
     * onActivityResult dismisses it and drops it so the next search builds a new one.
     */
    DimPopupWindow filterPopup;
    private AlertDialog2 alertDialog;
    /**
     * Currency choices shown in the option popup, loaded from CurrencyUnitUtils in afterViewInit.
     */
    private List<SaleOptionBean> currencyList;
    /**
     * Options passed in the starting intent; multipleOption sets the initial multiplier and
     * currencyOption the highlighted currency.
     */
    SaleOptionBean multipleOption;
    SaleOptionBean guiGeOption;
    SaleOptionBean currencyOption;
    SaleOptionAdapter currencyAdapter;
    /**
     * Holds the four package-unit price options (unit, bag, big bag, box) only when price groups
     * are enabled, and stays empty otherwise.
     */
    List<SaleOptionBean> priceGroupOptions;
    String saleTypeName;
    /**
     * Copied onto each item in directAddSale and showProductDialog.
     */
    int guiGeType;
    boolean useSingleCategory;
    private boolean isRestaurant;
    /**
     * Desk whose order is being filled; its id and order number feed deskId and orderNo, and
     * settlement clears them after a successful payment.
     */
    Desk preDesk;
    double unitPriceValue;
    boolean isPriceEditable;
    boolean isEditMode;
    AuthHelper authHelper;
    float exchangeRate;
    PayOption payOption;
    CustomerBean customer;
    /**
     * Member, order and desk stamped on each pre-sale item; public so other components can read or
     * set the current sale context.
     */
    public String vipId;
    public String orderNo;
    public String deskId;
    /**
     * When true, addProductToSale negates the quantity and showProductDialog marks the item as a
     * return.
     */
    boolean isReturnMode = false;
    boolean autoConfirm = true;
    GroupPriceBean groupPrice;
    /**
     * Together with return mode and autoConfirm, makes addProductToSale ask for authorization
     * before the spec check; it is also passed to both fragments and the product dialog.
     */
    boolean groupPriceMode = false;
    /**
     * Spec details passed to each SaleProductDialogFragment.
     */
    Map<Integer, GuiGeInfo> guiGeInfos;
    boolean onlineSearch;
    private boolean isRestarting;
    Runnable pendingTask;
    Handler handler;
    /**
     * Read from the "ScanGunMode" setting; when true, dispatchKeyEvent sends scanner keystrokes to
     * scanReceiver, otherwise onKeyDown sends key-downs to keyReceiver.
     */
    boolean scanGunMode;
    boolean isScanningEnabled;
    long lastScanTime;
    private int scanDelay = 200;
    int keyCount;

    /**
     * Wraps text in a font tag for Html.fromHtml, e.g. colorText("12", "red") gives "<font
     * color='red'>12</font>".
     */
    private static String colorText(String name, String color) {
        return "<font color='" + color + "'>" + name + "</font>";
    }

    /**
     * 切换扫码与键盘输入
     */
    void toggleInputMode() {
        // Hides the soft keyboard first so switching away from typing never leaves it open over
        // the scan input.
        KeyboardUtils.hideKeyboard(mActivity, autoTextView);
        // Requires a Boolean tag; afterViewInit sets it to false only outside scan-gun mode, so
        // this toggle is only reachable there.
        boolean keyboardMode = (Boolean) ivScanKeyboard.getTag();
        ivScanKeyboard.setTag(!keyboardMode);
        // Leaving keyboard mode shows the barcode icon and hides the search field, but keeps focus
        // requested on it so scanner input still lands.
        if (keyboardMode) {
            ivScanKeyboard.setImageResource(R.mipmap.ic_barcode);
            autoTextView.setVisibility(View.GONE);
            autoTextView.setHint(R.string.pos_scan_barcode);
            autoTextView.requestFocus();
            return;
        }
        // Entering keyboard mode shows the field with the name hint and opens the soft keyboard on
        // it.
        ivScanKeyboard.setImageResource(R.mipmap.ic_keyboard);
        autoTextView.setVisibility(View.VISIBLE);
        autoTextView.setHint(R.string.pos_enter_name);
        autoTextView.requestFocus();
        KeyboardUtils.showKeyboard(mActivity, autoTextView);
    }

    void refreshOnUiThread() {
        // Posts the network check onto the UI thread so receivers and callbacks running on other
        // threads can trigger view changes.
        runOnUiThread(new NetworkCheckRunnable(this));
    }

    /**
     * Takes orderNo from the first pending pre-sale when it has one and otherwise keeps the
     * current value; loadPreDesk may then replace it with the desk's order before both fragments
     * refresh.
     */
    final void reloadFirstPreSale() {
        PreSaleItem preSaleItem = DBHelper.getInstance().getFirstPreSale();
        if (preSaleItem != null) {
            if (!StringUtils.isEmpty(preSaleItem.orderNo)) {
                orderNo = preSaleItem.orderNo;
            }
        }
        loadPreDesk();
        refreshAll();
    }

    /**
     * 切换销售币种并保存配置
     */
    CurrencyBean changeSaleCurrency(int currencyType) {
        // The type is zero-based, so CurrencyType.SECOND - 1 reads the SECOND_CURRENCY_JSON
        // setting; the type is written to the Conf before the lookup.
        conf.mSaleOrderCurrencyType = currencyType;
        String json = "";
        if (currencyType == CurrencyType.BASE - 1) {
            json = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
        } else if (currencyType == CurrencyType.SECOND - 1) {
            json = SettingHelper.getSettingValue("SECOND_CURRENCY_JSON", "");
        } else if (currencyType == CurrencyType.THIRD - 1) {
            json = SettingHelper.getSettingValue("THIRD_CURRENCY_JSON", "");
        }
        CurrencyBean currency;
        // An empty setting, or a type matching none of the three, falls back to the base currency
        // and resets the stored type to base, so the Conf never keeps a type without currency
        // data.
        if (!StringUtils.isEmpty(json)) {
            currency = Json2Bean.getT(json, CurrencyBean.class);
        } else {
            // getInstance is requested ahead of the static accessor, the same order used before
            // setCurrencyFormat below.
            SaleCurrency.getInstance();
            currency = SaleCurrency.getBaseCurrency();
            conf.mSaleOrderCurrencyType = CurrencyType.BASE - 1;
        }
        conf.mSaleOrderCurrencyId = currency.id;
        conf.mSaleOrderCurrency = currency.name;
        conf.mSaleOrderCurrencyDecimals = currency.decimals;
        conf.mSaleOrderCurrencyCode = CurrencyUnitUtils.getCurrencyName(conf.mSaleOrderCurrencyType);
        // exchangeRate must be a numeric string; parseFloat throws otherwise, after the id, name,
        // decimals and code above are already written.
        conf.mSaleOrderCurrencyRelativeBaseRate = Float.parseFloat(currency.exchangeRate);
        // The chosen currency is stored both as JSON in the global preferences and through
        // conf.save, then the money format is rebuilt with the configured thousands separator, ","
        // by default.
        KFTApplication.getInstance().getGlobalPrefs().put("SALE_CURRENCY_JSON", Json2Bean.toJsonFromBean(currency)).commit();
        conf.save();
        String thousands = SettingHelper.getSettingValue("PosDefaultThousands", ",");
        SaleCurrency.getInstance();
        SaleCurrency.setCurrencyFormat(conf.mSaleOrderCurrency, conf.mSaleOrderCurrencyDecimals, thousands);
        return currency;
    }

    final void loadPreDesk() {
        // Does nothing outside restaurant mode or before afterViewInit has created the desk
        // fragment.
        if (!isRestaurant || deskBoxFragment == null) return;

        preDesk = DeskDBHelper.getInstance().getPreDesk();
        // When no desk is pending, deskId and orderNo keep their old values, but the fragment is
        // still updated with null so it shows no desk.
        if (preDesk != null) {
            deskId = String.valueOf(preDesk.id);
            orderNo = preDesk.orderNo;
        }
        deskBoxFragment.updateDesk(preDesk);
    }

    void setPriceGroupEnabled(boolean enabled) {
        // The new bean carries only the group code from the Conf, and the same instance, or null,
        // goes to both fragments so they price against one shared object.
        if (enabled) {
            groupPrice = new GroupPriceBean();
            groupPrice.groupPrice = conf.mSaleOrderPriceGroup;
        } else {
            groupPrice = null;
        }
        if (wholesaleFragment != null) {
            wholesaleFragment.setGroupPrice(groupPrice);
        }
        if (saleBoxFragment != null) {
            saleBoxFragment.setGroupPrice(groupPrice);
        }
    }

    final void refreshAll() {
        // Reloads the sale grid and asks the sale box to recompute totals; each fragment is
        // null-checked because this can run before creation or after onDestroy.
        if (wholesaleFragment != null) wholesaleFragment.onRefresh();
        if (saleBoxFragment != null) saleBoxFragment.requestSalesTotal();
    }

    final void requestSalesTotal() {
        if (saleBoxFragment != null) saleBoxFragment.requestSalesTotal();
    }

    /**
     * 添加买卖 商品
     */
    public final void addProductToSale(Product product) {
        // Builds one HTML line: product number in black, title1 cut to 20 characters, stock and
        // unit price in red, and each packing price only when its pack count is above zero, e.g.
        // packingBag 12 with bagPrice 30 shows as "(12)30" after MoneyFormat.
        if (conf.mSaleEnableHelixPrice) {
            String display = colorText(product.productNumber, "black");
            if (!StringUtils.isEmpty(product.title1)) {
                String title = product.title1.length() > 20 ? product.title1.substring(0, 20) : product.title1;
                display += " " + getString(R.string.title1) + ":" + title;
            }
            display += "  " + getString(R.string.activity_title_stock) + ":" + colorText(MoneyFormat.formatDouble(product.stockAll), "red");
            display += "  " + getString(R.string.group_unit_price) + ":" + colorText(MoneyFormat.formatDouble(product.unitPrice), "red");
            if (product.promoPrice > 0.00) {
                display += "  " + getString(R.string.group_promo_price) + ":" + colorText(MoneyFormat.formatDouble(product.promoPrice), "red");
            }
            if (product.packingBag > 0.00) {
                display += "  " + getString(R.string.group_bag_price) + ":" +
                        colorText(String.format("(%s)", MoneyFormat.formatDouble(product.packingBag)) + MoneyFormat.formatDouble(product.bagPrice), "red");
            }
            if (product.packingBigBag > 0.00) {
                display += "  " + getString(R.string.group_big_bag_price) + ":" +
                        colorText(String.format("(%s)", MoneyFormat.formatDouble(product.packingBigBag)) + MoneyFormat.formatDouble(product.bigBagPrice), "red");
            }
            if (product.packingBox > 0.00) {
                display += " " + getString(R.string.group_box_price) + ":" +
                        colorText(String.format("(%s)", MoneyFormat.formatDouble(product.packingBox)) + MoneyFormat.formatDouble(product.boxPrice), "red");
            }
            tvProductInfo.setText(Html.fromHtml(display));
            tvProductInfo.setVisibility(View.VISIBLE);
        }
        // The summary is built before this check, so it still shows for a product flagged
        // "NotSalable", which is then refused with a toast.
        if (!StringUtils.isEmpty(product.salability) && product.salability.equalsIgnoreCase("NotSalable")) {
            ToastUtil.getInstance().showToast(mActivity, getString(R.string.not_salable));
            return;
        }
        int guiGeTypeInt = conf.mSaleOrderGuiGeType;
        // The multiplier comes from btnMultiple's tag, customQuantity replaces it when non-zero,
        // and return mode negates it, e.g. multiplier 6 in return mode gives -6.
        double qty = (Integer) btnMultiple.getTag();
        if (customQuantity != 0) {
            qty = customQuantity;
        }
        if (isReturnMode) {
            qty *= -1;
        }
        double wUnitNumber = 0;
        // The sale box's discount percent goes to the spec check; it stays 0 when the sale box
        // does not exist.
        if (saleBoxFragment != null) {
            wUnitNumber = saleBoxFragment.getDiscountPercent();
        }
        // In group-price return mode with autoConfirm on, authorization runs first, and
        // ProductSpecCallback carries the same arguments so the spec check can continue
        // afterwards.
        if (groupPriceMode && isReturnMode && autoConfirm) {
            new AuthHelper().authorize(mActivity, mRxManager, true,
                    new ProductSpecCallback(this, product, qty, wUnitNumber, guiGeTypeInt));
            return;
        }
        mPresenter.checkSpec(isReturnMode, product, qty, wUnitNumber, groupPrice, guiGeTypeInt);
    }

    /**
     * Starts at 0, so the tag multiplier applies until something sets a non-zero value.
     */
    private double customQuantity;

    @OnClick(R.id.btn_show_goods)
    public void showGoods(View view) {
        // Shows the barcode icon and tells the grid to show second quantities while browsing
        // categories.
        ivScanKeyboard.setImageResource(R.mipmap.ic_barcode);
        if (wholesaleFragment != null) {
            wholesaleFragment.setShowSecondQty(true);
        }
        // A category dialog is reused once built; if none exists yet, the presenter loads
        // categories and showCategory builds and shows it.
        if (useSingleCategory) {
            if (categoryDialog2 != null) {
                // The added, visible and removing checks keep a dialog fragment from being shown
                // while it is already attached, which the fragment manager rejects.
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

    private boolean isDark;
    SharePreferenceUtils sharedPrefs;

    public final void loadSaleData(boolean reloadCache) {
        // The "1" only triggers the chain: GetPaidOrderFunc runs on a computation thread and
        // PrePaidOrderCallback gets the result on the main thread; mRxManager holds the
        // subscription so clearing it drops the work.
        mRxManager.add(Observable.just("1")
                .map(new GetPaidOrderFunc(this))
                .compose(RxSchedulers.computationToMain())
                .subscribe(new PrePaidOrderCallback(this, mActivity, reloadCache)));
    }

    @Override
    protected void afterViewInit() {
        conf = KFTApplication.getConf();
        settings = KFTApplication.getInstance().getSettings();
        isDark = KFTApplication.getInstance().isDark();
        sharedPrefs = new SharePreferenceUtils(mActivity, "NEW_APP_GLOBAL");
        // If reading the scan-gun setting throws, scanGunMode stays false and the keyboard input
        // path is used.
        try {
            KFTApplication.getInstance().getSettings();
            scanGunMode = SettingHelper.getSettingBoolean("ScanGunMode", false);
        } catch (Exception e) {
        }
        SharePreferenceUtils globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
        boolean searchOnline = globalPrefs.getBoolean("OPEN_SEARCH_ONLINE", true);
        PrintParameter printParameter = new PrintParameter();
        KFTApplication.getInstance().getSettings();
        // Print settings are stored as strings and parsed here; a non-numeric value makes parseInt
        // throw.
        printParameter.repeat = Integer.parseInt(SettingHelper.getSettingValue("PosDefaultPrintNumber", "1"));
        printParameter.feed = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
        printParameter.cutPager = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
        printParameter.openCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
        // A stored copy count of 0 or below is raised to 1.
        printParameter.repeat = printParameter.repeat <= 0 ? 1 : printParameter.repeat;
        printParameter.printDeputyTicket = SettingHelper.getSettingBoolean("PosTicketPrintDeputyTicket", false);
        printParameter.printArtNo = SettingHelper.getSettingBoolean("PRINT_PRODUCT_NUMBER", true);
        printParameter.printLineSize = Integer.parseInt(SettingHelper.getSettingValue("PosTicketPrintLineSize", "0"));
        printParameter.printTicketBarcode = ConfigManager.getInstance().printTicketBarcode();
        printParameter.printWithoutPay = sharedPrefs.getBoolean("PosPrintTicketWithoutPay", false);
        // Printing without payment turns on if either the NEW_APP_GLOBAL preferences or the
        // settings table enables it.
        if (!printParameter.printWithoutPay) {
            printParameter.printWithoutPay = SettingHelper.getSettingBoolean("PosPrintTicketWithoutPay", false);
        }
        // The presenter gets the Conf, online-search flag, title mode and print options before any
        // other presenter call below.
        mPresenter.setArgs(conf, searchOnline, KFTApplication.getInstance().getShowTitleMode(), printParameter);
        // InitSettingsFunc runs on an I/O thread and WholesaleOrderSubscriber gets its result on
        // the main thread.
        mRxManager.add(Observable.just("saleOption")
                .map(new InitSettingsFunc(this))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new WholesaleOrderSubscriber(this, mActivity)));
        loadSaleData(false);

        scanReceiver = new BarcodeScanner(barcode -> {
            // Null or empty scans are ignored; otherwise the trimmed code is shown in the search
            // field and searched, with the barcode flag set.
            if (barcode == null || barcode.length() <= 0) return;
            ivScanKeyboard.setImageResource(R.mipmap.ic_barcode);
            ivScanKeyboard.setClickable(false);
            String p = barcode.trim();
            autoTextView.setText(p);
            mPresenter.mergeSearch(p, onlineSearch, true);
        });
        // Decodes key-down events that onKeyDown forwards outside scan-gun mode.
        keyReceiver = new KeyCodeDecoder(new ScanResultListener(this));

        priceGroupOptions = new ArrayList<>();
        /*修改单价的界面 选项*/
        if (conf.mSaleEnablePriceGroup) {
            // Each option's code and value are the package unit label, added in the order unit,
            // bag, big bag, box.
            priceGroupOptions.add(new SaleOptionBean(PackageUnit.Unit.getLabel(), getString(R.string.group_unit_price), PackageUnit.Unit.getLabel()));
            priceGroupOptions.add(new SaleOptionBean(PackageUnit.Bag.getLabel(), getString(R.string.group_bag_price), PackageUnit.Bag.getLabel()));
            priceGroupOptions.add(new SaleOptionBean(PackageUnit.BigBag.getLabel(), getString(R.string.group_big_bag_price), PackageUnit.BigBag.getLabel()));
            priceGroupOptions.add(new SaleOptionBean(PackageUnit.Box.getLabel(), getString(R.string.group_box_price), PackageUnit.Box.getLabel()));
        }
        setPriceGroupEnabled(conf.mSaleEnablePriceGroup);
        // If the sale type cannot be read, isRestaurant stays false and no desk fragment is
        // created.
        try {
            isRestaurant = KFTApplication.getInstance().getSaleType().equalsIgnoreCase(ShopType.RESTAURANT.getLabel());
        } catch (Exception ignored) {
        }
        autoTextView.setOnEditorActionListener(new SearchTextListener(this));
        autoTextView.setOnClickListener(new SelectAllClickListener(this));
        autoTextView.setOnKeyListener(new AutoTextKeyListener(this));
        // In scan-gun mode the icon stays on the barcode image and its tag is not set, because
        // toggleInputMode is not attached here.
        if (scanGunMode) {
            ivScanKeyboard.setImageResource(R.mipmap.ic_barcode);
            ivScanKeyboard.setOnClickListener(new ScanKeyboardClickListener(this));
        } else {
            etScanInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            etScanInput.setOnTouchListener(new ScanInputTouchListener(this));
            etScanInput.setOnKeyListener(new ScanInputKeyListener(this));

            // A false tag means the screen starts in scan mode, so the first tap on the icon opens
            // the keyboard field.
            ivScanKeyboard.setTag(false);
            ivScanKeyboard.setOnClickListener(new InputModeClickListener(this));
            autoTextView.setOnTouchListener(new AutoTextTouchListener(this));
            etScanInput.requestFocus();
        }
        speedText = (TextView) findViewById(R.id.tv_speed);
        fabNavBar = (FloatingActionButton) findViewById(R.id.fab_show_navBar);
        fabNavBar.setOnClickListener(new WholesaleHideViewClickListener(this));

        // Each fragment goes in its own transaction; commit is asynchronous, so the fragments
        // attach after this method returns.
        navBarFragment = new NavBarFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_nav_bar, navBarFragment)
                .commit();

        // The sale box gets spec type, group price, auth flag and callback before commit, so its
        // first load already uses them.
        saleBoxFragment = new SaleBoxFragment();
        saleBoxFragment.setUserVisibleHint(true);
        saleBoxFragment.setSelectedSpecType(conf.mSaleOrderGuiGeType);
        saleBoxFragment.setGroupPrice(groupPrice);
        saleBoxFragment.setAuthRequired(groupPriceMode);
        saleBoxFragment.setSaleBoxView(new WholesaleSaleCallback(this));
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_sale_box, saleBoxFragment)
                .commit();
        vipBoxFragment = new VipBoxFragment();
        vipBoxFragment.setSelectionListener(new VipSelectListener(this));
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_vip_box, vipBoxFragment)
                .commit();
        // Restaurant mode restores the pending desk's id and order number, or, when no desk is
        // pending, the first pre-sale's order number.
        if (isRestaurant) {
            deskBoxFragment = new DeskBoxFragment();
            preDesk = DeskDBHelper.getInstance().getPreDesk();
            if (preDesk != null) {
                deskId = String.valueOf(preDesk.id);
                orderNo = preDesk.orderNo;
            } else {
                PreSaleItem preSaleItem = DBHelper.getInstance().getFirstPreSale();
                if (preSaleItem != null) {
                    orderNo = preSaleItem.orderNo;
                }
            }
            if (deskBoxFragment != null)
                deskBoxFragment.setDesk(preDesk);
            deskBoxFragment.setSelectListener(new HangTakeListener(this));
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frame_desk_box, deskBoxFragment)
                    .commit();
        }

        // Added under the tag "saleGrid", and configured with spec index, group price and auth
        // flag like the sale box.
        wholesaleFragment = WholesaleFragment.newInstance();
        wholesaleFragment.setItemClickListener(new PreSaleItemListener(this));
        wholesaleFragment.setUserVisibleHint(true);
        wholesaleFragment.setDisplayMode(KFTApplication.getInstance().getShowTitleMode());
        wholesaleFragment.setAuthRequired(groupPriceMode);
        wholesaleFragment.setSpecIndex(conf.mSaleOrderGuiGeType);
        wholesaleFragment.setGroupPrice(groupPrice);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_sale_grid, wholesaleFragment, "saleGrid")
                .commit();

        // Product sync starts only when a network is available; the Handler is created on the main
        // thread, so progress reaches the receiver there.
        if (NetUtil.isNetworkAvailable(mActivity)) {
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("receiver", new WholesaleSyncProgressReceiver(this, new Handler()));
            startService(intent);
        }
        // The two platform actions let connectivity changes reach the same receiver as the app's
        // refresh and print actions.
        broadcastReceiver = new WholesaleNetworkStateReceiver(this);
        IntentFilter filter = new IntentFilter("kft.act.refreshSale");
        filter.addAction("kft.act.refreshSubtotal");
        filter.addAction("kft.act.refreshSaleByPay");
        filter.addAction("kft.act.printOrderTicketAgain");
        filter.addAction("kft.act.takeHoldOrder");
        filter.addAction("kft.act.download.products.lastUpdateTime");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        registerReceiver(broadcastReceiver, filter);

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // On API 21 and later a network callback also follows network changes; onDestroy
        // unregisters it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new NetworkStateCallback(this);
            cm.requestNetwork((new NetworkRequest.Builder()).build(), networkCallback);
        }
        Intent intent = getIntent();
        multipleOption = (SaleOptionBean) intent.getSerializableExtra("multiple");
        currencyOption = (SaleOptionBean) intent.getSerializableExtra("currency");
        guiGeOption = (SaleOptionBean) intent.getSerializableExtra("guiGe");
        mTvSelectSaleOption.setVisibility(View.GONE);
        btnMultiple.setText(multipleOption == null ? "x 1" : multipleOption.name);
        // The multiplier option's value is parsed into the tag, e.g. "12" gives 12; without an
        // option the tag is 1.
        btnMultiple.setTag(multipleOption == null ? 1 : Integer.parseInt(multipleOption.value));
        tvSaleOption.setText("/" + conf.mSaleOrderGuiGeName + "/" + conf.mSaleOrderCurrency);
        mHeaderQuantity.setText(getString(R.string.sale_head_quantity_fixed) + "(" + conf.mSaleOrderGuiGeName + ")");
        currencyList = new ArrayList<>();
        currencyList = CurrencyUnitUtils.getCurrencyOptions();
        //输入商品单价
        ivInputPrice.setOnClickListener(new ClearInputClickListener(this));
        // After the views are set up, the POS id is requested, paid, unpaid and removed orders and
        // cash boxes are handed to the application's upload routines, and network speed is polled
        // every 5000 ms into WholesaleHandler.
        mPresenter.getPosId();
        KFTApplication.getInstance().uploadPaidOrder();
        KFTApplication.getInstance().removeUploadOrder();
        KFTApplication.getInstance().uploadUnpaidOrder();
        KFTApplication.getInstance().uploadCashBoxes();
        new NetworkSpeedUtil(mActivity, 5000L, new WholesaleHandler(this)).startShowNetSpeed();


        // Any exception while theming, such as a view missing from the layout, is swallowed,
        // leaving the remaining views at their default colours.
        try {
            //改变背景颜色
            int colorId = isDark ? R.drawable.shape_dark_corners : R.drawable.shape_white_corners;
            findViewById(R.id.frame_sale_box).setBackgroundResource(colorId);
            findViewById(R.id.frame_vip_box).setBackgroundResource(colorId);
            findViewById(R.id.frame_desk_box).setBackgroundResource(colorId);
            findViewById(R.id.ll_sale_grid).setBackgroundResource(colorId);
            findViewById(R.id.sale_title).setBackgroundResource(R.color.transparent);

            findViewById(R.id.root_view).setBackgroundResource(isDark ? R.color.dark_mainColor : R.color.bright_mainColor);
            findViewById(R.id.tb_toolbar).setBackgroundResource(isDark ? R.color.dark_navColor : R.color.bright_navColor);
            findViewById(R.id.line_sale_title).setBackgroundResource(isDark ? R.color.dark_lineColor : R.color.bright_lineColor);

            autoTextView.setBackgroundResource(isDark ? R.color.transparent : R.color.white);
            etScanInput.setBackgroundResource(isDark ? R.color.transparent : R.color.white);
            ivInputPrice.setBackgroundResource(isDark ? R.color.textGreyColor : R.color.disableColor);

            speedText.setTextColor(getResources().getColor(isDark ? R.color.dark_textColor : R.color.bright_textColor));
            tvPreOrder.setTextColor(getResources().getColor(isDark ? R.color.dark_textColor : R.color.bright_textColor));
            tvProductInfo.setTextColor(getResources().getColor(isDark ? R.color.dark_textColor : R.color.bright_textColor));
        } catch (Exception ignore) {
        }

        // Settlement is wired last, after the fragments it works with exist.
        btnSettlement.setOnClickListener(new ToolbarClickListener(this));
    }

    @Override
    protected void onBeforeSetContentView() {
        // Window features must be requested before setContentView, so this runs before the base
        // class sets the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onBeforeSetContentView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale;
    }

    @Override
    protected void initView() {
        // On API 17 and later, with more than one display, the customer screen goes on the last
        // one; the null check keeps it from being created twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            Display[] presentationDisplays = dm.getDisplays();

            // The "test_front_screen" preference turns on the presentation's large-screen layout.
            boolean frontScreenTest = KFTApplication.getInstance().getGlobalPrefs().getBoolean("test_front_screen", false);
            if (presentationDisplays.length > 1 && customerDisplay == null) {
                customerDisplay = new FrontDisplayPresentation(this, presentationDisplays[presentationDisplays.length - 1]);
                customerDisplay.setLargeScreen(frontScreenTest);
                // The presentation window uses the system alert type.
                customerDisplay.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                customerDisplay.show();
            }
        }
    }

    private static final int BLUETOOTH_REQUEST_CODE = 2;
    private static final int CAMERA_REQUEST_CODE = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Bluetooth and camera request codes continue; any other code returns right after
        // the base handling.
        switch (requestCode) {
            case BLUETOOTH_REQUEST_CODE:
                ToastUtil.getInstance().showToast(this,
                        getString(resultCode == RESULT_OK ? R.string.bluetooth_open : R.string.bluetooth_close));
                break;
            case CAMERA_REQUEST_CODE:
                break;
            default:
                return;
        }
        // The soft keyboard is hidden after 1000 ms, and the search popup is dismissed and dropped
        // so the next search rebuilds it.
        new Handler().postDelayed(new HideSoftInputTask(this), 1000L);
        if (filterPopup != null) {
            filterPopup.dismiss();
            filterPopup = null;
        }
        if (data == null) return;

        // A missing "pid" extra gives 0; when a product is found, one unit in the current spec and
        // sale currency is added through directAddSale.
        long pidLong = data.getLongExtra("pid", 0L);
        ProductHelper.getInstance();
        Product product = ProductHelper.findByPid(pidLong);
        if (product != null) {
            PreSaleItem preSaleItem = product.toPreSale(1.0, conf.mSaleOrderCurrencyType);
            preSaleItem.setSpecQty(conf.mSaleOrderGuiGeType, 1.0);
            directAddSale(preSaleItem);
        }
    }

    TextView speedText;


    @Override
    public void refreshSaleInfo() {
        // Presenter callback that reloads the pending order, desk and totals.
        reloadFirstPreSale();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.getInstance().showToast(mActivity, message);
    }


    @Override
    public void directAddSale(PreSaleItem preSaleItem) {
        // Unlike showProductDialog, this sets orderNo from the current desk, or null when no desk
        // is active.
        preSaleItem.vipId = vipId;
        preSaleItem.deskId = deskId;
        preSaleItem.orderNo = preDesk == null ? null : preDesk.orderNo;
        preSaleItem.guiGeType = guiGeType;
        // Group-price code and name go only on new items (null id), so an existing record keeps
        // the group it was saved with.
        if (conf.mSaleEnablePriceGroup) {
            if (preSaleItem.id == null) {
                if (groupPrice != null) {
                    preSaleItem.groupPriceCode = groupPrice.groupPrice;
                    preSaleItem.groupPriceName = groupPrice.name;
                }
            }
        }

        // The presenter checks for an existing pre-sale record and stores the item, with the Conf
        // supplying spec and currency.
        mPresenter.checkPreSaleRecord(preSaleItem, conf, true);
    }

    @Override
    public void showCategory(List<Category> categories) {
        // Each call builds a new dialog and keeps it in a field so showGoods can reopen it without
        // another category load.
        if (useSingleCategory) {
            categoryDialog2 = new CategoryDialogFragment2();

            categoryDialog2.setProductSelectListener(new ProductSelectCallback(this));
            categoryDialog2.setCategories(categories, new SpecDialogDismissListener(this));
            if (!categoryDialog2.isAdded() && !categoryDialog2.isVisible() && !categoryDialog2.isRemoving())
                categoryDialog2.show(getSupportFragmentManager(), "productCategorySingle");
        } else {
            categoryDialog = new CategoryDialogFragment();

            categoryDialog.setProductSelectListener(new ProductPickCallback(this));
            categoryDialog.setCategories(categories, new WholesaleDismissListener(this));
            if (!categoryDialog.isAdded() && !categoryDialog.isVisible() && !categoryDialog.isRemoving())
                categoryDialog.show(getSupportFragmentManager(), "productCategory");
        }
        // Totals refresh and the grid shows second quantities even when the dialog was already
        // showing.
        requestSalesTotal();
        if (wholesaleFragment != null) {
            wholesaleFragment.setShowSecondQty(true);
        }
    }

    @Override
    public void showProductDialog(PreSaleItem preSaleItem, ProductAttrBean productAttr) {

        // An item is a return in return mode or when its quantity is negative, e.g. unitNumber -2
        // gives isReturn 1 outside return mode too.
        preSaleItem.isReturn = isReturnMode ? 1 : 0;
        if (preSaleItem.unitNumber < 0) {
            preSaleItem.isReturn = 1;
        }
        preSaleItem.vipId = vipId;
        preSaleItem.deskId = deskId;
        preSaleItem.guiGeType = guiGeType;
        // As in directAddSale, only new items take the current group price.
        if (conf.mSaleEnablePriceGroup) {
            if (preSaleItem.id == null) {
                if (groupPrice != null) {
                    preSaleItem.groupPriceCode = groupPrice.groupPrice;
                    preSaleItem.groupPriceName = groupPrice.name;
                }
            }
        }
        // The dialog gets the current spec type, group-price mode and spec map, and
        // PreSaleRecordCallback handles the edited item.
        SaleProductDialogFragment dialog = SaleProductDialogFragment.newInstance(preSaleItem, productAttr, conf.mSaleOrderGuiGeType);

        dialog.setGroupPrice(groupPriceMode, groupPrice);
        dialog.setGuiGeMap(guiGeInfos);
        dialog.setReturnListener(preSaleItem.isReturn == 1, new PreSaleRecordCallback(this));
        dialog.show(getSupportFragmentManager(), "MySaleDialog");
    }

    @Override
    public void printEscTicketBytes(Vector<Byte> bytes, int printFeed) {
        // ESC/POS bytes from the presenter are printed with the configured repeat handling of
        // printDataRepeated.
        printDataRepeated(bytes, printFeed);
    }

    @Override
    public void printReceipt(Order receipt, List<ReceiptInfo> preSaleReceip, PrintOptions printOptions) {
        // Passes the order, its receipt lines and print options to the base receipt printer.
        printReceipt2(receipt, preSaleReceip, printOptions);
    }

    @Override
    public void settlement(boolean success, String message) {
        // A successful settlement reloads the grid and totals and clears the desk view; the desk,
        // its id and the order number are then cleared so the next sale starts empty.
        if (success) {
            refreshAll();

            if (deskBoxFragment != null)
                deskBoxFragment.updateDesk(null);

            if (saleBoxFragment != null)
                

            preDesk = null;
            deskId = null;
            orderNo = null;
        } else {
            // A failure shows the localized error joined to the presenter's message with "|" and
            // also logs it.
            String err = getString(R.string.settlement_abnormal) + "|" + message;
            ToastUtil.getInstance().showToast(this, err);
            Logger.e("WholesaleActivity", err);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Outside scan-gun mode no key events are intercepted here.
        if (scanGunMode) {
            // Events from device id 7 clear the search field and go to the barcode scanner, and
            // are consumed so no view sees them.
            if (event.getDeviceId() == 7) {
                UIHelper.hideSystemKeyBoard(autoTextView);
                autoTextView.getText().clear();
                scanReceiver.handleKeyEvent(event);
                return true;
            } else if (event.getDeviceId() == 5) {
                if (!autoTextView.hasFocus()) {
                    UIHelper.hideSystemKeyBoard(autoTextView);
                    autoTextView.requestFocus();
                }
                autoTextView.getText().clear();
                scanReceiver.handleKeyEvent(event);
                return true;
            } else if (event.getDeviceId() == -1) {
                // For device id -1 the Enter key is consumed and every other key passes through.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) return true;
                return super.dispatchKeyEvent(event);
            }
            return super.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * keyReceiver serves the keyboard path in onKeyDown and scanReceiver the scan-gun path in
     * dispatchKeyEvent.
     */
    private KeyCodeDecoder keyReceiver;
    private BarcodeScanner scanReceiver;
    /**
     * Time of the last back press, used for the 2000 ms double-press exit.
     */
    private long lastBackPressTime = 0;
    private Timer timer;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long preTime = System.currentTimeMillis();

        // A second back press within 2000 ms exits; the first shows a hint and records the time,
        // and back is always consumed, so the activity never finishes through the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((preTime - lastBackPressTime) < 2000) {
                AppUtil.getAppManager().AppExit(mActivity);
                if (mRxManager != null) mRxManager.clear();
                logout(true);
                return true;
            } else {
                ToastUtil.getInstance().showCustomToast(mActivity, getString(R.string.pos_dbl_quit));
                lastBackPressTime = System.currentTimeMillis();
            }
            return true;
        }

        // Outside scan-gun mode every key is consumed once keyReceiver exists, and only key-down
        // events are decoded, so the default key handling never runs there.
        if (!scanGunMode) {
            if (keyReceiver != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    keyReceiver.decodeKey(keyCode, event);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a popup with four lists: quantity multiplier, spec unit, currency and price group.
     */
    @OnClick(2131297092)
    public void showSaleOption(View view) {
        UIHelper.hideSystemKeyBoard(autoTextView);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_pos_multiple, null);
        contentView.findViewById(R.id.container)
                .setBackgroundResource(isDark ? R.drawable.shape_gray_bg : R.drawable.shape_bright_area);
        // Multipliers are fixed: 1 to 6, 10, 12, 16 and 24, each with its number as code and
        // value.
        List<SaleOptionBean> multipleOptions = new ArrayList<>();
        multipleOptions.add(new SaleOptionBean("1", "x 1", "1"));
        multipleOptions.add(new SaleOptionBean("2", "x 2", "2"));
        multipleOptions.add(new SaleOptionBean("3", "x 3", "3"));
        multipleOptions.add(new SaleOptionBean("4", "x 4", "4"));
        multipleOptions.add(new SaleOptionBean("5", "x 5", "5"));
        multipleOptions.add(new SaleOptionBean("6", "x 6", "6"));
        multipleOptions.add(new SaleOptionBean("10", "x 10", "10"));
        multipleOptions.add(new SaleOptionBean("12", "x 12", "12"));
        multipleOptions.add(new SaleOptionBean("16", "x 16", "16"));
        multipleOptions.add(new SaleOptionBean("24", "x 24", "24"));
        SaleOptionAdapter multipleAdapter = new SaleOptionAdapter(mActivity);
        multipleAdapter.setOptions(multipleOptions);
        multipleAdapter.setDarkText(isDark);
        multipleAdapter.setSelectedOption(multipleOption, false);
        List<SaleOptionBean> guiGeOptions = new ArrayList<>();
        // Spec units come from settings: box first when set, then big bag and bag unless the shop
        // type is shoe wholesale, then the unit entry, whose name defaults to "unit" when empty.
        String unitName = SettingHelper.getSettingValue("UnitUnit", "");
        if (StringUtils.isEmpty(unitName)) {
            unitName = "unit";
        }
        String bagName = SettingHelper.getSettingValue("BagUnit", "");
        String bigBagName = SettingHelper.getSettingValue("BigBagUnit", "");
        String boxName = SettingHelper.getSettingValue("BoxUnit", "");
        if (!StringUtils.isEmpty(boxName)) {
            guiGeOptions.add(new SaleOptionBean("BoxUnit", boxName, "1"));
        }
        if (!KFTApplication.getInstance().getSaleType().equalsIgnoreCase(ShopType.WHOLESALE_SHOES.getLabel())) {
            if (!StringUtils.isEmpty(bigBagName)) {
                guiGeOptions.add(new SaleOptionBean("BigBagUnit", bigBagName, "1"));
            }
            if (!StringUtils.isEmpty(bagName)) {
                guiGeOptions.add(new SaleOptionBean("BagUnit", bagName, "1"));
            }
        }
        guiGeOptions.add(new SaleOptionBean("UnitUnit", unitName, "1"));
        currencyAdapter = new SaleOptionAdapter(mActivity);
        currencyAdapter.setOptions(currencyList);
        currencyAdapter.setDarkText(isDark);
        DimPopupWindow popupWindow = new DimPopupWindow(mActivity, contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setDimAlpha(0.7F);
        ListView multipleListView = contentView.findViewById(R.id.listView);
        multipleListView.setAdapter(multipleAdapter);
        ListView guiGeListView = contentView.findViewById(R.id.lv_guiGe);
        ListView currencyListView = contentView.findViewById(R.id.lv_currency);
        if (guiGeOptions.size() > 0) {
            guiGeListView.setVisibility(View.VISIBLE);
            SaleOptionAdapter guiGeAdapter = new SaleOptionAdapter(mActivity);
            guiGeAdapter.setOptions(guiGeOptions);
            // The highlighted spec is rebuilt from the Conf each time, so the popup shows the
            // saved spec, not the one passed in the intent.
            guiGeOption = new SaleOptionBean(conf.mSaleOrderGuiGeCode, conf.mSaleOrderGuiGeName, "1");
            guiGeAdapter.setSelectedOption(guiGeOption, false);
            guiGeListView.setAdapter(guiGeAdapter);
            guiGeListView.setOnItemClickListener(new CurrencyItemClickListener(this, guiGeAdapter, popupWindow));
        } else {
            guiGeListView.setVisibility(View.GONE);
        }
        // The currency list shows only when currencies exist; the intent's currency option is
        // highlighted.
        if (!ListUtils.isEmpty(currencyList)) {
            currencyListView.setVisibility(View.VISIBLE);
            currencyListView.setAdapter(currencyAdapter);
            currencyAdapter.setSelectedOption(currencyOption, true);
            currencyAdapter.setDarkText(isDark);
        } else {
            currencyListView.setVisibility(View.GONE);
        }
        ListView priceGroupListView = contentView.findViewById(R.id.lv_price_group);
        if (conf.mSaleEnablePriceGroup) {
            // The saved price group is highlighted only when its code is not empty.
            SaleOptionBean selectedGroup = new SaleOptionBean(conf.mSaleOrderPriceGroup, "", "");
            priceGroupListView.setVisibility(View.VISIBLE);
            SaleOptionAdapter priceGroupAdapter = new SaleOptionAdapter(mActivity);
            priceGroupAdapter.setOptions(priceGroupOptions);
            priceGroupAdapter.setDarkText(isDark);
            if (!StringUtils.isEmpty(selectedGroup.code)) {
                priceGroupAdapter.setSelectedOption(selectedGroup, false);
            }
            priceGroupListView.setAdapter(priceGroupAdapter);
            priceGroupListView.setOnItemClickListener(new PriceGroupItemClickListener(this, priceGroupAdapter, popupWindow));
        } else {
            priceGroupListView.setVisibility(View.GONE);
        }
        multipleListView.setOnItemClickListener(new MultipleItemClickListener(this, multipleAdapter, popupWindow));
        currencyListView.setOnItemClickListener(new CurrencySelectListener(this, popupWindow));
        multipleListView.setBackgroundResource(isDark ? R.drawable.shape_gray : R.drawable.shape_white_corners);
        priceGroupListView.setBackgroundResource(isDark ? R.drawable.shape_gray : R.drawable.shape_white_corners);
        guiGeListView.setBackgroundResource(isDark ? R.drawable.shape_gray : R.drawable.shape_white_corners);
        currencyListView.setBackgroundResource(isDark ? R.drawable.shape_gray : R.drawable.shape_white_corners);
        // Closing the popup runs SaleOptionRefreshListener, and the content view's selected state
        // follows return mode.
        popupWindow.setDismissCallback(new SaleOptionRefreshListener(this));
        popupWindow.getContentView().setSelected(isReturnMode);
        // Dropped 4 pixels below the tapped view.
        popupWindow.showAsDropDown(view, 0, 4);
    }


    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Releases what afterViewInit set up: timer, update helper, broadcast receiver, network
     * callback and customer display, then drops the fragment and dialog references.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        UpdateUtils.init(mActivity);
        UpdateUtils.release();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        if (customerDisplay != null) {
            customerDisplay.dismiss();
            customerDisplay = null;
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

        if (isRestaurant && deskBoxFragment != null) {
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
        alertDialog = null;
        // The assistant starts before the base teardown, and the LitePal helper is cleared and the
        // application destroyed only when not restarting.
        KFTApplication.getInstance().startAssistant();
        super.onDestroy();
        if (!isRestarting) {
            try {
                Connector.clearLitePalOpenHelperInstance();
            } catch (Exception e) {
                Log.e("LocalDB", "关闭数据库异常" + e.getMessage());
            }
            KFTApplication.getInstance().destroy();
        }
    }

    @Override
    public void productFilterResult(List<ProductBean> accounts) {
        // The search text is selected after each result so the next typing or scan replaces it.
        autoTextView.requestFocus();
        autoTextView.setSelection(0, autoTextView.length());
        // A single result of any type but 1 is added at once and the popup is closed; type 1 is a
        // fixed-price product and opens the amount dialog.
        if (accounts.size() == 1) {
            ProductBean productBean = accounts.get(0);
            if (productBean.type != 1) {
                addProductToSale(productBean.baseProduct);

                UIHelper.hideSystemKeyBoard(autoTextView);
                SoftInputUtils.hideSoftInput(mActivity);
                autoTextView.requestFocus();
                autoTextView.setSelection(0, autoTextView.length());
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                    return;
                }
            } else {
                showFixedPriceDialog(accounts.get(0).productNumber);
            }

        } else if (filterPopup == null) {
            View contentView = getLayoutInflater().inflate(R.layout.popup_filter_product, null);

            // The popup's field starts with the current search text and caret at its end, with its
            // own key and click listeners for refining the search.
            EditText et = contentView.findViewById(R.id.et);
            et.setSelectAllOnFocus(false);
            et.setText(autoTextView.getText().toString());
            et.setSelection(et.length());
            et.setOnKeyListener(new WholesaleSearchKeyListener(this, et));
            et.setOnClickListener(new WholesaleKeyboardShowClickListener(this, et));
            int textViewWidth = autoTextView.getWidth();
            filterPopup = new DimPopupWindow(mActivity, contentView, textViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

            ListView listView = contentView.findViewById(R.id.listView);
            productAdapter = new ProductSearchAdapter(mActivity, accounts);
            productAdapter.setMode(KFTApplication.getInstance().getShowTitleMode());
            productAdapter.setClickListener(new AddProductListenerA(this));
            listView.setAdapter(productAdapter);
            listView.setOnItemClickListener(new WholesaleProductItemClickListener(this));

            filterPopup.setDismissCallback(new DialogDismissCallback(this));
            filterPopup.showAsDropDown(autoTextView, 0, 0);

        } else {
            // Later searches reuse the popup, reopening it if hidden and swapping in a new adapter
            // with the results.
            if (!filterPopup.isShowing())
                filterPopup.showAsDropDown(autoTextView, 0, 0);

            ListView listView = filterPopup.getContentView().findViewById(R.id.listView);
            productAdapter = new ProductSearchAdapter(mActivity, accounts);
            productAdapter.setMode(KFTApplication.getInstance().getShowTitleMode());
            productAdapter.setClickListener(new AddProductListenerB(this));
            listView.setAdapter(productAdapter);

        }
    }

    /**
     * 固定金额的商品
     */
    private void showFixedPriceDialog(String productNumber) {
        // The dialog uses the base currency with a starting amount of "0"; the product number is
        // set after show.
        String baseCurrency = Conf.getConf().mSaleOrderBaseCurrency;
        QuickSaleDialog saleDialog = QuickSaleDialog.create(mActivity
                , getString(R.string.quick_sale)
                , getString(R.string.confirm)
                , baseCurrency, "0", new ProductInputDialogListener(WholesaleActivity.this));
        saleDialog.setTitle(R.string.pro_price_fixed);
        saleDialog.show();
        saleDialog.setProductNumber(productNumber);
    }

    ImageView fabNavBar;

    @Override
    public void showAlert(String message) {
        // One dialog is created on first use and reused, with its message replaced each call; its
        // button only dismisses it.
        if (alertDialog == null) {
            alertDialog = AlertDialog2.create(mActivity
                    , message
                    , getString(R.string.yes)
                    , dialogInterface -> dialogInterface.dismiss());
        }
        alertDialog.setMessage(message);
        alertDialog.show();
    }

    @Override
    public void logout(boolean quit) {
        // Ends the session through terminate and then closes the app's activities.
        Bundle data = new Bundle();
        data.putBoolean("quitFromPos", true);
        terminate(null);
        AppUtil.getAppManager().AppExit(mActivity);
    }

    @Override
    public void lastChangePreSale(PreSaleItem preSaleItem) {
        // A changed pre-sale reloads the first pending order, desk and totals.
        refreshSaleInfo();
    }

    @Override
    public void clearCurrentChoice() {
        // Reloads the grid and totals and resets the customer display after the current sale is
        // cleared.
        if (wholesaleFragment != null) {
            wholesaleFragment.onRefresh();
        }
        saleBoxFragment.requestSalesTotal();

        if (customerDisplay != null) {
            customerDisplay.resetDisplay();
        }
    }

    @Override
    public void hangOrderSuccess(String tradeNo) {
        // After an order is put on hold, the grid and totals are reloaded.
        refreshAll();
    }
}
