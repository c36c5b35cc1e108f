/*
 * Drives the order-history screen: it attaches an order-list fragment on the left, fills a summary
 * panel from one Order, and runs reprint, kitchen, label, fiscal, delivery-note and upload actions
 * on that order. initView reads preferences, print settings and optional exchange rates, and
 * attaches the fragment. afterViewInit then registers the refresh receiver, asks the presenter for
 * statistics, sets up the fiscal and meal-mode buttons, and starts an upload when unsent fiscal
 * orders exist. Background work is built as RxJava chains: a task object in map() does the work
 * and a subscriber reports the outcome. Most chains are registered with mRxManager, and most
 * button handlers act on the shared currentOrder field only when it is non-null.
 */
package com.brivofen.pos.ui.activity.order;

import rx.Observable;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.printer.usb.PrinterHelper;
import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.OrderListInfo;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.global.CoreApp;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.AutoFlowLayout;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.PrintParameter;
import com.brivofen.pos.config.CountryProfile;
import com.brivofen.pos.config.ShopType;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.ui.PrintTicketBaseActivity;
import com.brivofen.pos.ui.activity.print.PrintA4Activity;
import com.brivofen.pos.ui.activity.web.WebActivity;
import com.brivofen.pos.ui.dialog.MemoInputDialog;
import com.brivofen.pos.ui.fragment.OrderFragment;
import com.brivofen.pos.ui.fragment.OrderItemFragment;
import com.brivofen.pos.ui.presenter.OrderHistoryPresenter;
import com.brivofen.pos2.bean.PayInfo;
import com.brivofen.serialport.SerialPortManager;
import com.priratix.fiscal.FiscalType;
import com.priratix.meal.fiscal.FiscalDispatcher;
import com.priratix.meal.global.ConfigManager;

import java.util.Map;

