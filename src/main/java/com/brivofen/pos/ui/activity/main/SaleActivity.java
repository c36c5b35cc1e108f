/*
 * Runs the cashier screen. It builds the sale layout from settings, turns scanned or typed codes
 * into pre-sale rows, and shows, settles and prints the current order. Search text and scanner
 * input go to the presenter, whose callbacks (productFilterResult, showProductDialog,
 * directAddSale, settlement) add a row directly, open a product or quantity dialog, or list
 * matches in a popup. Shared state such as conf, the desk, orderNo, vipId, the scan multiple and
 * the return flag is read when each row is stamped. afterViewInit creates the presenter arguments,
 * fragments, receivers and scanner hooks that the other methods rely on, and onDestroy tears them
 * down.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.BroadcastReceiver;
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
import android.text.InputType;
import android.util.DisplayMetrics;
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
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.GuiGeInfo;
import com.brivofen.pos.bean.PrintParameter;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.bean.SaleData;
import com.brivofen.pos.bean.SalesInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.config.OperateCodes;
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
import com.brivofen.pos.label.SoundHelper;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.ui.PrintTicketBaseActivity;
import com.brivofen.pos.ui.adapter.ProductSearchAdapter;
import com.brivofen.pos.ui.adapter.SaleOptionAdapter;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;
import com.brivofen.pos.ui.dialog.CategoryDialogFragment;
import com.brivofen.pos.ui.dialog.CategoryDialogFragment2;
import com.brivofen.pos.ui.dialog.HoldOrderSysDialogFragment;
import com.brivofen.pos.ui.dialog.QuickSaleDialog;
import com.brivofen.pos.ui.dialog.SaleProductDialogFragment;
import com.brivofen.pos.ui.fragment.DeskBoxFragment;
import com.brivofen.pos.ui.fragment.NavBarFragment;
import com.brivofen.pos.ui.fragment.SaleBoxFragment;
import com.brivofen.pos.ui.fragment.SaleFragment;
import com.brivofen.pos.ui.fragment.VipBoxFragment;
import com.brivofen.pos.ui.presenter.PosPresenter;
import com.brivofen.pos2.bean.DeviceItem;
import com.brivofen.pos2.bean.PayOption;
import com.brivofen.scanner.BarcodeScanner;
import com.brivofen.scanner.KeyCodeDecoder;
import com.brivofen.update.utils.UpdateUtils;
import com.brivofen.widget.ClearEditText;
import com.brivofen.widget.DimPopupWindow;

import rx.Observable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.Vector;

import org.litepal.tablemanager.Connector;

/**
 * 收银主页
 **/
@Deprecated
public class SaleActivity extends PrintTicketBaseActivity<PosPresenter> implements PosPresenter.PosView {
    /**
     * Child fragments are created and added in afterViewInit, and onDestroy drops these
     * references; refreshAll refreshes saleFragment and saleBox together and null-checks both.
     */
    NavBarFragment navBar;
    SaleBoxFragment saleBox;
    VipBoxFragment vipBox;
    DeskBoxFragment deskBox;
    SaleFragment saleFragment;
    /**
     * Customer-facing presentation. initView creates it only when more than one display exists, so
     * it stays null on single-screen devices and every use checks for null.
     */
    FrontDisplayPresentation frontScreen;
    /**
     * Registered in afterViewInit for the sale refresh, reprint, connectivity, Wi-Fi and
     * product-update broadcasts, and unregistered in onDestroy.
     */
    SaleNetworkReceiver saleReceiver;
    /**
     * Only created on API 21 and later; onDestroy unregisters it under the same version check and
     * then clears it.
     */
    private NetworkStateCallback networkCallback;

    Conf conf;

    private SettingHelper settings;

    boolean isSaleLocked;

    @BindView(R.id.btn_show_goods)
    RelativeLayout btnShowGoods;

    @BindView(R.id.auto_textView)
    ClearEditText autoTextView;
    @BindView(R.id.tv_sale_option)
    TextView tvSaleOption;
    @BindView(R.id.btn_multiple)
    Button btnMultiple;

    @BindView(R.id.et_scan)
    TextView etScanInput;
    @BindView(R.id.iv_input_price)
    ImageView ivInputPrice;
    @BindView(R.id.header_quantity)
    TextView mHeaderQuantity;
    @BindView(R.id.tv_price)
    TextView tvPriceHeader;
    @BindView(R.id.ll_sale_option)
    LinearLayout llSaleOption;
    @BindView(R.id.tv_product_info)
    TextView tvProductInfo;
    boolean isRefreshing;
    long lastUpdateTime;
    double pendingAmount;

    /**
     * When this, returnMode and askConfirm are all true, onProductSelected asks for authorization
     * before checking specs. The same flag is passed to saleBox, saleFragment and the product
     * dialog.
     */
    boolean quickAddMode = false;
    boolean askConfirm = true;

    boolean priceEditable;

    CustomerBean customer;

    Desk desk;


    String pendingOrderTag;
    TextView speedView;
    ImageView navFab;
    /**
     * Read from the BarcodeWeight key of the NEW_APP_GLOBAL preferences. When it is set, a single
     * search hit that carries a non-zero weight is added at once, with the weight as its quantity.
     */
    private boolean barcodeWeightEnabled;
    SharePreferenceUtils appPrefs;
    SharePreferenceUtils globalPrefs;

    /**
     * Read from the ScanGunMode setting. When true, dispatchKeyEvent sends scanner key events to
     * barcodeScanner; when false, onKeyDown feeds keys to keyHandler instead.
     */
    private boolean scanGunMode;
    /**
     * Comes from the application's sale type. It decides whether the desk box is created in
     * afterViewInit and whether onDestroy drops its reference.
     */
    private boolean isRestaurantMode;

    int selectedIndex;
    boolean searchFlag;
    float textScale;
    /**
     * Negates the quantity in onProductSelected and marks rows as returns in showProductDialog;
     * showSaleOption also reflects it as the popup's selected state.
     */
    boolean returnMode = false;
    ProductSearchAdapter productAdapter;
    CategoryDialogFragment categoryDialog;
    private CategoryDialogFragment2 categoryDialog2;
    BalanceDialogFragment balanceDialog;
    @BindView(R.id.sale_search_bar)
    RelativeLayout saleSearchBar;

    private Timer timer;

    @BindView(R.id.iv_input_left)
    ImageView ivScanKeyboard;
    @BindView(R.id.iv_sign)
    ImageView ivSign;

