/*
 * Drives a scan-based sales screen that turns barcode or keyboard input into sale rows and settles
 * them. A search term from the input field goes to the presenter; its reply arrives in
 * searchResult, which chooses a product and passes it through onProductSelected and addProduct
 * into local pre-sale rows. After each change the sale grid, totals box and customer display are
 * refreshed in that order. Settlement opens a balance dialog whose callbacks lead to receipt and
 * fiscal printing, and payResult then resets the screen. Settings are read into fields in initView
 * and afterViewInit and shared by all later handlers; onDestroy releases ports, receivers and
 * views.
 */
package com.brivofen.pos2.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravo.util.ByteConverter;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.OrderResult;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.AppUtil;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.dialog.ConfirmDialog;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.PrintParameter;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.config.DeviceCategory;
import com.brivofen.pos.config.PackageUnit;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.PromoProduct;
import com.brivofen.pos.invoice.InvoicePdfDownloader;
import com.brivofen.pos.invoice.TaxInvoiceLoader;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.AppMallLogoLoader;
import com.brivofen.pos.label.SoundHelper;
import com.brivofen.pos.label.SpeechPlayer;
import com.brivofen.pos.label.TaxInvoicePresenter;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.ui.PrintTicketBaseActivity;
import com.brivofen.pos.ui.activity.print.PrintA4Activity;
import com.brivofen.pos.ui.adapter.SaleOptionAdapter;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;
import com.brivofen.pos.ui.dialog.CategoryDialogFragment;
import com.brivofen.pos.ui.dialog.CategoryDialogFragment2;
import com.brivofen.pos.ui.dialog.HoldOrderSysDialogFragment;
import com.brivofen.pos.ui.dialog.NipDialog;
import com.brivofen.pos.ui.dialog.QuickSaleDialog;
import com.brivofen.pos.ui.fragment.BooleanCallback;
import com.brivofen.pos.ui.fragment.NavBarFragment;
import com.brivofen.pos.ui.fragment.SaleBoxFragment;
import com.brivofen.pos.ui.fragment.VipBoxFragment;
import com.brivofen.pos2.bean.DeviceItem;
import com.brivofen.pos2.bean.PayInfo;
import com.brivofen.pos2.bean.PayOption;
import com.brivofen.pos2.bean.SaleOption;
import com.brivofen.pos2.bean.SaleProduct;
import com.brivofen.pos2.bean.SearchFilter;
import com.brivofen.pos2.bean.SearchResult;
import com.brivofen.pos2.common.KeyboardHeightPopup;
import com.brivofen.pos2.ui.adapter.SimpleProductAdapter;
import com.brivofen.pos2.ui.dialog.SaleDialog2;
import com.brivofen.pos2.ui.fragment.ScanSaleFragment;
import com.brivofen.pos2.ui.presenter.ScanSalePresenter;
import com.brivofen.serialport.SerialPortManager;
import com.brivofen.update.api.UpdateApi;
import com.brivofen.a.BaudRate;
import com.brivofen.a.UsbSerialDevice;
import com.brivofen.widget.ClearEditText;
import com.brivofen.widget.DimPopupWindow;
import com.brivofen.widget.TradeToast;
import com.printer.usb.PrinterHelper;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.pl.PLNipData;
import com.priratix.meal.fiscal2.FiscalReceipt;
import com.priratix.meal.global.ConfigManager;
import com.priratix.tts.TtsManager;
import com.evbelor.FiscalCommandBuilder;
import com.evbelor.PrefsStore;
import com.evbelor.UsbPortHolder;
import com.evbelor.zfpdemo.Usb.UsbPort;

import de.kai_morich.simple_usb_terminal.CustomProber;

import net.RxObservable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Serves as the presenter's view, so searchResult, showCategories, payResult and the print methods
 * are called back by ScanSalePresenter.
 */
public class ScanSaleActivity extends PrintTicketBaseActivity<ScanSalePresenter> implements ScanSalePresenter.View {

    /**
     * Request code for the overlay-permission screen; onActivityResult sets up the customer
     * display only when this code comes back and the permission is granted.
     */
    private int overlayRequestCode = 1001;

    String tag = "ScanSaleActivity";

    /**
     * Filled only by listUsbSerialPorts, which clears it first and then adds one entry for each
     * port of each device that a prober recognises.
     */
    private ArrayList<DeviceItem> deviceItems = new ArrayList<>();

    HoldOrderSysDialogFragment holdOrderDialog;


    Conf conf;
    SharePreferenceUtils appPrefs;
    SharePreferenceUtils globalPrefs;
    /**
     * Copied from conf.mSaleOrderGuiGeType in afterViewInit. It picks the quantity slot for
     * scanned items, is passed to the insert helpers and the sale dialog, and chooses the sound
     * played after an item is added.
     */
    int guiGeType;

    // Settings
    private boolean showSingleCategory;
    private boolean enableAddProduct;
    private boolean wholesale;

    BalanceDialogFragment balanceDialog;
    String customerId;
    String orderNo;
    CustomerBean customer;
    boolean isReturn;
    private boolean showAuthDialog;
    private boolean returnNeedsGrant;
    private String saleTitle;
    PrintParameter printParameter;

    private VipBoxFragment vipBox;
    private CategoryDialogFragment2 categoryDialogSingle;
    /**
     * For retail sales afterViewInit resets it to the base currency index. addProduct and the
     * weighed-item path in searchResult pass it to toPreSale.
     */
    private int saleCurrencyType = CurrencyType.baseIndex - 1; // 销售货币，从0开始
    AuthHelper productAuthHelper;
    double baseTax;
    private SettingHelper settingsDb;
    CategoryDialogFragment categoryDialog;
    boolean taxFlag;

    String baseTaxPrefix;
    DimPopupWindow productPopup;
    SimpleProductAdapter productAdapter;

    // 多单
    String defaultMultiple = "1";
    float huTaxPriceLimit;
    boolean preciseSearch;
    boolean enableHelixPrice;
    /**
     * Stays "unit" unless group pricing is on, in which case the DefaultPriceGroup preference
     * replaces it. afterViewInit turns an empty value back into "unit". addProduct uses it for the
     * group price and for resetPrice.
     */
    String defaultPriceGroup = "unit";
    boolean enableBarcode3;
    private boolean enableColor;
    private boolean enableSize;
    private boolean enableGroupPrice;
    boolean helixByProductNumber; // 螺旋价按货号
    private boolean barcodeWeight;
    private List<SaleOptionBean> saleSpecs; // 商品计量单位列表
    List<SaleOptionBean> priceGroups; // 商品价格类型组（单位/箱/大包/小包）
    private Set<String> priceGroupNames; // 商品价格类型组（单位/箱/大包/小包）
    private BroadcastReceiver actionReceiver, usbReceiver;

    SaleDialog2 saleOptionDialog;
    private boolean isSpecialDevice;
    boolean enableGrantPrivileges;

    boolean enableTax;
    private boolean isDarkTheme;
    /**
     * Used by onScanKey to delay the search. afterViewInit creates it only on the special-device
     * path, which is also the only path that installs the listener calling onScanKey.
     */
    Handler scanHandler;
    /**
     * Holds the delayed search that is waiting, if any. onScanKey removes it before posting a new
     * one, so at most one search is pending.
     */
    Runnable scanRunnable;

    boolean exchangeRateEnabled;
    double exchangeRate;
    double secondExchangeRate;

    private int scanType;

    /**
     * True while the soft keyboard is kept off the input field through FLAG_ALT_FOCUSABLE_IM.
     * flushPrinter flips it and sets the flag and the icon to match.
     */
    private boolean barcodeMode = true;

    /**
     * Cleared by onScanKey when an Enter arrives while scanInProgress is true.
     */
    public String scanBuffer = "";


    @BindView(R.id.auto_textView)  ClearEditText autoTextView;
    @BindView(R.id.sale_search_bar) RelativeLayout saleSearchBar;
    @BindView(R.id.btn_settlement) LinearLayout btnSettlement;
    @BindView(R.id.tv_settlement) TextView tvSettlement;
    @BindView(R.id.rl_settlement) RelativeLayout rlSettlement;

    @BindView(R.id.header_quantity) TextView tvHeaderQuantity;
    @BindView(R.id.tv_sale_option) TextView tvSaleOption;
    @BindView(R.id.tv_product_info) TextView tvProductInfo;
    @BindView(R.id.tv_pre_order) TextView tvPreOrder;

    NavBarFragment navBar;
    SaleBoxFragment saleBox;
    ScanSaleFragment saleFragment;
    FrontScreenPresentation customerDisplay;
    UsbManager usbManager;
    private PendingIntent permissionIntent;
    private UsbDevice evbelorUsbDevice;
    /**
     * A "/productId/vendorId" string read from the ZFP_SETTINGS preferences. findUsbSerialDevices
     * compares it, ignoring case, with the key it builds for each attached device.
     */
    private String usbDeviceKey;
    UsbPort evbelorPort;
    UsbSerialDevice usbSerial;
    HashMap<String, UsbDevice> usbDevices;
    SerialPortManager serialManager;
    private UsbSerialPort usbSerialPort = null;
    private UsbSerialPort secondUsbSerialPort = null;

    @BindView(R.id.btn_show_goods) RelativeLayout btnShowGoods;
    @BindView(R.id.iv_input_price) ImageView ivInputPrice;
    @BindView(R.id.iv_input_left) ImageView ivInputLeft;
    PrinterHelper printerManager;

    private boolean softKeyboardHidden = true;
    private KeyboardHeightPopup keyboardWatcher;
    UsbDevice evbelorDevice;

    boolean printWithoutPayFlag;
    /**
     * While true, onScanKey ignores Enter and down-arrow keys and clears scanBuffer instead of
     * starting a search.
     */
    private boolean scanInProgress;
    /**
     * Request code for the unknown-sources settings screen opened by installApk. On RESULT_OK,
     * onActivityResult calls installApk again with the path stored in apkPath.
     */
    private final int installRequestCode = 6;
    SpeechPlayer voicePlayer; // 销售播报
    private AppMallLogoLoader receiptHelper;

    /**
     * Baud rate passed to usbSerial.open by openUsbSerial.
     */
    public BaudRate baudrate = BaudRate.B9600;
    @BindView(R.id.btn_multiple) Button btnMultiple;
    @BindView(R.id.ll_sale_option) LinearLayout llSaleOption;
    @BindView(R.id.et_scan) TextView etScan;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new SalePermissionHandler(this);

    SaleOption saleOption;
    PayOption payOption;
    boolean printByOrderList;
    /**
     * Read once from the MenuShowOrderClear setting on the first showNipDialog call, then reused.
     * It controls whether the NIP dialog shows its settings entry.
     */
    boolean menuShowOrderClear;
    boolean menuShowOrderLoaded;

    /**
     * Starts at 2 and is replaced by the second currency's decimals when exchange rates are
     * enabled. The fiscal paths round converted amounts to this many places.
     */
    int exchangeDecimals = 2;  // 第二货币小数位数
    InvoicePdfDownloader fiscalPrinter;

    String drawerOpenType;

    // 升级对话框
    DownloadFileTask upgradeTask;
    Dialog upgradeDialog;
    ScrollView upgradeScroll;
    View upgradeProgressView;
    ProgressBar upgradeProgress;
    private TextView tvMessage;
    TextView upgradeTitle;
    TextView upgradeButton;
    private TextView tvIgnore;

