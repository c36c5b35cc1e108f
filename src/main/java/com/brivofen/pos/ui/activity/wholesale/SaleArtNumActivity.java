/*
 * Drives a point-of-sale screen where a cashier finds products by article number, scanner keys or
 * category dialogs and collects them as pre-sale items. A popup sets the quantity multiple, spec
 * unit, sale currency and price group. Lookups go through WholesalePresenter, which answers
 * through the PosView callbacks here; those callbacks stamp the current vip, desk, spec type and
 * group price onto each item, then refresh the child fragments. The activity holds the shared sale
 * state (conf, groupPrice, isReturnMode, vipId, deskId, orderNo and the last changed item) and
 * passes groupPrice to the grid and sale-box fragments. afterViewInit must run before anything
 * reads conf, because it loads conf, configures the presenter and creates the fragments; onDestroy
 * unregisters the receivers and callbacks, dismisses the customer display and closes the local
 * database.
 */
package com.brivofen.pos.ui.activity.wholesale;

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
import com.brivofen.core.util.ListUtils;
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
import com.brivofen.pos.config.GuiGeType;
import com.brivofen.pos.config.PackageUnit;
import com.brivofen.pos.config.ShopType;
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

import rx.Observable;

import org.litepal.tablemanager.Connector;

@Deprecated
public class SaleArtNumActivity extends PrintTicketBaseActivity<WholesalePresenter> implements WholesalePresenter.PosView {

    /**
     * Cancelled in onDestroy when set.
     */
    private Timer refreshTimer;

    /**
     * Search-result dropdown. showProductPopup builds it on first use and reuses it after that.
     * onActivityResult and resetFilterPopup set it back to null, so the next search builds a fresh
     * popup.
     */
    DimPopupWindow filterPopup;
    /**
     * In return mode addProduct negates the multiple, so a tag of 3 becomes -3. showProductDialog
     * marks items with isReturn = 1, and the option popup shows as selected.
     */
    boolean isReturnMode = false;
    /**
     * Set in afterViewInit only when the sale type matches the RESTAURANT label
     * case-insensitively. It stays false if reading the sale type throws. It gates the desk
     * fragment and loadPreDesk.
     */
    private boolean isRestaurantMode;

    /**
     * Read from intent extras in afterViewInit and may be null. When it is null the multiple
     * button falls back to x 1.
     */
    SaleOptionBean selectedMultiple;
    SaleOptionBean selectedGuiGe;
    SaleOptionBean selectedCurrency;
    /**
     * Rebuilt on every showSaleOption call over the currencies list.
     */
    SaleOptionAdapter currencyAdapter;
    private SettingHelper settings;
    /**
     * Currency options from CurrencyUnitUtils. When the list is empty, the currency list in the
     * option popup is hidden.
     */
    private List<SaleOptionBean> currencies;

    /**
     * Holds four entries (unit, bag, big bag, box) when price groups are enabled in conf, and is
     * empty otherwise.
     */
    private List<SaleOptionBean> priceGroupOptions;

    /**
     * Application config loaded in afterViewInit. changeSaleCurrency mutates its currency fields
     * and saves it, so other readers see the new currency.
     */
    Conf conf;

    /**
     * Taken from conf.mEnableAddProduct. It falls back to false if any settings read before it
     * throws.
     */
    boolean enableAddProduct;
    CustomerBean customer;
    /**
     * Last item the presenter reported through lastChangePreSale. applyScanMultiple reads it
     * without a null check and then clears it, so that path needs a prior lastChangePreSale.
     */
    PreSaleItem preSaleItem;
    /**
     * Non-null only while price groups are enabled. The same instance is handed to the grid, the
     * sale box and the product dialog, and its code is copied onto new pre-sale items.
     */
    GroupPriceBean groupPrice;
    private boolean showSingleCategory;

    /**
     * Copied onto each item in directAddSale and showProductDialog. addProduct instead passes
     * conf.mSaleOrderGuiGeType to the presenter.
     */
    int guiGeType;

    /**
     * Created once by showAlert. Later alerts reuse this dialog and only replace its message.
     */
    private AlertDialog2 alertDialog;
    boolean saleFlag;

    long lastBackPressTime;

    @BindView(R.id.auto_textView)
    ClearEditText autoTextView;
    @BindView(R.id.btn_multiple)
    Button btnMultiple;
    @BindView(R.id.btn_settlement)
    LinearLayout btnSettlement;
    @BindView(R.id.btn_show_goods)
    RelativeLayout btnShowGoods;

    ProgressDialog2 inputDialog;

    @BindView(R.id.et_input_number)
    EditText etInputNumber;

    /**
     * Current sale context stamped onto pre-sale items. A successful settlement clears deskId and
     * orderNo, while vipId is kept.
     */
    public String vipId;
    public String deskId;
    public String orderNo;

    NavBarFragment navBarFragment;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    SaleBoxFragment saleBoxFragment;
    private VipBoxFragment vipBoxFragment;
    DeskBoxFragment deskBoxFragment;
    @BindView(R.id.ll_sale_option)
    LinearLayout llSaleOption;

    WholesaleFragment wholesaleFragment;
    @BindView(R.id.header_quantity)
    TextView mHeaderQuantity;
    /**
     * Customer-facing presentation. initView creates it on the last display when more than one
     * display exists.
     */
    FrontDisplayPresentation secondScreenDialog;
    ProductSearchAdapter productAdapter;

    CategoryDialogFragment categoryDialog;
    private CategoryDialogFragment2 singleCategoryDialog;

    /**
     * Registered in afterViewInit for the refresh, reprint, hold-order, product-update and
     * connectivity actions, and unregistered in onDestroy.
     */
    NetworkStateReceiver refreshReceiver;
    BalanceDialogFragment balanceDialog;

    @BindView(R.id.tv_pre_order)
    TextView tvPreOrder;
    @BindView(R.id.tv_price)
    TextView tvPriceHeader;
    @BindView(R.id.tv_product_info)
    TextView tvProductInfo;
    @BindView(R.id.tv_sale_option)
    TextView tvSaleOption;
    HoldOrderSysDialogFragment holdOrderDialog;
    Desk desk;

    /**
     * Posts the network check to the main thread, because Android only allows view changes there.
     * Callers may therefore run on any thread.
     */
    static void refreshOnUiThread(SaleArtNumActivity activity) {
        activity.runOnUiThread(new ArtNumNetworkCheckRunnable(activity));
    }

