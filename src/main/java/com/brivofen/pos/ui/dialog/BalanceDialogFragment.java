/*
 * Runs the checkout dialog of the point-of-sale: it takes the sale total, collects cash, card,
 * voucher, paper-money and foreign-currency amounts, and turns them into a paid order. The two
 * factory methods copy settings and preferences into fields and put the sale data into the
 * arguments bundle, and onCreateView builds every control from those values and from whatever the
 * setters supplied before it ran. buildPayableOrder works out the payable amount from the total,
 * coupon, reduction, wiped change and optional rounding; buildOrder then reads the input fields
 * into a fresh Order and redraws the change row. confirmSettlement checks the inputs and hands the
 * order to settle, which creates it off the main thread, and onOrderSettled either uploads first
 * behind a progress dialog or shows success and prints. The paid, savedOrder and payableTotal
 * fields and the shared subscriptions set connect these steps, and onDismiss reports the outcome
 * to printCallback.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.CouponBean;
import com.brivofen.api.bean.CouponRuleBean;
import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.HandyMemoBean;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.PayModeBean;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.api.bean.VoucherBean;
import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MathExtend;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.core.widget.keyboard.MyKeyBoardView;
import com.brivofen.pos.R;
import com.brivofen.pos.invoice.InvoicePdfDownloader;
import com.brivofen.pos.config.CountryProfile;
import com.brivofen.pos.config.DeviceCategory;
import com.brivofen.pos.dao.CurrencyItem;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.CashFlow;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.SaleReduction;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.DecimalRounder;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.PrintTicketBaseActivity;
import com.brivofen.pos.ui.activity.print.PrintA4Activity;
import com.brivofen.pos.ui.adapter.QuickPaysAdapter;
import com.brivofen.pos.ui.adapter.SaleReductionAdapter;
import com.brivofen.pos.ui.adapter.UseVoucherAdapter;
import com.brivofen.pos.ui.fragment.TicketFragment;
import com.brivofen.pos2.bean.PaperMoney;
import com.brivofen.pos2.bean.PayInfo;
import com.brivofen.pos2.bean.PayOption;
import com.brivofen.pos2.bean.PayRecord;
import com.brivofen.pos2.pricing.PaperMoneyUtil;
import com.brivofen.pos2.ui.adapter.PaperMoneyAdapter;
import com.brivofen.pos2.ui.adapter.PayRecordAdapter;
import com.brivofen.pos2.ui.dialog.SwitchPayDialog;
import com.brivofen.widget.ClearEditText;
import com.brivofen.widget.MyCustomButton;
import com.brivofen.widget.TradeToast;
import com.priratix.fiscal.SerialFiscalPrinter;
import com.priratix.fiscal.FiscalHelper;
import com.priratix.fiscal.FiscalType;
import com.priratix.meal.callback.OrderPrintCallback;
import com.priratix.meal.global.ConfigManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BalanceDialogFragment extends DialogFragment {
    /**
     * Static, so every instance shares it and whichever factory ran last decides the value;
     * onOrderSettled reads it to upload before printing when a network is available.
     */
    static boolean wifiUploadAfterPayment;

    Button paperMoneyButton;
    EditText paperMoneyInput;
    RecyclerView paperMoneyList;
    RecyclerView payRecordList;
    PaperMoneyAdapter paperMoneyAdapter;
    PayRecordAdapter payRecordAdapter;
    /**
     * Built from the paper-money list in onCreateView only when paper money is enabled; it stays
     * null otherwise and releaseViews sets it back to null.
     */
    Map<Double, Integer> paperMoneyCounts;
    private boolean paperMoneyEnabled;
    private String paperMoneyType;

    //当前支付方式
    private int payType;
    TextView totalView;
    private TextView secondTotalView;
    private TextView totalDescView;
    TextView finalPayableView;
    private TextView tailView;
    private RelativeLayout finalLayout;
    private TextView couponPriceView;
    private TextView reductionView;
    private TextView wipedChangeView;
    private TextView wipedReductionTipView;
    private TextView wipedReductionView;
    private TextView currencyView;
    EditText cardPayInput;
    EditText finPayInput;
    TextView changerLabel;
    TextView changerCurView;
    /**
     * Difference between the rounded and the raw payable amount, written only on the HUF tail-cut
     * branch of buildPayableOrder; a raw 104.7 rounded to 105 leaves +0.3 here.
     */
    double roundingTail;
    CustomKeyboardController keyboard;

    TicketFragment ticketFragment;
    TextView memoView;
    private ImageView closeButton;
    //实时预览的打印按钮和无价打印按钮
    MyCustomButton printTicketButton;
    MyCustomButton printTicketNoPriceButton;
    //打印单据
    MyCustomButton printDeliveryNoteButton;
    LinearLayout settlementButton;
    private FrameLayout openCashBoxButton;
    FrameLayout preOrderButton;

    /**
     * Set to true by selectPayType and to false by resetCashPay, so it records which of the two
     * amount fields was last filled with the full payable amount.
     */
    boolean cardInputActive;
    boolean taxEnabled;

    boolean huBillEnabled;
    FrameLayout bolanButton;
    FrameLayout huBillButton;
    private TextView hideOrderButton;
    private TextView hideOrderSecondButton;
    FrameLayout taxButton;
    FrameLayout fiscalButton;
    View spaceView;
    PayActionCallback printCallback;
    OrderSelectListener2 fiscalCallback;
    SimpleCallback huTaxCallback;
    IndexSelectListener settlementCallback;
    OrderListener closeCallback;
    private List<CouponBean> coupons;
    List<VoucherBean> vouchers;
    UseVoucherAdapter voucherAdapter;
    Set<String> voucherCodes;
    String orderNo;

    /**
     * Rewritten by every buildOrder call from the text of finalPayableView, and also by
     * selectPayType. It caps card amounts in addPaperMoney and is the amount prefilled into an
     * input.
     */
    double payableTotal;
    /**
     * Tells the print and fiscal paths whether the sale already went through; onDismiss turns a
     * true value into settled before reporting to printCallback.
     */
    boolean paid;
    private boolean settled;
    /**
     * Raised at the start of settle and lowered there only when a return order is rejected;
     * confirmSettlement shows a "checking out" toast and stops while it is true.
     */
    boolean submitting;
    private double saleReduction;
    CustomerBean customer;

    private double saleReductionAmount = 0.0;
    private List<SaleReduction> saleReductions;
    private Set<Long> saleReductionIds;
    private TextView saleReductionLabel;
    private RecyclerView saleRulesList;
    private SaleReductionAdapter saleReductionAdapter;

    private boolean mustInputPay;
    private boolean billAfterPay = true;
    double voucherTotal = 0.0;
    double voucherPaid = 0.0;
    boolean showVoucherLeft = true;
    /**
     * Reset to 0 in onStart; a value of 1 makes buildOrder show the voucher amount in the change
     * row and count no change at all.
     */
    int voucherPayMode;

    private boolean showCashBoxButton = true;
    private boolean showDelayButton = true;
    boolean showPrintButton = true;
    boolean showPrintA4Button = false;
    private boolean hufTailCut;
    boolean voucherEnabled;
    VoucherBean selectedVoucher;
    private RecyclerView useVoucherList;
    RelativeLayout voucherLayout;
    private RecyclerView quickPayList;
    Conf conf;
    boolean showDebitPay = true;
    boolean showCreditPay = true;
    private boolean payTypeLinkage;
    private boolean quickPayEnabled;
    private String receiptType = "";
    private boolean autoPrintAfterPay = false;
    SharePreferenceUtils prefs;
    /**
     * Server-side id of the saved order; mergeAndUpload and openA4Print do nothing useful until it
     * is above 0, and onResume reloads it when orderReloadPending is set.
     */
    long saleOrderId;
    /**
     * Once this is non-null, buildPayableOrder returns it as it is, so the views stop feeding new
     * amounts into the order.
     */
    Order savedOrder;
    boolean orderSaved;
    private AlertDialog2 changeAlertDialog;
    boolean printWithoutPay;
    /**
     * Set by the sale screen; handed to the receipt printer with each picture-mode print.
     */
    boolean skipPrint;
    /**
     * Set while an upload is to be sent again once the current one ends.
     */
    boolean pendingFlag;
    InvoicePdfDownloader orderUploader;
    boolean uploadPending;
    boolean orderReloadPending;

    /**
     * Both rates come from stored currency JSON and stay 0 when that JSON is empty; onCreateView
     * converts to the second currency only when both are above 0.
     */
    private double baseExchangeRate, secondExchangeRate;
    private boolean exchangeRateEnabled;
    private String baseCurrencyName;
    private String secondCurrencyName = "";
    private int baseCurrencyDecimals;
    private int secondDecimals = 2;
    private int currencyDecimals;
    private String currencyCode = "";
    private String serviceTime;
    String alipayLabel;
    String releaseOrderId;
    private TextView currencyLabel;
    private TextView baseCurrencyLabel;
    private TextView secondCurrencyLabel;
    boolean hufPaidDone;
    boolean printAfterPay;
    boolean printSoIdEnabled;
    private boolean inArrears;
    boolean isShowFiscalCallback;
    /**
     * Filled in onCreateView only when fiscal printing is enabled, so it keeps the int default 0
     * otherwise; every fiscal branch compares it with FiscalType codes.
     */
    int fiscalType;
    boolean fiscalEnabled;
    /**
     * Set by settleOrder for a PL fiscal printer on an unpaid sale; confirmSettlement then sends
     * the order to fiscalPrintListener instead of calling settle.
     */
    private boolean fiscalWaiting;
    private String drOpenType;
    /**
     * Set by settleOrder for fiscal types other than PL and passed by confirmSettlement into
     * settle, so the fiscal step follows the settlement.
     */
    private OrderPrintCallback pendingCallback;
    public OrderPickListener fiscalPrintListener;
    private TextView payMethodLabel;
    PayModeAdapter payModeAdapter;
    private GridView payModeGrid;
    PayInfo payInfo;

    /**
     * Holds the upload, print, cash-flow and settlement subscriptions; onDismiss clears it, and
     * that ends any of them still running.
     */
    RequestSubscriptions subscriptions = new RequestSubscriptions();

    /**
     * 根据支付信息创建订单对象
     *
     * @return 生成的订单对象
     */
    final Order buildOrder(double totalTail, boolean updateTicket) {
        //优惠金额
        double couponPrice = couponPriceView != null && couponPriceView.getTag() != null
                ? Double.parseDouble(couponPriceView.getTag().toString()) : 0.0;
        // The coupon amount above is read from the view's tag rather than its text, because the
        // text also carries a label and the currency; onCreateView sets the tag to "0" when there
        // is no coupon.
        double wipedChange = parseViewAmount(wipedChangeView);
        //减免金额
        double wipedReduction = parseViewAmount(wipedReductionView);
        // Each call builds a new Order from the current view contents and fields; nothing is read
        // from an Order built earlier.
        Order order = new Order();
        order.totalTail = totalTail;
        order.voucherTotal = voucherTotal;
        String deskId = getArguments().getString("deskId");
        if (!StringUtils.isEmpty(deskId)) {
            order.deskId = deskId;
        }
        // The status follows the paid flag, so an order built before settlement is marked UNPAID.
        order.status = (paid ? OrderStateEnum.PAID : OrderStateEnum.UNPAID).ordinal();
        order.couponPrice = couponPrice;
        order.orderNo = orderNo;
        order.ticketNo = getArguments().getString("ticketNo");
        if (currencyView != null) {
            order.currency = currencyView.getText().toString();
            order.currencyDecimals = conf.mSaleOrderCurrencyDecimals;
        }
        // amountText drops every minus sign and prefixes a leading dot with 0, so "-5" reads as 5
        // and ".5" as 0.5; an empty field reads as 0.
        double finPay = Double.parseDouble(amountText(finPayInput));
        double cardPay = Double.parseDouble(amountText(cardPayInput));
        double payable = Double.parseDouble(amountText(finalPayableView));
        // A side effect that other methods rely on: resetCashPay and selectPayType prefill inputs
        // from payableTotal after a build.
        payableTotal = payable;
        double change;
        // Voucher mode moves the whole total into the change row as a negative voucher amount, and
        // the change taken is 0.
        if (voucherPayMode == 1) {
            changerLabel.setText(R.string.voucher);
            changerCurView.setText(MoneyFormat.format(-totalTail, currencyDecimals));
            change = 0.0;
        } else {
            // Change is the cash plus card plus voucher amount minus the payable amount. With
            // payable 17.50, cash 20 and no card or voucher, change is 2.50.
            change = MathExtend.subtract(MathExtend.add(finPay, cardPay) + voucherTotal, payable);
            // When there is change and vouchers are used, and the vouchers alone exceed the
            // payable amount, the surplus can be shown as voucher balance; the label becomes
            // clickable and shows a switch icon, and its click listener was set in onCreateView.
            if (change > 0.0 && voucherTotal > 0.0) {
                String label = getString(R.string.settlement_change_cur_w);
                if (voucherTotal > payable) {
                    if (showVoucherLeft) {
                        label = getString(R.string.voucher_left_price);
                    }
                    changerLabel.setClickable(true);
                    changerLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.switch_type), null);
                } else {
                    changerLabel.setClickable(false);
                    // The vouchers do not cover the payable amount alone, so the surplus counts as
                    // ordinary change and the voucher-left view is switched off.
                    showVoucherLeft = false;
                }
                changerLabel.setText(label);
                changerCurView.setTextColor(getResources().getColor(showVoucherLeft ? R.color.textColor : R.color.kRedColor));
                changerCurView.setText(MoneyFormat.format(change, currencyDecimals));
            } else if (!(change > 0.0)) {
                if (change < 0.0) {
                    changerLabel.setText(R.string.settlement_change_less_w);
                    changerCurView.setTextColor(getResources().getColor(R.color.kYellowColor));
                    changerCurView.setText(MoneyFormat.format(Math.abs(change), currencyDecimals));
                } else if (changerLabel != null && changerCurView != null) {
                    // An exact payment shows 0 in red under the normal change label.
                    changerLabel.setText(R.string.settlement_change_cur_w);
                    changerCurView.setTextColor(getResources().getColor(R.color.kRedColor));
                    changerCurView.setText(MoneyFormat.format(0.0, currencyDecimals));
                }
            } else {
                // Positive change with no voucher is shown as plain change in red and the label is
                // not clickable.
                changerLabel.setClickable(false);
                changerLabel.setText(R.string.settlement_change_cur_w);
                changerCurView.setTextColor(getResources().getColor(R.color.kRedColor));
                changerCurView.setText(MoneyFormat.format(change, currencyDecimals));
            }
        }
        order.total = totalTail;
        order.finPay = finPay;
        order.cardPay = cardPay;
        order.wipedChange = wipedChange;
        order.wipedReduction = wipedReduction;
        // Change counts as cash change only when it is positive and is not being kept as voucher
        // balance. With payable 10, voucher 15 and no cash, change is 5; changerCur is 0 while
        // showVoucherLeft is true and 5 once it is false.
        order.changerCur = (voucherTotal > 0.0 && voucherTotal > payable ? showVoucherLeft || !(change > 0.0)
                : !(change > 0.0)) ? 0.0 : change;
        if (memoView != null) {
            order.memo = memoView.getText().toString();
        }
        // Without the pay-mode adapter the order defaults to cash.
        order.payType = payModeAdapter != null ? payModeAdapter.getSelectedItem().PayId : PayTypeEnum.Cash.ordinal();
        if (customer != null) {
            order.vipName = customer.name;
            order.vipPhone = customer.phone;
            order.vipTaxCertificate = customer.vatId;
            order.vipAccountNumber = customer.accountNumber;
        }
        order.vipId = getArguments().getString("vipId");
        // Only some callers push the order into the ticket preview, and refreshTicket does nothing
        // while ticketFragment is null.
        if (updateTicket) {
            refreshTicket(order);
        }
        // The host is notified on every build, including the repeated builds that happen while the
        // dialog is being used.
        if (printCallback != null) {
            printCallback.onOrderCleared(order);
        }
        // VIP balance, currency and server id are copied only for VIP-card payments with a known
        // customer.
        if (order.payType == PayTypeEnum.VipCard.ordinal() && customer != null) {
            order.balance = customer.bcCustomerPay;
            order.vipCurrencyName = customer.vipCurrencyName;
            order.vipCurrencyDecimals = customer.vipCurrencyDecimals;
            order.saleOrderId = saleOrderId;
        }
        return order;
    }

    /**
     * Older factory that reads its options from SettingHelper and preferences. If any read inside
     * the try throws, the reduction limit falls back to 0, fields already set keep their values,
     * and hideOrder stays false when it was not yet read.
     */
    @Deprecated
    public static BalanceDialogFragment newInstance(String total, String ticketNo,
                                                    String orderNo, String vipId,
                                                    String deskId, String orderMemo,
                                                    CustomerBean customer) {
        BalanceDialogFragment payFragment = new BalanceDialogFragment();
        KFTApplication.getInstance().getSettings();
        payFragment.prefs = new SharePreferenceUtils(KFTApplication.getInstance(), "NEW_APP_GLOBAL");
        Conf conf = Conf.getConf();
        boolean autoPrintAfterPay = payFragment.prefs.getBoolean("TicketAutoPrintAfterPay", true);
        payFragment.conf = conf;
        payFragment.customer = customer;
        payFragment.currencyDecimals = conf.mSaleOrderCurrencyDecimals;
        payFragment.autoPrintAfterPay = autoPrintAfterPay;
        payFragment.serviceTime = KFTApplication.getInstance().getServiceTime();
        payFragment.baseCurrencyName = payFragment.prefs.getString("baseCurrencyName", "");
        payFragment.baseCurrencyDecimals = payFragment.prefs.getInt("baseCurrencyDecimals", 2);
        payFragment.currencyCode = conf.mSaleOrderCurrencyCode;

        double minusAmount;
        boolean hideOrder = false;
        try {
            String timesText = SettingHelper.getSettingValue("PosUploadOrderUnderWIFI", "");
            // The static upload-under-Wi-Fi flag is true only when the stored text is exactly
            // "true".
            wifiUploadAfterPayment = !StringUtils.isEmpty(timesText) && timesText.equals("true");

            payFragment.receiptType = conf.mSaleOrderDefaultReceiptType;
            payFragment.voucherEnabled = SettingHelper.getSettingBoolean("EnableVoucher", false);
            //是否开启现金和信用卡的智能匹配功能
            payFragment.payTypeLinkage = SettingHelper.getSettingBoolean("PosPayTypeLinkage", false);
            //是否启用快捷支付
            payFragment.quickPayEnabled = SettingHelper.getSettingBoolean("PosPayQuickInput", false);

            payFragment.showCashBoxButton = SettingHelper.getSettingBoolean("PosShowOpenCashBtn", true);
            payFragment.showDelayButton = SettingHelper.getSettingBoolean("PosShowDelayPayBtn", true);

            payFragment.showPrintButton = SettingHelper.getSettingBoolean("PosShowPrintBtn", true);
            payFragment.showPrintA4Button = SettingHelper.getSettingBoolean("PosShowPrintA4Btn", false);
            payFragment.printSoIdEnabled = SettingHelper.getSettingBoolean("PRINT_SO_ID", false);

            payFragment.showDebitPay = payFragment.prefs.getBoolean("PosShowDebitPay", true);
            payFragment.showCreditPay = payFragment.prefs.getBoolean("PosShowCreditPay", true);
            payFragment.hufTailCut = payFragment.prefs.getBoolean("HUFTailCut", false);
            payFragment.paperMoneyEnabled = payFragment.prefs.getBoolean("EnablePaperMoney_v2", false);
            payFragment.paperMoneyType = payFragment.prefs.getString("PaperMoneyType_v2", "HUF");

            payFragment.exchangeRateEnabled = payFragment.prefs.getBoolean("EnableExchangeRatePlTicket_v2", false);
            // The second currency's name, decimals and rate are taken only when the exchange-rate
            // ticket option is on and the JSON is present; otherwise the defaults of "" and 2
            // remain.
            if (payFragment.exchangeRateEnabled) {
                KFTApplication.getInstance().getSettings();
                String baseCurrencyJson = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
                if (!StringUtils.isEmpty(baseCurrencyJson)) {
                    CurrencyBean bean = Json2Bean.getT(baseCurrencyJson, CurrencyBean.class);
                    payFragment.baseExchangeRate = Double.parseDouble(bean.exchangeRate);
                }
                KFTApplication.getInstance().getSettings();
                String secondCurrencyJson = SettingHelper.getSettingValue("SECOND_CURRENCY_JSON", "");
                if (!StringUtils.isEmpty(secondCurrencyJson)) {
                    CurrencyBean bean = Json2Bean.getT(secondCurrencyJson, CurrencyBean.class);
                    payFragment.secondExchangeRate = Double.parseDouble(bean.exchangeRate);
                    payFragment.secondDecimals = bean.decimals;
                    payFragment.secondCurrencyName = bean.name;
                }
            }

            // A non-numeric MaxSaleMinus throws into the catch below, which sets the limit to 0.
            minusAmount = Double.parseDouble(SettingHelper.getSettingValue("MaxSaleMinus", "0"));
            hideOrder = SettingHelper.getSettingBoolean("EnableHideSaleOrderButton", false);
        } catch (Exception e) {
            minusAmount = 0.0;
        }
        // These argument keys are read throughout the fragment: "total" and "currency" in
        // onCreateView, "ticketNo", "deskId", "vipId" and "orderMemo" in settle and buildOrder,
        // and "autoPrint" in the print paths.
        Bundle bundle = new Bundle();
        bundle.putDouble("MaxSaleMinus", minusAmount);
        bundle.putBoolean("hideOrder", hideOrder);
        bundle.putString("total", total);
        bundle.putString("currency", conf.mSaleOrderCurrency);
        bundle.putString("ticketNo", ticketNo);
        bundle.putString("orderNo", orderNo);
        bundle.putString("vipId", vipId);
        bundle.putString("deskId", deskId);
        bundle.putString("orderMemo", orderMemo);
        bundle.putBoolean("autoPrint", autoPrintAfterPay);
        payFragment.setArguments(bundle);
        return payFragment;
    }

    /**
     * @param option 初始化参数，为空时使用默认配置
     */
    public static BalanceDialogFragment newInstanceWithOption(String total, String ticketNo,
                                                              String orderNo, String vipId,
                                                              String deskId, String orderMemo,
                                                              CustomerBean customer,
                                                              PayOption option) {
        // Same setup as newInstance, but the flags come from a PayOption instead of SettingHelper.
        // A null option is replaced by a default one that carries the current Conf, so option.conf
        // is set before it is read below.
        BalanceDialogFragment payFragment = new BalanceDialogFragment();

        if (option == null) {
            option = new PayOption();
            option.conf = Conf.getConf();
        }

        payFragment.prefs = new SharePreferenceUtils(KFTApplication.getInstance(), "NEW_APP_GLOBAL");
        boolean autoPrintAfterPay = payFragment.prefs.getBoolean("TicketAutoPrintAfterPay", true);
        payFragment.conf = option.conf;
        payFragment.customer = customer;
        payFragment.autoPrintAfterPay = autoPrintAfterPay;
        payFragment.currencyDecimals = option.conf.mSaleOrderCurrencyDecimals;
        payFragment.serviceTime = KFTApplication.getInstance().getServiceTime();
        payFragment.baseCurrencyName = payFragment.prefs.getString("baseCurrencyName", "");
        payFragment.baseCurrencyDecimals = payFragment.prefs.getInt("baseCurrencyDecimals", 2);
        payFragment.currencyCode = option.conf.mSaleOrderCurrencyCode;

        // Overwrites the static flag for all instances, not only this one.
        wifiUploadAfterPayment = option.wifiUploadAfterPayment;

        payFragment.receiptType = option.conf.mSaleOrderDefaultReceiptType;
        payFragment.voucherEnabled = option.enableVoucher;
        //是否开启现金和信用卡的智能匹配功能
        payFragment.payTypeLinkage = option.mPayTypeLinkage;
        //是否启用快捷支付
        payFragment.quickPayEnabled = option.mEnablePayQuickPay;

        payFragment.showCashBoxButton = option.showCashBoxBtn;
        payFragment.showDelayButton = option.showDelayBtn;

        payFragment.showPrintButton = option.showPrintBtn;
        payFragment.showPrintA4Button = option.showPrintA4Btn;

        // The debit, credit, HUF tail-cut and paper-money switches are still read from preferences
        // whatever the option holds.
        payFragment.showDebitPay = payFragment.prefs.getBoolean("PosShowDebitPay", true);
        payFragment.showCreditPay = payFragment.prefs.getBoolean("PosShowCreditPay", true);

        payFragment.printSoIdEnabled = option.printSoId;

        payFragment.hufTailCut = payFragment.prefs.getBoolean("HUFTailCut", false);
        payFragment.paperMoneyEnabled = payFragment.prefs.getBoolean("EnablePaperMoney_v2", false);
        payFragment.paperMoneyType = payFragment.prefs.getString("PaperMoneyType_v2", "HUF");

        payFragment.exchangeRateEnabled = payFragment.prefs.getBoolean("EnableExchangeRatePlTicket_v2", false);
        if (payFragment.exchangeRateEnabled) {
            KFTApplication.getInstance().getSettings();
            String baseCurrencyJson = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
            if (!StringUtils.isEmpty(baseCurrencyJson)) {
                CurrencyBean bean = Json2Bean.getT(baseCurrencyJson, CurrencyBean.class);
                payFragment.baseExchangeRate = Double.parseDouble(bean.exchangeRate);
            }
            KFTApplication.getInstance().getSettings();
            String secondCurrencyJson = SettingHelper.getSettingValue("SECOND_CURRENCY_JSON", "");
            if (!StringUtils.isEmpty(secondCurrencyJson)) {
                CurrencyBean bean = Json2Bean.getT(secondCurrencyJson, CurrencyBean.class);
                payFragment.secondExchangeRate = Double.parseDouble(bean.exchangeRate);
                payFragment.secondDecimals = bean.decimals;
                payFragment.secondCurrencyName = bean.name;
            }
        }

        // The bundle uses the same keys as newInstance, so the rest of the fragment behaves the
        // same whichever factory built it.
        Bundle bundle = new Bundle();
        bundle.putDouble("MaxSaleMinus", option.maxSaleMinus);
        bundle.putBoolean("hideOrder", option.showHideOrder);
        bundle.putString("total", total);
        bundle.putString("currency", option.conf.mSaleOrderCurrency);
        bundle.putString("ticketNo", ticketNo);
        bundle.putString("orderNo", orderNo);
        bundle.putString("vipId", vipId);
        bundle.putString("deskId", deskId);
        bundle.putString("orderMemo", orderMemo);
        bundle.putBoolean("autoPrint", autoPrintAfterPay);
        payFragment.setArguments(bundle);

        return payFragment;
    }

    /**
     * Runs UploadOrderAction on the IO scheduler and passes the result, the progress dialog and
     * withTicket to BalanceOrderCallback; the subscription is tracked so dismissing the dialog
     * ends it.
     */
    final void uploadOrder(AlertDialog dialog, Order order, boolean withTicket) {
        subscriptions.add(Observable.just("1")
                .map(new UploadOrderAction(this, order)).compose(RxSchedulers.ioScheduler())
                .subscribe(new BalanceOrderCallback(this, getActivity(), dialog, order, withTicket)));
    }

    /**
     * Receipts of the Cape Verde profile are printed as a bitmap with an error-toast callback, and
     * all others go through PrintOrderCall. The receipt type is read from the application Conf
     * rather than the conf field.
     */
    private void printOrder(Order order) {
        String receiptTypeId = KFTApplication.getConf().mSaleOrderDefaultReceiptType;
        if (receiptTypeId.equalsIgnoreCase(CountryProfile.CapeVerde.getLabel())) {
            subscriptions.add(Observable.just("print")
                    .map(new PrintBitmapCall(this, order, receiptTypeId))
                    .compose(RxSchedulers.ioScheduler())
                    .subscribe(new ErrorToastCallback(this, getActivity())));
            return;
        }
        //默认打印
        subscriptions.add(Observable.just(order).map(new PrintOrderCall(this)).compose(RxSchedulers.ioScheduler())
                .subscribe(new EmptyCallback(this, getActivity())));
    }

    /**
     * 按纸币面额增减支付金额
     */
    void addPaperMoney(double amount, boolean add) {
        // Removing a note is handled as adding its negative value, so both directions share the
        // code below.
        if (!add) {
            amount = -amount;
        }
        // Only cash changes for non-card pay modes; any other non-card mode returns without a
        // change.
        PayModeBean bean = payModeAdapter.getSelectedItem();
        if (bean.PayId != PayTypeEnum.Credit.ordinal() && bean.PayId != PayTypeEnum.Debit.ordinal()) {
            if (bean.PayId == PayTypeEnum.Cash.ordinal()) {
                double cash = parseEditAmount(finPayInput);
                double value;
                // Cash never drops below 0. From 0, removing gives 0; from 5, removing a 10 gives
                // -5, which is clamped to 0; from 50, adding 20 gives 70.
                if (cash <= 0.0 && amount < 0.0) {
                    value = 0.0;
                } else {
                    value = cash + amount;
                }
                double result = value < 0.0 ? 0.0 : value;
                finPayInput.setText(MoneyFormat.formatDigitToStr(result));
                finPayInput.setSelection(finPayInput.length());
                // The record stores the signed amount together with the add flag, so the list
                // shows removals as well as additions.
                payRecordAdapter.addRecord(new PayRecord(amount, 1), add);
            }
            return;
        }
        // For card modes, a focused cash field takes the note instead and is not clamped here.
        if (finPayInput.hasFocus()) {
            double cash = parseEditAmount(finPayInput);
            finPayInput.setText(MoneyFormat.formatDigitToStr(cash + amount));
            finPayInput.setSelection(finPayInput.length());
            payRecordAdapter.addRecord(new PayRecord(amount, 1), add);
            return;
        }
        // If the whole card text is selected, the next note replaces the amount instead of adding
        // to it, the same way typing would.
        double card = parseEditAmount(cardPayInput);
        // 全选时覆盖原金额
        if (cardPayInput.getSelectionEnd() - cardPayInput.getSelectionStart() == cardPayInput.length()) {
            card = 0.0;
        }
        // A card cannot lift the received total above the payable amount. With payable 30, cash 10
        // and card 15, adding a 10 gives 35, so a toast is shown and focus goes back to the
        // paper-money input.
        if (parseEditAmount(finPayInput) + card + voucherTotal + amount - payableTotal > 0.0) {
            ToastUtil.getInstance().showToast(getActivity(), getString(R.string.pay_card_not_greater_receive));
            keyboard.attachTo(paperMoneyInput);
            paperMoneyInput.requestFocus();
            return;
        }
        cardPayInput.setText(MoneyFormat.formatDigitToStr(card + amount));
        cardPayInput.setSelection(cardPayInput.length());
        payRecordAdapter.addRecord(new PayRecord(amount, 1), add);
    }

    void showSwitchPayDialog(PayModeBean bean) {
        // Both inputs are cleared because the whole payable amount moves to the foreign-currency
        // dialog.
        CurrencyItem currencyItem = bean.currencyItem;
        finPayInput.setText("");
        cardPayInput.setText("");
        String title = String.format("\u8f6c%s\u652f\u4ed8", currencyItem.code);
        // The tip reads as one base-currency unit equal to the rate followed by the currency name.
        String rate = "1" + conf.mSaleOrderBaseCurrency + "=" + MoneyFormat.formatDouble(currencyItem.exchangeRate)
                + currencyItem.name;
        // Converts at the item's rate and rounds to its decimals: payable 100 at rate 0.13 with 2
        // decimals gives 13.00.
        double amount = MoneyFormat.formatDigit(payableTotal * currencyItem.exchangeRate, currencyItem.decimals);
        SwitchPayDialog dialog = SwitchPayDialog.showSwitchPay(getActivity(), title,
                getString(R.string.settlement_complete_w), bean.currencyItem.name,
                MoneyFormat.formatDouble(amount), amount, new CurrencyPaymentListener(this, amount, currencyItem));
        dialog.setTip(rate);
        dialog.show();
    }

    /**
     * Sends the cash-box record on the background scheduler. It is not added to subscriptions, so
     * onDismiss does not clear it.
     */
    void uploadCashFlow(CashFlow flow) {
        OrderApi.getInstance().cashbox(flow).compose(RxSchedulers.backgroundScheduler())
                .subscribe(new CashFlowSyncCallback(this, getActivity(), flow));
    }

    /**
     * 结算完成后处理上传与打印
     */
    void onOrderSettled(Order order, boolean printTicket, boolean mustUpload) {
        // Adopts the saved order number and disables both the settle and the hold buttons, so a
        // paid sale cannot be submitted a second time.
        orderNo = order.orderNo;
        settlementButton.setEnabled(false);
        preOrderButton.setEnabled(false);
        // VIP-card and voucher payments must reach the server, so they force an upload whatever
        // the caller passed.
        if (order.payType == PayTypeEnum.VipCard.ordinal() || order.payType == PayTypeEnum.Voucher.ordinal()) {
            mustUpload = true;
        }
        // Tax, fiscal and invoice buttons stay disabled until payment and become usable here.
        if (taxEnabled) {
            taxButton.setEnabled(true);
        }
        if (fiscalEnabled) {
            fiscalButton.setEnabled(true);
        }
        if (huBillButton.getVisibility() == View.VISIBLE) {
            huBillButton.setEnabled(true);
        }
        if (huBillEnabled) {
            bolanButton.setEnabled(true);
        }
        if (printCallback != null) {
            printCallback.onOrderPaid(order);
        }
        // Both print buttons stay disabled while a mandatory upload is still pending.
        printTicketButton.setEnabled(!mustUpload);
        printTicketNoPriceButton.setEnabled(!mustUpload);
        // Upload-first is decided by rules applied in order, and later ones win. For example, Cape
        // Verde plus printTicket gives false, but vouchers or a PR or CL fiscal printer set it
        // back to true.
        String defaultReceiptType = conf.mSaleOrderDefaultReceiptType;
        // 是否需要先上传再继续
        boolean uploadFirst;
        if (!StringUtils.isEmpty(defaultReceiptType)
                && defaultReceiptType.equalsIgnoreCase(CountryProfile.CapeVerde.getLabel())) {
            uploadFirst = true;
        } else {
            uploadFirst = false;
        }
        if (wifiUploadAfterPayment && NetUtil.isNetworkAvailable(getActivity())) {
            uploadFirst = true;
        }
        if (printTicket) {
            uploadFirst = false;
        }
        if (mustUpload) {
            uploadFirst = true;
        }
        if (order.voucherTotal > 0.0) {
            uploadFirst = true;
        }
        if (fiscalType == FiscalType.FISCAL_PR.getCode() || fiscalType == FiscalType.FISCAL_CL.getCode()) {
            uploadFirst = true;
        }
        if (uploadFirst) {
            // A mandatory upload with no network shows an alert that cannot be cancelled by
            // tapping outside; its re-upload button runs the confirm listener with the same order
            // and flags.
            if (mustUpload && !NetUtil.isNetworkAvailable(getActivity())) {
                AlertDialog2 alertDialog = AlertDialog2.createWithButtonListeners(getActivity(),
                        getString(R.string.uss_vip_card_must_be_networked),
                        getString(R.string.cancel),
                        getString(R.string.re_upload), new DismissDialogClickListener(this),
                        new ConfirmSettleClickListener(this, order, printTicket, mustUpload));
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                return;
            }
            // A non-cancelable progress dialog 200 dp wide is shown and handed to uploadOrder, so
            // the upload callback has it.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.uploading, null);
            ((TextView) view.findViewById(R.id.message)).setText(R.string.uploading);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = DensityUtil.dip2px(getActivity(), 200.0F);
            dialog.getWindow().setAttributes(attributes);
            showTradeSuccess(order);
            uploadOrder(dialog, order, mustUpload);
        } else {
            // Local-first path: the success toast is shown, and this order is uploaded in the
            // background only when a network is available.
            showTradeSuccess(order);
            if (NetUtil.isNetworkAvailable(getActivity())) {
                KFTApplication.getInstance().uploadPaidOrder(order.orderNo);
            }
            // With tax printing on, the HU tax callback runs automatically only when
            // HuTaxPayAutoPrint is set and a callback was given.
            if (taxEnabled && prefs.getBoolean("HuTaxPayAutoPrint", false) && huTaxCallback != null) {
                huTaxCallback.onCallback();
            }
            // Times are in epoch seconds. If the last recorded upload was at 9000 and now is
            // 10000, 1000 > 900, so all pending paid orders are uploaded; a stored 0 means none
            // was recorded and nothing is sent.
            int lastUploadTime = KFTApplication.getInstance().getGlobalPrefs().getInt("orderLastUploadTime", 0);
            int elapsed = (int) (System.currentTimeMillis() / 1000L) - lastUploadTime;
            // 超过 900 秒未上传则补传
            if (lastUploadTime > 0 && elapsed > 900) {
                KFTApplication.getInstance().uploadPaidOrder();
            }
        }
        // The cash-flow record is written for every settled order, whichever upload path ran.
        subscriptions.add(Observable.just("1").map(new CashFlowAction(this, order)).compose(RxSchedulers.backgroundScheduler())
                .subscribe(new CashFlowUploadCallback(this, getActivity())));
        // On the upload-first path nothing more happens here. Otherwise auto print or an explicit
        // print request prints the ticket, and without one the payable order is rebuilt to refresh
        // the views.
        if (!uploadFirst) {
            if ((getArguments().getBoolean("autoPrint") || printTicket) && printCallback != null) {
                // Picture mode prints through the host activity, which must be a
                // PrintTicketBaseActivity for this cast to succeed.
                if (conf.mPrintPictureMode) {
                    order.isRestaurant = true;
                    ((PrintTicketBaseActivity) getActivity()).printOrder(order);
                    return;
                }
                printCallback.onOrderSaved(order, printWithoutPay);
                return;
            }
            buildPayableOrder(true);
        }
    }

    /**
     * Gives text that Double.parseDouble can read: null or empty becomes "0", every minus sign is
     * removed and a leading dot gets a 0, so "-.5" becomes "0.5".
     */
    private static String amountText(EditText view) {
        if (view == null) {
            return "0";
        }
        String cash = view.getText().toString();
        if (StringUtils.isEmpty(cash)) {
            cash = "0";
        }
        //移除符号
        cash = cash.replace("-", "");
        return cash.startsWith(".") ? "0" + cash : cash;
    }

    /**
     * Unlike the EditText version this keeps the minus sign, so a negative total or payable amount
     * stays negative.
     */
    private static String amountText(TextView view) {
        if (view == null) {
            return "0";
        }
        String cash = view.getText().toString();
        if (StringUtils.isEmpty(cash)) {
            cash = "0";
        }
        return cash.startsWith(".") ? "0" + cash : cash;
    }

    void refreshTicket(Order order) {
        if (ticketFragment != null) {
            ticketFragment.setOrder(order);
        }
    }

    /**
     * Empty text or text that does not parse both give 0 instead of an exception.
     */
    static double parseEditAmount(EditText editView) {
        if (editView == null) {
            return 0.0d;
        }
        try {
            String timesText = editView.getText().toString();
            return Double.parseDouble(StringUtils.isEmpty(timesText) ? "0" : timesText);
        } catch (Exception e) {
            return 0.0d;
        }
    }

    /**
     * Empty text gives 0, but non-numeric text throws NumberFormatException to the caller;
     * buildPayableOrder calls it inside a try.
     */
    static double parseViewAmount(TextView view) {
        if (view == null) {
            return 0.0d;
        }
        String text = view.getText().toString();
        return Double.parseDouble(StringUtils.isEmpty(text) ? "0" : text);
    }

    private void showTradeSuccess(Order order) {
        // The toast shows the order currency and its totalPayable, formatted by SaleCurrency.
        Context context = getContext();
        String currency = order.currency;
        TradeToast.showSuccessToast(context, currency + " " + SaleCurrency.getInstance().formatAmount(order.totalPayable),
                getActivity().getString(R.string.settlement_trade_successful));
        // With auto print on, a fiscal drawer type opens the fiscal printer, and a Box type asks
        // the host through onPayStart.
        if (getArguments().getBoolean("autoPrint") && drOpenType != null) {
            if (drOpenType.equalsIgnoreCase(DeviceCategory.Fiscal.getLabel())) {
                openFiscalPrinter();
            } else if (drOpenType.equalsIgnoreCase(DeviceCategory.Box.getLabel()) && printCallback != null) {
                printCallback.onPayStart();
            }
        }
        // When amount playback is enabled, the paid amount is broadcast in the "money" extra.
        if (PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("APP_EnablePlay", false)) {
            Intent intent = new Intent("kft.act.play.money");
            intent.putExtra("money", order.totalPayable);
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * 计算应付金额并生成订单
     */
    final Order buildPayableOrder(boolean updateTicket) {

        // After saving, the saved order is returned unchanged: no view is redrawn and the ticket
        // is not refreshed.
        if (savedOrder != null) {
            return savedOrder;
        }

        // Only the first coupon's rule is used, and only to keep the payable amount from going
        // negative below.
        CouponRuleBean couponRuleBean = null;
        if (!ListUtils.isEmpty(coupons)) {
            couponRuleBean = coupons.get(0).couponRule;
        }
        double totalPayable = 0.0;
        // 应付金额显示成功计算后才更新
        boolean showPayable = false;
        try {
            double total = totalView != null ? Double.parseDouble(amountText(totalView)) : 0.0;
            //优惠金额
            double couponPrice;
            if (couponPriceView != null && couponPriceView.getTag() != null) {
                String amount = couponPriceView.getTag().toString();
                couponPrice = Double.parseDouble(StringUtils.isEmpty(amount) ? "0" : amount);
            } else {
                couponPrice = 0.0;
            }
            // The payable amount is the total minus the coupon, the reduction and the wiped
            // change: 120 - 10 - 5 - 0.3 = 104.7.
            double wipedChange = parseViewAmount(wipedChangeView);
            //实付金额
            totalPayable = total - couponPrice - parseViewAmount(wipedReductionView) - wipedChange;

            int payId = PayTypeEnum.Cash.ordinal();
            if (payModeAdapter != null) {
                payId = payModeAdapter.getSelectedItem().PayId;
            }
            boolean cardPay = payId == PayTypeEnum.Debit.ordinal() ||
                    payId == PayTypeEnum.Credit.ordinal();
            // Rounding is skipped for print-without-pay, when HUF tail cut is off, and for debit
            // or credit payments; the rounded-total row is then hidden.
            if (printWithoutPay || !hufTailCut || cardPay) {
                finalLayout.setVisibility(View.GONE);
                showPayable = true;
            } else {
                // The tail is the rounded amount minus the raw one. Rounding up gives a red "+"
                // tail and rounding down a green negative one; a zero tail hides the view.
                double stillPayable = DecimalRounder.roundToScale(totalPayable, currencyDecimals);
                double tail = stillPayable - totalPayable;
                try {
                    if (tail != 0.0d) {
                        tailView.setVisibility(View.VISIBLE);
                        roundingTail = MoneyFormat.formatDigit(tail);
                        if (tail > 0) {
                            tailView.setTextColor(getResources().getColor(R.color.colorRed));
                            tailView.setText("+" + MoneyFormat.formatDouble(roundingTail));
                        } else {
                            tailView.setTextColor(getResources().getColor(R.color.colorGreen));
                            tailView.setText(MoneyFormat.formatDouble(roundingTail));
                        }
                    } else {
                        tailView.setVisibility(View.GONE);
                    }
                    // The rounded-total row is shown only when rounding changed the amount, and
                    // from here on the rounded amount is the payable amount.
                    finalLayout.setVisibility(totalPayable == stillPayable ? View.GONE : View.VISIBLE);
                    totalPayable = stillPayable;
                    showPayable = true;
                } catch (Exception e) {
                    // If drawing the tail fails, the amount is still rounded, but showPayable
                    // stays false so the displayed payable amount is not updated.
                    totalPayable = stillPayable;
                }
            }
        } catch (Exception e) {
            //
        }
        // The view is written only after a successful calculation. buildOrder reads its amounts
        // from this view, so after a failure it uses the previously displayed value.
        if (showPayable) {
            try {
                if (finalPayableView != null) {
                    finalPayableView.setText(MoneyFormat.format(totalPayable, currencyDecimals));
                }
                //正数优惠券,实付金额不能为负
                if (couponRuleBean != null && couponRuleBean.productCategoryId > 0 && totalPayable < 0.0) {
                    finalPayableView.setText("0");
                }
            } catch (Exception e) {
                //
            }
        }

        Order order = buildOrder(totalPayable, updateTicket);
        // Read back from the view, so the order carries the "0" clamp and the currency rounding
        // that are shown on screen.
        order.totalPayable = parseViewAmount(finalPayableView);
        if (payInfo != null) {
            order.payInfo = payInfo;
        }
        return order;
    }

    /**
     * A PL printer that is not connected is connected first, and this method runs again only if
     * connecting succeeds. RO, BG and GR printers are set up once per process, using a static
     * checked flag and a country preference that defaults to "RO", before FiscalPrintCall runs on
     * the IO scheduler.
     */
    private void openFiscalPrinter() {
        if (fiscalType == FiscalType.FISCAL_PL.getCode()
                && (SerialFiscalPrinter.getInstance() == null || !SerialFiscalPrinter.getInstance().isConnected())) {
            FiscalHelper.connectFiscal(getContext(), connected -> {
                if (connected) {
                    openFiscalPrinter();
                }
            });
            return;
        }
        if ((fiscalType == FiscalType.FISCAL_RO.getCode() || fiscalType == FiscalType.FISCAL_BG.getCode()
                || fiscalType == FiscalType.FISCAL_GR.getCode()) && !com.evbelor.Links.serverChecked) {
            FragmentActivity activity = getActivity();
            String country = new com.evbelor.PrefsStore(getActivity(), "ZFP_SETTINGS").getString("ZFTLAB_COUNTRY", "RO");
            com.evbelor.FiscalPrinterManager.getInstance().configure(activity, country);
            com.evbelor.FiscalPrinterManager.getInstance().initAsync(activity);
            com.evbelor.ZfpController.getInstance().configureDevice((Activity) activity, null);
            com.evbelor.Links.serverChecked = true;
        }
        subscriptions.add(Observable.just("open").map(new FiscalPrintCall(this)).compose(RxSchedulers.ioScheduler())
                .subscribe(new BalanceErrorCallback(this, getActivity())));
    }

    /**
     * 结单
     */
    final void mergeAndUpload() {
        // Works only when an invoice uploader was supplied, and requires a server id and a sale
        // paid without card.
        if (orderUploader != null) {
            if (saleOrderId <= 0L) {
                ToastUtil.getInstance().showToast(getActivity(), getString(R.string.not_uploaded));
                return;
            }
            if (savedOrder.cardPay > 0.0) {
                ToastUtil.getInstance().showToast(getActivity(), getString(R.string.support_cash_print_receipt));
                return;
            }
            // The cash box is opened by clicking its button for the user when
            // PosTicketAutoOpenCashBox is on; any failure in that step is ignored.
            try {
                KFTApplication.getInstance().getSettings();
                if (SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true)) {
                    openCashBoxButton.performClick();
                }
            } catch (Exception e) {
                //
            }
            //20 个以内可不合并
            if (savedOrder.itemCount > 20L) {
                // Orders with more than 20 items ask for a merge title, prefilled with the last
                // one or "merge"; MergeTitleConfirmListener continues from there.
                String mergeTitle = PreferenceManager.getInstance().getSaleGlobalPrefs().getString("mergeTitle", "merge");
                MemoInputDialog dialog = MemoInputDialog.create(getActivity(), mergeTitle,
                        new MergeTitleConfirmListener(this));
                dialog.setTitleText(getString(R.string.merge_tips));
                dialog.setInputText(mergeTitle);
                dialog.show();
                dialog.setTipText(getString(R.string.merge_bill));
                return;
            }
            // Orders of up to 20 items request the invoice straight away; the host must be an
            // AppCompatActivity.
            orderUploader.requestInvoice((AppCompatActivity) getActivity(), saleOrderId);
        }
    }

    void resetCashPay() {
        // Returns to cash payment: paper-money records are cleared, the amounts are rebuilt, the
        // full payable amount goes into the cash field, the card field is emptied and the text is
        // selected, so the next key replaces it.
        if (payRecordAdapter != null) {
            payRecordAdapter.setList(new ArrayList<>());
        }
        if (paperMoneyAdapter != null) {
            paperMoneyAdapter.clearPage();
        }
        finPayInput.requestFocus();
        keyboard.attachTo(finPayInput);
        // The build must come before setText because it refreshes payableTotal; once an order is
        // saved it returns early and the previous value stays.
        buildPayableOrder(true);
        finPayInput.setText(MoneyFormat.formatDouble(payableTotal));
        cardPayInput.setText("");
        cardInputActive = false;
        finPayInput.selectAll();
    }

    void showVoucherDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_coupon, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView messageView = (TextView) view.findViewById(R.id.tv_message);
        titleView.setText(R.string.voucher);
        messageView.setText(R.string.please_sweep_customer_vouchers);
        LinearLayout tipLayout = (LinearLayout) view.findViewById(R.id.ll_coupon_tip);
        Button searchButton = (Button) view.findViewById(R.id.btn_search);
        ClearEditText couponInput = (ClearEditText) view.findViewById(R.id.et_coupon);
        couponInput.setHint(R.string.voucher);
        // Touch and Enter-key handlers are attached to the code field, and the search button
        // receives the list, the tip layout and the dialog it needs.
        couponInput.setOnTouchListener(new TouchKeyboardToggle(this, couponInput));
        couponInput.setOnKeyListener(new EnterKeyListener(this, couponInput, searchButton));
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        searchButton.setOnClickListener(new VoucherSearchClickListener(this, couponInput, recyclerView, tipLayout, dialog));
        dialog.setOnDismissListener(new KeyboardHideOnDismiss(this, couponInput));
        dialog.show();
        view.findViewById(R.id.iv_close).setOnClickListener(new ConfirmDismissClickListener(this, dialog));
    }

    public final Order getPayableOrder() {
        // Same as buildPayableOrder, but the ticket preview is not touched.
        return buildPayableOrder(false);
    }

    /**
     * 销售减免
     *
     * @param saleReduction 减免金额
     */
    public final void setSaleReduction(double saleReduction) {
        // Both fields are set, but onCreateView reads saleReductionAmount only while building the
        // view, so this must be called before the dialog is shown.
        this.saleReduction = saleReduction;
        this.saleReductionAmount = saleReduction;
    }

    /**
     * Switches to a card-type payment. The payable amount is recomputed without rounding and both
     * rounding rows are hidden, the label follows the type, the whole amount goes into the card
     * field and cash is cleared: total 50 minus coupon 5 puts 45 in the card field.
     */
    public final void selectPayType(int type) {
        if (payRecordAdapter != null) {
            payRecordAdapter.setList(new ArrayList<>());
        }
        if (paperMoneyAdapter != null) {
            paperMoneyAdapter.clearPage();
        }
        //应收总额
        double total = totalView != null ? Double.parseDouble(amountText(totalView)) : 0.0d;

        //优惠金额
        double couponPrice = 0.0d;
        if (couponPriceView != null && couponPriceView.getTag() != null) {
            String amount = couponPriceView.getTag().toString();
            couponPrice = Double.parseDouble(StringUtils.isEmpty(amount) ? "0" : amount);
        }

        double wipedChange = parseViewAmount(wipedChangeView);
        //实付金额
        payableTotal = total - couponPrice - parseViewAmount(wipedReductionView) - wipedChange;
        if (finalPayableView != null) {
            finalPayableView.setText(MoneyFormat.format(payableTotal, currencyDecimals));
        }
        tailView.setVisibility(View.GONE);
        finalLayout.setVisibility(View.GONE);
        if (payModeAdapter != null) {
            if (type == PayTypeEnum.VipCard.ordinal()) {
                payMethodLabel.setText(R.string.pay_vip_card);
            } else if (type == PayTypeEnum.AliPay.ordinal()) {
                payMethodLabel.setText(alipayLabel);
            } else if (type == PayTypeEnum.WXPay.ordinal()) {
                payMethodLabel.setText(R.string.pay_wxpay);
            } else {
                payMethodLabel.setText(R.string.settlement_pay_card_w);
            }
            payModeAdapter.setSelectedPayId(type);
            payType = type;
        } else {
            // Without a pay-mode adapter the type falls back to credit.
            payType = PayTypeEnum.Credit.ordinal();
            payMethodLabel.setText(R.string.settlement_pay_card_w);
        }
        // The card field gets focus and the keyboard before its text is set, and selectAll makes
        // the next key replace the prefilled amount.
        cardPayInput.requestFocus();
        keyboard.attachTo(cardPayInput);
        cardPayInput.setText(MoneyFormat.formatDouble(payableTotal));
        finPayInput.setText("");
        cardInputActive = true;
        cardPayInput.selectAll();
    }

    public final void setOrderUploader(InvoicePdfDownloader orderUploader) {
        this.orderUploader = orderUploader;
    }

    /**
     * 结账
     */
    public final void settle(Order order, boolean forceAsCompleteOrder, Dialog dialog, OrderPrintCallback callback) {
        // The coupon multiplier starts at 1 and is replaced by the first coupon's multiple when
        // that is non-zero.
        int coupon = 1;
        // The flag is raised before any validation, so confirmSettlement blocks a second submit
        // while this one runs.
        submitting = true;
        if (customer != null) {
            order.vipName = customer.name;
            order.vipPhone = customer.phone;
            order.vipTaxCertificate = customer.vatId;
            order.vipAccountNumber = customer.accountNumber;
        }
        long couponRuleId = 0L;
        try {
            // The argument vipId is used when the order has none or a non-positive one; a
            // non-numeric id throws, is caught, and stays as it is.
            if (StringUtils.isEmpty(order.vipId) || Long.parseLong(order.vipId) <= 0L) {
                order.vipId = getArguments().getString("vipId");
            }
        } catch (Exception e) {
            //
        }
        // The ticket number and desk always come from the arguments, overwriting whatever the
        // order carried.
        order.ticketNo = getArguments().getString("ticketNo");
        order.deskId = getArguments().getString("deskId");

        String orderMemo = getArguments().getString("orderMemo");
        if (!StringUtils.isEmpty(orderMemo)) {
            // The argument memo is appended with a dash: "A" and "B" become "A-B".
            order.memo = !StringUtils.isEmpty(order.memo) ? order.memo + "-" + orderMemo : orderMemo;
        }

        String couponId = null;
        if (!ListUtils.isEmpty(coupons)) {
            releaseOrderId = coupons.get(0).releasePosOrderId;
            int couponMultiple = coupons.get(0).couponMultiple;
            if (couponMultiple != 0) {
                coupon = couponMultiple;
            }
            if (coupons.get(0).couponRule != null) {
                coupons.get(0);
            }
            couponId = coupons.get(0).couponId;
            couponRuleId = coupons.get(0).couponRuleId;
        }
        order.status = OrderStateEnum.PAID.ordinal();
        // The arrears flag is recorded only for orders forced to complete.
        if (forceAsCompleteOrder) {
            order.arrears = inArrears ? 1 : 0;
        }
        // A negative total, which is a return, may be settled only in cash or voucher; the
        // submitting flag is lowered again so the user can retry.
        if (order.total < 0.0 && order.payType != PayTypeEnum.Cash.ordinal() &&
                order.payType != PayTypeEnum.Voucher.ordinal()) {
            submitting = false;
            ToastUtil.getInstance().showToast(getActivity(), getString(R.string.return_orders_only_cash));
            return;
        }
        // The order is created on an IO thread and SettlementCallback runs on the main thread with
        // a progress message, the optional dialog and the print callback.
        subscriptions.add(Observable.just(order)
                .subscribeOn(Schedulers.io())
                .map(new CreateOrderAction(this, coupon, couponId, couponRuleId, order))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SettlementCallback(this, getContext(), getActivity().getString(R.string.settlement_progress),
                        dialog, order, callback, forceAsCompleteOrder)));
    }

    public final void setFiscalCallback(OrderSelectListener2 fiscalCallback) {
        this.fiscalCallback = fiscalCallback;
    }

    public final void setPrintCallback(PayActionCallback printCallback) {
        this.printCallback = printCallback;
    }

    public final void setSettlementCallback(IndexSelectListener settlementCallback) {
        this.settlementCallback = settlementCallback;
    }

    public final void setCloseCallback(OrderListener closeCallback) {
        this.closeCallback = closeCallback;
    }

    public final void setHuTaxCallback(SimpleCallback huTaxCallback) {
        this.huTaxCallback = huTaxCallback;
    }

    public final void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public final void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public final void setCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
    }

    public final void setSaleReductionIds(Set<Long> saleReductionIds) {
        this.saleReductionIds = saleReductionIds;
    }

    public final void setShowFiscalCallback(boolean isShowFiscalCallback) {
        this.isShowFiscalCallback = isShowFiscalCallback;
    }

    public final void scheduleRefresh() {
        // Posts DismissRunnable one second later on a Handler tied to the calling thread's looper.
        new Handler().postDelayed(new DismissRunnable(this), 1000L);
    }

    public final void setSaleReductions(List<SaleReduction> saleReductions) {
        this.saleReductions = saleReductions;
    }

    public final void setSkipPrint(boolean skipPrint) {
        this.skipPrint = skipPrint;
    }

    public final void setInArrears(boolean inArrears) {
        this.inArrears = inArrears;
    }

    /**
     * 释放视图相关资源
     */
    public final void releaseViews() {
        // Drops view and adapter references; printCallback is cleared too, so nothing is reported
        // to the host after this runs.
        payModeGrid = null;
        totalView = null;
        secondTotalView = null;
        currencyView = null;
        cardPayInput = null;
        finPayInput = null;
        changerLabel = null;
        changerCurView = null;
        memoView = null;
        printCallback = null;
        if (ticketFragment != null) {
            ticketFragment.clearAdapter();
        }
        ticketFragment = null;
        printTicketButton = null;
        printTicketNoPriceButton = null;
        preOrderButton = null;
        settlementButton = null;
        openCashBoxButton = null;
        if (payModeAdapter != null) {
            payModeAdapter = null;
        }
        if (keyboard != null) {
            keyboard = null;
        }
        if (paperMoneyAdapter != null) {
            paperMoneyAdapter.clearData();
        }
        if (payRecordAdapter != null) {
            payRecordAdapter.clearData();
        }
        paperMoneyAdapter = null;
        payRecordAdapter = null;
        paperMoneyCounts = null;
    }

    /**
     * 设置是否开启税务打印
     *
     * @param enabled 是否启用？
     */
    public final void setTaxEnabled(boolean enabled) {
        this.taxEnabled = enabled;
    }

    /**
     * 暂不结算
     */
    final void holdOrder() {
        // Holding needs a host callback and at least one product in the pending sale; it resets
        // the sale and closes the dialog unpaid.
        if (printCallback != null) {
            long orderCount = DBHelper.getInstance().getPreSaleCount();
            if (orderCount <= 0) {
                ToastUtil.getInstance().showToast(getActivity(), R.string.settlement_select_product);
                return;
            }
            printCallback.onReset();
            ToastUtil.getInstance().showToast(getActivity(), getString(R.string.hold_order2));
            dismiss();
        }
    }

    final void confirmSettlement() {
        // Double taps are ignored, then the payable order is built, its pay type resolved and
        // checked, and it is either settled or handed to the fiscal listener.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (printCallback != null) {
            Order order = buildPayableOrder(false);
            order.memo = memoView.getText().toString();

            int payId = payModeAdapter.getSelectedPayId();

            if (payId == PayTypeEnum.WXPay.ordinal() || payId == PayTypeEnum.AliPay.ordinal()) {
                order.payType = payId;
            } else {
                // A card amount with cash selected is recorded as debit: cash 10 and card 20 with
                // cash selected gives a debit order.
                if (order.cardPay > 0.0 && payId == PayTypeEnum.Cash.ordinal()) {
                    payId = PayTypeEnum.Debit.ordinal();
                    order.payType = payId;
                }
            }
            if (mustInputPay) {
                //未选择支付方式
                if (order.payType == -1) {
                    ToastUtil.getInstance().showToast(getActivity(), getString(R.string.settlement_select_payment_method));
                    return;
                }
                // The amount received must reach the payable total after currency rounding:
                // payable 20 against voucher 5 plus cash 10 is 15, which is rejected.
                double payReceived = order.voucherTotal + order.finPay + order.cardPay;
                double inputAmount = MoneyFormat.formatDigit(payReceived,
                        currencyDecimals);

                double payable = MoneyFormat.formatDigit(order.totalTail, currencyDecimals);
                if (inputAmount < payable) {
                    ToastUtil.getInstance().showToast(this.getActivity(), getString(R.string.settlement_not_less_total));
                    return;
                }
                // Non-cash payments may not give more change than the cash paid. If cash equals
                // the change, both are zeroed: cash 5, card 20, payable 20. Card 25 with payable
                // 20 and no cash is 5 of change against 0 cash, so the alert is shown.
                if (order.payType != PayTypeEnum.Cash.ordinal() &&
                        order.payType != PayTypeEnum.Voucher.ordinal()) {//非现金多付提示，否则会出现负欠
                    String payMethodText = payModeAdapter.getItem(payModeAdapter.selectedIndex).PayText;
                    if (order.finPay == order.changerCur) {
                        order.finPay = 0.0;
                        order.changerCur = 0.0;
                    }
                    if (order.finPay < order.changerCur) {
                        if (changeAlertDialog != null) {
                            changeAlertDialog.dismiss();
                        }
                        changeAlertDialog = new AlertDialog2(getActivity(), '\0');
                        changeAlertDialog.setMessage("【" + payMethodText + "】"
                                + getString(R.string.settlement_change_cur_w) + " "
                                + getString(R.string.not_more_than) + " "
                                + getString(R.string.settlement_actual_cash_w));
                        changeAlertDialog.setButton(0, getString(R.string.confirm), null);
                        changeAlertDialog.show();
                        return;
                    }
                }

            }

            // The other pay type marks the order for picking.
            order.picking = (payModeAdapter.getSelectedPayId() == PayTypeEnum.OTHER.ordinal()) ? 1 : 0;
            if (order.payType == PayTypeEnum.VipCard.ordinal() && !NetUtil.isNetworkAvailable(getActivity())) {//VIP卡必须联网
                ToastUtil.getInstance().showToast(getActivity(),
                        getString(R.string.uss_vip_card_must_be_networked));
                return;
            }
            // Checked only after validation, so validation messages still show while a settlement
            // is running.
            if (submitting) {
                ToastUtil.getInstance().showToast(getActivity(), getString(R.string.checking_out));
                return;
            }

            // A PL fiscal sale waiting on an unpaid order goes to the fiscal listener with the
            // final total; with no listener set, nothing happens.
            if (fiscalEnabled && fiscalType == FiscalType.FISCAL_PL.getCode() && fiscalWaiting && !paid) {

                order.finalTotal = payableTotal;
                if (fiscalPrintListener != null) {
                    fiscalPrintListener.onOrderPicked(fiscalType, order);
                    return;
                }
            } else {
                settle(order, printWithoutPay, null, pendingCallback);
            }
        }
    }

    /**
     * 开钱箱
     */
    final void openDrawer() {
        // drOpenType is read in onCreateView with the printer label as default; every type other
        // than fiscal goes through onPayStart.
        if (drOpenType.equalsIgnoreCase(DeviceCategory.Fiscal.getLabel())) {
            openFiscalPrinter();
            return;
        }
        if (printCallback != null) {
            printCallback.onPayStart();
        }
    }

    final void openA4Print() {
        // Needs the server id; the print page address is built from the stored login server and
        // opened in PrintA4Activity.
        if (saleOrderId <= 0) {
            return;
        }
        String urlPre = KFTApplication.getInstance().getGlobalPrefs().
                getString("login_server", null);
        String idString = "" + saleOrderId;
        String fmt = "https://" + String.format(urlPre + "/be/sale/order/print?id=%s", idString);
        Bundle bundle = new Bundle();
        bundle.putString("url", fmt);
        UIHelper.jumpActivityWithBundle(getActivity(), PrintA4Activity.class, bundle);
    }

    /**
     * 无价打印
     */
    final void printWithoutPrice() {
        // Prints the ticket without prices in picture mode, as a saved order once paid, or as a
        // changed order before payment. A saved order is returned as the same object, so the flag
        // stays on it until printWithPrice resets it.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (conf.mPrintPictureMode) {
            Order payableOrder = buildPayableOrder(false);
            payableOrder.printNoPrice = true;
            printOrder(payableOrder);
            return;
        }
        if (paid) {
            Order payableOrder = buildPayableOrder(false);
            payableOrder.printNoPrice = true;
            printCallback.onOrderSaved(payableOrder, printWithoutPay);
            return;
        }
        Order payableOrder = buildPayableOrder(false);
        payableOrder.printNoPrice = true;
        printCallback.onOrderChanged(payableOrder);
    }

    /**
     * 显示价格打印
     */
    final void printWithPrice() {
        // Same three routes as printWithoutPrice, with prices shown. With auto print on it first
        // opens the fiscal printer or, for a Box type, asks the host to open the cash box.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        Bundle arguments = getArguments();
        boolean autoPrint = arguments.getBoolean("autoPrint");
        if (autoPrint) {
            if (drOpenType.equalsIgnoreCase(DeviceCategory.Fiscal.getLabel())) {
                openFiscalPrinter();
            } else if (drOpenType.equalsIgnoreCase(DeviceCategory.Box.getLabel())) {
                if (printCallback != null) {
                    printCallback.onPayStart();
                }
            }
        }

        if (conf.mPrintPictureMode) {
            Order payableOrder = buildPayableOrder(false);
            payableOrder.printNoPrice = false;
            printOrder(payableOrder);
            return;
        }
        if (paid) {
            Order payableOrder = buildPayableOrder(false);
            payableOrder.printNoPrice = false;
            printCallback.onOrderSaved(payableOrder, printWithoutPay);
            return;
        }
        Order payableOrder = buildPayableOrder(false);
        payableOrder.printNoPrice = false;
        printCallback.onOrderChanged(payableOrder);
    }

    /**
     * Fiscal button action. Without an invoice uploader, a paid PL sale is sent with the saved
     * number and billAfterPay, which is true only on the first send; an unpaid PL sale sets
     * fiscalWaiting, and other types either send a paid sale or store a pending callback. With an
     * uploader, a known server id merges at once. Every unpaid case then clicks the settlement
     * button.
     */
    final void settleOrder() {
        if (fiscalCallback != null) {
            Order order = buildPayableOrder(false);
            order.finalTotal = order.totalPayable;

            if (orderUploader == null) {
                if (fiscalType == FiscalType.FISCAL_PL.getCode()) {
                    if (paid) {
                        order.orderNo = savedOrder.orderNo;
                        order.billAfterPay = billAfterPay;
                        billAfterPay = false;
                        fiscalCallback.onOrderSelected(fiscalType, order);
                        return;
                    }
                    fiscalWaiting = true;
                } else {
                    if (paid) {
                        fiscalCallback.onOrderSelected(fiscalType, order);
                        return;
                    }
                    pendingCallback = new OrderSelectListener(this);
                }
            } else {
                uploadPending = true;
                if (saleOrderId > 0) {
                    mergeAndUpload();
                    return;
                }
            }
            settlementButton.performClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog style before the view is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.StandardDialog);
    }

    /**
     * Builds the whole dialog from the arguments and from fields set by the factories and setters.
     * Tax, coupons, reductions, pay info, print callback and receipt type must be set before this
     * runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        orderNo = getArguments().getString("orderNo");
        View root = inflater.inflate(R.layout.dialog_pay, null);

        payMethodLabel = root.findViewById(R.id.tv4);

        // The paper-money panel is wired only when enabled; it keeps a record list and a note grid
        // whose clicks add or remove note amounts.
        RelativeLayout paperMoneyView = root.findViewById(R.id.rl_paper_money);
        paperMoneyView.setVisibility(View.GONE);
        if (paperMoneyEnabled) {
            paperMoneyView.setVisibility(View.VISIBLE);
            paperMoneyInput = root.findViewById(R.id.et);
            paperMoneyButton = root.findViewById(R.id.btn);
            paperMoneyList = root.findViewById(R.id.rvPaperMoney);
            payRecordList = root.findViewById(R.id.rvPayRecord);
            paperMoneyInput.setOnTouchListener(new BalanceTouchListener(this));

            ArrayList<PayRecord> payRecords = new ArrayList<>();
            payRecordAdapter = new PayRecordAdapter(getActivity(), payRecords);
            payRecordAdapter.setCurrencyName(getArguments().getString("currency"));
            payRecordList.setAdapter(payRecordAdapter);

            PaperMoneyUtil util = new PaperMoneyUtil();
            List<PaperMoney> paperMoneys = util.getPaperMoneys(paperMoneyType);
            //初始化纸币、加载数量
            paperMoneyCounts = util.getMoneyIndexMap(paperMoneys);

            paperMoneyAdapter = new PaperMoneyAdapter(getActivity(), paperMoneys);
            paperMoneyList.setAdapter(paperMoneyAdapter);
            paperMoneyAdapter.setOnItemClickListener(new PaperMoneySelectListener(this));

            paperMoneyButton.setOnClickListener(new PaperMoneyClickListener(this));
        }

        // Set to false here, which hides the extra bill button; onOrderSettled enables it only
        // when this flag is true.
        huBillEnabled = false;
        bolanButton = root.findViewById(R.id.btn_bolan);
        bolanButton.setVisibility(huBillEnabled ? View.VISIBLE : View.GONE);
        bolanButton.setEnabled(true);
        bolanButton.setOnClickListener(new FinalTotalClickListener(this));
        huBillButton = root.findViewById(R.id.btn_hu_bill);
        huBillButton.setEnabled(false);
        huBillButton.setOnClickListener(new InvoiceClickListener(this));
        taxButton = root.findViewById(R.id.btn_tax);
        taxButton.setVisibility(View.GONE);
        huBillButton.setVisibility(View.GONE);
        // Tax and invoice buttons are shown but stay disabled until onOrderSettled enables them.
        if (taxEnabled) {
            taxButton.setVisibility(View.VISIBLE);
            huBillButton.setVisibility(View.VISIBLE);
            taxButton.setEnabled(false);
            huBillButton.setEnabled(false);
            taxButton.setOnClickListener(new SettleCheckClickListener(this));
        }

        fiscalButton = root.findViewById(R.id.btn_fiscal);
        fiscalButton.setVisibility(View.GONE);
        TextView fiscalLabel = root.findViewById(R.id.tv_fiscal);
        // The fiscal type and name come from ConfigManager. RO, BG and GR printers replace the
        // Alipay label with a fixed text that selectPayType shows.
        fiscalEnabled = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("APP_EnableFiscal", false);
        alipayLabel = getString(R.string.pay_alipay);
        if (fiscalEnabled) {
            Map<String, Object> map = ConfigManager.getInstance().getFiscalInfo(getActivity());
            fiscalType = (Integer) map.get("type");
            fiscalLabel.setText((String) map.get("name"));

            fiscalButton.setVisibility(View.VISIBLE);
            fiscalButton.setEnabled(true);
            if (fiscalType == FiscalType.FISCAL_PR.getCode()) {
                fiscalLabel.setText(R.string.pr_ticket);
            } else if (fiscalType == FiscalType.FISCAL_RO.getCode() ||
                    fiscalType == FiscalType.FISCAL_BG.getCode() || fiscalType == FiscalType.FISCAL_GR.getCode()) {
                alipayLabel = "Alte";
            }
            fiscalButton.setOnClickListener(new FiscalSettleClickListener(this));
        }

        voucherLayout = root.findViewById(R.id.rl_vouchers);
        useVoucherList = root.findViewById(R.id.rv_useVouchers);
        // The voucher list starts empty and hidden, and a removal listener is attached to its
        // adapter.
        vouchers = new ArrayList<>();
        voucherAdapter = new UseVoucherAdapter(getActivity(), vouchers);
        voucherAdapter.setListener(new VoucherRemovedListener(this));
        useVoucherList.setAdapter(voucherAdapter);
        voucherLayout.setVisibility(View.GONE);

        // Quick pay offers five fixed amounts, from 5 to 100.
        if (quickPayEnabled) {
            quickPayList = root.findViewById(R.id.rv_quickPay);
            quickPayList.setVisibility(View.VISIBLE);
            List<HandyMemoBean> quickPays = new ArrayList<>();
            quickPays.add(new HandyMemoBean(R.mipmap.ic_cny, "5"));
            quickPays.add(new HandyMemoBean(R.mipmap.ic_cny, "10"));
            quickPays.add(new HandyMemoBean(R.mipmap.ic_cny, "20"));
            quickPays.add(new HandyMemoBean(R.mipmap.ic_cny, "50"));
            quickPays.add(new HandyMemoBean(R.mipmap.ic_cny, "100"));
            QuickPaysAdapter useVoucherAdapter = new QuickPaysAdapter(getActivity(), quickPays);
            quickPayList.setAdapter(useVoucherAdapter);
            useVoucherAdapter.setListener(new BalanceMemoListener(this));
        }

        hideOrderButton = root.findViewById(R.id.btnHideOrder);
        hideOrderSecondButton = root.findViewById(R.id.btnHideOrder1);

        if (getArguments().getBoolean("hideOrder")) {
            hideOrderButton.setVisibility(View.VISIBLE);
            hideOrderButton.setOnClickListener(new BalanceFragmentClickListener(this));
            hideOrderSecondButton.setVisibility(View.VISIBLE);
            hideOrderSecondButton.setOnClickListener(new BalanceClickListener(this));
        }
        root.findViewById(R.id.iv_settings).setOnClickListener(new PrintSettingClickListener(this));

        MyKeyBoardView keyboardView = root.findViewById(R.id.keyboard_view);
        closeButton = root.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new BalanceDismissListener(this));
        totalView = root.findViewById(R.id.tv_total);
        secondTotalView = root.findViewById(R.id.tv_total2);
        totalDescView = root.findViewById(R.id.tv_total_desc);
        finalPayableView = root.findViewById(R.id.tv_final);
        tailView = root.findViewById(R.id.tv_tail);
        finalLayout = root.findViewById(R.id.rl_final);
        couponPriceView = root.findViewById(R.id.tv_couponPrice);
        wipedReductionTipView = root.findViewById(R.id.tv_wipedReduction_tip);
        wipedReductionView = root.findViewById(R.id.tv_wipedReduction);
        reductionView = root.findViewById(R.id.tv_reduction);

        wipedChangeView = root.findViewById(R.id.tv_wipedChange);
        currencyView = root.findViewById(R.id.tv0);
        currencyLabel = root.findViewById(R.id.tv2);
        baseCurrencyLabel = root.findViewById(R.id.tv5);
        secondCurrencyLabel = root.findViewById(R.id.tv6);
        String currency = getArguments().getString("currency");
        currencyView.setText(" " + currency);
        currencyLabel.setText(currency);
        baseCurrencyLabel.setText(currency);
        secondCurrencyLabel.setText(currency);

        // An empty total argument is treated as 0.
        String totalView_text = getArguments().getString("total");
        double total = Double.parseDouble(StringUtils.isEmpty(totalView_text) ? "0" : totalView_text);
        totalView.setText(MoneyFormat.format(total, currencyDecimals));

        double second = 0;

        // The second-currency total is the total times the second rate divided by the base rate,
        // rounded to the second currency's decimals: 100 at base 1 and second 4.3 gives 430.00. It
        // is shown with the sign "≈" and passed to onCodeScanned.
        if (exchangeRateEnabled) {
            boolean enableSecond = prefs.getBoolean("EnableSecondTotalPrice_v2", false);
            //显示第二币种
            if (enableSecond) {
                //第二币种金额，已换算
                if (secondExchangeRate > 0 && baseExchangeRate > 0) {
                    second = MoneyFormat.formatDigit(total * secondExchangeRate / baseExchangeRate,
                            secondDecimals);
                }
                //按第二币种保留小数位后，按本位币保留小数位
                second = MoneyFormat.formatDigit(second, secondDecimals);
                String content = MoneyFormat.format(second, currencyDecimals) + secondCurrencyName;
                secondTotalView.setText("≈" + content);
                secondTotalView.setVisibility(View.VISIBLE);
                if (printCallback != null) {
                    printCallback.onCodeScanned(content);
                }
            }

        }
        // With a positive VAT rate the total is shown as pre-tax plus VAT; with no pay info the
        // description keeps its layout visibility.
        if (payInfo != null) {
            totalDescView.setVisibility(View.GONE);
            if (payInfo.vatRate > 0) {
                totalDescView.setVisibility(View.VISIBLE);
                String desc = MoneyFormat.formatDigitToStr(payInfo.totalPricePreTax, currencyDecimals) +
                        "+" + MoneyFormat.formatDigitToStr(payInfo.totalVatPrice, currencyDecimals);
                totalDescView.setText(desc);
            } else if (payInfo.vatRate < 0) {
                totalDescView.setVisibility(View.GONE);
            }
        }

        // A default tag of "0" lets every coupon read parse even when no coupon applies.
        couponPriceView.setTag("0");

        if (!ListUtils.isEmpty(coupons)) {
            CouponRuleBean couponRuleBean = coupons.get(0).couponRule;
            // A discount coupon takes a percentage of the total, so 10 on 200 gives 20, labelled
            // "(10%)". Any other coupon is its price times the multiple, with 0 treated as 1:
            // price 5 and multiple 3 give 15.
            if (couponRuleBean.type.equalsIgnoreCase("Discount")) {
                double discountPrice = couponRuleBean.discount * total * 0.01;
                String discount = couponRuleBean.discount + "";
                discount = MoneyFormat.subZeroAndDot(discount);
                String discountLabel = currency + "(" + discount + "%)";
                couponPriceView.setTag(String.valueOf(discountPrice));
                couponPriceView.setText(getString(R.string.coupon) + SaleCurrency.getInstance().formatDecimal(discountPrice) + discountLabel);
            } else {
                //优惠券系数
                int couponCountExc = coupons.get(0).couponMultiple;
                if (couponCountExc == 0) {
                    couponCountExc = 1;
                }
                double couponPrice = couponCountExc * couponRuleBean.price;
                couponPriceView.setTag(String.valueOf(couponPrice));
                couponPriceView.setText(getString(R.string.coupon) +
                        MoneyFormat.formatDigitToStr(couponPrice) + currency);
            }
            couponPriceView.setVisibility(View.VISIBLE);
        }

        finPayInput = root.findViewById(R.id.et_fin_pay);
        cardPayInput = root.findViewById(R.id.et_card_pay);
        changerLabel = root.findViewById(R.id.tv_changer_label);
        changerLabel.setOnClickListener(new BalanceToggleClickListener(this));
        changerCurView = root.findViewById(R.id.et_changer_cur);
        memoView = root.findViewById(R.id.et_memo);

        spaceView = root.findViewById(R.id.space);
        printTicketButton = root.findViewById(R.id.btn_print_ticket);
        printTicketButton.setOnClickListener(new PrintWithPriceClickListener(this));
        // With auto print after pay, the manual print buttons stay disabled until the sale is
        // paid.
        printTicketButton.setEnabled(!autoPrintAfterPay);

        printTicketNoPriceButton = root.findViewById(R.id.btn_print_ticket2);
        printTicketNoPriceButton.setEnabled(!autoPrintAfterPay);
        printTicketNoPriceButton.setOnClickListener(new PrintWithoutPriceClickListener(this));
        printTicketNoPriceButton.setVisibility(prefs.getBoolean("PrintTicketNoPrice_v2", false) ?
                View.VISIBLE : View.GONE);

        printDeliveryNoteButton = root.findViewById(R.id.btn_print_delivery_note);
        printDeliveryNoteButton.setOnClickListener(new PrintDeliveryNoteClickListener(this));
        drOpenType = PreferenceManager.getInstance().getSaleGlobalPrefs().getString("DR_OPEN_TYPE", DeviceCategory.Printer.getLabel());

        //开钱箱
        openCashBoxButton = root.findViewById(R.id.btn_open_cash_box);
        openCashBoxButton.setOnClickListener(new OpenCashBoxClickListener(this));

        settlementButton = root.findViewById(R.id.btn_settlement);
        settlementButton.setOnClickListener(new SettlementClickListener(this));

        preOrderButton = root.findViewById(R.id.btn_pre_order);
        preOrderButton.setOnClickListener(new PreOrderClickListener(this));

        printTicketButton.setVisibility(showPrintButton ? View.VISIBLE : View.GONE);

        openCashBoxButton.setVisibility(showCashBoxButton ? View.VISIBLE : View.GONE);

        preOrderButton.setVisibility(showDelayButton ? View.VISIBLE : View.GONE);

        spaceView.setVisibility(View.GONE);

        KFTApplication app = KFTApplication.getInstance();
        boolean decimal2forInput = app.appPrefs().getBoolean("KeyboardDisplay00_v2", false);
        int resId = decimal2forInput ? R.xml.keyboard_number_key12 : R.xml.keyboard_number_nine;
        // The keyboard layout depends on whether a "00" key is wanted; it starts on the cash
        // field.
        keyboard = new CustomKeyboardController(getActivity(), keyboardView, resId, false);
        keyboard.attachTo(finPayInput);
        keyboard.actionListener = new BalanceKeyboardListener(this);
        finPayInput.setLongClickable(false);
        cardPayInput.setLongClickable(false);
        finPayInput.requestFocus();
        finPayInput.setOnFocusChangeListener(new BalanceFocusListener(this));
        finPayInput.setOnClickListener(new BalancePayClickListener(this));
        cardPayInput.setOnFocusChangeListener(new BalanceInputFocusListener(this));
        cardPayInput.setOnClickListener(new BalanceDefaultPayClickListener(this));

        //开启现金和信用卡智能匹配
        if (payTypeLinkage) {
            // With linkage on, each field has its own watcher; otherwise only the card field gets
            // one. A shared watcher is then added to both fields.
            finPayInput.addTextChangedListener(new BalanceCashTextWatcher(this));
            cardPayInput.addTextChangedListener(new BalanceCardTextWatcher(this));
        } else {
            cardPayInput.addTextChangedListener(new BalanceChangeTextWatcher(this));
        }
        BalanceTextWatcher balanceTextWatcher = new BalanceTextWatcher(this);
        finPayInput.addTextChangedListener(balanceTextWatcher);
        cardPayInput.addTextChangedListener(balanceTextWatcher);
        memoView.setOnClickListener(new MemoClickListener(this));

        changerCurView.setText(MoneyFormat.format2(0.0, currencyDecimals));

        // Extra EUR and CNY pay modes are added only when their switch is on, their JSON is
        // present and their currency differs from the sale currency.
        payModeGrid = root.findViewById(R.id.gv);
        payModeAdapter = new PayModeAdapter(this, getActivity());
        payModeGrid.setAdapter(payModeAdapter);
        PayModeAdapter payModeAdapter = this.payModeAdapter;
        List<PayModeBean> tmpList = new ArrayList<>();
        boolean isEnableEurPay = prefs.getBoolean("SwitchEURpay", false); //EUR支付开关
        if (isEnableEurPay) {
            String eurPayJson = prefs.getString("EURPayJson", "");
            if (!StringUtils.isEmpty(eurPayJson)) {
                CurrencyItem eurPayItem = Json2Bean.getT(eurPayJson, CurrencyItem.class);
                if (!eurPayItem.name.equalsIgnoreCase(conf.mSaleOrderCurrency)) {
                    PayModeBean eurPayModeBean = new PayModeBean
                            (PayTypeEnum.EUR_PAY.ordinal(), eurPayItem.code, R.mipmap.k_pay_cash);
                    eurPayModeBean.currencyItem = eurPayItem;
                    tmpList.add(eurPayModeBean);
                }
            }
        }
        boolean isEnableCnyPay = prefs.getBoolean("SwitchRMBpay", false); //CNY支付开关
        if (isEnableCnyPay) {
            String cnyPayJson = prefs.getString("CNYPayJson", "");
            if (!StringUtils.isEmpty(cnyPayJson)) {
                CurrencyItem cnyPayItem = Json2Bean.getT(cnyPayJson, CurrencyItem.class);
                if (!cnyPayItem.name.equalsIgnoreCase(conf.mSaleOrderCurrency)) {
                    PayModeBean cnyPayModeBean = new PayModeBean
                            (PayTypeEnum.CNY_PAY.ordinal(), cnyPayItem.code, R.mipmap.k_pay_cash);
                    cnyPayModeBean.currencyItem = cnyPayItem;
                    tmpList.add(cnyPayModeBean);
                }
            }
        }

        payModeAdapter.setPayModes(tmpList);
        payModeGrid.setOnItemClickListener(new PayModeItemClickListener(this, total));

        // Reopening an already paid order enables printing and disables both settle and hold.
        if (!StringUtils.isEmpty(orderNo)) {
            Order order = OrderDBHelper.getInstance().getOrderDetail(orderNo);
            if (order != null && order.status == OrderStateEnum.PAID.ordinal()) {
                printTicketButton.setEnabled(true);
                printTicketNoPriceButton.setEnabled(true);
                preOrderButton.setEnabled(false);
                settlementButton.setEnabled(false);
            }
        }

        //销售减免
        wipedReductionTipView.setText(getString(R.string.sale_reduction));
        // The reduction row is shown only for a positive reduction.
        wipedReductionView.setText(MoneyFormat.subToStr(saleReductionAmount, conf.mSaleOrderCurrencyDecimals));
        wipedReductionTipView.setVisibility(saleReductionAmount > 0 ? View.VISIBLE : View.GONE);
        wipedReductionView.setVisibility(saleReductionAmount > 0 ? View.VISIBLE : View.GONE);
        double discountPrice;
        if (couponPriceView.getTag() != null) {
            String discountText = couponPriceView.getTag().toString();
            discountPrice = Double.parseDouble(StringUtils.isEmpty(discountText) ? "0" : discountText);
        } else {
            discountPrice = 0.0;
        }
        saleReductionLabel = root.findViewById(R.id.tv_sale_reduction);
        saleRulesList = root.findViewById(R.id.rv_sale_rules);
        // The reduction adapter is given the displayed total, which must hold plain numeric text
        // for parsing.
        if (!ListUtils.isEmpty(saleReductions)) {
            saleReductionAdapter = new SaleReductionAdapter(getActivity(), saleReductions);
            saleRulesList.setAdapter(saleReductionAdapter);
            saleReductionAdapter.setSelectedIds(saleReductionIds);
            String totalText = totalView.getText().toString();
            StringUtils.isEmpty(totalText);
            saleReductionAdapter.setAmount(Double.parseDouble(totalText));
        } else {
            saleReductionLabel.setVisibility(View.GONE);
        }

        // Builds the first payable order for the ticket preview. ticketFragment is still null at
        // this point, so the order goes to the preview through TicketFragment.newInstance.
        Order order = buildPayableOrder(saleReductionAmount > 0);
        ticketFragment = TicketFragment.newInstance(order, getArguments().getString("deskId"),
                getArguments().getString("total"),
                getArguments().getString("currency"), getArguments().getString("ticketNo"),
                discountPrice, order.wipedChange, order.wipedReduction);
        ticketFragment.setTicketHeadId(receiptType);
        getChildFragmentManager().beginTransaction().add(R.id.frame_preview_ticket, ticketFragment).commit();

        if (customer != null) {
            View vipInfoView = root.findViewById(R.id.rl_vip_info);
            vipInfoView.setVisibility(View.VISIBLE);
            TextView vipName = root.findViewById(R.id.tv_vip_name);
            vipName.setText(customer.name);
            TextView vipPhone = root.findViewById(R.id.tv_vip_phone);
            vipPhone.setText(customer.phone);
            TextView vipBalance = root.findViewById(R.id.tv_balance);
            vipBalance.setText(MoneyFormat.formatDouble(customer.bcCustomerPay) + customer.vipCurrencyName);
        }
        KFTApplication.getInstance().getSettings();
        mustInputPay = SettingHelper.getSettingBoolean("EnableMustInputPayValue", true);

        // Print-without-pay is read from preferences first and, if off there, from the settings.
        printWithoutPay = prefs.getBoolean("PosPrintTicketWithoutPay", false);
        if (!printWithoutPay) {
            KFTApplication.getInstance().getSettings();
            printWithoutPay = SettingHelper.getSettingBoolean("PosPrintTicketWithoutPay", false);
        }

        // With print-without-pay, the sale is settled as soon as the view is built, forced
        // complete, with no dialog or callback.
        if (printWithoutPay) {
            settle(buildPayableOrder(false), printWithoutPay, null, null);
        }

        return root;
    }

    @Override
    public void onDestroy() {
        // View references are dropped before the fragment is destroyed.
        releaseViews();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Ending the subscriptions stops pending uploads and prints. A paid sale is marked
        // settled, its two stored preference keys are removed, and the result goes to the host.
        subscriptions.clear();
        if (paid) {
            settled = true;
            prefs.remove("PlNIP_v2").remove("PlNIP_Data_v2").commit();
        }
        if (printCallback != null) {
            printCallback.onPayResult(settled, paid, orderNo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning from another screen, the saved order is reloaded so its server id is
        // current.
        if (orderReloadPending && savedOrder != null) {
            savedOrder = OrderDBHelper.getInstance().getOrder(savedOrder.orderNo);
            saleOrderId = savedOrder.saleOrderId;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Voucher mode is reset on every start.
        voucherPayMode = 0;
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The window is 65% of the screen width, or 85% with paper money: on 1920 px that is
            // 1248 or 1632. It is docked bottom-right.
            int width = (int) (DensityUtil.getScreenWidth(getContext()) / 10.0 * 6.5);
            window.setLayout(paperMoneyEnabled ? (int) (DensityUtil.getScreenWidth(getContext()) / 10.0 * 8.5) : width,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
            window.setWindowAnimations(R.style.RightInAndOutStyle);
        }
    }
}