    /**
     * Time of the last back press that showed the quit toast; a second press within 2000 ms exits
     * the app.
     */
    private long lastBackPressTime = 0;
    /**
     * 挂单界面
     */
    HoldOrderSysDialogFragment holdOrderDialog;

    long lastClickTime;
    /**
     * Handed unchanged to every product dialog opened by showProductDialog.
     */
    Map<Integer, GuiGeInfo> guiGeInfos;

    private KeyCodeDecoder keyHandler;
    private BarcodeScanner barcodeScanner;

    /**
     * Popup that lists search matches. It is built on the first search with several hits and
     * reused afterwards, until onActivityResult request 3 dismisses it and sets it back to null.
     */
    DimPopupWindow filterPopup;

    /**
     * orderNo, vipId and deskId describe the order in progress. directAddSale copies vipId and
     * deskId into each new row, while setDesk, settlement and clearCurrentChoice reset them.
     */
    public String orderNo;
    public String vipId;
    public String deskId;
    public boolean autoAdd;

    List<SaleOptionBean> saleOptions;
    @BindView(R.id.btn_settlement)
    LinearLayout btnSettlement;

    Runnable refreshTask;
    Handler handler;
    SaleProductDialogFragment productDialog;
    /**
     * One-off quantity override. When non-zero, onProductSelected uses it instead of the multiple
     * stored in btnMultiple's tag; directAddSale sets it back to 0.
     */
    private double customMultiple;
    /**
     * The scan multiple currently shown on btnMultiple. It is built from
     * conf.mSaleOrderScanMultiple and marked as selected in the multiple popup.
     */
    SaleOptionBean multipleOption;
    PayOption payOption;

    /**
     * Non-null only when price groups are enabled, in which case it carries
     * conf.mSaleOrderPriceGroup. It is passed to the spec check, saleBox and the product dialog.
     */
    GroupPriceBean groupPrice;

    @BindView(R.id.tv_pre_order)
    TextView tvPreOrder;

    private BroadcastReceiver weightReceiver;
    AuthHelper saleHelper;

    private int delayMillis = 200;

    /**
     * Pads a count to at least five digits, so 7 becomes "00007"; values over 99999 keep all their
     * digits.
     */
    private static String formatSeq(int seq) {
        return new DecimalFormat("00000").format(seq);
    }

    /**
     * Wraps text in a font tag so that Html.fromHtml renders it in the given color on the product
     * info line.
     */
    private static String colorText(String info, String color) {
        return "<font color='" + color + "'>" + info + "</font>";
    }

    // 数量按上限拆分，每份生成一个带校验位的条码
    static List<String> buildQtyBarcodes(int maxQty, String prefix, int qty) {
        // Splits qty into barcodes of at most maxQty each, built as prefix plus a five-digit count
        // plus a check digit. For example, maxQty 100 and qty 250 give two codes for 00100 and one
        // for 00050.
        List<String> barcodes = new ArrayList<>();
        // Zero or negative quantities produce an empty list.
        if (qty <= 0) {
            return barcodes;
        }
        // A maxQty of 0 or less turns off splitting, so the whole qty goes into one code.
        if (maxQty > 0 && qty >= maxQty) {
            int fullCount = qty / maxQty;
            qty %= maxQty;
            for (int i = 0; i < fullCount; i++) {
                barcodes.add(appendCheckDigit(prefix + formatSeq(maxQty)));
            }
            // If qty was an exact multiple of maxQty (say 200 with maxQty 100), the full-size
            // codes are enough and no zero-count code is added.
            if (qty <= 0) {
                return barcodes;
            }
        }
        barcodes.add(appendCheckDigit(prefix + formatSeq(qty)));
        return barcodes;
    }

    /**
     * The tax list is built off the main thread by TaxListLoader, and TaxPrintCallback handles the
     * result on the main thread while showing the processing text. The subscription is held in
     * mRxManager.
     */
    final void printHuTax() {
        mRxManager.add(Observable.just("huTaxPrint").map(new TaxListLoader(this)).compose(RxSchedulers.ioToMain())
                .subscribe(new TaxPrintCallback(this, mActivity, getString(R.string.processing))));
    }