    /**
     * Dropping the reference makes the next showProductPopup inflate a new popup with a new search
     * field. The return value is always null.
     */
    static DimPopupWindow resetFilterPopup(SaleArtNumActivity activity) {
        activity.filterPopup = null;
        return null;
    }

    /**
     * orderNo is replaced only when the first pre-sale has a non-empty one. loadPreDesk runs
     * afterwards, so in restaurant mode the order number of a stored pre-desk wins. The views
     * refresh last.
     */
    static void reloadFirstPreSale(SaleArtNumActivity activity) {
        PreSaleItem firstPreSale = DBHelper.getInstance().getFirstPreSale();
        if (firstPreSale != null && !StringUtils.isEmpty(firstPreSale.orderNo)) {
            activity.orderNo = firstPreSale.orderNo;
        }
        activity.loadPreDesk();
        activity.refreshAll();
    }

    /**
     * Adds (multiple - 1) times the configured scan multiple to the count of the configured spec
     * unit. For example, multiple 3 with mSaleOrderScanMultiple 2 gives a delta of 4, added to
     * boxNumber when the type is BOX - 1. Any type other than the three package types goes to
     * unitNumber, and a multiple of exactly 1.0 changes nothing.
     */
    static void applyScanMultiple(SaleArtNumActivity activity, double multiple) {
        if (multiple != 1.0) {
            int saleGuiGeType = activity.conf.mSaleOrderGuiGeType;
            double delta = (multiple - 1.0) * activity.conf.mSaleOrderScanMultiple;
            // the configured guiGe type is zero-based
            if (saleGuiGeType == GuiGeType.BOX - 1) {
                activity.preSaleItem.boxNumber += delta;
            } else if (saleGuiGeType == GuiGeType.BIG_BAG - 1) {
                activity.preSaleItem.bigBagNumber += delta;
            } else if (saleGuiGeType == GuiGeType.BAG - 1) {
                activity.preSaleItem.bagNumber += delta;
            } else {
                activity.preSaleItem.unitNumber += delta;
            }
            // Runs before insertOrReplacePreSale, so whatever calcQty derives from the changed
            // count is stored along with it.
            activity.preSaleItem.calcQty();
            DBHelper.getInstance().insertOrReplacePreSale(activity.preSaleItem);
            // Cleared after saving so the same item is not adjusted twice. The next
            // lastChangePreSale supplies a new one.
            activity.preSaleItem = null;
            activity.refreshSaleInfo();
            // Resets entry for the next scan: the quantity goes back to 1 and is locked, the
            // search text is cleared and focus returns to the search box.
            activity.etInputNumber.setText("1");
            activity.etInputNumber.setEnabled(false);
            activity.autoTextView.setTag(true);
            activity.autoTextView.getText().clear();
            activity.autoTextView.requestFocus();
        }
    }

    static void applyPriceGroup(SaleArtNumActivity activity, boolean enabled) {
        activity.setPriceGroupEnabled(enabled);
    }

    /**
     * currencyType is a zero-based index. Index 0, 1 or 2 reads the base, second or third currency
     * JSON setting. An empty setting, or any other index, falls back to the base currency and
     * rewrites the type to BASE - 1, so conf never keeps an index without a currency. The chosen
     * currency's id, name, decimals, code and rate are copied into conf, stored as JSON, saved,
     * and applied to the shared money format.
     */
    static CurrencyBean changeSaleCurrency(SaleArtNumActivity activity, int currencyType) {
        activity.conf.mSaleOrderCurrencyType = currencyType;
        String currencyJson = "";
        if (currencyType == CurrencyType.BASE - 1) {
            currencyJson = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
        } else if (currencyType == CurrencyType.SECOND - 1) {
            currencyJson = SettingHelper.getSettingValue("SECOND_CURRENCY_JSON", "");
        } else if (currencyType == CurrencyType.THIRD - 1) {
            currencyJson = SettingHelper.getSettingValue("THIRD_CURRENCY_JSON", "");
        }
        CurrencyBean currency;
        if (!StringUtils.isEmpty(currencyJson)) {
            currency = Json2Bean.getT(currencyJson, CurrencyBean.class);
        } else {
            SaleCurrency.getInstance();
            currency = SaleCurrency.getBaseCurrency();
            activity.conf.mSaleOrderCurrencyType = CurrencyType.BASE - 1;
        }
        activity.conf.mSaleOrderCurrencyId = currency.id;
        activity.conf.mSaleOrderCurrency = currency.name;
        activity.conf.mSaleOrderCurrencyDecimals = currency.decimals;
        Conf saleConf = activity.conf;
        // The code is looked up from the type after any fallback above, so it matches the currency
        // actually chosen.
        saleConf.mSaleOrderCurrencyCode = CurrencyUnitUtils.getCurrencyName(activity.conf.mSaleOrderCurrencyType);
        // exchangeRate is parsed as a float. A null or non-numeric value throws here, before the
        // prefs write and conf.save, although conf's in-memory fields above have already changed.
        activity.conf.mSaleOrderCurrencyRelativeBaseRate = Float.parseFloat(currency.exchangeRate);
        // Stores the chosen currency as JSON under SALE_CURRENCY_JSON in the global prefs.
        KFTApplication.getInstance().getGlobalPrefs().put("SALE_CURRENCY_JSON", Json2Bean.toJsonFromBean(currency)).commit();
        activity.conf.save();
        // The thousands separator defaults to a comma when PosDefaultThousands is unset.
        String thousands = SettingHelper.getSettingValue("PosDefaultThousands", ",");
        SaleCurrency.getInstance();
        SaleCurrency.setCurrencyFormat(activity.conf.mSaleOrderCurrency, activity.conf.mSaleOrderCurrencyDecimals, thousands);
        return currency;
    }