public class OrderActivity extends PrintTicketBaseActivity<OrderHistoryPresenter> implements View.OnClickListener,OrderHistoryPresenter.OrderHistoryView {


    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_changer)
    TextView tvChanger;
    @BindView(R.id.tv_saler)
    TextView tvSaler;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_voucher)
    TextView tvVoucher;
    @BindView(R.id.tv_reduce)
    TextView tvReduce;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_wipedChange)
    TextView tvWipedChange;
    @BindView(R.id.tv_voucher_use)
    TextView tvVoucherUse;
    @BindView(R.id.tv_card_pay)
    TextView tvCardPay;
    @BindView(R.id.tv_shi_pay)
    TextView tvShiPay;
    @BindView(R.id.tv_final_pay)
    TextView tvFinalPay;
    @BindView(R.id.tv_totalVatPrice)
    TextView tvTotalVatPrice; //增值税
    @BindView(R.id.tv_totalPricePreTax)
    TextView tvTotalPricePreTax; //净价
    @BindView(R.id.tv_vip_tax)
    TextView tvVipTax;
    @BindView(R.id.rl_order_info)
    RelativeLayout rlOrderInfo;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.tv_vip_phone)
    TextView tvVipPhone;
    @BindView(R.id.tv_vip_balance)
    TextView tvVipBalance;
    @BindView(R.id.tv_vip_balance2)
    TextView tvVipBalance2;
    @BindView(R.id.ll_vip_info)
    LinearLayout llVipInfo;

    @BindView(R.id.btn_sync)
    Button btnSync;
    @BindView(R.id.btn_start_sync)
    Button btnStartSync;

    @BindView(R.id.btn_pl_bill)
    Button btnPlBill;

    @BindView(R.id.btn_hu_bill)
    Button btnHuBill;

    @BindView(R.id.btn_reprint)
    Button btnReprint;

    @BindView(R.id.btn_reprint_kitchen)
    Button btnReprintKitchen;
    @BindView(R.id.btn_reprint2)
    Button btnReprint2;
    @BindView(R.id.btn_print_delivery_note)
    Button btnPrintDeliveryNote;
    @BindView(R.id.btn_printLabel)
    Button btnPrintLabel;

    @BindView(R.id.btn_printKitchen)
    Button btnPrintKitchen;

    @BindView(R.id.btn_receiptId)
    Button btnReceiptId;
    @BindView(R.id.btn_settlement)
    Button btnSettlement;

    @BindView(R.id.btn_transport)
    Button btnTransport;

    @BindView(R.id.tv_order_total)
    TextView mTvOrderTotal;
    @BindView(R.id.tv_order_qty)
    TextView mTvOrderQTY;
    @BindView(R.id.auto_order_more)
    AutoFlowLayout autoOrderMore;

    @BindView(R.id.tv_earliest_order_time)
    TextView mTvEarliestOrderTime;

    @BindView(R.id.btn_fiscal)
    Button btnFiscal;

    @BindView(R.id.btn_fiscal_return)
    Button btnFiscalReturn;
    @BindView(R.id.btn_upload_paid_order)
    Button btnUploadPaidOrder;

    /**
     * List fragment created in initView and added to the frame_left container; it is given an
     * OrderLoadedListener and is refreshed by refresh(). The field is cleared in onDestroy.
     */
    OrderFragment orderFragment ;
    OrderItemFragment orderItemFragment ;


    /**
     * Order that the panel buttons act on. It is null until assigned, so onClick checks it before
     * using it in most branches. Several branches set print flags on this same object before
     * printing, so those flags carry over to later actions on it.
     */
    Order currentOrder ;
    boolean isRestaurant ;

    /**
     * Set in afterViewInit when ConfigManager's launch value is "meal". In that mode the reprint
     * button goes through print() and skips the picture-mode and text-mode paths.
     */
    private boolean isMealMode ;
    private final String tag = "OrderActivity" ;

    Handler printHandler = new RefreshHandler(this);

    UsbDevice usbDevice;

    SerialPortManager serialPortManager ;

    /**
     * Built in initView from stored settings. If parsing fails part way, the fields read before
     * the failure keep their parsed values and the rest keep PrintParameter's defaults.
     */
    PrintParameter printParameter ;
    SharePreferenceUtils appPrefs ;
    Conf conf ;

    /**
     * Filled only when EnableExchangeRatePlTicket_v2 is on. Otherwise both rates stay 0.0, and
     * convertAmount returns 0 for any amount.
     */
    boolean exchangeRateEnabled ;
    double baseExchangeRate ;
    double secondExchangeRate ;
    /**
     * Stays 2 unless SECOND_CURRENCY_JSON is present and supplies its own decimals.
     */
    int secondCurrencyDecimals = 2 ;

    SharePreferenceUtils globalPrefs ;

    /**
     * Loading dialog shown by uploadOrderWithDialog. A new one is created for each upload, and its
     * dismiss listener is an OrderDismissListener bound to this activity.
     */
    LoadingDialog uploadDialog ;

    /**
     * Reset to false each time uploadOrderWithDialog starts an upload; set to true through
     * markUploadAborted.
     */
    boolean uploadAborted ;
    /**
     * Read from the app-global APP_EnableFiscal preference in afterViewInit. fiscalType comes from
     * ConfigManager's fiscal info and is used only while fiscalEnabled is true.
     */
    boolean fiscalEnabled ;
    int fiscalType ;

    PrinterHelper printerHelper ;


    // converts an amount between two exchange rates; 0 when one of the rates is missing
    static double convertAmount(double amount, double fromRate, double toRate, int decimals){
        // Converts first, rounds to decimals, then rounds again at the same precision. For
        // example, amount 10 with fromRate 4.5 and toRate 1.5 gives 10 * 4.5 / 1.5 = 30, which
        // comes back as 30 at the given decimals.
        return MoneyFormat.formatDigit(fromRate > 0.0 && toRate > 0.0 ? MoneyFormat.formatDigit(amount * fromRate / toRate, decimals) : 0.0, decimals);
    }

    /**
     * Right-aligns an amount in a 20-character column by prepending spaces. For example, "12.50"
     * (5 characters) gets 15 spaces, and a 20-character string gets none. Anything longer than 20
     * is returned unchanged, so very long amounts break the alignment rather than being cut.
     */
    private static String padLeft(String amount){
        int length = amount.length() ;
        if(length > 20){
            return amount ;
        }
        String amountStr = "" ;
        for(int i = 0 ; i < 20 - length ; i++){
            amountStr += " " ;
        }
        amountStr += amount ;
        return amountStr ;
    }

    /**
     * Static helper that builds the tax data from the entered text and the amount inside
     * TaxDataBuilder, on the scheduler chosen by RxSchedulers. The print is done through an
     * InvoicePrintTask subscriber showing the processing message, and the chain is registered with
     * mRxManager.
     */
    static void printHuTax(OrderActivity activity, double amount, String input){
        activity.mRxManager.add(
                Observable.just("huTaxPrint")
                .map(new TaxDataBuilder(activity, input, amount))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new InvoicePrintTask(activity, activity.mActivity, activity.getString(R.string.processing)))
        );
    }

    /**
     * Static entry point that lets the helper classes reach the private syncOrder. The tag is
     * forwarded unchanged to OrderUploadTask.
     */
    static void requestSync(OrderActivity activity, String tag, Order order){
        activity.syncOrder(tag, order);
    }

    int showTitleMode = 1 ;

    /**
     * Registered in afterViewInit for the "kft.act.refreshOrder" action and unregistered in
     * onDestroy. The two calls must stay paired.
     */
    BroadcastReceiver refreshReceiver = new RefreshOrderReceiver(this);
    /**
     * Uploads one order through OrderUploadTask. The network check comes first, so nothing is
     * queued while offline and only a toast is shown. The tag identifies the caller to the task,
     * and the subscriber is created with the uploading message.
     */
    private void syncOrder(final String tag , final Order order){
        if (!NetUtil.isNetworkAvailable(mActivity)){
            ToastUtil.getInstance().showToast(mActivity,getString(R.string.no_network));
            return;
        }
        mRxManager.add(
                Observable.just("1")
                .map(new OrderUploadTask(this,order,tag))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorToastSubscriber(this,mActivity,getString(R.string.uploading)))
        );
    }
    /**
     * Text-mode receipt printing. The work runs on the IO scheduler and the result is observed on
     * the main thread. Unlike the other chains, this subscription is not added to mRxManager.
     */
    private void printReceipt(Order order){
        Observable.just(order)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new PrintReceiptTask(this,order))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ToastErrorSubscriber(this,mActivity));
    }

    /**
     * Uploads only when the order is not marked fully synced (isFinishSync != 1) or still has no
     * soId. For example, isFinishSync 1 with an empty soId is still uploaded. The button is
     * disabled first so a second tap cannot start a parallel upload. The order is reloaded from
     * the database by orderNo, so the stored copy is sent rather than the in-memory object.
     */
    final void syncCurrentOrder(){
        if (!NetUtil.isNetworkAvailable(mActivity)){
            ToastUtil.getInstance().showToast(mActivity,getString(R.string.no_network));
            return;
        }
        if(currentOrder != null && (currentOrder.isFinishSync != 1 || StringUtils.isEmpty(currentOrder.soId))){
            btnSync.setText(R.string.order_uploading);
            btnSync.setEnabled(false);
            syncOrder("OrderActivity", OrderDBHelper.getInstance().getOrder(currentOrder.orderNo));
        }
    }

    /**
     * Shows a cancellable loading dialog, then runs UpdateReceiptIdTask in the background and
     * refreshes through OrderRefreshSubscriber. uploadAborted is cleared after the dismiss
     * listener is attached and before the chain starts, so an earlier abort does not affect this
     * run. Both shown callers pass a null order.
     */
    final void uploadOrderWithDialog(Order order){
        uploadDialog = new LoadingDialog(mActivity, getString(R.string.uploading), true);
        uploadDialog.setMessage((CharSequence) getString(R.string.uploading));
        uploadDialog.show();
        uploadDialog.setOnDismissListener(new OrderDismissListener(this));
        uploadAborted = false ;
        mRxManager.add(
                Observable.just("upload")
                .map(new UpdateReceiptIdTask(this, order))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new OrderRefreshSubscriber(this, mActivity))
        );
    }

    /**
     * Renders one order into the summary panel. Every optional line is hidden first and shown
     * again only when its amount applies, because the same views are reused when another order is
     * displayed. Tax figures come from one of three sources in turn: a negative vat, payInfoJson,
     * or the order's own vat fields.
     */
    static void showOrderInfo(OrderActivity activity, Order order){
        activity.tvVipName.setVisibility(View.GONE);
        activity.tvVipPhone.setVisibility(View.GONE);
        activity.tvVipTax.setVisibility(View.GONE);
        activity.llVipInfo.setVisibility(View.GONE);
        if(!StringUtils.isEmpty(order.vipId)){
            activity.llVipInfo.setVisibility(View.VISIBLE);
        }
        String currency = order.currency ;
        activity.tvTotalPricePreTax.setVisibility(View.GONE);
        // Labels for the net-price and tax lines come from app preferences, with built-in defaults
        // when no value is stored.
        String preTaxLabel = KFTApplication.getInstance().appPrefs().getString("PosTicketPricePreTax", "\u7a0e\u524d\u4ef7");
        String taxLabel = KFTApplication.getInstance().appPrefs().getString("PosTicketTaxPrice", "\u7a0e");
        if(order.vat < 0.0){
            // negative vat: the total includes tax, so net price and tax are derived from it
            double vatRate = Math.ceil(Math.abs(order.vat));
            double preTax = SaleCurrency.getInstance().roundMoney(order.total * 100.0 / (100.0 + vatRate));
            double vatPrice = SaleCurrency.getInstance().roundMoney(order.total - preTax);
            order.payInfo = new PayInfo();
            order.payInfo.vatRate = vatRate ;
            order.payInfo.totalVatPrice = vatPrice ;
            order.payInfo.totalPricePreTax = preTax ;
            order.totalVatPrice = vatPrice ;
            activity.tvTotalPricePreTax.setVisibility(View.VISIBLE);
            activity.tvTotalPricePreTax.setText(preTaxLabel + ":" + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(order.payInfo.totalPricePreTax, currency)));
        }
        activity.tvTotalVatPrice.setVisibility(View.GONE);
        // A non-empty payInfoJson takes precedence over the payInfo set just above, including one
        // created by the negative-vat branch.
        PayInfo payInfo = order.payInfo ;
        if(!StringUtils.isEmpty(order.payInfoJson)){
            payInfo = Json2Bean.getT(order.payInfoJson, PayInfo.class);
        }
        String totalStr ;
        if(payInfo != null){
            // With a non-zero rate, the total shown is net plus tax rather than payInfo.total. For
            // example, 100 net + 8 tax is shown as 108. With rate 0, payInfo.total is shown as
            // stored.
            if(payInfo.vatRate != 0.0){
                activity.tvTotalPricePreTax.setVisibility(View.VISIBLE);
                activity.tvTotalVatPrice.setVisibility(View.VISIBLE);
                activity.tvTotalPricePreTax.setText(preTaxLabel + ":" + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(payInfo.totalPricePreTax, currency)));
                String rateStr = MoneyFormat.formatDouble(Math.ceil(Math.abs(payInfo.vatRate)));
                activity.tvTotalVatPrice.setText(taxLabel + "(" + rateStr + "%): "
                        + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(payInfo.totalVatPrice, currency)));
                totalStr = SaleCurrency.getInstance().formatAmountWithSymbol(payInfo.totalPricePreTax + payInfo.totalVatPrice, currency);
            }else{
                totalStr = SaleCurrency.getInstance().formatAmountWithSymbol(payInfo.total, currency);
            }
        }else{
            // Without pay info, the net price is derived as total minus totalVatPrice. For
            // example, a total of 50 with 4.5 tax shows 45.5. The tax line depends only on a
            // non-zero totalVatPrice, so a non-zero tax amount is shown even when vat is not
            // positive.
            if(order.vat > 0.0){
                double preTax = SaleCurrency.getInstance().roundMoney(order.total - order.totalVatPrice);
                activity.tvTotalPricePreTax.setVisibility(View.VISIBLE);
                activity.tvTotalPricePreTax.setText(preTaxLabel + ":" + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(preTax, currency)));
            }
            if(order.totalVatPrice != 0.0){
                activity.tvTotalVatPrice.setVisibility(View.VISIBLE);
                String rateStr = MoneyFormat.formatDouble(Math.ceil(Math.abs(order.vat)));
                activity.tvTotalVatPrice.setText(taxLabel + "(" + rateStr + "%): "
                        + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(order.totalVatPrice, currency)));
            }
            totalStr = SaleCurrency.getInstance().formatAmountWithSymbol(order.total, currency);
        }
        // Every amount line is built as label, colon, and the amount padded by padLeft, which
        // keeps the amounts in a right-aligned column.
        activity.tvTotal.setText(activity.getString(R.string.total_amount) + ":" + padLeft(totalStr));

        activity.tvCoupon.setVisibility(View.GONE);
        // Discount lines (coupon, wiped change, rule reduction) appear only for positive amounts
        // and carry a literal "-" before the padded value.
        if(order.couponPrice > 0.0){
            activity.tvCoupon.setText(activity.getString(R.string.coupon) + ":-" + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(order.couponPrice, currency)));
            activity.tvCoupon.setVisibility(View.VISIBLE);
        }
        activity.tvReduce.setVisibility(View.GONE);
        if(order.wipedChange > 0.0){
            activity.tvReduce.setText(activity.getString(R.string.settlement_reduce_w) + ":-" + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(order.wipedChange, currency)));
            activity.tvReduce.setVisibility(View.VISIBLE);
        }
        activity.tvWipedChange.setVisibility(View.GONE);
        if(order.wipedReduction > 0.0){
            activity.tvWipedChange.setText(activity.getString(R.string.sale_rule_reduction) + ":-" + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(order.wipedReduction, currency)));
            activity.tvWipedChange.setVisibility(View.VISIBLE);
        }
        String payableStr = activity.getString(R.string.settlement_receivable_w) + ":" + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(order.totalPayable, currency));
        activity.tvShiPay.setText(payableStr);
        activity.tvVoucher.setVisibility(View.GONE);
        activity.tvVoucherUse.setVisibility(View.GONE);
        activity.tvCardPay.setVisibility(View.GONE);
        activity.tvVipBalance.setVisibility(View.GONE);
        activity.tvVipBalance2.setVisibility(View.GONE);
        // The voucher line includes the voucher id in the label. Vouchers issued and vouchers used
        // are shown on separate lines, each only when greater than zero.
        if(order.voucherPrice > 0.0){
            String voucherIdStr = String.format("ID\uff1a(%s)", order.voucherId);
            activity.tvVoucher.setText(activity.getString(R.string.voucher_release) + voucherIdStr + ":" + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(order.voucherPrice, currency)));
            activity.tvVoucher.setVisibility(View.VISIBLE);
        }
        if(order.voucherPriceUsed > 0.0){
            activity.tvVoucherUse.setText(activity.getString(R.string.voucher_use) + ":" + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(order.voucherPriceUsed, currency)));
            activity.tvVoucherUse.setVisibility(View.VISIBLE);
        }
        // The card-payment label defaults to debit card and is replaced when payType matches the
        // ordinal of the credit, two wallet, or member-card enum values. This comparison depends
        // on the enum's declaration order.
        if(order.cardPay > 0.0){
            String payLabel = activity.getString(R.string.pay_debit_card);
            if(order.payType == PayTypeEnum.Credit.ordinal()){
                payLabel = activity.getString(R.string.pay_credit_card);
            }else if(order.payType == PayTypeEnum.AliPay.ordinal()){
                payLabel = activity.getString(R.string.pay_alipay);
            }else if(order.payType == PayTypeEnum.WXPay.ordinal()){
                payLabel = activity.getString(R.string.pay_wxpay);
            }else if(order.payType == PayTypeEnum.VipCard.ordinal()){
                payLabel = activity.getString(R.string.pay_vip_card);
            }
            activity.tvCardPay.setVisibility(View.VISIBLE);
            activity.tvCardPay.setText(payLabel + ":" + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(order.cardPay, currency)));
            // For member-card payments, the previous and remaining balances are shown. For
            // example, a balance of 200 with a card payment of 35 shows 200 and 165.
            if(order.payType == PayTypeEnum.VipCard.ordinal()){
                double balance = order.balance ;
                activity.tvVipBalance.setText(activity.getString(R.string.last_balance) + ":" + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(balance, currency)));
                activity.tvVipBalance2.setText(activity.getString(R.string.current_balance) + ":" + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(balance - order.cardPay, currency)));
                activity.tvVipBalance.setVisibility(View.VISIBLE);
                activity.tvVipBalance2.setVisibility(View.VISIBLE);
            }
        }
        activity.tvFinalPay.setVisibility(View.GONE);
        // When a different paid currency is recorded (paidCurrencyId > 0 and its name differs from
        // the order currency), the amount is formatted with that currency's decimals and name and
        // labelled with its code. Otherwise the cash-received label and order currency are used.
        if(order.finPay > 0.0){
            if(order.paidCurrencyId > 0 && !order.currency.equalsIgnoreCase(order.paidCurrencyName)){
                String paidStr = MoneyFormat.formatDigitToStr(order.finPay, order.paidCurrencyDecimals) + " "
                        + order.paidCurrencyName ;
                activity.tvFinalPay.setText(order.paidCurrencyCode + ":" + padLeft(paidStr));
            }else{
                activity.tvFinalPay.setText(activity.getString(R.string.settlement_actual_cash_w) + ":" + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(order.finPay, currency)));
            }
            activity.tvFinalPay.setVisibility(View.VISIBLE);
        }
        activity.tvChanger.setVisibility(View.GONE);
        if(order.changerCur > 0.0){
            activity.tvChanger.setText(activity.getString(R.string.settlement_change_cur_w) + ":" + padLeft(SaleCurrency.getInstance().formatAmountWithSymbol(order.changerCur, currency)));
            activity.tvChanger.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Meal-mode printing through OrderPrintFunc, with errors reported by
     * OrderErrorToastSubscriber. The chain is registered with mRxManager.
     */
    private void print(Order order){
        mRxManager.add(
                Observable.just(order)
                .map(new OrderPrintFunc(this, order))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new OrderErrorToastSubscriber(this, mActivity))
        );
    }

    /**
     * Static hook for helper classes to flag the running upload as aborted. It always returns
     * true.
     */
    static boolean markUploadAborted(OrderActivity activity){
        activity.uploadAborted = true ;
        return true ;
    }

    /**
     * Starts the dialog-backed upload with a null order, the same call afterViewInit makes when
     * unsent fiscal orders exist.
     */
    final void uploadPendingOrders(){
        uploadOrderWithDialog(null);
    }

    /**
     * Verification is requested when enableGrantPrivileges is false, or absent since it defaults
     * to false. OrderListCallback receives the authorization result.
     */
    final void checkGrantPrivileges(){
        boolean needVerify = !appPrefs.getBoolean("enableGrantPrivileges", false);
        new AuthHelper().authorize(mActivity, mRxManager, needVerify, new OrderListCallback(this));
    }

    /**
     * Delegates the upload of paid orders to the application object; this screen tracks no state
     * for it.
     */
    @OnClick(R.id.btn_upload_paid_order)
    public void uploadPaidOrder(View view){
        KFTApplication.getInstance().uploadPaidOrder();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        setToolbar((Toolbar) findViewById(R.id.toolbar), true, getString(R.string.order));
        showTitleMode = KFTApplication.getInstance().getShowTitleMode();

        globalPrefs = KFTApplication.getInstance().getGlobalPrefs() ;

        conf = KFTApplication.getConf();

        appPrefs = KFTApplication.getInstance().appPrefs() ;
        // Starts ProductNumberFixTask on a background scheduler as soon as the views are bound. It
        // does not delay the rest of initView.
        mRxManager.add(
                Observable.just("handle")
                .map(new ProductNumberFixTask(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new EmptySubscriber(this,mActivity))
        );
        // getSettings is called before the SettingHelper reads that follow it.
        KFTApplication.getInstance().getSettings();
        printParameter = new PrintParameter() ;
        // One try block covers every parse. For example, a non-numeric PosDefaultPrintNumber
        // throws on the first line, so nothing after it is read and only the exception message is
        // toasted.
        try {
            printParameter.repeat = Integer.parseInt(SettingHelper.getSettingValue("PosDefaultPrintNumber", "1"));
            printParameter.feed = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
            printParameter.cutPager = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
            printParameter.openCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
            // A repeat count of 0 or below is raised to 1, so a receipt always prints at least
            // once.
            printParameter.repeat = printParameter.repeat <= 0 ? 1 : printParameter.repeat ;
            printParameter.printArtNo = SettingHelper.getSettingBoolean("PRINT_PRODUCT_NUMBER",true) ;
            printParameter.useColorBarcode3 = SettingHelper.getSettingBoolean("useColorBarcode3",false) ;
            printParameter.printLineSize = Integer.parseInt(SettingHelper.getSettingValue("PosTicketPrintLineSize", "0"));
        } catch (Exception e) {
           ToastUtil.getInstance().showToast(mActivity,e.getMessage());
        }

        // Exchange rates are loaded only when this flag is on. An empty currency JSON leaves its
        // rate at 0.0.
        exchangeRateEnabled = appPrefs.getBoolean("EnableExchangeRatePlTicket_v2", false);

        if(exchangeRateEnabled){
            
            KFTApplication.getInstance().getSettings();


            String baseExchangeRateJson =  SettingHelper.getSettingValue(
                    "BASE_CURRENCY_JSON","");
            if(!StringUtils.isEmpty(baseExchangeRateJson)){
                CurrencyBean cb = Json2Bean.getT(baseExchangeRateJson,CurrencyBean.class);
                // The rate is stored as a string in CurrencyBean and parsed here; a non-numeric
                // value throws outside any try block.
                baseExchangeRate = Double.parseDouble(cb.exchangeRate);
            }
            
            KFTApplication.getInstance().getSettings();
            String secondExchangeRateStr = SettingHelper.getSettingValue("SECOND_CURRENCY_JSON","");
            if(!StringUtils.isEmpty(secondExchangeRateStr)){
                CurrencyBean cb = Json2Bean.getT(secondExchangeRateStr,CurrencyBean.class);
                secondExchangeRate = Double.parseDouble(cb.exchangeRate);
                secondCurrencyDecimals = cb.decimals ;
            }
        }

        rlOrderInfo.setVisibility(View.GONE);

        btnStartSync.setOnClickListener(new BatchUploadClickListener(this));

        findViewById(R.id.btn_order).setOnClickListener(new OrderActivityPrimaryClickListener(this));
        tvDate.setText(DateUtil.getCurDateStr("yyyy-MM-dd"));
        btnHuBill.setEnabled(false);
        // The no-price reprint and the tax-invoice buttons are shown only when their preferences
        // are enabled.
        btnReprint2.setVisibility(appPrefs.getBoolean("PrintTicketNoPrice_v2", false)?View.VISIBLE:View.GONE);

        btnPlBill.setVisibility(appPrefs.getBoolean("EnablePlTax", false)?View.VISIBLE:View.GONE);

        // The buttons share the onClick switch below, while sync-start, order, receipt-id and the
        // checkbox use dedicated listener classes.
        btnSync.setOnClickListener(this);
        btnPlBill.setOnClickListener(this);
        btnHuBill.setOnClickListener(this);
        btnReprint.setOnClickListener(this);
        btnReprint2.setOnClickListener(this);
        btnPrintDeliveryNote.setOnClickListener(this);
        btnReprintKitchen.setOnClickListener(this);
        btnTransport.setOnClickListener(this);
        btnReprint.setVisibility(View.GONE);
        btnReprintKitchen.setVisibility(View.GONE);

        btnSettlement.setOnClickListener(this);
        btnSettlement.setVisibility(View.GONE);

        btnPrintLabel.setOnClickListener(this);
        btnPrintKitchen.setOnClickListener(this);
        orderFragment = OrderFragment.createDefault();
        orderFragment.setUserVisibleHint(true);
        orderFragment.setListener(new OrderLoadedListener(this));
        // Adding the fragment is committed here. The fragment reports through the
        // OrderLoadedListener set just above.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_left,orderFragment).commit();

        // Restaurant mode is chosen by comparing the global SALE_TYPE preference with
        // ShopType.RESTAURANT's label, ignoring case.
        if(KFTApplication.getInstance().getGlobalPrefs().getString("SALE_TYPE", "").equalsIgnoreCase(ShopType.RESTAURANT.getLabel())){
            isRestaurant = true ;
        }


        // serialHandler is declared at the end of the class, but it is set by a field initializer
        // at construction, so it is already non-null here.
        printerHelper = new PrinterHelper(this,serialHandler);
    }
    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // Upload bookkeeping is cleared on the application before the receiver is registered and
        // the statistics are requested.
        KFTApplication.getInstance().removeUploadOrder();

        IntentFilter intentFilter = new IntentFilter("kft.act.refreshOrder");
        registerReceiver(refreshReceiver,intentFilter);

        mPresenter.getOrderStatistics();

        // The fiscal button stays hidden unless fiscal mode is enabled. When it is, its text comes
        // from the "name" entry of ConfigManager's fiscal info, and FISCAL_PR replaces that text
        // with a fixed string.
        fiscalEnabled = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("APP_EnableFiscal",false) ;
        btnFiscal.setVisibility(View.GONE);
        if(fiscalEnabled){
            btnFiscal.setVisibility(View.VISIBLE);

            Map<String, Object> num = ConfigManager.getInstance().getFiscalInfo(mActivity);
            fiscalType = (int) num.get("type");
            btnFiscal.setText( (String) num.get("name") );
            btnFiscal.setOnClickListener(this);

            if(fiscalType == FiscalType.FISCAL_PR.getCode()){
                btnFiscal.setText(R.string.pr_ticket);
            }
        }

        // Meal mode hides the invoice and transport buttons and always shows kitchen printing. The
        // label button appears only when AppLabelEnablePrint is set.
        if(ConfigManager.getInstance().getLaunch().equalsIgnoreCase("meal")){
            isMealMode = true ;
            btnPlBill.setVisibility(View.GONE);
            btnHuBill.setVisibility(View.GONE);
            btnTransport.setVisibility(View.GONE);
            if(PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("AppLabelEnablePrint",false)){
                btnPrintLabel.setVisibility(View.VISIBLE);
            }

            btnPrintKitchen.setVisibility(View.VISIBLE);
        }


        // The receipt-id button is shown only while unsent fiscal orders exist, and in that case
        // an upload starts immediately without a tap.
        long fiscalCountNotUpload = OrderDBHelper.getInstance().getFiscalCountNotUpload();
        btnReceiptId.setVisibility(fiscalCountNotUpload > 0 ? View.VISIBLE : View.GONE);
        btnReceiptId.setOnClickListener(new OrderActivitySecondaryClickListener(this));
        if(fiscalCountNotUpload > 0){
            uploadOrderWithDialog(null);
        }
        ((CheckBox) findViewById(R.id.checkbox)).setOnCheckedChangeListener(new SyncFilterCheckListener(this));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btn_sync:
                // Rapid repeat taps are ignored so the sync is not started twice.
                if (!FastDoubleClickUtil.isFastDoubleClick()){
                    syncCurrentOrder();
                }
                break;

            case R.id.btn_settlement:
                // Settlement hands the order number to the presenter, which takes the held order.
                // takeOrderSuccess is the callback that follows.
                if(currentOrder != null){
                    mPresenter.takeHangOrder(currentOrder.orderNo);
                }
                break;

            case R.id.btn_reprint2:

                if(currentOrder != null){
                    // No-price reprint: picture mode clears isRestaurant and prints through
                    // printOrder; otherwise the text path printReceipt is used.
                    currentOrder.printFormList = true;
                    currentOrder.printNoPrice = true;
                    
                    if (conf.mPrintPictureMode) {
                        currentOrder.isRestaurant = false ;
                        printOrder(currentOrder);
                    } else {
                        printReceipt(currentOrder);
                    }
                }
                break;

            case R.id.btn_reprint_kitchen:

                // This branch checks for a double tap and returns early. Picture mode builds the
                // kitchen ticket through KitchenTicketBuilder and a registered chain; text mode
                // uses KitchenTicketTask in a chain that is not added to mRxManager.
                if(FastDoubleClickUtil.isFastDoubleClick()){
                    return ;
                }
                if(currentOrder != null){

                    if(conf.mPrintPictureMode){

                        Order order = currentOrder ;
                        mRxManager.add(
                                Observable.just(order)
                                .map(new KitchenTicketBuilder(this))
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new NoOpSubscriber(this,mActivity))
                        );
                    }else{
                        Order order = currentOrder ;
                        Observable.just(order)
                                .map(new KitchenTicketTask(this,order))
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new OrderErrorSubscriber(this,mActivity));

                    }
                }
                break;

            case R.id.btn_transport:
                UIHelper.jumpActivity(mActivity,OrderListActivity.class);
                break;

            case R.id.btn_reprint:
                if(currentOrder != null){
                    currentOrder.printFormList = true;
                    currentOrder.printNoPrice = false;
                    // withoutPay comes from PosPrintTicketWithoutPay. The flags are set before the
                    // meal-mode return, so meal printing sees them too.
                    currentOrder.withoutPay = appPrefs.getBoolean("PosPrintTicketWithoutPay",false);
                    if(isMealMode){
                        print(currentOrder);
                        return ;
                    }
                    if(conf.mPrintPictureMode){
                        currentOrder.isRestaurant = false;

                        String mSaleOrderDefaultReceiptType = KFTApplication.getConf().mSaleOrderDefaultReceiptType;
                        // In picture mode, a default receipt type matching the Cape Verde profile
                        // label prints through printOrderByType; any other type uses printOrder.
                        if(mSaleOrderDefaultReceiptType.equalsIgnoreCase(CountryProfile.CapeVerde.getLabel())){
                            printOrderByType(currentOrder,mSaleOrderDefaultReceiptType);

                        }else{
                            printOrder(currentOrder);
                        }

                    }else{
                        printReceipt(currentOrder);
                    }

                }
                break;
            case R.id.btn_pl_bill:
                final Order order1 = currentOrder;
                if (order1 == null) {
                    return;
                }
                // Orders with a total of zero or less are refused with a toast, so returns never
                // reach this invoice flow.
                if (order1.total <= 0d) {
                    ToastUtil.getInstance().showToast(mActivity, getString(R.string.pl_not_support_returns));
                    return;
                }
                String nip = appPrefs.getString("PlNIP_v2","");
                // The NIP prompt is pre-filled from PlNIP_v2, and FiscalPrintConfirmListener
                // receives the confirmed input together with the order.
                MemoInputDialog dialog = MemoInputDialog.create(mActivity, nip, new FiscalPrintConfirmListener(this, order1));
                dialog.setTitleText(getString(R.string.nip));
                dialog.setInputText(nip);
                dialog.show();
                dialog.hideTip();
                break;
            case R.id.btn_fiscal:
                if (currentOrder == null) {
                    return;
                }
                Order order = currentOrder;
                FiscalDispatcher fiscalDispatcher = new FiscalDispatcher();
                // FiscalDispatcher picks the flow from fiscalType. ReceiptBytesCallback receives
                // the result.
                fiscalDispatcher.dispatchFiscal(mActivity,mRxManager,order,this.fiscalType,new ReceiptBytesCallback(this));
                break;
            case R.id.btn_hu_bill:
                // The new flow is the default (true) and passes currentOrder to the presenter
                // without a null check here. The older flow requires an uploaded order
                // (saleOrderId > 0) and opens a WebActivity with the auth token and an https URL
                // built from the login_server preference.
                if(KFTApplication.getInstance().appPrefs().getBoolean("EnableNewHuFiscal_v2", true)) {
                    mPresenter.printFiscal_HU(mActivity,currentOrder);
                } else {
                    if (currentOrder != null) {
                        if (currentOrder.saleOrderId <= 0) {
                            ToastUtil.getInstance().showToast(mActivity, getString(R.string.not_uploaded));
                            return;
                        }
                        String token = new SharePreferenceUtils(CoreApp.getInstance(), "APP_GLOBAL").
                                getString(CoreConst.PREFS_AUTH_TOKEN, "");
                        Intent intent = new Intent(mActivity, WebActivity.class);
                        String serverIp = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "");
                        String schema = "https";
                        String url = schema + "://" + serverIp + "/be/sale/order/szamlazz-hu?id=" + currentOrder.saleOrderId;
                        intent.putExtra("type", 2);
                        intent.putExtra("saleOrderId", currentOrder.saleOrderId);
                        intent.putExtra("token", token);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_printKitchen:
                if(currentOrder != null){
                    currentOrder.printFormList = true ;
                    currentOrder.printNoPrice = false ;
                    // isPre is cleared before the presenter prints the kitchen ticket.
                    currentOrder.isPre = false ;
                    mPresenter.printKitchen(currentOrder);
                }
                break;

            case R.id.btn_printLabel:  //打印标签
                if(currentOrder != null){
                    currentOrder.printFormList = true ;
                    currentOrder.printNoPrice = false ;
                    mPresenter.printLabel(currentOrder);
                }
                break ;

            case R.id.btn_print_delivery_note:  //打印发货单
                if(currentOrder != null){
                    // A delivery note needs a server id, so orders not yet uploaded (saleOrderId
                    // <= 0) stop with a toast.
                    if(currentOrder.saleOrderId <= 0){
                        ToastUtil.getInstance().showToast(mActivity,getString(R.string.please_upload_first));
                        return ;
                    }
                    String printUrl = ConfigManager.getInstance().getPrintUrl(currentOrder.saleOrderId);
                    Bundle bundle = new Bundle();
                    bundle.putString("url",printUrl);

                    bundle.putBoolean("enableFiscal",fiscalEnabled);
                    // Fiscal details are added to the bundle only when fiscal mode is on. The name
                    // is read from the fiscal button's text, which afterViewInit set.
                    if(fiscalEnabled){
                        bundle.putInt("fiscalType",fiscalType);
                        bundle.putString("fiscalName",btnFiscal.getText().toString());
                        bundle.putString("soId",currentOrder.soId);
                        bundle.putLong("saleOrderId",currentOrder.saleOrderId);
                        bundle.putDouble("total",currentOrder.total);
                    }

                    UIHelper.jumpActivityWithBundle(mActivity, PrintA4Activity.class,bundle);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy. Both fragment references are then
        // dropped.
        if(refreshReceiver != null){
            unregisterReceiver(refreshReceiver);
        }

        if(orderFragment != null){
            orderFragment = null;
        }
        if(orderItemFragment != null){
            orderItemFragment = null;
        }

        super.onDestroy();
    }

    @Override
    public void orderStatistics(OrderListInfo info) {
        // A null info is ignored. Any exception during formatting is shown as a toast with
        // ",Statistics" appended instead of being thrown.
        if(info != null){
           try{
               mTvOrderTotal.setText(MoneyFormat.formatDigitToStr(info.total,info.currencyDecimals));
               mTvOrderQTY.setText(MoneyFormat.formatDigitToStr(info.number));

               if(!StringUtils.isEmpty(info.earliestOrderTime)){
                   mTvEarliestOrderTime.setVisibility(View.VISIBLE);
                   mTvEarliestOrderTime.setText(String.format(getString(R.string.order_earliest_order_time),info.earliestOrderTime));
               }else {
                   mTvEarliestOrderTime.setVisibility(View.GONE);
               }

               // The cashier line changes only when a last-upload time is present, and it is
               // prefixed with the current order's cashier name when an order is selected.
               if(!StringUtils.isEmpty(info.latelyUploadTime)){
                   String lastTime = String.format(getString(R.string.order_lately_upload_time),
                           info.latelyUploadTime);
                   if(currentOrder != null){
                       lastTime = getString(R.string.cashier) + ":"+currentOrder.salerName + " "+lastTime;
                   }
                   tvSaler.setText(lastTime);
               }
           }catch (Exception e){
               ToastUtil.getInstance().showToast(mActivity,e.getMessage() + ",Statistics");
           }
        }
    }

    @Override
    public void refresh() {
        // Refresh is forwarded to the list fragment only while it exists, so calls after onDestroy
        // do nothing.
        if(orderFragment != null){
            orderFragment.onRefresh();
        }
    }

    @Override
    public void takeOrderSuccess() {
        // The toast and the "kft.act.refreshSaleByPay" broadcast go out before terminate(null), so
        // listeners are told before this screen is ended.
        ToastUtil.getInstance().showToast(mActivity, getString(R.string.pos_already_take_order));

        Intent intent = new Intent("kft.act.refreshSaleByPay");
        sendBroadcast(intent);
        terminate(null);
    }

    /**
     * Handler passed to PrinterHelper in initView. It is a field initializer, so it exists before
     * any lifecycle method runs.
     */
    @SuppressLint("HandlerLeak")
    private final Handler serialHandler = new PermissionMessageHandler(this);

}