    /**
     * Same flow as printHuTax, but the receipt data are built for one tax rate and handed to the
     * serial print callback.
     */
    final void printHuTaxByRate(double rate) {
        mRxManager.add(Observable.just("huTaxPrint").map(new ReceiptDataBuilder(this, rate))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new SerialTaxPrintCallback(this, mActivity, getString(R.string.processing))));
    }

    /**
     * Maps the rates 0, 5, 18 and 27 to their own preference keys by exact double comparison. Any
     * other rate falls back to the rate-0 key, and a key that was never stored yields an empty
     * string.
     */
    final String getHuTaxPre(double rate) {
        String key = "HuTaxPre_0";
        if (rate == 0.0) {
            key = "HuTaxPre_0";
        } else if (rate == 5.0) {
            key = "HuTaxPre_5";
        } else if (rate == 18.0) {
            key = "HuTaxPre_18";
        } else if (rate == 27.0) {
            key = "HuTaxPre_27";
        }
        return appPrefs.getString(key, "");
    }

    /**
     * Posts the network-sign refresh to the UI thread so that callers on background threads can
     * trigger it.
     */
    final void runMainThreadTask() {
        runOnUiThread(new NetworkSignRefreshRunnable(this));
    }

    /**
     * Takes the order number from the first pre-sale row only when that row exists and has a
     * non-empty number; otherwise the current orderNo is kept. The list and the totals are then
     * refreshed.
     */
    final void reloadFirstPreSale() {
        PreSaleItem item = DBHelper.getInstance().getFirstPreSale();
        if (item != null) {
            if (!StringUtils.isEmpty(item.orderNo)) {
                orderNo = item.orderNo;
            }
        }
        refreshAll();
    }

    private boolean isDarkTheme = true;

    /**
     * A null desk clears desk, deskId and orderNo together. A non-null desk supplies its id as
     * text and its own order number, and the desk box is told about the change if it exists.
     */
    final void setDesk(Desk desk) {
        if (desk != null) {
            this.desk = desk;
        } else {
            this.desk = null;
        }
        deskId = desk != null ? String.valueOf(desk.id) : null;
        orderNo = this.desk != null ? this.desk.orderNo : null;
        if (deskBox != null) {
            deskBox.updateDesk(this.desk);
        }
    }

    private void refreshAll() {
        if (saleFragment != null) {
            saleFragment.onRefresh();
        }
        if (saleBox != null) {
            saleBox.requestSalesTotal();
        }
    }

    private ArrayList<DeviceItem> deviceItems = new ArrayList<DeviceItem>();

    /**
     * Opens the quick-sale keypad titled for a fixed-price product, with the base currency and a
     * starting value of "0". The barcode is set only after show(), and KeypadDialogCallback
     * handles the entered value.
     */
    final void showPriceFixedDialog(String barcode) {
        String currency = Conf.getConf().mSaleOrderBaseCurrency;
        final QuickSaleDialog dialog = QuickSaleDialog.create(
                mActivity,
                getString(R.string.quick_sale),
                getString(R.string.confirm),
                currency, "0",
                new KeypadDialogCallback(this));
        dialog.setTitle(R.string.pro_price_fixed);
        dialog.show();

        dialog.setProductNumber(barcode);

    }

    private void setGroupPriceMode(boolean useGroupPrice) {
        if (useGroupPrice) {
            groupPrice = new GroupPriceBean();
            groupPrice.groupPrice = conf.mSaleOrderPriceGroup;
        } else {
            groupPrice = null;
        }
    }

    /**
     * Appends the EAN-13 check digit to the first 12 digits: even indexes weigh 1 and odd indexes
     * weigh 3. For "400638133393" that is 20 + 23*3 = 89, so the result ends in 1. The string must
     * hold at least 12 digit characters, or charAt throws.
     */
    static String appendCheckDigit(String barcode) {
        int oddSum = 0;
        int evenSum = 0;
        for (int i = 0; i < 12; i += 2) {
            oddSum += barcode.charAt(i) - '0';
            evenSum += barcode.charAt(i + 1) - '0';
        }
        // The outer modulo turns a sum that is already a multiple of 10 into 0 instead of 10; for
        // example, 90 gives (10 - 0) % 10 = 0.
        int checksum = (10 - ((oddSum + evenSum * 3) % 10)) % 10;
        return barcode + checksum;
    }

    final void requestSalesTotal() {
        if (saleBox != null) {
            saleBox.requestSalesTotal();
        }
    }

    /**
     * When helix pricing is on, it first fills the info line with the product number, a title cut
     * to 20 characters, stock, unit and promo prices, and the bag, big-bag and box prices as
     * "(packing)price" for each packing that is greater than zero.
     */
    public final void onProductSelected(Product pb) {
        if (conf.mSaleEnableHelixPrice) {
            String productInfo = colorText(pb.productNumber, "black");
            if (!StringUtils.isEmpty(pb.title1)) {
                if (pb.title1.length() > 20) {
                    productInfo += " " + getString(R.string.title1) + ":" + pb.title1.substring(0, 20);
                } else {
                    productInfo += " " + getString(R.string.title1) + ":" + pb.title1;
                }
            }
            productInfo += "  " + getString(R.string.activity_title_stock) + ":" +
                    colorText(MoneyFormat.formatDouble(pb.stockAll), "red");
            productInfo += "  " + getString(R.string.group_unit_price) + ":" +
                    colorText(MoneyFormat.formatDouble(pb.unitPrice), "red");
            if (pb.promoPrice > 0) {
                productInfo += "  " + getString(R.string.group_promo_price) + ":" +
                        colorText(MoneyFormat.formatDouble(pb.promoPrice), "red");
            }
            if (pb.packingBag > 0) {
                String text = String.format("(%s)", MoneyFormat.formatDouble(pb.packingBag)) +
                        MoneyFormat.formatDouble(pb.bagPrice);
                productInfo += "  " + getString(R.string.group_bag_price) + ":" +
                        colorText(text, "red");
            }
            if (pb.packingBigBag > 0) {
                String text = String.format("(%s)", MoneyFormat.formatDouble(pb.packingBigBag)) +
                        MoneyFormat.formatDouble(pb.bigBagPrice);
                productInfo += "  " + getString(R.string.group_big_bag_price) + ":" +
                        colorText(text, "red");
            }

            if (pb.packingBox > 0) {
                String text = String.format("(%s)", MoneyFormat.formatDouble(pb.packingBox)) +
                        MoneyFormat.formatDouble(pb.boxPrice);
                productInfo += " " + getString(R.string.group_box_price) + ":" +
                        colorText(text, "red");
            }

            tvProductInfo.setText(Html.fromHtml(productInfo));
            tvProductInfo.setVisibility(View.VISIBLE);
        }
        // A NotSalable product stops here: the info line is still shown, but nothing is added to
        // the sale.
        if (!StringUtils.isEmpty(pb.salability)) {
            if (pb.salability.equalsIgnoreCase("NotSalable")) {
                ToastUtil.getInstance().showToast(mActivity, getString(R.string.not_salable));
                return;
            }
        }
        // The tag is the Integer that afterViewInit or the multiple popup stores. For example, tag
        // 3 in return mode gives -3, while a customMultiple of 2.5 would give -2.5.
        int unitNumber = (int) btnMultiple.getTag();
        double selectNumber = unitNumber;
        if (customMultiple != 0d) {
            selectNumber = customMultiple;
        }
        if (returnMode) {
            selectNumber *= -1;
        }
        double specQty = 0d;
        if (saleBox != null) {
            specQty = saleBox.getDiscountPercent();
        }

        // A return in quick-add mode with confirmation on goes through AuthHelper first, and
        // SpecCheckCallback carries on with the spec check once that succeeds. Every other case
        // calls the presenter's spec check directly.
        if (quickAddMode && returnMode && askConfirm) {
            AuthHelper helper = new AuthHelper();
            helper.authorize(mActivity, mRxManager, true, new SpecCheckCallback(this, pb, selectNumber, specQty));
        } else {
            mPresenter.checkSpec(returnMode, pb, selectNumber, specQty, groupPrice);
        }
    }

    /**
     * Loads paid-order data on a new thread and delivers them to PrePaidOrderCallback on the main
     * thread; doReset is passed through to that callback.
     */
    public final void loadSaleOptions(boolean doReset) {
        mRxManager.add(Observable.just("1").map(new PaidOrderLoader(this)).compose(RxSchedulers.newThreadToMain())
                .subscribe(new PrePaidOrderCallback(this, mActivity, doReset)));
    }

    @Override
    public void productFilterResult(List<ProductBean> productBeen, double weight) {
        // The whole search text is re-selected so that the next scan or keystroke replaces it.
        autoTextView.requestFocus();
        autoTextView.setSelection(0, autoTextView.length());
        // With exactly one match the product is added, or a dialog for it is opened, without
        // showing the list.
        if (productBeen.size() == 1) {
            ProductBean pb = productBeen.get(0);

            // With weight barcodes on and a non-zero weight, the row is stored straight into the
            // pre-sale table with the weight as its quantity in the current spec unit, a sound for
            // that unit is played, and the sale is reloaded.
            if (barcodeWeightEnabled && weight != 0d) {
                PreSaleItem bp = pb.baseProduct.toPreSale(weight, conf.mSaleOrderCurrencyType);
                int guiGeType = conf.mSaleOrderGuiGeType;
                bp.setSpecQty(guiGeType, weight);

                DBHelper.getInstance().insertOrReplacePreSale(bp);
                SoundHelper.playSoundType(guiGeType);
                refreshSaleInfo();
                return;
            }

            // Products of type 1 skip the row logic and open the fixed-price dialog instead.
            if (pb.type != 1) {
                // Search type 2, or a barcode tied to a package unit, adds the row at once instead
                // of opening the spec dialog.
                if (pb.searchType == 2 || pb.barcodeType != 0) {
                    PreSaleItem bp = pb.baseProduct.toPreSale(1.0, conf.mSaleOrderCurrencyType);

                    if (pb.barcodeType != 0) {
                        // BarcodeType values are compared after subtracting 1, the same scale used
                        // by conf.mSaleOrderGuiGeType.
                        if (pb.barcodeType == conf.mSaleOrderGuiGeType) {
                            if (pb.barcodeType == BarcodeType.BAG - 1) {
                                bp.bagNumber = 1.0;
                            } else if (pb.barcodeType == BarcodeType.BIG_BAG - 1) {
                                bp.bigBagNumber = 1.0;
                            } else if (pb.barcodeType == BarcodeType.BOX - 1) {
                                bp.boxNumber = 1.0;
                            }
                        } else {    // 条码的单位和 销售界面的单位不一样
                            double packing;
                            if (pb.barcodeType == BarcodeType.BAG - 1) {
                                packing = bp.packingBag;
                            } else if (pb.barcodeType == BarcodeType.BIG_BAG - 1) {
                                packing = bp.packingBigBag;
                            } else if (pb.barcodeType == BarcodeType.BOX - 1) {
                                packing = bp.packingBox;
                            } else {
                                packing = 1.0;
                            }
                            if (packing > 0) {
                                bp.unitNumber = packing;
                            } else {
                                bp.unitNumber = 1;
                            }
                        }
                    } else {
                        bp.unitNumber = 1.0;
                    }
                    // Copies the product's current color and size into the row, with empty strings
                    // standing in for missing values; any exception here is ignored, so the row is
                    // still added.
                    try {
                        if (pb.baseProduct != null) {
                            String curColor = StringUtils.isEmpty(pb.baseProduct.curColor) ? "" : pb.baseProduct.curColor;
                            bp.color = curColor;
                            String curSize = StringUtils.isEmpty(pb.baseProduct.curSize) ? "" : pb.baseProduct.curSize;
                            bp.size = curSize;
                        }
                    } catch (Exception e) {
                    }

                    directAddSale(bp);
                    return;
                }
                // Anything else goes through spec selection, and the keyboard and any open result
                // popup are closed.
                onProductSelected(pb.baseProduct);
                //隐藏键盘
                UIHelper.hideSystemKeyBoard(autoTextView);
                SoftInputUtils.hideSoftInput(mActivity);
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
            } else {
                showPriceFixedDialog(productBeen.get(0).productNumber);
            }
            return;
        }


        View contentView;
        EditText editText;
        // The first multi-hit search inflates the popup as wide as the search field, with its own
        // search box and key and click handlers. Later searches reopen the same popup and only
        // swap in a new adapter.
        if (filterPopup == null) { //没有被显示过
            contentView = getLayoutInflater().inflate(R.layout.popup_filter_product, null);
            editText = (EditText) contentView.findViewById(R.id.et);
            editText.setSelectAllOnFocus(false);
            editText.setText(autoTextView.getText().toString());
            editText.setSelection(editText.length());
            editText.setOnKeyListener(new PopupSearchKeyListener(this, editText));
            editText.setOnClickListener(new ShowKeyboardClickListener(this, editText));
            int width = autoTextView.getWidth();
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            filterPopup = new DimPopupWindow(mActivity, contentView, width, height);
            ListView myListView = (ListView) contentView.findViewById(R.id.listView);
            productAdapter = new ProductSearchAdapter(mActivity, productBeen);
            productAdapter.setClickListener(new AddProductCallback(this));
            myListView.setAdapter(productAdapter);
            myListView.setOnItemClickListener(new ProductItemClickListener(this));
            filterPopup.setDismissCallback(new KeyboardReadyCallback(this));

            filterPopup.showAsDropDown(autoTextView, 0, 0);
        } else {
            if (!filterPopup.isShowing()) {
                filterPopup.showAsDropDown(autoTextView, 0, 0);
            }
            ListView myListView = (ListView) filterPopup.getContentView().findViewById(R.id.listView);
            productAdapter = new ProductSearchAdapter(mActivity, productBeen);
            // The reused popup gets AddProductFromMenuCallback, while the first-built one gets
            // AddProductCallback.
            productAdapter.setClickListener(new AddProductFromMenuCallback(this));
            myListView.setAdapter(productAdapter);
        }

    }

    @OnClick(R.id.btn_show_goods)
    public void showGoods(View view) {
        ivScanKeyboard.setImageResource(R.mipmap.ic_barcode);
        if (saleFragment != null) {
            saleFragment.setShowNumSimple(true);
        }
        if (!SettingHelper.getSettingBoolean("ShowSingleCategory", false)) {
            categoryDialog2 = null;
            if (categoryDialog != null) {
                if (!categoryDialog.isAdded() && !categoryDialog.isVisible() && !categoryDialog
                        .isRemoving()) {
                    categoryDialog.show(getSupportFragmentManager(), "productCategory");
                }
            } else {
                mPresenter.getCategories();
            }
        } else {
            categoryDialog = null;
            if (categoryDialog2 != null) {
                if (!categoryDialog2.isAdded() && !categoryDialog2.isVisible() && !categoryDialog2
                        .isRemoving()) {
                    categoryDialog2.show(getSupportFragmentManager(), "productCategorySingle");
                }
            } else {
                mPresenter.getCategories();
            }
        }
        SoftInputUtils.hideSoftInput(mActivity);

    }

    /**
     * 初始化View
     */
    @Override
    protected void afterViewInit() {
        // Startup order matters: conf and preferences must be loaded before the presenter's
        // arguments and the fragments that read them are set.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        Log.e("screen", "screenWidth" + dm.widthPixels + ", screenHeight:" + dm.heightPixels);

        conf = KFTApplication.getConf();
        globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
        appPrefs = new SharePreferenceUtils(mActivity, "NEW_APP_GLOBAL");
        barcodeWeightEnabled = appPrefs.getBoolean("BarcodeWeight", false);

        isDarkTheme = KFTApplication.getInstance().isDark();

        try {
            KFTApplication.getInstance().getSettings();
            scanGunMode = SettingHelper.getSettingBoolean("ScanGunMode", false);
        } catch (Exception e) {

        }

        // 是否打开在线搜索功能
        boolean openOrderSearch = KFTApplication.getInstance().getGlobalPrefs().getBoolean("OPEN_SEARCH_ONLINE", true);
        // 配置
        Conf conf = KFTApplication.getConf();
        PrintParameter printParameter = new PrintParameter();
        KFTApplication.getInstance().getSettings();
        printParameter.repeat = Integer.parseInt(SettingHelper.getSettingValue("PosDefaultPrintNumber", "1"));
        printParameter.feed = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
        printParameter.cutPager = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
        printParameter.openCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
        // A repeat count of 0 or less is raised to 1, so at least one copy is always printed.
        printParameter.repeat = printParameter.repeat <= 0 ? 1 : printParameter.repeat;
        printParameter.printDeputyTicket = SettingHelper.getSettingBoolean("PosTicketPrintDeputyTicket", false);
        printParameter.printArtNo = SettingHelper.getSettingBoolean("PRINT_PRODUCT_NUMBER", true);
        printParameter.useColorBarcode3 = SettingHelper.getSettingBoolean("useColorBarcode3", false);
        printParameter.printLineSize = Integer.parseInt(SettingHelper.getSettingValue("PosTicketPrintLineSize", "0"));
        printParameter.printTicketBarcode = SettingHelper.getSettingBoolean("EnablePrintTicketBarcode", true);
        // Printing without payment is on if either the app preference or the setting enables it.
        printParameter.printWithoutPay = appPrefs.getBoolean("PosPrintTicketWithoutPay", false);
        if (!printParameter.printWithoutPay) {
            printParameter.printWithoutPay = SettingHelper.getSettingBoolean("PosPrintTicketWithoutPay", false);
        }
        mPresenter.setArgs(conf, openOrderSearch, KFTApplication.getInstance().getShowTitleMode(), printParameter);

        settings = KFTApplication.getInstance().getSettings();
        mRxManager.add(Observable.just("saleOption").map(new SaleSettingsInitializer(this)).compose(RxSchedulers.ioToMain())
                .subscribe(new ActionResultCallback(this, mActivity)));

        loadSaleOptions(false);

        // Scanned codes are trimmed into the search field and searched. The online search is used
        // only when PosOnlineSale is on and a network is available; otherwise the local merge
        // search runs.
        barcodeScanner = new BarcodeScanner(new com.brivofen.scanner.ScanListener() {
            @Override
            public void onScan(String barcode) {
                if (barcode == null || barcode.length() <= 0) {
                    return;
                }
                ivScanKeyboard.setImageResource(R.mipmap.ic_barcode);
                ivScanKeyboard.setClickable(false);
                autoTextView.setText(barcode.trim());
                autoTextView.setSelection(0, autoTextView.length());
                // 是否在线搜索
                if (appPrefs.getBoolean("PosOnlineSale", false)) {
                    boolean isNetworkAvailable = NetUtil.isNetworkAvailable(mActivity);
                    if (!isNetworkAvailable) {
                        mPresenter.mergeSearch(barcode.trim(), searchFlag, true);
                    } else {
                        mPresenter.mergeSearchOnline(barcode.trim(), searchFlag, true);
                    }
                } else {
                    mPresenter.mergeSearch(barcode.trim(), searchFlag, true);
                }
            }
        });
        keyHandler = new KeyCodeDecoder(new ScanResultCallback(this));
        saleOptions = new ArrayList<>();
        // The four package-price options exist only when price groups are enabled, so saleOptions
        // stays empty otherwise.
        if (conf.mSaleEnablePriceGroup) {
            saleOptions.add(new SaleOptionBean(PackageUnit.Unit.getLabel(), getString(R.string
                    .group_unit_price), PackageUnit.Unit.getLabel()));
            saleOptions.add(new SaleOptionBean(PackageUnit.Bag.getLabel(), getString(R.string
                    .group_bag_price), PackageUnit.Bag.getLabel()));
            saleOptions.add(new SaleOptionBean(PackageUnit.BigBag.getLabel(), getString(R.string
                    .group_big_bag_price), PackageUnit.BigBag.getLabel()));
            saleOptions.add(new SaleOptionBean(PackageUnit.Box.getLabel(), getString(R.string
                    .group_box_price), PackageUnit.Box.getLabel()));
        }

        setGroupPriceMode(conf.mSaleEnablePriceGroup);

        try {
            String saleType = KFTApplication.getInstance().getSaleType();
            isRestaurantMode = saleType.equalsIgnoreCase(ShopType.RESTAURANT.getLabel());
        } catch (Exception e) {
        }

        autoTextView.setOnEditorActionListener(new SearchTextWatcher(this));
        autoTextView.setOnClickListener(new SearchClickListener(this));
        autoTextView.setOnKeyListener(new SearchKeyListener(this));
        // In scan-gun mode only the barcode icon is wired up. Otherwise the hidden scan field
        // takes focus and handles touches and keys, and the icon's tag starts as false.
        if (scanGunMode) {
            ivScanKeyboard.setImageResource(R.mipmap.ic_barcode);
            ivScanKeyboard.setOnClickListener(new ScanKeyboardClickListener(this));
        } else {
            etScanInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                    .TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            etScanInput.setOnTouchListener(new ScanTouchListener(this));
            etScanInput.setOnKeyListener(new ScanKeyListener(this));
            ivScanKeyboard.setTag(false);
            autoTextView.setOnTouchListener(new SearchFieldTouchListener(this));
            etScanInput.requestFocus();
        }

        speedView = (TextView) findViewById(R.id.tv_speed);
        navFab = (FloatingActionButton) findViewById(R.id.fab_show_navBar);
        navFab.setOnClickListener(new HidePanelClickListener(this));

        navBar = new NavBarFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_nav_bar, navBar).commit();

        // 当前单据
        saleBox = new SaleBoxFragment();
        saleBox.setUserVisibleHint(true);
        saleBox.setSelectedSpecType(conf.mSaleOrderGuiGeType);
        saleBox.setGroupPrice(groupPrice);
        saleBox.setAuthRequired(quickAddMode);
        saleBox.setSaleBoxView(new SaleActionListener(this));
        getSupportFragmentManager().beginTransaction().add(R.id.frame_sale_box, saleBox).commit();

        vipBox = new VipBoxFragment();
        vipBox.setSelectionListener(new CustomerSelectHandler(this));
        getSupportFragmentManager().beginTransaction().add(R.id.frame_vip_box, vipBox).commit();

        // Restaurant mode restores the previously selected desk and its order. Without a desk, it
        // takes the order number of the first pre-sale row.
        if (isRestaurantMode) {
            deskBox = new DeskBoxFragment();
            desk = DeskDBHelper.getInstance().getPreDesk();
            if (desk != null) {
                deskId = String.valueOf(desk.id);
                orderNo = desk.orderNo;
            } else {
                PreSaleItem item = DBHelper.getInstance().getFirstPreSale();
                if (item != null) {
                    orderNo = item.orderNo;
                }
            }
            if (deskBox != null) {
                deskBox.setDesk(desk);
            }
            deskBox.setSelectListener(new DeskSelectListener(this));
            getSupportFragmentManager().beginTransaction().add(R.id.frame_desk_box, deskBox).commit();
        }

        // 收银界面
        boolean restaurantMode = false;
        try {
            KFTApplication.getInstance().getSettings();
            String saleType = SettingHelper.getSettingValue("SaleType", "");
            if (StringUtils.isEmpty(saleType)) {
                saleType = ShopType.RETAIL.getLabel();
            }
            restaurantMode = saleType.equalsIgnoreCase(ShopType.RESTAURANT.getLabel());
        } catch (Exception e) {

        }
        saleFragment = SaleFragment.newInstance();
        saleFragment.setPackMode(restaurantMode);
        saleFragment.setListener(new PreSaleDialogListener(this));
        try {
            saleFragment.setUserVisibleHint(true);
            saleFragment.setPriceType(KFTApplication.getInstance().getShowTitleMode());
            saleFragment.setNeedAuth(quickAddMode);
            saleFragment.setUnitIndex(conf.mSaleOrderGuiGeType);
        } catch (Exception e) {

        }
        getSupportFragmentManager().beginTransaction().add(R.id.frame_sale_grid, saleFragment, "saleGrid").commit();

        // One receiver handles the app's refresh and reprint actions together with connectivity
        // and Wi-Fi changes.
        saleReceiver = new SaleNetworkReceiver(this);
        IntentFilter intentFilter = new IntentFilter("kft.act.refreshSale");
        intentFilter.addAction("kft.act.refreshSubtotal");
        intentFilter.addAction("kft.act.refreshSaleByPay");
        intentFilter.addAction("kft.act.printOrderTicketAgain");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction("kft.act.download.products.lastUpdateTime");
        registerReceiver(saleReceiver, intentFilter);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context
                .CONNECTIVITY_SERVICE);

        // The callback-based network request needs API 21; older versions rely only on the
        // connectivity broadcast.
        if (Build.VERSION.SDK_INT >= 21) {
            NetworkRequest request = new NetworkRequest.Builder().build();
            networkCallback = new NetworkStateCallback(this);
            cm.requestNetwork(request, networkCallback);
        }

        int mSaleOrderScanMultiple = conf.mSaleOrderScanMultiple;
        multipleOption = new SaleOptionBean(String.valueOf(mSaleOrderScanMultiple), "x " +
                mSaleOrderScanMultiple, String.valueOf(mSaleOrderScanMultiple));

        btnMultiple.setText(multipleOption.name);
        // onProductSelected reads this Integer tag as the default quantity multiple, so it must be
        // set before any product is added.
        btnMultiple.setTag(Integer.parseInt(multipleOption.value));

        tvSaleOption.setVisibility(View.GONE);

        ivInputPrice.setOnClickListener(new QuickSaleClickListener(this));

        mPresenter.getPosId();

        // 上传订单
        KFTApplication.getInstance().uploadPaidOrder();
        KFTApplication.getInstance().removeUploadOrder();
        // 上传未支付订单
        KFTApplication.getInstance().uploadUnpaidOrder();
        KFTApplication.getInstance().uploadCashBoxes();

        // 刷新显示网络速度
        new NetworkSpeedUtil(mActivity, 5000L, new MessageTextHandler(this)).startShowNetSpeed();

        int bg = isDarkTheme ? R.drawable.shape_dark_corners : R.drawable.shape_white_corners;
        // Every theme color is set in one try block, so the first missing view or failing call
        // skips the remaining styling.
        try {
            findViewById(R.id.frame_sale_box).setBackgroundResource(bg);
            findViewById(R.id.frame_vip_box).setBackgroundResource(bg);
            findViewById(R.id.frame_desk_box).setBackgroundResource(bg);
            findViewById(R.id.ll_sale_grid).setBackgroundResource(bg);

            findViewById(R.id.sale_title).setBackgroundResource(R.color.transparent);
            findViewById(R.id.root_view).setBackgroundResource(isDarkTheme ? R.color.dark_mainColor : R.color.bright_mainColor);
            findViewById(R.id.tb_toolbar).setBackgroundResource(isDarkTheme ? R.color.dark_navColor : R.color.bright_navColor);

            findViewById(R.id.line_sale_title).setBackgroundResource(
                    isDarkTheme ? R.color.dark_lineColor : R.color.bright_lineColor);


            autoTextView.setBackgroundResource(
                    isDarkTheme ? R.color.transparent : R.color.white);

            etScanInput.setBackgroundResource(
                    isDarkTheme ? R.color.transparent : R.color.white);

            ivInputPrice.setBackgroundResource(
                    isDarkTheme ? R.color.textGreyColor : R.color.disableColor);

            speedView.setTextColor(
                    getResources().getColor(isDarkTheme ? R.color.dark_textColor : R.color.bright_textColor));
            tvPreOrder.setTextColor(
                    getResources().getColor(isDarkTheme ? R.color.dark_textColor : R.color.bright_textColor));
            tvProductInfo.setTextColor(
                    getResources().getColor(isDarkTheme ? R.color.dark_textColor : R.color.bright_textColor));
        } catch (Exception e) {

        }

        btnSettlement.setOnClickListener(new ActionClickListener(this));
    }

    @Override
    protected void initView() {
        // A presentation is put on the last display only when more than one display exists and
        // none has been created yet; the test_front_screen preference switches it to the large
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            Display[] presentationDisplays = dm.getDisplays();
            boolean bigScreen = KFTApplication.getInstance().getGlobalPrefs().getBoolean("test_front_screen", false);
            if (presentationDisplays.length > 1 && frontScreen == null) {
                frontScreen = new FrontDisplayPresentation(SaleActivity.this, presentationDisplays[presentationDisplays.length - 1]);
                frontScreen.setLargeScreen(bigScreen);
                frontScreen.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                frontScreen.show();
            }
        }

        // The weight receiver is registered here rather than in afterViewInit, and onDestroy
        // unregisters it.
        weightReceiver = new WeightReceiver(this);
        IntentFilter intentFilter = new IntentFilter("kft.act.take.weight");
        registerReceiver(weightReceiver, intentFilter);
    }

    @Override
    protected void onBeforeSetContentView() {
        // Window features must be requested before the content view is set, which is why this runs
        // before super.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onBeforeSetContentView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale;
    }

    @Override
    public void logout(boolean onResume) {
        // Ends the session through terminate and then closes every activity held by the app
        // manager.
        Bundle bundle = new Bundle();
        bundle.putBoolean("quitFromPos", true);
        terminate(null);
        AppUtil.getAppManager().AppExit(mActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            // Request 2 only reports whether Bluetooth was turned on or left off.
            case 2:
                if (resultCode == RESULT_OK) {
                    ToastUtil.getInstance().showToast(SaleActivity.this, getString(R.string.bluetooth_open));
                } else {
                    ToastUtil.getInstance().showToast(SaleActivity.this, getString(R.string.bluetooth_close));
                }
                break;
            // Request 3 returns a product id from a picker. The popup is discarded so the next
            // multi-hit search rebuilds it, and the product is added with quantity 1 in the
            // current spec unit; a missing pid reads as 0.
            case 3:
                new Handler().postDelayed(new HideSoftInputTask(this), 1000);
                if (filterPopup != null) {
                    filterPopup.dismiss();
                    filterPopup = null;
                }
                if (data == null) {
                    return;
                }
                final long pid = data.getLongExtra("pid", 0);
                ProductHelper.getInstance();
                Product pb = ProductHelper.findByPid(pid);
                if (pb != null) {
                    PreSaleItem bp = pb.toPreSale(1.0, conf.mSaleOrderCurrencyType); // 初始数量为1.0
                    bp.setSpecQty(conf.mSaleOrderGuiGeType, 1.0);
                    directAddSale(bp);
                }
                break;
            // Request 4 returns a chosen desk, which becomes the current desk. When the operate
            // extra equals OperateCodes.MERGE minus 1, its order is merged through the presenter.
            case 4:
                if (resultCode == RESULT_OK && data != null) {
                    if (data.hasExtra("deskId")) {
                        long id = data.getLongExtra("deskId", 0);
                        Desk localDesk = DeskDBHelper.getInstance().getDesk(id);
                        setDesk(localDesk);
                        if (data.hasExtra("operate") && data.getIntExtra("operate", 0) == OperateCodes.MERGE - 1) {
                            // to merge
                            this.mPresenter.mergeOrder(localDesk);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void directAddSale(PreSaleItem preSaleItem) {
        // Resetting the override here makes a custom multiple apply to one added item only.
        customMultiple = 0;

        preSaleItem.vipId = vipId;
        preSaleItem.deskId = deskId;
        // The order number comes from the current desk, not from the orderNo field, so rows added
        // without a desk have none.
        preSaleItem.orderNo = desk == null ? null : desk.orderNo;
        preSaleItem.currency = conf.mSaleOrderCurrency;
        preSaleItem.currencyType = conf.mSaleOrderCurrencyType;
        mPresenter.checkPreSaleRecord(preSaleItem, conf, true);
    }

    @Override
    public void refreshSaleInfo() {
        reloadFirstPreSale();
    }

    @Override
    public void refreshSalesTotal(SalesInfo salesInfo) {

    }

    @Override
    public void refreshSaleInfo(SaleData saleData) {
        reloadFirstPreSale();
    }

    @Override
    public void showProductDialog(PreSaleItem item, ProductAttrBean holder) {
        // A row counts as a return if the screen is in return mode or its quantity is negative.
        item.isReturn = returnMode ? 1 : 0;
        boolean negative = item.unitNumber < 0;
        if (negative) {
            item.isReturn = 1;
        }
        item.vipId = vipId;
        item.deskId = deskId;

        int type = item.guiGeType;
        if (type == conf.mSaleOrderGuiGeType) {
            type = conf.mSaleOrderGuiGeType;
        }
        productDialog = SaleProductDialogFragment.newInstance(item, holder, type);
        productDialog.setGroupPrice(quickAddMode, groupPrice);
        productDialog.setGuiGeMap(guiGeInfos);
        productDialog.setReturnListener(item.isReturn == 1, new PreSaleRecordCallback(this));
        productDialog.show(getSupportFragmentManager(), "MySaleDialog");
    }

    @Override
    protected void onDestroy() {
        // Receivers and the network callback are released before super.onDestroy so that none of
        // them fire on a destroyed activity.
        if (weightReceiver != null) {
            unregisterReceiver(weightReceiver);
        }
        weightReceiver = null;
        if (timer != null) {
            timer.cancel();
        }
        saleOptions = null;
        UpdateUtils.init(mActivity);
        UpdateUtils.release();

        if (saleReceiver != null) {
            unregisterReceiver(saleReceiver);
        }
        if (Build.VERSION.SDK_INT >= 21 && networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        if (frontScreen != null) {
            frontScreen.dismiss();
            frontScreen = null;
        }
        // 释放所有的Fragments引用
        if (saleFragment != null) {
            saleFragment = null;
        }
        if (saleBox != null) {
            saleBox = null;
        }
        if (vipBox != null) {
            vipBox = null;
        }
        if (isRestaurantMode) {
            if (deskBox != null) {
                deskBox = null;
            }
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

        // The database helper is cleared after super.onDestroy, and its failure is only logged, so
        // the application's destroy step still runs.
        KFTApplication.getInstance().startAssistant();
        super.onDestroy();
        try {
            Connector.clearLitePalOpenHelperInstance();
        } catch (Exception e) {
            Log.e("LocalDB", "关闭数据库异常" + e.getMessage());
        }
        KFTApplication.getInstance().destroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In scan-gun mode, events from device ids 7 and 5 clear the search field and go to
        // barcodeScanner, and they are consumed; id 5 also moves focus to the field first. Enter
        // from device id -1 is swallowed, and other keys pass on as usual.
        if (scanGunMode) {
            if (event.getDeviceId() == 7) {
                UIHelper.hideSystemKeyBoard(autoTextView);
                autoTextView.getText().clear();
                barcodeScanner.handleKeyEvent(event);
                return true;
            } else if (event.getDeviceId() == 5) {
                if (!autoTextView.hasFocus()) {
                    UIHelper.hideSystemKeyBoard(autoTextView);
                    autoTextView.requestFocus();
                }
                autoTextView.getText().clear();
                barcodeScanner.handleKeyEvent(event);
                return true;
            } else if (event.getDeviceId() == -1) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void clearCurrentChoice() {
        if (saleFragment != null) {
            saleFragment.onRefresh();
        }
        saleBox.requestSalesTotal();

        if (frontScreen != null) {
            frontScreen.resetDisplay();
        }
        if (deskBox != null) {
            desk = null;
            deskId = null;
            orderNo = null;
            deskBox.updateDesk(null);
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtil.getInstance().showToast(mActivity, text);
    }

    @Override
    public void showCategory(List<Category> categoryList) {
        if (!SettingHelper.getSettingBoolean("ShowSingleCategory", false)) {
            categoryDialog2 = null;
            categoryDialog = new CategoryDialogFragment();
            categoryDialog.setProductSelectListener(new ProductSelectCallback(this));
            categoryDialog.setCategories(categoryList, new PresenterDismissListener(this));
            if (!categoryDialog.isAdded() && !categoryDialog.isVisible() && !categoryDialog.isRemoving()) {
                categoryDialog.show(getSupportFragmentManager(), "productCategory");
            }
            requestSalesTotal();
            if (saleFragment != null) {
                saleFragment.setShowNumSimple(true);
            }
        } else {
            categoryDialog = null;
            categoryDialog2 = new CategoryDialogFragment2();
            categoryDialog2.setProductSelectListener(new SpecDialogCallback(this));
            categoryDialog2.setCategories(categoryList, new ResumeDismissListener(this));
            if (!categoryDialog2.isAdded() && !categoryDialog2.isVisible() && !categoryDialog2.isRemoving()) {
                categoryDialog2.show(getSupportFragmentManager(), "productCategorySingle");
            }
            if (saleFragment != null) {
                saleFragment.setShowNumSimple(true);
            }

        }
    }

    @Override
    public void hangOrderSuccess(String orderNo) {
        refreshAll();
    }

    @Override
    public void settlement(boolean result, String reason) {
        // A successful settlement refreshes the screen and clears the desk and order. A failure
        // shows and logs the reason joined to the message with "|".
        if (result) {
            refreshAll();

            if (deskBox != null) {
                deskBox.updateDesk(null);
            }
            desk = null;
            deskId = null;
            orderNo = null;
        } else {
            String message = getString(R.string.settlement_abnormal) + "|" + reason;
            ToastUtil.getInstance().showToast(this, message);
            Logger.e("SaleActivity", message);
        }
    }

    @Override
    public void printEscTicketBytes(Vector<Byte> vector, int num) {
        printDataRepeated(vector, num);
    }

    @Override
    public void printKitchenBytes(Vector<Byte> vector) {
        printData(vector);
    }

    @Override
    public void printReceipt(Order o, List<ReceiptInfo> receiptInfoList, PrintOptions options) {
        printReceipt2(o, receiptInfoList, options);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 2000 ms clears pending Rx work and logs out. The first press
        // only shows the quit hint and records the time. Back is consumed in both cases.
        long currentTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((currentTime - lastBackPressTime) < 2000) {
                AppUtil.getAppManager().AppExit(mActivity);
                if (mRxManager != null) {
                    mRxManager.clear();
                }
                logout(true);
            } else {
                ToastUtil.getInstance().showCustomToast(mActivity, getString(R.string.pos_dbl_quit));
                lastBackPressTime = System.currentTimeMillis();
            }
            return true;
        }
        // Outside scan-gun mode every other key is consumed, and only key-down events are passed
        // to keyHandler, so repeats and key-ups are dropped.
        if (scanGunMode) {
            return super.onKeyDown(keyCode, event);
        } else {
            if (keyHandler != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyHandler.decodeKey(keyCode, event);
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.ll_sale_option)
    public void showSaleOption(View view) {
        UIHelper.hideSystemKeyBoard(autoTextView);
        View popupContent = LayoutInflater.from(mActivity).inflate(R.layout.item_pos_multiple, null);
        View container = popupContent.findViewById(R.id.container);
        container.setBackgroundResource(isDarkTheme ? R.drawable.shape_gray_bg : R.drawable.shape_bright_area);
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

        final SaleOptionAdapter saleOptionAdapter = new SaleOptionAdapter(mActivity);
        saleOptionAdapter.setDarkText(isDarkTheme);
        saleOptionAdapter.setOptions(options);
        saleOptionAdapter.setSelectedOption(multipleOption, false);

        final DimPopupWindow guiGePopupWindow = new DimPopupWindow(mActivity, popupContent,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        guiGePopupWindow.setDimAlpha(0.7f);

        popupContent.findViewById(R.id.lv_guiGe).setVisibility(View.GONE);
        popupContent.findViewById(R.id.lv_currency).setVisibility(View.GONE);

        ListView listView = (ListView) popupContent.findViewById(R.id.listView);
        listView.setBackgroundResource(isDarkTheme ? R.drawable.shape_gray : R.drawable.shape_white_corners);

        listView.setAdapter(saleOptionAdapter);
        listView.setOnItemClickListener(new MultipleScanItemClickListener(this, saleOptionAdapter, guiGePopupWindow));
        guiGePopupWindow.getContentView().setSelected(returnMode);
        guiGePopupWindow.showAsDropDown(view, 0, 4);
    }

}