    /**
     * Wraps text in a font tag so that Html.fromHtml in addProduct colours it. For example, ("12",
     * "red") gives <font color='red'>12</font>.
     */
    private static String wrapWithColor(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    /**
     * The first tap has no dialog yet, so it asks the presenter for categories, and showCategory
     * builds and shows the dialog when they arrive. Later taps reuse the stored dialog and show it
     * only when it is not already added, visible or being removed, because showing an added
     * DialogFragment again throws.
     */
    @OnClick(R.id.btn_show_goods)
    public void showGoods(View view) {
        if (wholesaleFragment != null) {
            wholesaleFragment.setShowSecondQty(true);
        }
        if (showSingleCategory) {
            if (singleCategoryDialog == null) {
                mPresenter.getCategories();
            } else if (!singleCategoryDialog.isAdded() && !singleCategoryDialog.isVisible() && !singleCategoryDialog.isRemoving()) {
                singleCategoryDialog.show(getSupportFragmentManager(), "productCategorySingle");
            }
        } else {
            if (categoryDialog == null) {
                mPresenter.getCategories();
            } else if (!categoryDialog.isAdded() && !categoryDialog.isVisible() && !categoryDialog.isRemoving()) {
                categoryDialog.show(getSupportFragmentManager(), "productCategory");
            }
        }
        SoftInputUtils.hideSoftInput(mActivity);
    }

    /**
     * The first call creates the dialog with its message and a button that dismisses it through
     * dismissDialog. Every call then sets the message, so a reused dialog shows the latest text.
     */
    @Override
    public void showAlert(String alert) {
        if (alertDialog == null) {
            alertDialog = AlertDialog2.create(mActivity, alert, getString(R.string.yes), SaleArtNumActivity::dismissDialog);
        }
        alertDialog.setMessage(alert);
        alertDialog.show();
    }

    /**
     * Only acts in restaurant mode with a desk fragment. A stored pre-desk overwrites deskId and
     * orderNo. The fragment is updated even when no desk is stored, in which case it receives
     * null.
     */
    final void loadPreDesk() {
        if (isRestaurantMode && deskBoxFragment != null) {
            desk = DeskDBHelper.getInstance().getPreDesk();
            if (desk != null) {
                deskId = String.valueOf(desk.id);
                orderNo = desk.orderNo;
            }
            deskBoxFragment.updateDesk(desk);
        }
    }

    TextView speedTextView;
    ImageView navBarButton;

    /**
     * Receives every non-back key press from onKeyDown. Created in afterViewInit with a
     * SearchResultListener.
     */
    private KeyCodeDecoder keyEventHandler;

    /**
     * Used as the button callback of the alert dialog.
     */
    static final void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * The first call builds the popup: an edit field seeded with the current search text and its
     * cursor placed at the end, a list of results, and a dismiss callback that clears the search.
     * Later calls only re-show the popup if it is hidden and replace the list adapter, which then
     * uses SaleArtNumAddProductListener instead of AddProductJumpCallback.
     */
    private void showProductPopup(List<ProductBean> productBeans) {
        if (filterPopup == null) {
            View popupView = getLayoutInflater().inflate(R.layout.popup_filter_product, null);
            EditText et = (EditText) popupView.findViewById(R.id.et);
            et.setSelectAllOnFocus(false);
            et.setText(autoTextView.getText().toString());
            et.setSelection(et.length());
            et.setOnKeyListener(new SearchKeyListener(this, et));
            et.setOnClickListener(new KeyboardShowClickListener(this, et));
            // The popup's width matches the search box, so the dropdown lines up with it.
            int width = autoTextView.getWidth();
            filterPopup = new DimPopupWindow(mActivity, popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView popList = (ListView) popupView.findViewById(R.id.listView);
            productAdapter = new ProductSearchAdapter(mActivity, productBeans);
            productAdapter.setMode(KFTApplication.getInstance().getShowTitleMode());
            productAdapter.setClickListener(new AddProductJumpCallback(this));
            popList.setAdapter(productAdapter);
            popList.setOnItemClickListener(new ProductItemClickListener(this));
            filterPopup.setDismissCallback(new ClearSearchListener(this, et));
            // A vertical offset of minus the box height draws the popup over the search box. For
            // example, a 48px box gives yoff -48, so the popup's field sits where the box was.
            filterPopup.showAsDropDown(autoTextView, 0, -autoTextView.getHeight());
        } else {
            if (!filterPopup.isShowing()) {
                filterPopup.showAsDropDown(autoTextView, 0, -autoTextView.getHeight());
            }
            View popupView = filterPopup.getContentView();
            ListView popList = (ListView) popupView.findViewById(R.id.listView);
            productAdapter = new ProductSearchAdapter(mActivity, productBeans);
            productAdapter.setMode(KFTApplication.getInstance().getShowTitleMode());
            productAdapter.setClickListener(new SaleArtNumAddProductListener(this));
            popList.setAdapter(productAdapter);
        }
    }

    /**
     * Each fragment is null-checked, because onDestroy clears them and callbacks may still arrive.
     */
    void refreshAll() {
        if (wholesaleFragment != null) {
            wholesaleFragment.onRefresh();
        }
        if (saleBoxFragment != null) {
            saleBoxFragment.requestSalesTotal();
        }
    }

    /**
     * Enabling builds a new bean holding only conf's group code. Disabling sets it to null. Both
     * fragments get the same instance, so they price items alike.
     */
    private void setPriceGroupEnabled(boolean enabled) {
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

    final void refreshSaleBox() {
        if (saleBoxFragment != null) {
            saleBoxFragment.requestSalesTotal();
        }
    }

    /**
     * Refreshes the grid and totals and resets the customer display when one exists.
     */
    @Override
    public void clearCurrentChoice() {
        if (wholesaleFragment != null) {
            wholesaleFragment.onRefresh();
        }
        saleBoxFragment.requestSalesTotal();
        if (secondScreenDialog != null) {
            secondScreenDialog.resetDisplay();
        }
    }

    /**
     * The message is not shown; a successful hold only refreshes the grid and totals.
     */
    @Override
    public void hangOrderSuccess(String msg) {
        refreshAll();
    }

    /**
     * requestWindowFeature must be called before setContentView, or Android throws. That is why it
     * runs before the base class sets the content.
     */
    @Override
    protected void onBeforeSetContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onBeforeSetContentView();
    }

    /**
     * Only created on Lollipop and later, where NetworkRequest exists. onDestroy unregisters it
     * and clears it.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Stops background work and unregisters listeners first. It then dismisses the presentation,
     * which would otherwise leak its window, drops fragment and dialog references, and restarts
     * the assistant before super.onDestroy. After that the LitePal helper is cleared, with
     * failures only logged, and the application is torn down.
     */
    @Override
    protected void onDestroy() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        UpdateUtils.init(mActivity);
        UpdateUtils.release();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        if (secondScreenDialog != null) {
            secondScreenDialog.dismiss();
            secondScreenDialog = null;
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
        if (isRestaurantMode && deskBoxFragment != null) {
            deskBoxFragment = null;
        }
        if (categoryDialog != null) {
            categoryDialog = null;
        }
        if (singleCategoryDialog != null) {
            singleCategoryDialog = null;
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
        } catch (Exception exx) {
            Log.e("LocalDB", "关闭数据库异常" + exx.getMessage());
        }
        KFTApplication.getInstance().destroy();
    }

    /**
     * Back needs two presses within 2000 ms to exit. A press at 10000 ms followed by one at 11500
     * ms gives 1500 < 2000, so the app exits, clears Rx subscriptions and logs out. A second press
     * at 12500 ms instead shows the toast again and restarts the window. Other keys go to the
     * decoder once it exists and are consumed, so super.onKeyDown never sees them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long current = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (current - backPressTime < 2000) {
                AppUtil.getAppManager().AppExit(mActivity);
                if (mRxManager != null) mRxManager.clear();
                logout(true);
                return true;
            } else {
                ToastUtil.getInstance().showCustomToast(mActivity, getString(R.string.pos_dbl_quit));
                backPressTime = System.currentTimeMillis();
                return true;
            }
        } else if (keyEventHandler != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keyEventHandler.decodeKey(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starting at 0 makes the first back press always fall outside the 2-second window, so it only
     * shows the toast.
     */
    private long backPressTime = 0L;
    /**
     * True only when the setting is on and the user cannot grant privileges. It makes the
     * fragments and the product dialog require authorization, and it makes scan returns go through
     * AuthHelper.
     */
    private boolean deleteDetailEnabled = false;
    /**
     * Forced to false for the root and admin roles (case-insensitive), whatever the setting says.
     */
    boolean returnByScan = true;

    private boolean isDark = true;
    private int defaultLimit = 200;

    @Override
    protected void afterViewInit() {
        // Used for the multiple button's label and tag when no multiple is passed in the intent.
        int defaultQuantity = 1;
        conf = KFTApplication.getConf();
        isDark = KFTApplication.getInstance().isDark();
        boolean openSearchOnline = KFTApplication.getInstance().getGlobalPrefs().getBoolean("OPEN_SEARCH_ONLINE", true);
        PrintParameter printParameter = new PrintParameter();
        SettingHelper settingHelper = KFTApplication.getInstance().getSettings();
        // Print settings are parsed with Integer.parseInt, so a non-numeric stored value throws
        // here and stops afterViewInit.
        printParameter.repeat = Integer.parseInt(settingHelper.getSettingValue("PosDefaultPrintNumber", "1"));
        printParameter.feed = Integer.parseInt(settingHelper.getSettingValue("PrintFeedPager", "2"));
        printParameter.cutPager = settingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
        printParameter.openCashBox = settingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
        // A copy count of 0 or less is raised to 1.
        if (printParameter.repeat <= 0) printParameter.repeat = 1;
        printParameter.printDeputyTicket = settingHelper.getSettingBoolean("PosTicketPrintDeputyTicket", false);
        printParameter.printArtNo = settingHelper.getSettingBoolean("PRINT_PRODUCT_NUMBER", true);
        printParameter.printLineSize = Integer.parseInt(settingHelper.getSettingValue("PosTicketPrintLineSize", "0"));
        printParameter.printTicketBarcode = settingHelper.getSettingBoolean("EnablePrintTicketBarcode", true);
        // Passes the config and print options to the presenter before anything below, such as
        // getPosId, calls it.
        mPresenter.setArgs(conf, openSearchOnline, KFTApplication.getInstance().getShowTitleMode(), printParameter);
        // If anything here throws, enableAddProduct becomes false, and the flags read before the
        // failure keep their new values.
        try {
            SettingHelper settings = KFTApplication.getInstance().getSettings();
            showSingleCategory = settings.getSettingBoolean("ShowSingleCategory", false);
            deleteDetailEnabled = settings.getSettingBoolean("EnableSalerDeleteSaleOrderDetail", false);
            // For example, the setting on and a user who can grant privileges gives false, so that
            // user needs no extra authorization.
            if (deleteDetailEnabled) deleteDetailEnabled = !conf.mPrivilegeCanGrantPrivileges;
            returnByScan = settings.getSettingBoolean("PosReturnByScan", true);
            String role = KFTApplication.getInstance().getGlobalPrefs().getString("userProfile_role", "");
            if (!StringUtils.isEmpty(role)) {
                if (role.equalsIgnoreCase("root") || role.equalsIgnoreCase("admin")) {
                    returnByScan = false;
                }
            }
            enableAddProduct = conf.mEnableAddProduct;
        } catch (Exception ex) {
            enableAddProduct = false;
        }
        // Loads stored pre-sales without the flag set.
        queryPreSales(false);
        keyEventHandler = new KeyCodeDecoder(new SearchResultListener(this));
        priceGroupOptions = new ArrayList<>();
        // Option codes and values are the package-unit labels. showSaleOption matches
        // conf.mSaleOrderPriceGroup against these codes.
        if (conf.mSaleEnablePriceGroup) {
            priceGroupOptions.add(new SaleOptionBean(PackageUnit.Unit.getLabel(), getString(R.string.group_unit_price), PackageUnit.Unit.getLabel()));
            priceGroupOptions.add(new SaleOptionBean(PackageUnit.Bag.getLabel(), getString(R.string.group_bag_price), PackageUnit.Bag.getLabel()));
            priceGroupOptions.add(new SaleOptionBean(PackageUnit.BigBag.getLabel(), getString(R.string.group_big_bag_price), PackageUnit.BigBag.getLabel()));
            priceGroupOptions.add(new SaleOptionBean(PackageUnit.Box.getLabel(), getString(R.string.group_box_price), PackageUnit.Box.getLabel()));
        }
        // Runs before the fragments exist, so its null checks skip them. That is why groupPrice is
        // also passed to each fragment when it is created below.
        setPriceGroupEnabled(conf.mSaleEnablePriceGroup);
        try {
            // An exception from reading the sale type is ignored and leaves restaurant mode off.
            isRestaurantMode = KFTApplication.getInstance().getSaleType().equalsIgnoreCase(ShopType.RESTAURANT.getLabel());
        } catch (Exception e) {
        }
        autoTextView.setOnKeyListener(new ArtNumSearchKeyListener(this));
        autoTextView.setOnClickListener(new ShowKeyboardClickListener(this));
        etInputNumber.setSelectAllOnFocus(true);
        etInputNumber.setOnKeyListener(new ArtNumNumberInputKeyListener(this));
        speedTextView = (TextView) findViewById(R.id.tv_speed);

        // The floating button is kept as an ImageView, which is all the click handler needs.
        navBarButton = (FloatingActionButton) findViewById(R.id.fab_show_navBar);
        navBarButton.setOnClickListener(new HideViewClickListener(this));

        navBarFragment = new NavBarFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_nav_bar, navBarFragment).commit();

        // The sale box shows the running totals. It gets the auth flag and group price before it
        // is attached.
        saleBoxFragment = new SaleBoxFragment();
        saleBoxFragment.setUserVisibleHint(true);
        saleBoxFragment.setAuthRequired(deleteDetailEnabled);
        saleBoxFragment.setGroupPrice(groupPrice);
        saleBoxFragment.setSaleBoxView(new SaleArtNumCallback(this));
        getSupportFragmentManager().beginTransaction().add(R.id.frame_sale_box, saleBoxFragment).commit();
        vipBoxFragment = new VipBoxFragment();
        vipBoxFragment.setSelectionListener(new VipBoxListener(this));
        getSupportFragmentManager().beginTransaction().add(R.id.frame_vip_box, vipBoxFragment).commit();
        // In restaurant mode a stored pre-desk supplies deskId and orderNo. Without one, the order
        // number of the first stored pre-sale is reused so the open order continues.
        if (isRestaurantMode) {
            deskBoxFragment = new DeskBoxFragment();

            desk = DeskDBHelper.getInstance().getPreDesk();
            if (desk != null) {
                deskId = String.valueOf(desk.id);
                orderNo = desk.orderNo;
            } else {
                PreSaleItem lastPreSale = DBHelper.getInstance().getFirstPreSale();
                if (lastPreSale != null) {
                    orderNo = lastPreSale.orderNo;
                }
            }
            if (deskBoxFragment != null) {
                deskBoxFragment.setDesk(desk);
            }
            deskBoxFragment.setSelectListener(new DeskBoxListener(this));
            getSupportFragmentManager().beginTransaction().add(R.id.frame_desk_box, deskBoxFragment).commit();
        }
        // The grid shows the pre-sale lines. Its spec index comes from conf, and its tag saleGrid
        // allows it to be found later.
        wholesaleFragment = WholesaleFragment.newInstance();
        wholesaleFragment.setItemClickListener(new ArtNumInitAttributesListener(this));
        wholesaleFragment.setUserVisibleHint(true);
        wholesaleFragment.setDisplayMode(KFTApplication.getInstance().getShowTitleMode());
        wholesaleFragment.setAuthRequired(deleteDetailEnabled);
        wholesaleFragment.setSpecIndex(conf.mSaleOrderGuiGeType);
        wholesaleFragment.setGroupPrice(groupPrice);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_sale_grid, wholesaleFragment, "saleGrid").commit();

        // The download service starts only when a network is present. Its progress receiver posts
        // through a Handler created here on the main thread.
        if (NetUtil.isNetworkAvailable(mActivity)) { //有网络
            Intent i = new Intent(this, DownloadService.class);
            i.putExtra("receiver", new SyncProgressReceiver(this, new Handler()));
            startService(i);
        }

        // One receiver handles both the app's own refresh and print actions and the connectivity
        // and Wi-Fi changes.
        refreshReceiver = new NetworkStateReceiver(this);
        final IntentFilter theFilter = new IntentFilter();
        theFilter.addAction("kft.act.refreshSale");
        theFilter.addAction("kft.act.refreshSubtotal");
        theFilter.addAction("kft.act.refreshSaleByPay");
        theFilter.addAction("kft.act.printOrderTicketAgain");
        theFilter.addAction("kft.act.takeHoldOrder");
        theFilter.addAction("kft.act.download.products.lastUpdateTime");
        theFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        theFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        this.registerReceiver(refreshReceiver, theFilter);

        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callback needs API 21. On older devices only the CONNECTIVITY_CHANGE broadcast above
        // reports network changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new ArtNumNetworkStateCallback(this);
            connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback);
        }

        Intent intent = getIntent();
        // These three extras may be absent, leaving the selections null.
        selectedMultiple = (SaleOptionBean) intent.getSerializableExtra("multiple");
        selectedCurrency = (SaleOptionBean) intent.getSerializableExtra("currency");
        selectedGuiGe = (SaleOptionBean) intent.getSerializableExtra("guiGe");
        btnMultiple.setText(selectedMultiple == null ? "x " + defaultQuantity : selectedMultiple.name);
        // The tag must hold an Integer, because addProduct casts it. For example, a value of "3"
        // gives tag 3, and no extra gives 1. A non-numeric value throws here.
        btnMultiple.setTag(selectedMultiple == null ? defaultQuantity : Integer.parseInt(selectedMultiple.value));
        // Shows the spec unit and currency as /name/currency next to the multiple button.
        tvSaleOption.setText("/" + conf.mSaleOrderGuiGeName + "/" + conf.mSaleOrderCurrency);
        mHeaderQuantity.setText(getString(R.string.sale_head_quantity_fixed) + "(" + conf.mSaleOrderGuiGeName + ")");
        settings = KFTApplication.getInstance().getSettings();

        currencies = new ArrayList<>();
        // Replaces the empty list created on the line above.
        currencies = CurrencyUnitUtils.getCurrencyOptions();

        mPresenter.getPosId();

        // Pushes any pending paid, unpaid and cash-box data as soon as the screen opens.
        KFTApplication.getInstance().uploadPaidOrder();
        KFTApplication.getInstance().removeUploadOrder();
        KFTApplication.getInstance().uploadUnpaidOrder();
        KFTApplication.getInstance().uploadCashBoxes();

        autoTextView.requestFocus();
        // Refreshes the network speed every 5000 ms through ActivityMessageHandler.
        final NetworkSpeedUtil speedUtil = new NetworkSpeedUtil(mActivity, 5 * 1000, new ActivityMessageHandler(this));
        speedUtil.startShowNetSpeed();

        // Applies the dark or bright theme. Any exception is ignored and leaves the rest of the
        // views with their layout defaults.
        try {
            boolean isDark = KFTApplication.getInstance().isDark();
            int box_corners = isDark ? R.drawable.shape_dark_corners : R.drawable.shape_white_corners;
            findViewById(R.id.frame_sale_box).setBackgroundResource(box_corners);
            findViewById(R.id.frame_vip_box).setBackgroundResource(box_corners);
            findViewById(R.id.frame_desk_box).setBackgroundResource(box_corners);
            findViewById(R.id.ll_sale_grid).setBackgroundResource(box_corners);
            findViewById(R.id.sale_title).setBackgroundResource(isDark ? R.drawable.shape_dark_title_corners : R.drawable.white_shape_top_corners);
            findViewById(R.id.root_view).setBackgroundResource(isDark ? R.color.dark_mainColor : R.color.bright_mainColor);
            findViewById(R.id.tb_toolbar).setBackgroundResource(isDark ? R.color.dark_navColor : R.color.bright_navColor);
            findViewById(R.id.line_sale_title).setBackgroundResource(isDark ? R.color.dark_lineColor : R.color.bright_lineColor);
            autoTextView.setTextColor(getResources().getColor(isDark ? R.color.dark_textColor :R.color.bright_textColor));
            etInputNumber.setTextColor(getResources().getColor(isDark ? R.color.dark_textColor :R.color.bright_textColor));
            autoTextView.setHintTextColor(getResources().getColor(isDark ? R.color.dark_textColor :R.color.bright_textColor));
            etInputNumber.setHintTextColor(getResources().getColor(isDark ? R.color.dark_textColor :R.color.bright_textColor));
            autoTextView.setBackgroundResource(isDark ? R.color.transparent : R.color.white);
            etInputNumber.setBackgroundResource(isDark ? R.color.transparent : R.color.white);
            speedTextView.setTextColor(getResources().getColor(isDark ? R.color.dark_textColor :R.color.bright_textColor));
            tvPreOrder.setTextColor(getResources().getColor(isDark ? R.color.dark_textColor :R.color.bright_textColor));
            tvProductInfo.setTextColor(getResources().getColor(isDark ? R.color.dark_textColor :R.color.bright_textColor));
        } catch (Exception ex) { }

        btnSettlement.setOnClickListener(new ActionClickListener(this));
    }

    /**
     * Builds a new popup on every tap. It has four lists: fixed multiples (1–6, 10, 12, 16 and
     * 24), spec units, currencies and price groups. Each list selection has its own listener, and
     * the header text is updated on dismiss.
     */
    @OnClick(R.id.btn_multiple)
    public void showSaleOption(View view) {
        UIHelper.hideSystemKeyBoard(autoTextView);
        View popupView = LayoutInflater.from(mActivity).inflate(R.layout.item_pos_multiple, null);
        popupView.findViewById(R.id.container).setBackgroundResource(isDark ? R.drawable.shape_gray_bg : R.drawable.shape_bright_area);

        List<SaleOptionBean> saleOptionBeans = new ArrayList<>();
        saleOptionBeans.add(new SaleOptionBean("1", "x 1", "1"));
        saleOptionBeans.add(new SaleOptionBean("2", "x 2", "2"));
        saleOptionBeans.add(new SaleOptionBean("3", "x 3", "3"));
        saleOptionBeans.add(new SaleOptionBean("4", "x 4", "4"));
        saleOptionBeans.add(new SaleOptionBean("5", "x 5", "5"));
        saleOptionBeans.add(new SaleOptionBean("6", "x 6", "6"));
        saleOptionBeans.add(new SaleOptionBean("10", "x 10", "10"));
        saleOptionBeans.add(new SaleOptionBean("12", "x 12", "12"));
        saleOptionBeans.add(new SaleOptionBean("16", "x 16", "16"));
        saleOptionBeans.add(new SaleOptionBean("24", "x 24", "24"));

        SaleOptionAdapter saleOptionAdapter = new SaleOptionAdapter(mActivity);
        saleOptionAdapter.setOptions(saleOptionBeans);
        saleOptionAdapter.setDarkText(isDark);
        saleOptionAdapter.setSelectedOption(selectedMultiple, false);

        DimPopupWindow popupWindow = new DimPopupWindow(mActivity, popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setDimAlpha(0.7f);

        ListView lv_price_option_list = (ListView) popupView.findViewById(R.id.listView);
        lv_price_option_list.setAdapter(saleOptionAdapter);
        lv_price_option_list.setOnItemClickListener(new MultipleOptionClickListener(this, saleOptionAdapter, popupWindow));

        // Spec units are listed box first, then big bag and bag unless the shop is wholesale
        // shoes, and then unit. Each unit appears only when its name is configured, except unit,
        // which defaults to "unit" and is always listed.
        List<SaleOptionBean> guiGeOptions = new ArrayList<>();
        String unit = SettingHelper.getSettingValue("UnitUnit", "");
        if (StringUtils.isEmpty(unit)) unit = "unit";
        String bag = SettingHelper.getSettingValue("BagUnit", "");
        String bigBag = SettingHelper.getSettingValue("BigBagUnit", "");
        String box = SettingHelper.getSettingValue("BoxUnit", "");
        if (!StringUtils.isEmpty(box)) guiGeOptions.add(new SaleOptionBean("BoxUnit", box, "1"));
        if (!KFTApplication.getInstance().getSaleType().equalsIgnoreCase(ShopType.WHOLESALE_SHOES.getLabel())) {
            if (!StringUtils.isEmpty(bigBag)) guiGeOptions.add(new SaleOptionBean("BigBagUnit", bigBag, "1"));
            if (!StringUtils.isEmpty(bag)) guiGeOptions.add(new SaleOptionBean("BagUnit", bag, "1"));
        }
        guiGeOptions.add(new SaleOptionBean("UnitUnit", unit, "1"));
        currencyAdapter = new SaleOptionAdapter(mActivity);
        currencyAdapter.setDarkText(isDark);
        currencyAdapter.setOptions(currencies);

        ListView lv_guiGe = (ListView) popupView.findViewById(R.id.lv_guiGe);
        ListView lv_currency = (ListView) popupView.findViewById(R.id.lv_currency);
        if (guiGeOptions.size() > 0) {
            lv_guiGe.setVisibility(View.VISIBLE);
            SaleOptionAdapter guiGeAdapter = new SaleOptionAdapter(mActivity);
            guiGeAdapter.setOptions(guiGeOptions);
            guiGeAdapter.setSelectedOption(selectedGuiGe, false);
            guiGeAdapter.setDarkText(isDark);
            lv_guiGe.setAdapter(guiGeAdapter);
            lv_guiGe.setOnItemClickListener(new GuiTypeClickListener(this, guiGeAdapter, popupWindow));
        } else {
            lv_guiGe.setVisibility(View.GONE);
        }
        if (!ListUtils.isEmpty(currencies)) {
            lv_currency.setVisibility(View.VISIBLE);
            lv_currency.setAdapter(currencyAdapter);
            currencyAdapter.setSelectedOption(selectedCurrency, true);
        } else {
            lv_currency.setVisibility(View.GONE);
        }
        ListView lv_price_group = (ListView) popupView.findViewById(R.id.lv_price_group);
        if (conf.mSaleEnablePriceGroup) {
            // The saved group is matched by code only. When no group is saved the code is empty
            // and nothing is preselected.
            SaleOptionBean selectPriceGroupBean = new SaleOptionBean(conf.mSaleOrderPriceGroup, "", "");
            lv_price_group.setVisibility(View.VISIBLE);
            SaleOptionAdapter priceGroupAdapter = new SaleOptionAdapter(mActivity);
            priceGroupAdapter.setDarkText(isDark);
            priceGroupAdapter.setOptions(priceGroupOptions);
            if (!StringUtils.isEmpty(selectPriceGroupBean.code)) priceGroupAdapter.setSelectedOption(selectPriceGroupBean, false);
            lv_price_group.setAdapter(priceGroupAdapter);
            lv_price_group.setOnItemClickListener(new PriceGroupClickListener(this, priceGroupAdapter, popupWindow));
        } else {
            lv_price_group.setVisibility(View.GONE);
        }

        lv_currency.setOnItemClickListener(new SaleOptionItemClickListener(this, popupWindow));
        lv_price_option_list.setBackgroundResource(isDark ? R.drawable.shape_gray : R.drawable.shape_white_corners);
        lv_currency.setBackgroundResource(isDark ? R.drawable.shape_gray : R.drawable.shape_white_corners);
        lv_guiGe.setBackgroundResource(isDark ? R.drawable.shape_gray : R.drawable.shape_white_corners);
        lv_price_group.setBackgroundResource(isDark ? R.drawable.shape_gray : R.drawable.shape_white_corners);

        popupWindow.setDismissCallback(new SaleOrderHeaderUpdater(this));

        // Marks the popup content as selected while in return mode.
        popupWindow.getContentView().setSelected(isReturnMode);
        // Drops the popup 4px below the tapped button.
        popupWindow.showAsDropDown(view, 0, 4);
    }

    /**
     * With helix pricing on, it first shows an info line: the article number, title1 cut to 20
     * characters, stock and unit price. Promo, bag, big bag and box prices follow only when above
     * zero. Packed prices show as (packing)price, so packingBag 12 with bagPrice 30 shows (12)30
     * in red. Unsalable products stop here after that line is shown.
     */
    public final void addProduct(Product product) {
        if (conf.mSaleEnableHelixPrice) {
            String artNo = wrapWithColor(product.productNumber, "black");
            if (!StringUtils.isEmpty(product.title1)) {
                if (product.title1.length() > 20) {
                    artNo = artNo + " " + getString(R.string.title1) + ":" + product.title1.substring(0, 20);
                } else {
                    artNo = artNo + " " + getString(R.string.title1) + ":" + product.title1;
                }
            }
            artNo = artNo + "  " + getString(R.string.activity_title_stock) + ":" + wrapWithColor(MoneyFormat.formatDouble(product.stockAll), "red");
            artNo = artNo + "  " + getString(R.string.group_unit_price) + ":" + wrapWithColor(MoneyFormat.formatDouble(product.unitPrice), "red");
            if (product.promoPrice > 0D) artNo = artNo + "  " + getString(R.string.group_promo_price) + ":" + wrapWithColor(MoneyFormat.formatDouble(product.promoPrice), "red");
            if (product.packingBag > 0D) artNo = artNo + "  " + getString(R.string.group_bag_price) + ":" + wrapWithColor(String.format("(%s)", MoneyFormat.formatDouble(product.packingBag)) + MoneyFormat.formatDouble(product.bagPrice), "red");
            if (product.packingBigBag > 0D) artNo = artNo + "  " + getString(R.string.group_big_bag_price) + ":" + wrapWithColor(String.format("(%s)", MoneyFormat.formatDouble(product.packingBigBag)) + MoneyFormat.formatDouble(product.bigBagPrice), "red");
            if (product.packingBox > 0D) artNo = artNo + " " + getString(R.string.group_box_price) + ":" + wrapWithColor(String.format("(%s)", MoneyFormat.formatDouble(product.packingBox)) + MoneyFormat.formatDouble(product.boxPrice), "red");
            tvProductInfo.setText(Html.fromHtml(artNo));
            tvProductInfo.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(product.salability)) {
            if (product.salability.equalsIgnoreCase("NotSalable")) {
                ToastUtil.getInstance().showToast(mActivity, getString(R.string.not_salable));
                return;
            }
        }
        // For example, tag 3 gives multiple 3, or -3 in return mode.
        int multiple = isReturnMode ? -1 : 1;
        multiple = (Integer) btnMultiple.getTag() * multiple;
        int guiGeType = conf.mSaleOrderGuiGeType;
        // qty takes saleBoxFragment.getDiscountPercent(), or stays 0 when the fragment is gone.
        double qty = 0D;
        if (saleBoxFragment != null) {
            qty = saleBoxFragment.getDiscountPercent();
        }
        // Scan returns by users who need authorization go through AuthHelper. SpecCheckCallback
        // carries the same product, multiple, qty and spec type. All other adds go straight to the
        // presenter together with the group price.
        if (deleteDetailEnabled && isReturnMode && returnByScan) {
            new AuthHelper().authorize(mActivity, mRxManager, true, new SpecCheckCallback(this, product, multiple, qty, guiGeType));
        } else {
            mPresenter.checkSpec(isReturnMode, product, multiple, qty, groupPrice, guiGeType);
        }
    }

    /**
     * A single emission starts the chain. PaidOrderLoader runs on the scheduler's worker, and
     * PreOrderSubscriber receives the result with the flag. Adding the subscription to mRxManager
     * ties it to the RxManager's clear.
     */
    public final void queryPreSales(boolean flag) {
        mRxManager.add(Observable.just("1")
                .map(new PaidOrderLoader(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PreOrderSubscriber(this, mActivity, flag))
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_art_num;
    }

    /**
     * On API 17 and later, with more than one display attached and no presentation yet, the last
     * display gets the customer presentation. Its TYPE_SYSTEM_ALERT window type requires the
     * SYSTEM_ALERT_WINDOW permission on Android.
     */
    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            Display[] presentationDisplays = dm.getDisplays();
            boolean test_front_screen = KFTApplication.getInstance().getGlobalPrefs().getBoolean("test_front_screen", false);
            if (presentationDisplays.length > 1 && secondScreenDialog == null) {
                Display presentationDisplay = presentationDisplays[presentationDisplays.length - 1];
                secondScreenDialog = new FrontDisplayPresentation(this, presentationDisplay);
                secondScreenDialog.setLargeScreen(test_front_screen);

                Window window = secondScreenDialog.getWindow();
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                secondScreenDialog.show();
            }
        }
    }

    /**
     * Hands the ESC/POS bytes and copy count to the base class printer.
     */
    @Override
    public void printEscTicketBytes(Vector<Byte> data, int repeat) {
        printDataRepeated(data, repeat);
    }

    /**
     * Delegates receipt printing to the base class.
     */
    @Override
    public void printReceipt(Order order, List<ReceiptInfo> receiptInfos, PrintOptions listener) {
        printReceipt2(order, receiptInfos, listener);
    }

    /**
     * Exactly one result that is not of type 1 is added straight to the sale, and its keyboard and
     * popup are closed. A type-1 single result, or any other count including zero, is shown in the
     * dropdown so the cashier can choose.
     */
    @Override
    public void productFilterResult(List<ProductBean> pagedList) {
        if (pagedList.size() == 1) {
            ProductBean sProduct = pagedList.get(0);
            if (sProduct.type == 1) {
                showProductPopup(pagedList);
            } else {
                autoTextView.setHint(sProduct.productNumber); //将搜到的货号作为提示记忆下来
                addProduct(sProduct.baseProduct);
                UIHelper.hideSystemKeyBoard(autoTextView);
                SoftInputUtils.hideSoftInput(mActivity);
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
            }
        } else { //货号或名称下拉选择
            showProductPopup(pagedList);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 reports the Bluetooth result and request 3 goes straight on. Any other request
        // returns at once and skips the product handling below.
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
        // The keyboard is hidden after a one-second delay, and the popup is dropped so the next
        // search builds a new one.
        new Handler().postDelayed(new HideKeyboardRunnable(this), 1000L);
        if (filterPopup != null) {
            filterPopup.dismiss();
            filterPopup = null;
        }
        if (data == null) return;
        Product selectProduct = (Product) data.getParcelableExtra("pro");
        if (selectProduct != null) {
            // A returned product is added as a pre-sale with quantity 1.00 in the current sale
            // currency.
            directAddSale(selectProduct.toPreSale(1.00D, conf.mSaleOrderCurrencyType));
        }
    }

    /**
     * Stamps the current vip, desk and spec type onto the item. orderNo comes from the desk, so it
     * is null when no desk is set. The group price is copied only onto new items (id null) while a
     * group is active. The quantity field is then unlocked with 1 selected, so the next digits
     * replace it, before the presenter checks the record.
     */
    @Override
    public void directAddSale(PreSaleItem preSaleItem) {
        preSaleItem.vipId = vipId;
        preSaleItem.deskId = deskId;
        preSaleItem.orderNo = desk == null ? null : desk.orderNo;
        preSaleItem.guiGeType = guiGeType;
        if (conf.mSaleEnablePriceGroup && preSaleItem.id == null && groupPrice != null) {
            preSaleItem.groupPriceCode = groupPrice.groupPrice;
            preSaleItem.groupPriceName = groupPrice.name;
        }
        etInputNumber.setEnabled(true);
        etInputNumber.setText("1");
        etInputNumber.setSelection(0, etInputNumber.length());
        etInputNumber.requestFocus();
        mPresenter.checkPreSaleRecord(preSaleItem, conf, true);
    }

    /**
     * Kept so that applyScanMultiple can adjust this item later.
     */
    @Override
    public void lastChangePreSale(PreSaleItem preSaleItem) {
        this.preSaleItem = preSaleItem;
        refreshSaleInfo();
    }

    @Override
    public void refreshSaleInfo() {
        refreshAll();
    }

    /**
     * Applies the same stamping as directAddSale, plus the return flag. The dialog gets the spec
     * index from conf, and PreSaleItemSelectListener receives the result.
     */
    @Override
    public void showProductDialog(PreSaleItem preSaleItem, ProductAttrBean productAtt) {
        preSaleItem.isReturn = isReturnMode ? 1 : 0;
        preSaleItem.vipId = vipId;
        preSaleItem.deskId = deskId;
        preSaleItem.guiGeType = guiGeType;
        if (conf.mSaleEnablePriceGroup && preSaleItem.id == null && groupPrice != null) {
            preSaleItem.groupPriceCode = groupPrice.groupPrice;
            preSaleItem.groupPriceName = groupPrice.name;
        }
        SaleProductDialogFragment dialog = SaleProductDialogFragment.newInstance(preSaleItem, productAtt, conf.mSaleOrderGuiGeType);
        dialog.setGroupPrice(deleteDetailEnabled, groupPrice);
        dialog.setReturnListener(preSaleItem.isReturn == 1, new PreSaleItemSelectListener(this));
        dialog.show(getSupportFragmentManager(), "MySaleDialog");
    }

    @Override
    public void showToast(String message) {
        ToastUtil.getInstance().showToast(mActivity, message);
    }

    /**
     * Calls the base class terminate with null and then exits through the app manager. isQuitApp
     * does not change the outcome.
     */
    @Override
    public void logout(boolean isQuitApp) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("quitFromPos", true);
        terminate(null);
        AppUtil.getAppManager().AppExit(mActivity);
    }

    /**
     * Builds a new dialog for each result and stores it, replacing any earlier one. showGoods then
     * reuses the stored dialog. The sale totals are refreshed afterwards.
     */
    @Override
    public void showCategory(List<Category> categories) {
        if (showSingleCategory) {
            singleCategoryDialog = new CategoryDialogFragment2();
            singleCategoryDialog.setProductSelectListener(new ProductSelectListener2(this));
            singleCategoryDialog.setCategories(categories, new GuiTypeDismissListener(this));
            if (!singleCategoryDialog.isAdded() && !singleCategoryDialog.isVisible() && !singleCategoryDialog.isRemoving()) {
                singleCategoryDialog.show(getSupportFragmentManager(), "productCategorySingle");
            }
        } else {
            categoryDialog = new CategoryDialogFragment();
            categoryDialog.setProductSelectListener(new ProductSelectListener(this));
            categoryDialog.setCategories(categories, new MultiplePopupDismissListener(this));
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
     * On success it refreshes the views and clears the desk and its ids, so the next sale starts
     * without a desk. On failure the message is prefixed, shown and logged, and the sale state is
     * left untouched.
     */
    @Override
    public void settlement(boolean success, String message) {
        if (success) {
            refreshAll();
            if (deskBoxFragment != null) {
                deskBoxFragment.updateDesk(null);
            }
            desk = null;
            deskId = null;
            orderNo = null;
        } else {
            message = getString(R.string.settlement_abnormal) + "|" + message;
            ToastUtil.getInstance().showToast(this, message);
            Logger.e("SaleArtNumActivity", message);
        }
    }

}