    /**
     * Acts only when a USB serial device exists and reports itself connected, then opens it at
     * baudrate. When opening fails, a toast names the likely cause: no permission, or permission
     * present but the chip not supported. Any exception is shown as a toast and not rethrown.
     */
    static void openUsbSerial(ScanSaleActivity activity) {
        if (activity.usbSerial == null) {
            return;
        }
        try {
            if (activity.usbSerial.isConnected()) {
                Log.d(activity.tag, "openUsbSerial : isConnected ");
                if (!activity.usbSerial.open(activity.baudrate)) {
                    if (!activity.usbSerial.hasPermission()) {
                        Toast.makeText(activity.mActivity, "cannot open, maybe no permission", Toast.LENGTH_SHORT).show();
                    }
                    if (activity.usbSerial.hasPermission() && !activity.usbSerial.isChipSupported()) {
                        Toast.makeText(activity.mActivity,
                                "cannot open, maybe this chip has no support, please use PL2303HXD / RA / EA chip.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            ToastUtil.getInstance().showToast(activity.mActivity, e.getMessage());
        }
    }

    /**
     * Enumerates only when the device is not yet connected. When enumeration finds nothing, a
     * toast is shown and the method returns without logging success.
     */
    static void enumerateUsbSerial(ScanSaleActivity activity) {
        if (activity.usbSerial == null) {
            return;
        }
        if (!activity.usbSerial.isConnected()) {
            if (!activity.usbSerial.enumerate()) {
                Toast.makeText(activity.mActivity, "no more devices found", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.d(activity.tag, "onResume:enumerate succeeded!");
        }
    }

    /**
     * Wraps text in a font tag for Html.fromHtml. For example, colorText("12", "red") gives "<font
     * color='red'>12</font>". The text is not escaped, so any markup in it is parsed by fromHtml.
     */
    private static String colorText(String postfix, String fontColor) {
        return "<font color='" + fontColor + "'>" + postfix + "</font>";
    }

    /**
     * 按每组数量生成带检测码的条码
     */
    static List<String> buildBarcodes(int perGroup, String prefix, int count) {
        // Each barcode is the prefix, a five-digit quantity and a check digit. addCheckDigit reads
        // the first twelve characters, so the prefix needs at least seven digits. A count of zero
        // or less returns an empty list.
        List<String> barcodes = new ArrayList<>();
        if (count > 0) {
            // Splits the count into full groups only when a positive group size fits at least
            // once. Otherwise the whole count goes into a single barcode.
            if (perGroup > 0 && count >= perGroup) {
                // count / perGroup is already integer division, so Math.floor leaves it unchanged.
                // With perGroup 10 and count 23 this gives 2 groups of "00010" and then one
                // barcode for the remaining "00003"; with count 20 the loop's two barcodes are
                // returned.
                int groups = (int) Math.floor(count / perGroup);
                count %= perGroup;
                for (int n = 0; n < groups; n++) {
                    barcodes.add(addCheckDigit(prefix + padFiveDigits(perGroup)));
                }
                if (count <= 0) {
                    return barcodes;
                }
            }
            // Also reached when the group size is zero or larger than the count. For example,
            // perGroup 0 and count 7 give one barcode ending in "00007" plus its check digit.
            barcodes.add(addCheckDigit(prefix + padFiveDigits(count)));
        }
        return barcodes;
    }

    /**
     * Selects all text as well as focusing, so the next scan or keystroke replaces the previous
     * code instead of appending to it.
     */
    final void focusScanInput() {
        if (autoTextView != null) {
            autoTextView.requestFocus();
            autoTextView.setSelection(0, autoTextView.length());
        }
    }

    void addProduct(Product product, boolean authorized) {
        focusScanInput();
        // Discount and minus come from the totals box and fall back to 0 when it is gone. Later
        // they are applied to the row through resetPrice and resetMinus.
        double discount = saleBox != null ? saleBox.getDiscountPercent() : 0;

        double minus = saleBox != null ? saleBox.getMinusPercent() : 0;
        Log.e("QSFGY", "discount-product:" + discount);
        int num = 1;
        // The multiple button's tag, when set, holds the chosen multiplier as an Integer. Without
        // a tag one item is added.
        if (btnMultiple.getTag() != null) {
            num = (int) btnMultiple.getTag();
        }

        // Returns store negative quantities, so a multiplier of 3 becomes -3 for a return and 3
        // for a sale.
        double qty = isReturn ? -num : num;
        PreSaleItem preSale = product.toPreSale(qty, saleCurrencyType);

        // authSale is marked only on return rows that came through onProductSelected with
        // authorized set to true.
        if (isReturn && authorized) {
            preSale.authSale = 1;
        }

        // barcodeType 0 is a plain barcode, so the quantity goes into the slot of the current
        // spec. A barcode typed for a pack unit is handled below.
        if (product.barcodeType == 0) {
            // 普通条码
            preSale.setSpecQty(guiGeType, qty);
        } else {
            if (product.barcodeType == guiGeType) {
                preSale.setSpecQty(product.barcodeType, qty);
            } else {
                // convert multiple units
                double cartonQty = 1;
                // A pack barcode that differs from the current spec is converted to single units.
                // For example, a box barcode with packingBox 12 and qty 2 stores 24 in the unit
                // slot. A packing count of zero or less counts as 1.
                if (product.barcodeType == (BarcodeType.bag - 1)) {
                    cartonQty = preSale.packingBag; // 打包数量(装箱数量)
                } else if (product.barcodeType == (BarcodeType.bigBag - 1)) {
                    cartonQty = preSale.packingBigBag; // 打包数量(装箱数量)
                } else if (product.barcodeType == (BarcodeType.box - 1)) {
                    cartonQty = preSale.packingBox; // 打包数量(装箱数量)
                }
                if (cartonQty <= 0) cartonQty = 1;
                preSale.setSpecQty(BarcodeType.unit - 1, cartonQty * qty);
            }
        }

        preSale.isReturn = isReturn ? 1 : 0;

        // 促销商品
        final boolean openPromo = appPrefs.getBoolean("HasPromoProduct", false);
        if (!isReturn && openPromo) {
            ProductHelper.getInstance();
            PromoProduct promoProduct = ProductHelper.findPromoProduct(preSale.productNumber);
            if (promoProduct != null
                    && !StringUtils.isEmpty(promoProduct.startDate)
                    && !StringUtils.isEmpty(promoProduct.endDate)
                    && DateUtil.validDate(DateUtil.getCurDateStr("yyyy-MM-dd"), promoProduct.startDate, promoProduct.endDate)) {
                preSale.promoPro = true;
                preSale.promoType = promoProduct.type;
                preSale.promoDiscount = promoProduct.discount;
                String promoTypeName = "";
                // N1Discount and N1N2 get display names. N1N2 uses the plain name when both n1 and
                // n2 are 1, and otherwise formats both numbers into the label. Any other promo
                // type leaves the name empty.
                if (preSale.promoType.equalsIgnoreCase("N1Discount")) {
                    promoTypeName = getString(R.string.n1_discount);
                } else if (preSale.promoType.equalsIgnoreCase("N1N2")) {
                    preSale.n1 = promoProduct.n1;
                    preSale.n2 = promoProduct.n2;
                    if (preSale.n1 != 1 || preSale.n2 != 1) {
                        promoTypeName = getString(R.string.promo_n1n2, MoneyFormat.formatDouble(preSale.n1), MoneyFormat.formatDouble(preSale.n2));
                    } else {
                        promoTypeName = getString(R.string.n1_n2);
                    }
                }
                preSale.promoTypeName = promoTypeName;
                // A timestamp down to the second is stored as promoTag on the row.
                String dateStr = DateUtil.getCurDateStr("yyyyMMddHHmmss");
                preSale.promoTag = dateStr;

                showProductInfo(product);
            }
        }

        // The dialog is wanted when colors or sizes exist, either as JSON or as lists. scanType 1
        // or a non-zero barcodeType turns it off. ConfirmSaleDialog_v2 is checked last, so it
        // turns the dialog back on even in those cases.
        boolean showDialog = false;

        if (!StringUtils.isEmpty(product.productColorsJson)
                || !StringUtils.isEmpty(product.productSizesJson)) {
            showDialog = true;
        }
        if (!ListUtils.isEmpty(product.productColors)
                || !ListUtils.isEmpty(product.productSizes)) {
            showDialog = true;
        }
        if (scanType == 1) showDialog = false;
        if (product.barcodeType != 0) showDialog = false;

        if (appPrefs.getBoolean("ConfirmSaleDialog_v2", false)) showDialog = true;

        // With group pricing, both base and sale price are replaced by the product's price for
        // defaultPriceGroup before the zero-price check below.
        if (enableGroupPrice) {
            GroupPriceBean priceBean = new GroupPriceBean();
            priceBean.groupPrice = defaultPriceGroup;
            preSale.basePrice = preSale.groupPrice(priceBean);
            preSale.price = preSale.basePrice;
        }

        // A zero price, a wanted dialog or a product that must be weighed sends the row to
        // showProductDialog, which owns the insert. Otherwise the row is written directly here.
        if (preSale.price == 0 || showDialog || product.needWeighted) {
            SaleProduct saleProduct = new SaleProduct();
            saleProduct.discount = discount;
            saleProduct.sale = preSale;
            showProductDialog(saleProduct);
        } else {
            SoundHelper.playSoundForIndex(guiGeType);

            // Only the first matching insert path runs, in this priority: EnableAddRecords_v2,
            // then helix pricing (keyed by product number or not), then promo rows, then the
            // default path. The default path merges when saleAppendMode is 1.
            if (appPrefs.getBoolean("EnableAddRecords_v2", false)) {
                Log.e(tag, discount + "-0");
                preSale.resetPrice(discount, defaultPriceGroup);
                preSale.resetMinus(minus);
                DBHelper.getInstance().insertOrReplacePreSale3(preSale);
            } else if(enableHelixPrice) {
                Log.e(tag, "Helix Helix" + discount + "-1");
                preSale.resetHelixPrice(discount);
                if (helixByProductNumber) {
                    DBHelper.getInstance().insertOrReplacePreSale2_helix0(preSale, guiGeType);
                } else {
                    DBHelper.getInstance().insertOrReplacePreSale2_helix4(preSale, guiGeType);
                }
                Log.e(tag, "Helix Helix:" + Json2Bean.toJsonFromBean(preSale));
            } else if (preSale.promoPro) {
                Log.e(tag, discount + "-2");
                preSale.resetPrice(discount, defaultPriceGroup);
                preSale.resetMinus(minus);
                preSale.groupPriceCode = defaultPriceGroup;
                DBHelper.getInstance().insertOrReplacePreSalePromo(preSale, guiGeType);
            } else {
                Log.e(tag, discount + "-3");
                preSale.resetPrice(discount, defaultPriceGroup);
                preSale.resetMinus(minus);
                preSale.groupPriceCode = defaultPriceGroup;
                if (ConfigManager.getInstance().saleAppendMode() == 1){
                    DBHelper.getInstance().insertOrReplacePreSale_merge(preSale, guiGeType);
                }else {
                    DBHelper.getInstance().insertOrReplacePreSale2(preSale, guiGeType);
                }
            }
            // The same refresh sequence follows every direct insert: sale grid, then totals box,
            // then customer display data.
            refreshSaleGrid();
            refreshSaleBox();
            loadFrontData(); // 更新前台
        }
    }

    /**
     * Creates the speech player on first use with the configured language. onResume updates that
     * language when playback is enabled.
     */
    static void speakAmount(ScanSaleActivity activity, double amount) {
        if (activity.voicePlayer == null) {
            activity.voicePlayer = new SpeechPlayer(activity.mActivity);
            activity.voicePlayer.setVoice(ConfigManager.getInstance().getPlayLanguage());
        }
        activity.voicePlayer.speakAmount(amount);
    }

    /**
     * UseSubtractTask receives the minus, the remember flag and the discount in that order and
     * runs on the io scheduler. ScanSaleRefreshSubscriber shows a processing message while it
     * runs.
     */
    static void applyDiscount(ScanSaleActivity activity, double discount, double minus, boolean remember) {
        activity.mRxManager.add(RxObservable.of("useDiscount").map(new UseSubtractTask(activity, minus, remember, discount))
                .compose(RxSchedulers.io())
                .subscribe(new ScanSaleRefreshSubscriber(activity, activity.mActivity, activity.getString(R.string.processing))));
    }

    /**
     * Builds the fiscal receipt for a NIP dialog. It stops with a toast for a zero or negative
     * total, because returns are not accepted. It also stops when exchange rates are enabled but
     * either rate is not positive.
     */
    static void showNipDialog(ScanSaleActivity activity, Order order, boolean afterPay) {
        double finalTotal = order.finalTotal;
        double finPay = order.finPay;
        double cardPay = order.cardPay;
        String nip = activity.appPrefs.getString("PlNIP_v2", "");
        if (!activity.menuShowOrderLoaded) {
            activity.menuShowOrderClear = SettingHelper.getSettingBoolean("MenuShowOrderClear", false);
            activity.menuShowOrderLoaded = true;
        }
        if (finalTotal <= 0) {
            ToastUtil.getInstance()
                    .showToast(activity.mActivity, activity.getString(R.string.pl_not_support_returns));
            return;
        }
        if (activity.exchangeRateEnabled && (activity.secondExchangeRate <= 0 || activity.exchangeRate <= 0)) {
            ToastUtil.getInstance()
                    .showToast(activity.mActivity, activity.getString(R.string.currency_exchange));
            return;
        }
        // The paid amount is cash plus card, and it is stored as roundingStep. The order number is
        // stored as customerName. The two rates and the decimals travel with the receipt when
        // conversion is enabled.
        double paid = finPay + cardPay;
        FiscalReceipt printData = new FiscalReceipt();
        printData.useRatio = activity.exchangeRateEnabled;
        printData.decimalPlaces = activity.exchangeDecimals;
        printData.ratioMultiplier = activity.secondExchangeRate;
        printData.ratioDivisor = activity.exchangeRate;
        printData.roundingStep = paid;
        printData.customerName = order.orderNo;
        printData.order = order;
        printData.taxId = nip;
        // The NIP input, the receipt sender and the stored NIP data are filled in after show().
        NipDialog nipDialog = NipDialog.newInstance(activity.mActivity, activity.getString(R.string.nip),
                new NipDataCallback(activity, printData, order, afterPay));
        nipDialog.setMessage(activity.getString(R.string.nip));
        nipDialog.show();
        nipDialog.setNipInput(nip);
        nipDialog.setReceiptSender(printData);
        PLNipData nipData = new PLNipData();
        // Stored JSON replaces the fresh data object and has its queried flag reset. Without
        // stored JSON only the NIP string is set. A parse exception is swallowed, leaving the
        // fresh object as it was.
        try {
            String nipJson = activity.appPrefs.getString("PlNIP_Data_v2", "");
            if (StringUtils.isEmpty(nipJson)) {
                nipData.Nip = nip;
            } else {
                nipData = Json2Bean.getT(nipJson, PLNipData.class);
                nipData.queried = false;
            }
        } catch (Exception e) {
        }
        nipDialog.fillNip(nipData);
        nipDialog.setSettingsVisible(activity.menuShowOrderClear);
        nipDialog.setSettingsListener(new PlTicketDialogCallback(activity, nipDialog, nip));
    }

    /**
     * Creates the payment dialog. If the activity is finishing, the field is set back to null and
     * nothing is shown. The print, tax, settlement and fiscal callbacks are attached only after
     * the dialog is shown.
     */
    static void showBalanceDialog(ScanSaleActivity activity, PayInfo payInfo, List list, String total, String ticketNo,
            String vipId, String remark, CustomerBean bean, PayOption option, Map map) {
        activity.balanceDialog = BalanceDialogFragment.newInstanceWithOption(total, ticketNo, activity.orderNo, vipId, null,
                remark, bean, option);
        activity.balanceDialog.setPayInfo(payInfo);
        activity.balanceDialog.setTaxEnabled(activity.taxFlag);
        activity.balanceDialog.setCoupons(list);
        activity.balanceDialog.setOrderUploader(activity.fiscalPrinter);
        if (!activity.mActivity.isFinishing()) {
            activity.balanceDialog.show(activity.getSupportFragmentManager(), "balance");
            activity.balanceDialog.setPrintCallback(new PayDialogCallback(activity, payInfo, vipId));
            activity.balanceDialog.setHuTaxCallback(() -> activity.printHuFiscal());
            activity.balanceDialog.setSettlementCallback(new DialogIndexCallback(activity));
            activity.balanceDialog.setFiscalCallback(new FiscalTypeSelectCallback(activity));
            activity.balanceDialog.fiscalPrintListener = new FiscalPrintCallback(activity);
            // When a customer display exists, it receives the coupons and the payable order with
            // the pay info attached.
            if (activity.customerDisplay != null) {
                activity.customerDisplay.setCoupons(list);
                Order order = activity.balanceDialog.getPayableOrder();
                order.payInfo = payInfo;
                activity.customerDisplay.showOrderPayment(order);
            }
            // The map may carry reductionRuleIds as a Set, reductionRules as a List and
            // reductionMoney as a Double. Other value types for these keys fail at the casts.
            if (map != null) {
                if (map.containsKey("reductionRuleIds")) {
                    activity.balanceDialog.setSaleReductionIds((Set) map.get("reductionRuleIds"));
                }
                if (map.containsKey("reductionRules")) {
                    activity.balanceDialog.setSaleReductions((List) map.get("reductionRules"));
                }
                if (map.containsKey("reductionMoney")) {
                    activity.balanceDialog.setSaleReduction(((Double) map.get("reductionMoney")).doubleValue());
                }
            }
        } else {
            activity.balanceDialog = null;
        }
    }

    /**
     * NewSerialPort, which defaults to true, hands the receipt to the presenter. Otherwise the
     * amount is sent by EscInvoiceTask on the io scheduler after the same rate check as
     * showNipDialog.
     */
    static void printPlFiscal(ScanSaleActivity activity, FiscalReceipt printData) {
        if (PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("NewSerialPort", true)) {
            activity.mPresenter.printFiscal_PL(activity.mActivity, printData);
            return;
        }
        Order order = printData.order;
        double amount = order.finPay + order.cardPay;
        String nip = printData.taxId;
        if (activity.exchangeRateEnabled && (activity.secondExchangeRate <= 0 || activity.exchangeRate <= 0)) {
            ToastUtil.getInstance().showToast(activity.mActivity, "\u8bf7\u5148\u8bbe\u7f6e\u8d27\u5e01");
            return;
        }
        // Converts cash plus card by the second rate over the base rate and rounds to
        // exchangeDecimals. For example, 100 with base rate 4 and second rate 1 gives 25.00.
        if (activity.exchangeRateEnabled) {
            double secondRate = activity.secondExchangeRate;
            double baseRate = activity.exchangeRate;
            int decimals = activity.exchangeDecimals;
            amount = MoneyFormat.formatDigit(secondRate > 0 && baseRate > 0
                    ? MoneyFormat.formatDigit(amount * secondRate / baseRate, decimals) : 0.0, decimals);
        }
        activity.mRxManager.add(RxObservable.of("plTaxPrint").map(new EscInvoiceTask(activity, order, nip, amount))
                .compose(RxSchedulers.io())
                .subscribe(new InvoiceSendCallback(activity, activity.mActivity, activity.getString(R.string.processing))));
    }

    /**
     * The dialog opens with price "0", the base currency and the scanned code as product number.
     * showQuantity comes from QuickShowTitle2_v2. showKeyboard only moves focus to the quantity
     * input.
     */
    void showQuickSaleDialog(String scanCode, boolean showKeyboard) {
        boolean showQuantity = KFTApplication.getInstance().appPrefs().getBoolean("QuickShowTitle2_v2", false);
        QuickSaleDialog quickSale = QuickSaleDialog.create(mActivity, getString(R.string.quick_sale), getString(R.string.confirm),
                conf.mSaleOrderBaseCurrency, "0", new ProductInputDialogListener(this
                , showQuantity
        ));
        quickSale.setTitle(R.string.pro_price_fixed);
        quickSale.show();
        quickSale.setProductNumber(scanCode);
        quickSale.setOnDismissListener(new QuickSaleDismissListener(this));
        if (showKeyboard) {
            quickSale.getQuantityInput().requestFocus();
        }
    }

    /**
     * 初始化/结算后 重置界面
     */
    void resetSale(boolean sale, boolean vip) {
        // The sale flag clears the order number, the selection and the totals box, then refreshes
        // all three views. The vip flag uploads paid orders when a network is available and clears
        // the customer. The paid-order check runs whenever the totals box exists.
        autoTextView.setText("");
        // 上传已付款订单
        if (vip) {
            if(NetUtil.isNetworkAvailable(mActivity)) {
                KFTApplication.getInstance().uploadPaidOrder();
            }
        }
        if (sale) {
            orderNo = null;
            DBHelper.getInstance().clearChoice();
            saleBox.reset();
            refreshSaleGrid();
            refreshSaleBox();
            loadFrontData(); // 更新前台
            if (customerDisplay != null)
                customerDisplay.resetSale();
        }
        if(saleBox!=null) {
            mRxManager.add(RxObservable.of("1").map(new PaidOrderFunc(this))
                    .compose(RxSchedulers.main())
                    .subscribe(new PrePaidOrderSubscriber(this, mActivity)));
        }
        if (vip) {
            customerId = null;
            customer = null;
            if (vipBox != null)
                vipBox.setCustomer((CustomerBean) null);
        }
        // When vip is true and sale is also true, the totals box is reset a second time here.
        if (vip && saleBox != null) {
            saleBox.reset();
        }
    }

    /**
     * Reads the trimmed input and does nothing when it is empty. With PosOnlineSale and a network,
     * the search goes online and returns. Otherwise it always falls through to the local merge
     * search. The nav bar's login status follows network availability.
     */
    static void doSearch(ScanSaleActivity activity) {
        SearchFilter filter = new SearchFilter();
        filter.exact = activity.preciseSearch;
        if (activity.autoTextView != null) {
            activity.focusScanInput();
            UIHelper.hideSystemKeyBoard(activity.autoTextView);
            filter.searchWord = activity.autoTextView.getText().toString().trim();
        }
        filter.enableBarcode3 = activity.enableBarcode3;
        if (!StringUtils.isEmpty(filter.searchWord)) {
            // appPrefs is set to null in onDestroy, so it is fetched again here.
            if (activity.appPrefs == null) {
                activity.appPrefs = KFTApplication.getInstance().appPrefs();
            }
            if (activity.appPrefs.getBoolean("PosOnlineSale", false)) {
                if (NetUtil.isNetworkAvailable(activity.mActivity)) {
                    activity.navBar.hideLoginStatus();
                    activity.mPresenter.mergeSearchOnline(filter);
                    return;
                }
                activity.navBar.showLoginStatus();
            } else if (NetUtil.isNetworkAvailable(activity.mActivity)) {
                activity.navBar.hideLoginStatus();
            } else {
                activity.navBar.showLoginStatus();
            }
            activity.mPresenter.mergeSearch(filter);
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric text and logs the error. For example, "2" gives 2
     * and "abc" gives 0; afterViewInit then raises a zero repeat count to 1.
     */
    int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            Logger.e(tag, e.getMessage());
        }
        return 0;
    }

    /**
     * Pads with leading zeros to five digits, so 3 becomes "00003". Values above 99999 keep all
     * their digits, which makes the barcode longer.
     */
    private static String padFiveDigits(int num) {
        final DecimalFormat decimalFormat = new DecimalFormat("00000");
        return decimalFormat.format(num);
    }

    /**
     * Builds and prints the receipt on the io scheduler. ToastErrorSubscriber reports failures as
     * a toast.
     */
    void printOrderReceipt(Order order) {
        mRxManager.add(RxObservable.of(order).map(new PrintOrderReceiptTask(this, order))
                .compose(RxSchedulers.io())
                .subscribe(new ToastErrorSubscriber(this, mActivity)));
    }

    /**
     * A null order does nothing. An order without a positive saleOrderId has not been uploaded, so
     * a toast asks for upload first. Otherwise the A4 screen opens with the URL from
     * ConfigManager.
     */
    static void printA4(ScanSaleActivity activity, Order order) {
        if (order != null) {
            if (order.saleOrderId <= 0) {
                ToastUtil.getInstance()
                        .showToast(activity.mActivity, activity.getString(R.string.please_upload_first));
                return;
            }
            String slvUrl = ConfigManager.getInstance().getSlvUrl(order);
            Bundle bundle = new Bundle();
            bundle.putString("url", slvUrl);
            UIHelper.jumpActivityWithBundle(activity.mActivity, PrintA4Activity.class, bundle);
        }
    }

    /**
     * Same contract as parseIntOrZero: null or unparsable text gives 0. The exchange rates use it,
     * so a missing rate stays 0 and blocks the fiscal paths.
     */
    double parseDoubleOrZero(String num) {
        try {
            return Double.parseDouble(num);
        } catch (Exception e) {
            Logger.e(tag, e.getMessage());
        }
        return 0;
    }

    /**
     * Only the exact rates 0, 5, 18 and 27 have their own preference key. Any other rate, such as
     * 5.5, uses HuTaxPre_0. A missing preference gives an empty prefix.
     */
    static String getHuTaxPrefix(ScanSaleActivity activity, double taxRate) {
        String key = "HuTaxPre_0";
        if (taxRate == 0) {
            key = "HuTaxPre_0";
        } else if (taxRate == 5) {
            key = "HuTaxPre_5";
        } else if (taxRate == 18) {
            key = "HuTaxPre_18";
        } else if (taxRate == 27) {
            key = "HuTaxPre_27";
        }
        return activity.appPrefs.getString(key, "");
    }

    /**
     * Shows one HTML line with number, title, stock and prices. Stock uses sumStock unless it is
     * 0, in which case stockAll is used. Pack prices appear only when both the packing count and
     * the price are positive, for example "(12)3.50". Any exception leaves the line as it was.
     */
    private void showProductInfo(Product product) {
        if (product == null) return;
        try {
            String title = colorText(product.productNumber, "black") + TitleHelper.productTitle(product, KFTApplication.getInstance().getShowTitleMode());
            double stock = product.sumStock == 0 ? product.stockAll : product.sumStock;
            title += "  " + getString(R.string.activity_title_stock) + ":" + colorText(MoneyFormat.formatDouble(stock), "red");
            title += "  " + getString(R.string.group_unit_price) + ":" + colorText(MoneyFormat.formatDouble(product.unitPrice), "red");
            if (product.promoPrice > 0) {
                title += "  " + getString(R.string.group_promo_price) + ":" + colorText(MoneyFormat.formatDouble(product.promoPrice), "red");
            }
            if (product.packingBag > 0 && product.bagPrice > 0) {
                title += "  " + getString(R.string.group_bag_price) + ":" + colorText(String.format("(%s)", MoneyFormat.formatDouble(product.packingBag))
                        + MoneyFormat.formatDouble(product.bagPrice), "red");
            }
            if (product.packingBigBag > 0 && product.bigBagPrice > 0) {
                title += "  " + getString(R.string.group_big_bag_price) + ":" + colorText(String.format("(%s)", MoneyFormat.formatDouble(product.packingBigBag))
                        + MoneyFormat.formatDouble(product.bigBagPrice), "red");
            }
            if (product.packingBox > 0 && product.boxPrice > 0) {
                title += " " + getString(R.string.group_box_price) + ":" + colorText(String.format("(%s)", MoneyFormat.formatDouble(product.packingBox))
                        + MoneyFormat.formatDouble(product.boxPrice), "red");
            }
            tvProductInfo.setText(Html.fromHtml(title));
            tvProductInfo.setVisibility(View.VISIBLE);
            tvProductInfo.setTextColor(getResources().getColor(isDarkTheme
                    ? R.color.dark_textColor
                    : R.color.bright_textColor));
        } catch (Exception ex) {
        }
    }

    /**
     * Both answers carry the FISCAL_SK code and the order. One listener prints a copy with the
     * fiscal receipt and the other does not.
     */
    static void askPrintReceiptCopy(ScanSaleActivity activity, Order order) {
        int fiscalType = FiscalType.FISCAL_SK.getCode();
        ConfirmDialog dialog = ConfirmDialog.create(activity.mActivity,
                activity.mActivity.getString(R.string.print_receipt_copy),
                activity.mActivity.getString(R.string.need),
                activity.mActivity.getString(R.string.no_need), new FiscalWithPrintListener(activity, fiscalType, order),
                new FiscalWithoutPrintListener(activity, fiscalType, order));
        dialog.setIcon(R.mipmap.k_tips_32);
        dialog.show();
    }

    /**
     * 添加检测码
     *
     * @param s 12
     * @return 13
     */
    private static String addCheckDigit(String s) {
        // Follows the EAN-13 scheme: digits at even indexes have weight 1 and digits at odd
        // indexes have weight 3. For "123456789012" the sums are 26 and 22, giving 26 + 66 = 92,
        // mod 2, check digit 8, so "1234567890128". A sum ending in 0 gives 0 through the outer %
        // 10.
        int odds = 0;
        int evens = 0;
        for (int n = 0; n < 12; n += 2) {
            odds += (int) (s.charAt(n) - '0');
            evens += (int) (s.charAt(n + 1) - '0');
        }
        int sum = odds + (3 * evens);
        int mod = sum % 10;
        int c = ((10 - mod) % 10);
        return s + c;
    }

    /**
     * Shows the product line first. A return with EnableReturnNeedGrant goes through AuthHelper,
     * and its listener adds the product once granted. Every other case adds it at once as
     * authorized.
     */
    void onProductSelected(Product product) {
        showProductInfo(product);
        if (returnNeedsGrant && isReturn) {
            // 退货产品需要授权
            if (productAuthHelper == null) {
                productAuthHelper = new AuthHelper();
            }
            productAuthHelper.authorize(mActivity, mRxManager, showAuthDialog, new ScanSaleProductAddListener(this, product));
            return;
        }
        addProduct(product, true);
    }

    /**
     * Must match the action used for the permission PendingIntent in openEvbelorPort and the action
     * in the USB receiver filter.
     */
    public final String usbPermissionAction = "com.android.example.USB_PERMISSION2";

    public ScanSaleActivity() {
    }

    /**
     * Takes the number after the first underscore, so "2.1_15" gives 15. A name without an
     * underscore or with a non-numeric part gives 1.
     */
    private static int parseVersionCode(String version) {
        try {
            String s = version.split("_")[1];
            return Integer.parseInt(s);
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * Runs UseGroupPriceTask on the io scheduler and refreshes through the same subscriber as
     * applyDiscount.
     */
    static void applyGroupPrice(ScanSaleActivity activity, String groupPrice) {
        activity.mRxManager.add(RxObservable.of("useGroupPrice").map(new UseGroupPriceTask(activity, groupPrice))
                .compose(RxSchedulers.io())
                .subscribe(new ScanSaleRefreshSubscriber(activity, activity.mActivity, activity.getString(R.string.processing))));
    }

    /**
     * The retry in onActivityResult reads this field, not installApk's parameter, so the field has
     * to hold the path for an install to resume after permission is granted.
     */
    String apkPath;

    /**
     * 安装应用
     *
     * @param apkPath apk文件路径
     */
    final void installApk(String apkPath) {
        // A null path does nothing. On API 24 and above the file is shared through FileProvider
        // with the authority "<package>.fileProvider" and a read grant. Below that a file URI with
        // NEW_TASK is used.
        if (apkPath != null) {

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File file = new File(apkPath);
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri apkUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileProvider", file);

                    intent.setDataAndType(apkUri,
                            "application/vnd.android.package-archive");
                    // 授权
                    if (Build.VERSION.SDK_INT >= 26) {
                        // On API 26 and above, without install permission the unknown-sources
                        // screen opens and the method returns. The install resumes from
                        // onActivityResult with installRequestCode.
                        boolean b = getPackageManager().canRequestPackageInstalls();
                        if (!b) {
                            //请求安装未知应用来源的权限
                            Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
                            Intent intent2 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            startActivityForResult(intent2, installRequestCode);
                            return;
                        }
                    }
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Starts only when some activity can handle the intent. Any Throwable is printed
                // instead of rethrown.
                if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    startActivity(intent);

                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    // 播放错误提示音
    private static void connectPrinter() {

        try {
            KFTApplication.getInstance().playSoundError();
        } catch (Exception e) {
        }
    }

    /**
     * Price change is allowed only when PosCanChangeSalePrice (default true) and
     * USER_CHANGE_SALE_PRICE (default false) are both true. An admin always may change the price,
     * and also the discount when discounts are enabled. saleOption must already exist.
     */
    final void applyPricePrivileges() {
        saleOption.changeSalePrice = appPrefs.getBoolean("PosCanChangeSalePrice", true);
        if (saleOption.changeSalePrice) {
            saleOption.changeSalePrice = appPrefs.getBoolean("USER_CHANGE_SALE_PRICE", false);
        }
        if (KFTApplication.getInstance().isAdmin()) {
            saleOption.changeSalePrice = true;
            if (saleOption.enableDiscount) saleOption.changeDiscount = true;
        }
    }

    /**
     * Sends the ticket through ReceiptPrinter on the io scheduler, with ScanSaleSubscriber
     * handling the result.
     */
    static void sendPlTicket(ScanSaleActivity activity, String ticket) {
        activity.mRxManager.add(RxObservable.of("sendPlTicket").map(new ReceiptPrinter(activity, ticket))
                .compose(RxSchedulers.io())
                .subscribe(new ScanSaleSubscriber(activity, activity.mActivity)));
    }

    /**
     * Needs API 17 or above. A presentation is created only when there is more than one display
     * and none exists yet, and it goes on the last display. Its window type is the overlay type on
     * API 26 and above, otherwise the system alert type. This is why initView asks for overlay
     * permission first.
     */
    private void setupCustomerDisplay() {
        if (Build.VERSION.SDK_INT < 17) {
            return;
        }
        final DisplayManager mDisplayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
        Display displays[] = mDisplayManager.getDisplays();
        globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
        final boolean testScreen = globalPrefs.getBoolean("test_front_screen",
                false);
        if (displays.length > 1 && customerDisplay == null) {
            customerDisplay = new FrontScreenPresentation(ScanSaleActivity.this,
                    displays[displays.length - 1]);
            customerDisplay.setPixelFontMode(testScreen);
            customerDisplay.getWindow().setType(Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            customerDisplay.show();
        }
    }

    /**
     * CompatScanMode picks ScanSaleKeyListener. Otherwise the Enter-key listener is used. Both are
     * attached to the search field.
     */
    private void bindScanKeyListener() {
        if (appPrefs.getBoolean("CompatScanMode", false)) {
            autoTextView.setOnKeyListener(
                    new ScanSaleKeyListener(this));
        } else {
            autoTextView.setOnKeyListener(
                    new ScanSaleEnterKeyListener(this));
        }
    }

    /**
     * The keyboard closed: focus moves through btnMultiple and back to the search field, so the
     * field takes focus again.
     */
    final void afterKeyboardClosed() {
        softKeyboardHidden = true;
        if (btnMultiple != null) btnMultiple.requestFocus();
        if (autoTextView != null) autoTextView.requestFocus();
    }

    /**
     * A cancelled download: the task is let go and the dialog shows its message again, so a new
     * download can start.
     */
    final void cancelUpgradeState() {
        upgradeTask = null;
        if (upgradeProgressView != null) upgradeProgressView.setVisibility(View.GONE);
        if (upgradeScroll != null) upgradeScroll.setVisibility(View.VISIBLE);
    }

    /**
     * The upgrade dialog closed after its download: its task and views are let go.
     */
    final void resetUpgradeViews() {
        upgradeTask = null;
        upgradeDialog = null;
        upgradeScroll = null;
        upgradeProgressView = null;
        upgradeProgress = null;
        upgradeTitle = null;
        upgradeButton = null;
    }

    final void refreshSaleGrid() {
        if (saleFragment != null) {
            saleFragment.onRefresh();
        }
    }

    final void refreshSaleBox() {
        if (saleBox != null) {
            saleBox.requestSalesTotal();
        }
    }

    /**
     * Builds the pre-sale list on the io scheduler and hands it to PreSaleSubscriber for the
     * customer display. Callers run it after the grid and totals refresh.
     */
    final void loadFrontData() {
        mRxManager.add(RxObservable.of("front").map(new PreSaleListFunc(this))
                .compose(RxSchedulers.io())
                .subscribe(new PreSaleSubscriber(this, mActivity)));
    }

    /**
     * Without a matched device it returns. With permission, an old port is stopped and closed, and
     * a new one is opened and reads only if it opened. It is stored in UsbPortHolder.usbPort and
     * sent the built command, with exceptions printed.
     */
    final void openEvbelorPort() {
        if (evbelorUsbDevice == null) {
            return;
        }
        if (usbManager.hasPermission(evbelorUsbDevice)) {
            if (evbelorPort != null) {
                evbelorPort.stopRead();
                evbelorPort.closePort();
            }
            evbelorPort = new UsbPort(mActivity.getApplicationContext(), evbelorUsbDevice);
            evbelorPort.openPort();
            if (evbelorPort.isOpen()) {
                evbelorPort.startReading();
            }
            UsbPortHolder.usbPort = evbelorPort;
            try {
                String command = FiscalCommandBuilder.buildCommand();
                UsbPortHolder.usbPort.writeDataImmediately(command);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Without permission, the request's answer arrives as a broadcast with the USB_PERMISSION2
        // action, which the receiver registered in afterViewInit listens for.
        permissionIntent = PendingIntent.getBroadcast(mActivity, 0, new Intent("com.android.example.USB_PERMISSION2"), 0);
        usbManager.requestPermission(evbelorUsbDevice, permissionIntent);
    }

    /**
     * Rebuilds the device map and clears evbelorUsbDevice on every call. The key is
     * /productId/vendorId. A match stops the loop, so devices later in the list are not collected.
     */
    @TargetApi(12)
    public final HashMap<String, UsbDevice> findUsbSerialDevices(UsbManager manager) {
        usbDevices = new HashMap<>();
        evbelorUsbDevice = null;
        int size = manager.getDeviceList().size();
        System.out.println("UsbDevice size:" + size);
        if (size > 0) {
            for (UsbDevice device : manager.getDeviceList().values()) {
                UsbInterface usbInterface = device.getInterface(0);
                String deviceKey = "/" + device.getProductId() + "/" + device.getVendorId();
                if (Build.VERSION.SDK_INT >= 21) {
                    device.getManufacturerName();
                }
                if (deviceKey.equalsIgnoreCase(usbDeviceKey)) {
                    evbelorUsbDevice = device;
                    break;
                }
                if (usbInterface.getInterfaceClass() != 7 && usbInterface.getInterfaceClass() != 2) {
                    continue;
                }
                usbDevices.put(device.getDeviceName(), device);
            }
        }
        return usbDevices;
    }

    @Override
    protected void afterViewInit() {
        // Loads sale settings on the io scheduler; HuTaxRefreshSubscriber handles the result.
        mRxManager.add(RxObservable.of("serSettings").map(new LoadSaleSettingsTask(this))
                .compose(RxSchedulers.io())
                .subscribe(new HuTaxRefreshSubscriber(this, mActivity)));

        KFTApplication.getInstance().getGlobalPrefs().put("OPEN_SYNC_PRODUCT", false).commit();

        // Fallbacks for fields that are normally set in initView.
        if (appPrefs == null)
            appPrefs = new SharePreferenceUtils(mActivity, "NEW_APP_GLOBAL");
        if (globalPrefs == null)
            globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
        barcodeWeight = appPrefs.getBoolean("BarcodeWeight", false);
        preciseSearch = appPrefs.getBoolean("EnablePreciseProductSearch", false);
        enableBarcode3 = appPrefs.getBoolean("EnableBarcode3", false);
        enableColor = appPrefs.getBoolean("EnableColor", false);
        enableSize = appPrefs.getBoolean("EnableSize", false);
        enableGroupPrice = appPrefs.getBoolean("EnableGroupPrice", false);

        enableHelixPrice = appPrefs.getBoolean("EnableHelixPrice", false); // 螺旋价
        KFTApplication.getInstance().getSettings();
        helixByProductNumber = SettingHelper.getSettingBoolean("EnableHelixPriceByProductNumber", false); // 螺旋价
        // DefaultPriceGroup is read only with group pricing, and an empty result falls back to
        // "unit".
        if (enableGroupPrice)
            defaultPriceGroup = appPrefs.getString("DefaultPriceGroup", "unit");
        if (StringUtils.isEmpty(defaultPriceGroup))
            defaultPriceGroup = "unit";
        // Sets the order currency to the base currency stored as JSON and saves conf. Any
        // exception in this block is swallowed, so the assignments after the failing step are
        // skipped.
        try {
            String currencyFormat = SettingHelper.getSettingValue("PosDefaultThousands", ",");
            String baseCurrencyJson = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
            CurrencyBean baseCurrency = Json2Bean.getT(baseCurrencyJson, CurrencyBean.class);
            conf.mSaleOrderCurrencyType = CurrencyType.baseIndex - 1; // 基准货币(0)
            conf.mSaleOrderCurrency = baseCurrency.name;
            conf.mSaleOrderCurrencyId = baseCurrency.id;
            conf.mSaleOrderCurrencyDecimals = baseCurrency.decimals;
            conf.save();
            SaleCurrency.getInstance();
            SaleCurrency.setCurrency(conf.mSaleOrderCurrency, conf.mSaleOrderCurrencyDecimals, currencyFormat);
        } catch (Exception e) {

        }

        // Retail always uses the base currency; wholesale keeps saleCurrencyType. The title gets a
        // helix suffix when helix pricing is on, and otherwise a group-price suffix when group
        // pricing is on.
        if (!wholesale) {
            saleTitle = getString(R.string.new_retail);
            saleCurrencyType = CurrencyType.baseIndex - 1;
        } else {
            saleTitle = getString(R.string.new_wholesale);
        }

        if (enableHelixPrice) {
            saleTitle += "-" + getString(R.string.helix);
        } else if (enableGroupPrice)
            saleTitle += "-" + getString(R.string.group_price);

        guiGeType = conf.mSaleOrderGuiGeType;
        String guiName = conf.mSaleOrderGuiGeName;
        tvHeaderQuantity.setText(getString(R.string.sale_head_quantity_fixed) + "(" + guiName + ")");
        showSingleCategory = SettingHelper.getSettingBoolean("ShowSingleCategory", false);
        enableAddProduct = SettingHelper.getSettingBoolean("PosAddProduct", false);
        // Print settings come from settings and app preferences. A repeat count of 0 or less,
        // including unparsable text, becomes 1. printWithoutPay is true when either the app
        // preference or the setting is true.
        printParameter = new PrintParameter();
        printParameter.repeat = parseIntOrZero(SettingHelper.getSettingValue("PosDefaultPrintNumber", "1"));
        printParameter.feed = parseIntOrZero(SettingHelper.getSettingValue("PrintFeedPager", "2"));
        printParameter.cutPager = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
        printParameter.openCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
        printParameter.repeat = printParameter.repeat <= 0 ? 1 : printParameter.repeat;
        printParameter.printDeputyTicket = SettingHelper.getSettingBoolean("PosTicketPrintDeputyTicket", false);
        printParameter.printArtNo = SettingHelper.getSettingBoolean("PRINT_PRODUCT_NUMBER", true);
        printParameter.useColorBarcode3 = SettingHelper.getSettingBoolean("useColorBarcode3", false);
        printParameter.printLineSize = parseIntOrZero(SettingHelper.getSettingValue("PosTicketPrintLineSize", "0"));
        printParameter.printTicketBarcode = ConfigManager.getInstance().printTicketBarcode();

        printParameter.printWithoutPay = appPrefs.getBoolean("PosPrintTicketWithoutPay", false);
        if (!printParameter.printWithoutPay) {
            printParameter.printWithoutPay = SettingHelper.getSettingBoolean("PosPrintTicketWithoutPay", false);
        }

        if (globalPrefs == null) {
            globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
        }
        final boolean openSearchOnline = globalPrefs.getBoolean("OPEN_SEARCH_ONLINE", true);
        mPresenter.setArgs(conf, openSearchOnline, KFTApplication.getInstance().getShowTitleMode(), printParameter);
        enableGrantPrivileges = appPrefs.getBoolean("enableGrantPrivileges", false);

        this.showAuthDialog = ConfigManager.getInstance().showAuthDialog();
        this.returnNeedsGrant = SettingHelper.getSettingBoolean("EnableReturnNeedGrant", false);

        // With exchange enabled, rates come from the base and second currency JSON. A missing JSON
        // leaves its rate at 0, which makes showNipDialog and printPlFiscal stop with a toast.
        exchangeRateEnabled = appPrefs.getBoolean("EnableExchangeRatePlTicket_v2", false);
        if (exchangeRateEnabled) {
            // 第一货币(基准货币)
            KFTApplication.getInstance().getSettings();
            String baseCurrencyJson = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
            if (!StringUtils.isEmpty(baseCurrencyJson)) {
                CurrencyBean baseCurrency = Json2Bean.getT(baseCurrencyJson, CurrencyBean.class);
                exchangeRate = parseDoubleOrZero(baseCurrency.exchangeRate);
            }

            // 第二货币
            KFTApplication.getInstance().getSettings();
            String secondCurrencyJson = SettingHelper.getSettingValue("SECOND_CURRENCY_JSON", "");
            if (!StringUtils.isEmpty(secondCurrencyJson)) {
                CurrencyBean secondCurrency = Json2Bean.getT(secondCurrencyJson, CurrencyBean.class);
                secondExchangeRate = parseDoubleOrZero(secondCurrency.exchangeRate);
                exchangeDecimals = secondCurrency.decimals;
            }
        }

        // On the one matched model the keyboard watcher tracks open and close, the soft keyboard
        // is kept off the field, and ScanKeyListener calls onScanKey. Any exception here falls
        // back to bindScanKeyListener.
        try {
            if (android.os.Build.MODEL.equalsIgnoreCase("J356801")) {
                isSpecialDevice = true;
            }
            if (isSpecialDevice) {
                ScanSaleActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                ivInputLeft.setOnClickListener(new FlushPrinterClickListener(this));
                if (scanHandler == null) scanHandler = new Handler();
                final ClearEditText editText = autoTextView;
                keyboardWatcher = new KeyboardHeightPopup(mActivity).setListener(height -> {
                    if (height > 0) {
                        softKeyboardHidden = false;
                    } else {
                        afterKeyboardClosed();
                    }
                });
                keyboardWatcher.show();
                editText.setOnKeyListener(new ScanKeyListener(this, editText));
                editText.requestFocus();
                UIHelper.hideSystemKeyBoard(editText);
            } else {
                bindScanKeyListener();
            }
        } catch (Exception e) {
            bindScanKeyListener();
        }
        // Each fragment is added in its own transaction. Its hints, flags and listeners are set on
        // the instance right after commit.
        navBar = new NavBarFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_nav_bar, navBar).commit();
        navBar.setUserVisibleHint(true);
        navBar.setSaleTypeOverride(saleTitle);
        saleBox = new SaleBoxFragment();
        saleBox.setUseLocalDiscount();
        saleBox.setPreOrderHidden();
        saleBox.setPendingRefresh();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_sale_box, saleBox).commit();
        saleBox.setUserVisibleHint(true);
        saleBox.setAuthRequired(showAuthDialog);
        saleBox.setDiscountListener(new SaleDiscountListener(this));
        saleBox.setSaleBoxView(new SaleBoxCallback(this));
        vipBox = new VipBoxFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_vip_box, vipBox).commit();
        vipBox.setUserVisibleHint(true);
        vipBox.setSelectionListener(new CustomerSelectCallback(this));
        saleFragment = ScanSaleFragment.newInstance(guiGeType, showAuthDialog, enableHelixPrice);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_sale_grid, saleFragment).commit();
        saleFragment.setUserVisibleHint(true);
        saleFragment.setListener(new ScanSaleListenerImpl(this));

        btnSettlement.setOnClickListener(new SettlementClickListener(this));

        // 检查版本更新
        String appId = getPackageName();
        String versionName = Conf.getVersionName(mActivity);
        final int oldVersionCode = parseVersionCode(versionName);
        mRxManager.add(UpdateApi.getInstance().update(null, appId, oldVersionCode, versionName)
                .compose(RxSchedulers.io())
                .subscribe(new UpdateCheckSubscriber(this, mActivity, getString(R.string.version_checking), oldVersionCode)));


        ivInputPrice.setVisibility(enableAddProduct ? View.VISIBLE : View.GONE);
        ivInputPrice.setOnClickListener(new QuickSaleClickListener(this));
        // Fetches the POS id and runs the order and cash box uploads. Exceptions from any of them
        // are swallowed and skip the rest.
        try {
            mPresenter.getPosId();
            KFTApplication.getInstance().uploadPaidOrder();
            KFTApplication.getInstance().removeUploadOrder();
            KFTApplication.getInstance().uploadUnpaidOrder();
            KFTApplication.getInstance().uploadCashBoxes(); // 上传钱箱
        } catch (Exception e) {

        }


        printerManager = new PrinterHelper(this, handler);

        // Fiscal type PR uses TaxInvoicePresenter and CL uses TaxInvoiceLoader. RO, BG and GR
        // register a receiver for USB permission, attach and detach events, then search devices
        // and open the port. The search must come first because it sets the device that
        // openEvbelorPort needs.
        boolean isFiscal = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("APP_EnableFiscal",false);
        if(isFiscal) {
            final int deviceType = (Integer) ConfigManager.getInstance().getFiscalInfo(mActivity).get("type");

            if (deviceType == FiscalType.FISCAL_PR.getCode()) {
                TaxInvoicePresenter printer = new TaxInvoicePresenter(mRxManager, mActivity, new ScanSaleByteListener(this));
                fiscalPrinter = printer;
                fiscalPrinter.setDeviceType(deviceType);
            } else if (deviceType == FiscalType.FISCAL_CL.getCode()) {
                TaxInvoiceLoader printer = new TaxInvoiceLoader(mRxManager, mActivity, new ScanSaleByteListener(this));
                fiscalPrinter = printer;
                fiscalPrinter.setDeviceType(deviceType);
            } else if (deviceType == FiscalType.FISCAL_RO.getCode()
                    || deviceType == FiscalType.FISCAL_BG.getCode()
                    || deviceType == FiscalType.FISCAL_GR.getCode()) {
                // 通过 USB 连接的税控打印机
                usbReceiver = new UsbEventReceiver(this);

                usbManager = (UsbManager) getSystemService(USB_SERVICE);

                PrefsStore prefsStore = new PrefsStore(mActivity, "ZFP_SETTINGS");
                usbDeviceKey = prefsStore.getString("ZFTLAB_FP_USB_DEVICE", "/22336/1155");
                IntentFilter filter = new IntentFilter("com.brivofen.drawer.USB_PERMISSION");
                filter.addAction("com.android.example.USB_PERMISSION2");
                filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                filter.addAction("kft.act.evbelor.usb");
                registerReceiver(usbReceiver, filter);//注册广播
                findUsbSerialDevices(usbManager);// 搜索已连接的USB设备
                openEvbelorPort();
            }
        }

        // Loads the logo through the shared subscription manager.
        this.receiptHelper = new AppMallLogoLoader();
        this.receiptHelper.loadAppMallLogo(mRxManager);

        mPresenter.showReceiptId(mActivity);
    }

    // 刷新销售列表、合计与前台
    public final void refreshSale() {
        refreshSaleGrid();
        refreshSaleBox();
        loadFrontData();
    }

    /**
     * 枚举可用的 USB 串口设备
     */
    final void listUsbSerialPorts() {
        // Each device is tried with the default prober first and the custom prober second. A
        // device neither recognises is skipped.
        final UsbManager manager = (UsbManager) getSystemService(USB_SERVICE);
        UsbSerialProber prober = UsbSerialProber.getDefaultProber();
        UsbSerialProber customProber = CustomProber.getCustomProber();
        deviceItems.clear();
        for (UsbDevice device : manager.getDeviceList().values()) {
            UsbSerialDriver driver = prober.probeDevice(device);
            if (null == driver) {
                driver = customProber.probeDevice(device);
            }
            if (null != driver) {
                for (int port = 0; port < driver.getPorts().size(); port++) {
                    deviceItems.add(new DeviceItem(device, port, driver));
                }
            }
        }
    }

    /**
     * Needs a connected USB serial device. The command from DR_OPEN_CMD is written as bytes in the
     * platform charset. A negative result, or an exception, is shown as a toast.
     */
    public void writeDataToSerial(View view) {
        Log.d(tag, "Enter writeDataToSerial");
        if (usbSerial == null) {
            return;
        }
        if (!usbSerial.isConnected()) {
            return;
        }
        try {
            String cmdData = PreferenceManager.getInstance().getSaleGlobalPrefs().getString("DR_OPEN_CMD", "123");
            int timeout = usbSerial.write(cmdData.getBytes(), cmdData.getBytes().length);
            if (timeout < 0) {
                String message = "setup2: fail to controlTransfer: " + timeout;
                Log.d(tag, message);
                ToastUtil.getInstance().showToast(mActivity, message);
                return;
            }
        } catch (Exception ex) {
            ToastUtil.getInstance().showToast(mActivity, ex.getMessage());
        }
        Log.d(tag, "Leave writeDataToSerial");
    }

    /**
     * 切换 键盘/扫码 输入模式
     */
    final void flushPrinter() {
        // Leaving barcode mode clears the keyboard block and focuses the field after 500 ms.
        // Entering it adds the block back and hides the keyboard.
        if (barcodeMode) {
            ivInputLeft.setImageResource(R.mipmap.ic_keyboard);
            barcodeMode = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            new Handler().postDelayed(new FocusInputRunnable(this), 500);
        } else {
            ivInputLeft.setImageResource(R.mipmap.ic_barcode);
            ScanSaleActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            barcodeMode = true;
            UIHelper.hideSystemKeyBoard(autoTextView);
        }
    }

    /**
     * EnableNewHuFiscal_v2, which defaults to true, sends the payable order to the presenter, so
     * balanceDialog must exist. Otherwise EnableHuTax runs the task on the io scheduler, and
     * without it a toast is shown.
     */
    final void printHuFiscal() {
        final boolean enableNewHuFiscal = KFTApplication.getInstance().appPrefs().getBoolean("EnableNewHuFiscal_v2", true);

        if (enableNewHuFiscal) {
            mPresenter.printFiscal_HU(mActivity, balanceDialog.getPayableOrder());

        } else {
            if (appPrefs.getBoolean("EnableHuTax", false)) {
                mRxManager.add(RxObservable.of("huTaxPrint").map(new HuTaxLinesProvider(this))
                        .compose(RxSchedulers.io())
                        .subscribe(new HuTaxPrintCallback(this, mActivity, getString(R.string.processing))));
            } else {
                showToastText("选择税控机类型");
            }
        }
    }

    /**
     * Only refreshes the sale views.
     */
    final void releasePrinter() {
        refreshSale();
    }

    @Override
    public int getLayoutId() {
        if (isDarkTheme) {
            return R.layout.activity_scan_sale;
        }
        return R.layout.activity_scan_sale_bright;
    }

    @Override
    public void holdOrderResult(String orderNo) {
        refreshSaleGrid();
        refreshSaleBox();
        loadFrontData();
    }

    @Override
    protected void initView() {
        conf = Conf.getConf();
        globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
        appPrefs = new SharePreferenceUtils(mActivity, "NEW_APP_GLOBAL");
        this.settingsDb = KFTApplication.getInstance().getSettings();
        this.printByOrderList = SettingHelper.getSettingBoolean("PosPrintByOrderList", false);
        this.printWithoutPayFlag = appPrefs.getBoolean("PosPrintTicketWithoutPay", false);
        enableTax = ConfigManager.getInstance().getEnableTax();
        // overlay permission for android 6.0 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mActivity)) {
                //启动Activity让用户授权
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, overlayRequestCode);
            } else {
                setupCustomerDisplay();
            }
        } else {
            setupCustomerDisplay();
        }
        // init data
        Intent arg = getIntent();
        if (arg != null && arg.hasExtra("wholesale")) {
            this.wholesale = arg.getBooleanExtra("wholesale", false);
        }


        actionReceiver = new ScanSaleBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter("kft.act.take.weight");
        intentFilter.addAction("kft.act.refreshSales");
        intentFilter.addAction("kft.act.refreshSale"); // a held sale taken back (HoldOrderTakeSubscriber)
        intentFilter.addAction("kft.act.drawer.open");
        intentFilter.addAction("kft.act.play.money");
        intentFilter.addAction("act.read.data");
        registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * Terminates with no data and exits the app. The bundle built here is not passed on.
     */
    @Override public void logout(boolean activeLaunch) {
        Bundle data = new Bundle();
        data.putBoolean("quitFromPos", true);
        terminate(null);
        AppUtil.getAppManager().AppExit(mActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Apart from the overlay screen, only RESULT_OK is handled, so other cancelled screens do nothing.
        if (resultCode == RESULT_OK || requestCode == overlayRequestCode) {
            if (requestCode == overlayRequestCode) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        //没允许覆盖权限
                        showToastText(getString(R.string.permission_denied));
                    } else {
                        setupCustomerDisplay();
                    }
                }
            } else if (requestCode == installRequestCode) {
                if (!StringUtils.isEmpty(apkPath)) installApk(apkPath);
            } else  if (requestCode == 3) {
                // 产品选择
                if (data == null) {
                    return;
                }
                long pid = data.getLongExtra("pid", 0);
                ProductHelper.getInstance();
                Product product = ProductHelper.findByPid(pid);
                if (product != null) {
                    onProductSelected(product);
                }
            }
        }
    }

    @Override
    protected void onBeforeSetContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isDarkTheme = KFTApplication.getInstance().isDark();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onBeforeSetContentView();
    }

    @Override
    protected void onDestroy() {
        this.receiptHelper = null;
        if (usbReceiver != null) {
            unregisterReceiver(usbReceiver);
        }
        if (evbelorPort != null) {
            evbelorPort.stopRead();
            evbelorPort.closePort();
            evbelorPort = null;
        }
        if (printerManager != null) {
            printerManager.close();
        }

        if (usbSerial != null) {
            usbSerial.close();

            usbSerial = null;
        }

        if (customerDisplay != null) {
            customerDisplay.resetSale();
            customerDisplay.cancelSubscriptions();
            customerDisplay.dismiss();
        }
        customerDisplay = null;
        if (actionReceiver != null)
            unregisterReceiver(actionReceiver);
        actionReceiver = null;
        navBar = null;
        saleBox = null;
        vipBox = null;
        if (saleFragment != null) {
            saleFragment.clearAdapter();
        }
        saleFragment = null;
        settingsDb = null;
        if (categoryDialog != null) {
            categoryDialog.release();
        }
        if (categoryDialogSingle != null) {
            categoryDialogSingle.release();
        }
        categoryDialog = null;
        categoryDialogSingle = null;
        customer = null;
        if (balanceDialog != null) {
            balanceDialog.releaseViews();
        }
        balanceDialog = null;
        holdOrderDialog = null;

        conf = null;
        appPrefs = null;
        globalPrefs = null;
        saleOption = null;
        payOption = null;
        productAuthHelper = null;
        productPopup = null;
        productAdapter = null;
        saleSpecs = null;
        priceGroups = null;
        priceGroupNames = null;
        if (balanceDialog != null) {
            balanceDialog.onDestroy();
            balanceDialog = null;
        }
        saleOptionDialog = null;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_F9 && event.getAction() == KeyEvent.ACTION_DOWN) {
            showQuickSaleDialog("", true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        drawerOpenType = ConfigManager.getInstance().getDrawerOpenType();

        if (PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("APP_EnablePlay", false)) {
            final String playLanguage = ConfigManager.getInstance().getPlayLanguage().toLowerCase();
            TtsManager.getInstance().initConfig(mActivity, playLanguage);
            if (voicePlayer != null) voicePlayer.setVoice(ConfigManager.getInstance().getPlayLanguage());
        }

        if (drawerOpenType.equalsIgnoreCase(DeviceCategory.Box.getLabel())) {
            // 通过 USB 驱动钱箱的方式
            try {
                if (usbSerial != null) {
                    usbSerial.close();
                }
                usbSerial = new UsbSerialDevice(
                        (UsbManager) mActivity.getSystemService(USB_SERVICE),
                        mActivity,
                        "com.brivofen.drawer.USB_PERMISSION"
                );
                if(!usbSerial.isSupported()) {
                    Toast.makeText(mActivity, "No Support USB host API", Toast.LENGTH_SHORT).show();
                    usbSerial = null;
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void payResult(OrderResult result) {
            Order order = result.order;

            String currency = order.currency;
            SaleCurrency.getInstance();
            TradeToast.showSuccessToast(mActivity, currency + " " + SaleCurrency.roundAmount(order.totalPayable),
                    getString(R.string.settlement_trade_successful));

            if (result.printAfterPay) {
                // 打印订单
                if (PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("NewImagePrint", false) || conf.mPrintPictureMode) {
                    printOrder(result.order);
                } else {
                    printOrderReceipt(order);
                }
            }

            if (saleBox != null) {
                saleBox.requestSalesTotal();
            }


            if (saleBox != null) {
                appPrefs.remove("SaleDiscount")
                        .remove("EnableGroupUsePromo")
                        .commit();
                saleBox.setDiscount(0);
                saleBox.refreshDiscountText();
            }

            if (customerDisplay != null) {
                customerDisplay.showOrderPayment(order);
            }
            resetSale(true, result.success);

    }

    @Override
    public void printEscTicketBytes(Vector<Byte> bytes, int repeat) {
        this.printDataRepeated(bytes, repeat);
    }

    @Override
    public void printReceipt(Order order, List<ReceiptInfo> receiptList, PrintOptions printOptions) {
        this.printReceipt2(order, receiptList, printOptions);
    }

    @Override
    public void searchResult(SearchResult result) {
        scanType = result.type;
        autoTextView.setText(result.scanCode);
        autoTextView.selectAll();
        if (result.stateErr) {
            // 获取商品信息异常，例如条码错误
            showToastText(result.stateMsg);
            connectPrinter();
        } else {
            if (!result.hasData) {
                if (enableAddProduct) {
                    // 增加商品
                    showQuickSaleDialog(result.scanCode, false);
                } else {
                    showToastText("【" + result.scanCode + "】" + getString(R.string.pos_product_not_exist));
                }
                connectPrinter();
            } else {
                if (result.firstProduct != null) {
                    // ->选中商品
                    onProductSelected(result.firstProduct);
                } else if (result.products.size() == 1) {
                    Product product = result.products.get(0);
                    // A weight barcode with a non-zero weight skips the dialog. The weight fills
                    // the current spec slot and total is number times price, rounded. For example
                    // 0.5 kg at 8.00 gives 4.00.
                    if (barcodeWeight && result.weightKG != 0) {
                        SoundHelper.playSoundForIndex(guiGeType);
                        // 添加秤重商品到销售
                        PreSaleItem sale = product.toPreSale(1, saleCurrencyType);
                        sale.setSpecQty(guiGeType, result.weightKG);
                        sale.calcQty();
                        sale.total = MoneyFormat.formatDigit(sale.number * sale.price);
                        DBHelper.getInstance().insertOrReplacePreSale(sale);
                        refreshSaleGrid();
                        refreshSaleBox();
                        loadFrontData(); // 更新前台
                    } else {
                        onProductSelected(product);
                    }
                } else if (result.products.size() > 1) {
                    List<Product> products = result.products;
                    View contentView = getLayoutInflater().inflate(R.layout.popup_products, null);
                    // The popup is as wide as the input field, with -2 as the wrap-content height,
                    // and opens below it.
                    productPopup = new DimPopupWindow(mActivity, contentView, autoTextView.getWidth(), -2);
                    ListView listView = (ListView) contentView.findViewById(R.id.listView);
                    productAdapter = new SimpleProductAdapter(mActivity, products);
                    listView.setAdapter(productAdapter);
                    listView.setOnItemClickListener(new ScanSaleItemClickListener(this));
                    productPopup.setDismissCallback(new ScanSaleCloseCallback(this));
                    productPopup.showAsDropDown(autoTextView, 0, 0);
                } else {
                    showToastText(result.scanCode);
                }
            }
        }
    }

    @Override
    public void showCategories(List<Category> result) {
        // show product categories
        if (SettingHelper.getSettingBoolean("ShowSingleCategory", false)) {
            categoryDialog = null;
            categoryDialogSingle = new CategoryDialogFragment2();
            categoryDialogSingle.setProductSelectListener(product -> onProductSelected(product));
            categoryDialogSingle.setCategories(result, new DismissRefreshListener(this));
            if (!categoryDialogSingle.isAdded() && !categoryDialogSingle.isVisible() && !categoryDialogSingle.isRemoving()) {
                categoryDialogSingle.show(getSupportFragmentManager(), "productCategorySingle");
            }
            if (saleFragment != null) {
                ScanSaleFragment.init();
            }
        } else {
            categoryDialogSingle = null;
            categoryDialog = new CategoryDialogFragment();
            categoryDialog.setProductSelectListener(product -> onProductSelected(product));
            categoryDialog.setCategories(result, new DismissRefreshListener(this));
            if (!categoryDialog.isAdded() && !categoryDialog.isVisible() && !categoryDialog.isRemoving()) {
                categoryDialog.show(getSupportFragmentManager(), "productCategory");
            }
            if (saleFragment != null) {
                ScanSaleFragment.init();
            }
        }
    }

    /**
     * An existing dialog of the configured kind is shown again. Without one the presenter is asked
     * for categories, and showCategories builds the dialog from them.
     */
    @OnClick(R.id.btn_show_goods) public void showGoods(View view) {
        SoftInputUtils.hideSoftInput(mActivity);
        if (saleFragment != null) {
            ScanSaleFragment.init();
        }
        if (showSingleCategory) {
            categoryDialog = null;
            if (categoryDialogSingle == null) {
                mPresenter.getCategories();
            } else {
                if (!categoryDialogSingle.isAdded() && !categoryDialogSingle.isVisible() && !categoryDialogSingle.isRemoving()) {
                    categoryDialogSingle.show(getSupportFragmentManager(), "productCategorySingle");
                }
            }
        } else {
            categoryDialogSingle = null;
            if (categoryDialog == null) {
                mPresenter.getCategories();
            } else {
                if (!categoryDialog.isAdded() && !categoryDialog.isVisible() && !categoryDialog.isRemoving()) {
                    categoryDialog.show(getSupportFragmentManager(), "productCategory");
                }
            }
        }
    }

    @Override
    public void showProductDialog(SaleProduct saleProduct) {
        if (appPrefs == null) {
            appPrefs = KFTApplication.getInstance().appPrefs();
        }
        enableColor = appPrefs.getBoolean("EnableColor", false);
        enableSize = appPrefs.getBoolean("EnableSize", false);

        if (saleOption == null) {
            saleOption = new SaleOption();
        }
        applyPricePrivileges();
        saleOption.enableColor = enableColor;
        saleOption.enableSize = enableSize;
        saleOption.enableHelixPrice = enableHelixPrice;
        saleOption.enableGroupPrice = enableGroupPrice;
        if (enableGroupPrice) {
            saleOption.priceGroups = priceGroups; // 商品价格类型组（单位/箱/大包/小包）
            saleOption.priceGroupNames = priceGroupNames;
            if (saleProduct.sale != null) {
                saleOption.priceGroupCode = saleProduct.sale.groupPriceCode;
            }
            // A row without a price group code selects the Unit group in the dialog.
            if (StringUtils.isEmpty(saleOption.priceGroupCode)) {
                saleOption.priceGroupCode = PackageUnit.Unit.getLabel();
            }
        }
        saleOption.specs = saleSpecs;
        double qty = saleProduct.sale.getSpecQty(guiGeType);

        double price = saleProduct.sale.price;

        saleOptionDialog = new SaleDialog2(
                mActivity, saleOption, guiGeType, conf.mSaleOrderGuiGeName, enableColor, enableSize, enableHelixPrice, saleProduct.sale,
                new PreSaleItemUpdater(this, price, qty));

        saleOptionDialog.show();
        saleOptionDialog.setOnDismissListener(new ScanSaleDismissListener(this));
    }

    /**
     * 数量选择
     *
     * @param view View
     */
    @OnClick(R.id.btn_sale_option) public void showSaleOption(View view) {
        if (autoTextView != null) {
            UIHelper.hideSystemKeyBoard(autoTextView);
        }
        View inflate = LayoutInflater.from(mActivity).inflate(isDarkTheme
                ? R.layout.item_pos_multiple
                : R.layout.item_pos_multiple_bright, null);
        View container = inflate.findViewById(R.id.container);
        container.setBackgroundResource(R.drawable.shape_gray_bg);

        List<SaleOptionBean> saleOptions = new ArrayList<>();
        saleOptions.add(new SaleOptionBean("1", "x 1", "1"));
        saleOptions.add(new SaleOptionBean("2", "x 2", "2"));
        saleOptions.add(new SaleOptionBean("3", "x 3", "3"));
        saleOptions.add(new SaleOptionBean("4", "x 4", "4"));
        saleOptions.add(new SaleOptionBean("5", "x 5", "5"));
        saleOptions.add(new SaleOptionBean("6", "x 6", "6"));
        saleOptions.add(new SaleOptionBean("10", "x 10", "10"));
        saleOptions.add(new SaleOptionBean("12", "x 12", "12"));
        saleOptions.add(new SaleOptionBean("16", "x 16", "16"));
        saleOptions.add(new SaleOptionBean("24", "x 24", "24"));

        SaleOptionBean activeOption = new SaleOptionBean(defaultMultiple + "", "x " + defaultMultiple, defaultMultiple + "");

        SaleOptionAdapter adapter = new SaleOptionAdapter(mActivity);
        adapter.setDarkText(true);
        adapter.setOptions(saleOptions);
        adapter.setSelectedOption(activeOption, false);
        DimPopupWindow dimPopupWindow = new DimPopupWindow(mActivity, inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dimPopupWindow.setDimAlpha(0.7f);

        ListView guiGeLV = (ListView) inflate.findViewById(R.id.lv_guiGe);
        ListView priceGroupLV = (ListView) inflate.findViewById(R.id.lv_price_group);
        ListView currencyLV = (ListView) inflate.findViewById(R.id.lv_currency);
        ListView listView = (ListView) inflate.findViewById(R.id.listView);
        listView.setBackgroundResource(R.drawable.shape_gray);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MultipleSaleOptionClickListener(this, adapter, dimPopupWindow));

        guiGeLV.setVisibility(View.GONE);
        priceGroupLV.setVisibility(View.GONE);
        currencyLV.setVisibility(View.GONE);
        if (wholesale) {
            if (ListUtils.isEmpty(saleSpecs)) {
                loadUnitAndPriceGroups();
            }
            if (saleSpecs.size() > 0) {
                guiGeLV.setVisibility(View.VISIBLE);
                SaleOptionAdapter guiAdapter = new SaleOptionAdapter(mActivity);
                guiAdapter.setOptions(saleSpecs);
                SaleOptionBean option = new SaleOptionBean(conf.mSaleOrderGuiGeCode, conf.mSaleOrderGuiGeName, "1");
                guiAdapter.setSelectedOption(option, false);
                guiAdapter.setDarkText(KFTApplication.getInstance().isDark());
                guiGeLV.setAdapter(guiAdapter);
                guiGeLV.setOnItemClickListener(new SpecificationItemClickListener(this, guiAdapter, dimPopupWindow));
            }

            if (enableGroupPrice) {
                if (ListUtils.isEmpty(priceGroups)) {
                    loadUnitAndPriceGroups();
                }
                SaleOptionBean option = new SaleOptionBean(defaultPriceGroup, "", "");
                priceGroupLV.setVisibility(View.VISIBLE);
                SaleOptionAdapter priceAdapter = new SaleOptionAdapter(mActivity);
                priceAdapter.setOptions(priceGroups);
                priceAdapter.setDarkText(KFTApplication.getInstance().isDark());
                priceAdapter.setSelectedOption(option, false);
                priceGroupLV.setAdapter(priceAdapter);
                priceGroupLV.setOnItemClickListener(new SaleOptionItemClickListener(this, priceAdapter, dimPopupWindow));
            }

        }

        dimPopupWindow.getContentView().setSelected(false);
        dimPopupWindow.showAsDropDown(view, 0, 4);
    }

    /**
     * 加载【计量单位】与【价格分组】选项
     */
    public final void loadUnitAndPriceGroups() {
        saleSpecs = new ArrayList<>();
        String unit = "unit";
        String bagUnit = SettingHelper.getSettingValue("BagUnit", "");
        String bigBagUnit = SettingHelper.getSettingValue("BigBagUnit", "");
        String boxUnit = SettingHelper.getSettingValue("BoxUnit", "");
        final String unitUnit = SettingHelper.getSettingValue("UnitUnit", unit);
        if (!StringUtils.isEmpty(boxUnit))
            saleSpecs.add(new SaleOptionBean("BoxUnit", boxUnit, "1"));
        if (!StringUtils.isEmpty(bigBagUnit))
            saleSpecs.add(new SaleOptionBean("BigBagUnit", bigBagUnit, "1"));
        if (!StringUtils.isEmpty(bagUnit))
            saleSpecs.add(new SaleOptionBean("BagUnit", bagUnit, "1"));
        saleSpecs.add(new SaleOptionBean("UnitUnit", unitUnit, "1"));

        priceGroups = new ArrayList<>();
        priceGroupNames = new HashSet<>();
        priceGroups.add(new SaleOptionBean(PackageUnit.Unit.getLabel(), getString(R.string.group_unit_price), PackageUnit.Unit.getLabel()));
        priceGroupNames.add(getString(R.string.group_unit_price));
        if (!StringUtils.isEmpty(bagUnit)) {
            priceGroups.add(new SaleOptionBean(PackageUnit.Bag.getLabel(), getString(R.string.group_bag_price), PackageUnit.Bag.getLabel()));
            priceGroupNames.add(getString(R.string.group_bag_price));
        }
        if (!StringUtils.isEmpty(bigBagUnit)) {
            priceGroups.add(new SaleOptionBean(PackageUnit.BigBag.getLabel(), getString(R.string.group_big_bag_price), PackageUnit.BigBag.getLabel()));
            priceGroupNames.add(getString(R.string.group_big_bag_price));
        }
        if (!StringUtils.isEmpty(boxUnit)) {
            priceGroups.add(new SaleOptionBean(PackageUnit.Box.getLabel(), getString(R.string.group_box_price), PackageUnit.Box.getLabel()));
            priceGroupNames.add(getString(R.string.group_box_price));
        }
    }

    public final void showToastRes(int resId) {
        ToastUtil.getInstance().showToast(mActivity, resId);
    }

    /**
     * -1 and -2 are the match-parent width and wrap-content height. A forced upgrade cannot be
     * cancelled, hides the ignore link and uses the red button. The download listener receives the
     * URL, version and callback.
     */
    public final void showUpgradeDialog(int versionCode, String version, String url, String message, boolean force,
            BooleanCallback callback) {
        upgradeDialog = new Dialog(mActivity, R.style.StandardDialog);
        upgradeDialog.getWindow().setLayout(-1, -2);
        upgradeDialog.getWindow().setGravity(Gravity.CENTER);
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_upgrade2, null);
        upgradeDialog.setContentView(view);
        if (force) {
            upgradeDialog.setCancelable(false);
            upgradeDialog.setCanceledOnTouchOutside(false);
        }
        upgradeDialog.show();
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvMessage.setText(Html.fromHtml(message));
        upgradeScroll = (ScrollView) view.findViewById(R.id.sv);
        upgradeProgressView = view.findViewById(R.id.rl_progress);
        upgradeScroll.setVisibility(View.VISIBLE);
        upgradeProgressView.setVisibility(View.GONE);
        tvIgnore = (TextView) view.findViewById(R.id.tv_ignore);
        tvIgnore.setVisibility(force ? View.GONE : View.VISIBLE);
        tvIgnore.setOnClickListener(new IgnoreVersionClickListener(this, versionCode));
        upgradeButton = (TextView) view.findViewById(R.id.btn_upgrade);
        upgradeButton.setBackgroundResource(force ? R.drawable.red_button : R.drawable.blue_button);
        upgradeButton.setOnClickListener(new DownloadClickListener(this, callback, force, url, version));
    }

    public final void showToastText(String text) {
        ToastUtil.getInstance().showToast(mActivity, text);
    }

    /**
     * Converts the array to a Vector and prints it once. Conversion or print exceptions are
     * printed and not rethrown.
     */
    public final void printEscBytes(byte[] data) {
        try {
            Vector<Byte> buf = ByteConverter.toByteVector(data);
            this.printDataRepeated(buf, 1);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    // 扫码回车后延迟执行搜索
    final boolean onScanKey(ClearEditText editText, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            return false;
        }
        else if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN)
                || ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) && event.getAction() == KeyEvent.ACTION_UP)) {
            if (scanInProgress) {
                Log.e("SCAN", "ScanHandling");
                scanBuffer = "";
                return false;
            }
            if (scanRunnable != null) {
                scanHandler.removeCallbacks(scanRunnable);
                scanRunnable = null;
            }
            getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            scanRunnable = new ScanSaleSearchRunnable(this, editText);
            scanHandler.postDelayed(scanRunnable, 200);
            return true;
        } else {
            return false;
        }
    }
}
