/*
 * Runs the payment step of a sale inside a dialog fragment. Creating the view reads the sale
 * currency and service rate and builds the pay type list, the paper money shortcuts and an
 * on-screen number keyboard. Picking pay types adds or removes rows of entered amounts.
 * updateTotal turns the sale total, service charge, whole discount, coupon and wiped change into
 * the payable amount and the change due. Confirming checks those amounts and hands order building,
 * payment and printing to Rx tasks whose subscriptions live in rxManager until onDestroy.
 * onDismiss reports a finished payment according to the chosen mode.
 */
package com.priratix.meal.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.OrderResult;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.PayModeBean;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.api.bean.SaleOrder;
import com.brivofen.api.bean.data.SaleOrderDetailsData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SaleTotalInfo;
import com.brivofen.pos.config.SaleCurrency;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.SoundHelper;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.dialog.DiscountDialog;
import com.brivofen.pos2.bean.PaperMoney;
import com.brivofen.pos2.pricing.PaperMoneyUtil;
import com.priratix.meal.adapter.PaperAdapter;
import com.priratix.meal.adapter.PayInputAdapter;
import com.priratix.meal.adapter.PayTypeAdapter;
import com.priratix.meal.bean.PayOrder;
import com.priratix.meal.callback.PayCallback;
import com.priratix.meal.db.PreOrder;
import com.priratix.meal.fiscal.FiscalDispatcher;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.widget.keyboard.MyKeyBoardView;
import com.priratix.meal.widget.keyboard.NumberKeyboardHelper;
import rx.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayDialog extends DialogFragment {
    /**
     * Mode values for setMode: onDismiss tells MODE_NORMAL and MODE_CALLBACK apart, and MODE_ORDER
     * hides the delivery button, relabels the memo button and is skipped by onDismiss.
     */
    public static int MODE_NORMAL = 0;
    public static int MODE_CALLBACK = 1;
    public static int MODE_ORDER = 2;
    String memo;
    /**
     * Amount taken off the payable total in sale currency units, set through the wipe zero dialog.
     */
    double wipedChange;
    /**
     * Whole discount and service rate are percentages; updateTotal multiplies them by 0.01.
     */
    double wholeDiscount;
    double couponDiscount;
    double couponMoney;
    double serviceRate;
    /**
     * Result of updateTotal, rounded to currencyDecimals; both submitPay and new pay input rows
     * are measured against it.
     */
    double totalPayable;
    /**
     * Entered total minus totalPayable: negative while money is still missing, positive when
     * change is due.
     */
    double changeAmount;
    private String tag = "PayDialog";
    private Handler handler;

    NumberKeyboardHelper keyboard;
    private RecyclerView paperRecycler;
    private RecyclerView payTypeRecycler;
    private PayTypeAdapter payTypeAdapter;
    /**
     * Maps a position in the pay type list to that type's PayId; the same map is handed to
     * payTypeAdapter to draw the selection.
     */
    private Map<Integer, Integer> selectedPayTypes;
    RecyclerView payInputRecycler;
    PayInputAdapter payInputAdapter;
    PaperAdapter paperAdapter;

    TextView wipeButton;
    TextView discountButton;
    TextView memoButton;
    TextView payButton;
    TextView printButton;
    private TextView fiscalButton;
    private int fiscalType;
    private TextView deliveryButton;
    private TextView chargeButton;

    private LinearLayout changeLayout;
    TextView memoText;
    private TextView totalText;
    private TextView finalText;
    String currencyName = "";
    int currencyDecimals = 2;

    private TextView changeLabel;
    private TextView changeText;

    PayCallback payListener;

    /**
     * Set by markPaid; onDismiss only reports a payment when this is true.
     */
    boolean paid;
    int mode;

    SaleTotalInfo saleTotalInfo;
    Order order;
    OrderResult orderResult;
    PreOrder preOrder;
    SaleOrder saleOrder;
    ResData<SaleOrderDetailsData> saleOrderDetails;

    RequestSubscriptions rxManager;

    String deliveryNote;
    CouponBean coupon;
    PayOrder payOrder;

    /**
     * Width of one paper money item, a fifth of the dialog width; it stays 0 until onStart
     * measures the window.
     */
    private int paperWidth = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every Rx task started by this dialog is added here so onDestroy can clear them together.
        rxManager = new RequestSubscriptions();
        setStyle(STYLE_NORMAL, R.style.StandardDialog2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on each view creation, so later totals use the configured currency name and number
        // of decimals.
        currencyName = ConfigManager.getInstance().getSaleCurrencyName();
        currencyDecimals = ConfigManager.getInstance().getSaleCurrencyDecimals();
        View view = inflater.inflate(R.layout.ml_dlg_pay, null);

        view.findViewById(R.id.iv_close).setOnClickListener
                (new PayCloseListener
                        (this));

        paperRecycler = (RecyclerView) view.findViewById(R.id.rv);
        payTypeRecycler = (RecyclerView) view.findViewById(R.id.rv_payType);
        payInputRecycler = (RecyclerView) view.findViewById(R.id.rv_payInput);

        discountButton = (TextView) view.findViewById(R.id.btn_discount);
        chargeButton = (TextView) view.findViewById(R.id.btn_charge);
        wipeButton = (TextView) view.findViewById(R.id.btn_wipedZero);
        changeLabel = (TextView) view.findViewById(R.id.tv_changerLabel);
        changeText = (TextView) view.findViewById(R.id.tv_changer_cur);
        changeLayout = (LinearLayout) view.findViewById(R.id.ll_changerCur);

        TextView couponButton = (TextView) view.findViewById(R.id.btn_coupon);
        memoButton = (TextView) view.findViewById(R.id.btn_memo);
        deliveryButton = (TextView) view.findViewById(R.id.btn_delivery);

        memoText = (TextView) view.findViewById(R.id.tv_memo);
        totalText = (TextView) view.findViewById(R.id.tv_total);
        finalText = (TextView) view.findViewById(R.id.tv_final);

        double dService = ConfigManager.getInstance().getSaleServiceRate();
        // The rate is only replaced when the configured value is positive; the button keeps the
        // first line of its label and gets a second line, e.g. rate 10 gives "label\n+10%".
        if (dService > 0) {
            serviceRate = dService;
            String chargeText = chargeButton.getText().toString().split("\n")[0];
            if (serviceRate != 0) {
                chargeText += "\n+" + MoneyFormat.formatDouble(serviceRate) + "%";
            }
            chargeButton.setText(chargeText);
        }

        // updateTotal dereferences saleTotalInfo without a check, so setSaleTotalInfo must be
        // called before the dialog is shown. At this point payInputAdapter is still null, so only
        // the totals are drawn.
        if (saleTotalInfo != null) {
            updateTotal();
        }

        MyKeyBoardView keyboardView = (MyKeyBoardView) view.findViewById(R.id.keyboard_view);
        keyboardView.enableDrawing();
        keyboard = new NumberKeyboardHelper(getActivity(), keyboardView, R.xml.ml_keyboard_key);
        // The keyboard starts bound to an EditText that is not in any layout, limited to 9
        // characters, so key presses have a target before any pay input row is focused.
        EditText bindView = new EditText(getActivity());
        keyboard.bindEditText(bindView);
        keyboard.setMaxLength(9);
        keyboard.callback = new PayKeyboardListener(this);
        keyboard.setCustomKeyListener(new PayKeyboardActionListener(this));

        // Falls back to the "HUF" set both when no currency code is stored and when the stored
        // code has no paper money defined.
        String paperCurrencyCode = PreferenceManager.getInstance().getSaleGlobalPrefs()
                .getString("SaleCurrencyCode", "HUF");
        List<PaperMoney> paperMoneys = PaperMoneyUtil.getPaperMoneys(paperCurrencyCode);
        if (paperMoneys.size() == 0) {
            paperMoneys = PaperMoneyUtil.getPaperMoneys("HUF");
        }
        paperAdapter = new PaperAdapter(paperMoneys);
        paperAdapter.setItemWidth(paperWidth);
        // A tapped note adds its value to the keyboard's current field, or subtracts it when sign
        // is false; nothing happens if the keyboard has no field.
        paperAdapter.setListener((PaperMoney money, boolean sign) -> {
            EditText editText = keyboard.getEditText();
            if (editText == null) {
                return;
            }
            SoundHelper.playButtonSound();
            addToInput(editText, sign ? money.money : -money.money);
        });
        paperAdapter.bindRecyclerView(paperRecycler);
        paperRecycler.setVisibility(paperMoneys.size() > 0 ? View.VISIBLE : View.GONE);

        SharePreferenceUtils manager = new SharePreferenceUtils(KFTApplication.getInstance(), "NEW_APP_GLOBAL");

        // Cash is always first, so it sits at position 0; debit and credit are shown unless turned
        // off, and WX pay only when enabled.
        List<PayModeBean> payTypes = new ArrayList<>();
        payTypes.add(new PayModeBean(PayTypeEnum.Cash.ordinal(), getString(R.string.pay_cash), R.mipmap.k_pay_cash));
        if (manager.getBoolean("PosShowDebitPay", true)) {
            payTypes.add(new PayModeBean(PayTypeEnum.Debit.ordinal(), getString(R.string.pay_debit_card), R.mipmap.k_pay_debit));
        }
        if (manager.getBoolean("PosShowCreditPay", true)) {
            payTypes.add(new PayModeBean(PayTypeEnum.Credit.ordinal(), getString(R.string.pay_credit_card), R.mipmap.k_pay_credit));
        }
        if (manager.getBoolean("EnableWXPay", false)) {
            payTypes.add(new PayModeBean(PayTypeEnum.WXPay.ordinal(), getString(R.string.pay_wxpay), R.mipmap.dark_wxpay));
        }
        selectedPayTypes = new HashMap<>();

        List<PayModeBean> payInputDataSource = new ArrayList<>();
        payInputAdapter = new PayInputAdapter(payInputDataSource);
        payInputAdapter.bindRecyclerView(payInputRecycler);
        payInputAdapter.setListener(new PayTypeSelectListener(this));

        payTypeAdapter = new PayTypeAdapter(payTypes);
        payTypeAdapter.bindRecyclerView(payTypeRecycler);
        payTypeAdapter.setSelectedPositions(selectedPayTypes);
        // Tapping a pay type toggles it. Keys above 0 are counted, so cash at position 0 never
        // counts; once a second non-cash type is found the new entry is taken out again and a
        // toast shown, leaving only cash plus one other type.
        payTypeAdapter.setListener((bean, position) -> {
            boolean isRemoveItem = selectedPayTypes.containsKey(position);
            if (isRemoveItem) {
                selectedPayTypes.remove(position);
            } else {
                selectedPayTypes.put(position, bean.PayId);
            }
            // only cash may be combined with one other pay type
            int count = 0;
            for (Integer key : selectedPayTypes.keySet()) {
                if (key > 0) {
                    count++;
                }
                if (count > 1) {
                    selectedPayTypes.remove(position);
                    ToastUtil.getInstance().showToast(getActivity(), getString(R.string.supports_cash_comb));
                    return;
                }
            }
            payTypeAdapter.setSelectedPositions(selectedPayTypes);
            payTypeAdapter.notifyDataSetChanged();

            // On removal the input row is found by comparing each row's PayId with the tapped
            // type's PayId, then dropped, and the totals are recomputed.
            if (isRemoveItem) {
                //移除
                PayInputAdapter adapter = payInputAdapter;
                int itemPosition = bean.PayId;
                int count1 = 0;
                PayModeBean target = null;
                while (count1 < adapter.getItemCount()) {
                    PayModeBean b = adapter.getItem(count1);
                    if (b.PayId == itemPosition) {
                        target = b;
                        break;
                    }
                    count1++;
                }
                if (target != null) {
                    adapter.getData().remove(target);
                    adapter.notifyDataSetChanged();
                }
                updateTotal();
                return;
            }
            // A new row starts with whatever is still missing, never below 0; e.g. payable 83 with
            // 50 already in the cash row gives the new row 33.
            bean.input = totalPayable - payInputAdapter.getTotalInput();
            if (bean.input < 0.0) {
                bean.input = 0.0;
            }
            PayInputAdapter payInputAdapter = PayDialog.this.payInputAdapter;
            int insertPosition = payInputAdapter.getItemCount();
            payInputAdapter.getData().add(insertPosition, bean);
            payInputAdapter.notifyDataSetChanged();
            updateTotal();

            // The new row gets keyboard focus and the paper money split is recalculated.
            focusInput(insertPosition);
            calcSplit();
        });
        // The first row is focused once the view exists; the row list is still empty here.
        focusInput(0);

        chargeButton.setOnClickListener(new PayServiceChargeListener(this));
        discountButton.setOnClickListener(new PayDiscountListener(this));
        wipeButton.setOnClickListener(new PayWipeZeroListener(this));
        couponButton.setOnClickListener(new CouponsOpenListener(this, couponButton));
        memoText.setOnClickListener(new PayMemoClearListener(this));
        memoButton.setOnClickListener(new PayMemoClickListener(this));
        deliveryButton.setOnClickListener(new PayShippingClickListener(this));

        payButton = (TextView) view.findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new PayConfirmClickListener(this));
        printButton = (TextView) view.findViewById(R.id.btn_print);
        printButton.setOnClickListener(new PayPrintClickListener(this));
        fiscalButton = (TextView) view.findViewById(R.id.btn_fiscal);
        if (PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("APP_EnableFiscal", false)) {
            Map<String, Object> fiscalInfo = ConfigManager.getInstance().getFiscalInfo(getActivity());
            fiscalType = (Integer) fiscalInfo.get("type");
            fiscalButton.setText((String) fiscalInfo.get("name"));
            fiscalButton.setVisibility(View.VISIBLE);
            fiscalButton.setOnClickListener(new PayFiscalListener(this));
        }
        // MODE_ORDER needs setSaleOrder to have been called, since the order status is read
        // without a null check; a status of "Paid", in any letter case, marks the dialog as
        // already paid.
        if (mode == MODE_ORDER) {
            paid = saleOrder.orderStatus.equalsIgnoreCase("Paid");
            deliveryButton.setVisibility(View.GONE);
            memoButton.setText(R.string.kitchen_order);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        rxManager.clear();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Nothing is reported for MODE_ORDER or an unpaid dismiss. In callback mode the listener,
        // if any, gets the built order; in normal mode the DB choice is cleared instead; both then
        // broadcast payment completion.
        if (paid && mode != MODE_ORDER) {
            if (mode == MODE_CALLBACK) {
                if (payListener != null) {
                    payListener.onPay(order);
                }
                getActivity().sendBroadcast(new Intent("action.sale.paymentCompleted"));
            } else {
                DBHelper.getInstance().clearChoice();
                getActivity().sendBroadcast(new Intent("action.sale.paymentCompleted"));
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The dialog fills the screen width minus the sale panel's width and is pinned to the
            // bottom right; onStart runs after onCreateView, so the paper items are resized here
            // once the real width is known.
            int width = DensityUtil.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.width_sale);
            paperWidth = width / 5;
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            window.setWindowAnimations(R.style.RightInAndOutStyle);

            if (paperAdapter != null) {
                paperAdapter.setItemWidth(paperWidth);
                paperAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds money to the number in the field and writes it back formatted, with the cursor at the
     * end. Empty text, "." and "0." count as 0, so "12" plus 5 gives 17 and "" minus 5 gives -5.
     * If parsing fails the field is left as it was and 0 is returned.
     */
    private static double addToInput(EditText editText, int money) {
        double number = 0;
        try {
            String inputMoney = editText.getText().toString();
            if (StringUtils.isEmpty(inputMoney) || inputMoney.equalsIgnoreCase(".") || inputMoney.equalsIgnoreCase("0.")) {
                inputMoney = "0";
            }
            number = Double.parseDouble(inputMoney) + money;

            editText.setText(MoneyFormat.formatDouble(number));
            editText.setSelection(editText.length());
            return number;
        } catch (Exception e) {
            return number;
        }
    }

    /**
     * Builds the local order from the current totals, sale currency, customer and desk.
     */
    static Order buildOrder(PayDialog dialog, boolean isPaid, int payType, double finPay, double cardPay) {
        // Currency values come from the sale preferences rather than from currencyName and
        // currencyDecimals, with 0 or an empty string when a key is missing.
        SharePreferenceUtils prefs = PreferenceManager.getInstance().getSaleGlobalPrefs();
        Order order = new Order();
        order.orderNo = "";
        order.total = dialog.saleTotalInfo.total;
        order.totalPayable = dialog.totalPayable;
        order.serviceCharge = dialog.serviceRate;
        order.wholeDiscount = dialog.wholeDiscount;
        order.couponDiscount = dialog.couponDiscount;
        order.couponMoney = dialog.couponMoney;
        order.wipedChange = dialog.wipedChange;
        order.changerCur = dialog.changeAmount;
        order.payType = payType;
        order.finPay = finPay;
        order.cardPay = cardPay;
        order.currencyId = prefs.getInt("SaleCurrencyID", 0);
        order.currencyDecimals = prefs.getInt("SaleCurrencyDecimals", 0);
        order.currency = prefs.getString("SaleCurrencyName", "");
        order.currencyCode = prefs.getString("SaleCurrencyCode", "");
        order.currencyType = SaleCurrency.type - 1;
        // When no paid currency is set, the paid currency fields copy the sale currency, so an
        // order without a separate paid currency records the same id, name, code and decimals
        // twice.
        if (order.paidCurrencyId <= 0) {
            order.paidCurrencyId = order.currencyId;
            order.paidCurrencyName = order.currency;
            order.paidCurrencyCode = order.currencyCode;
            order.paidCurrencyDecimals = order.currencyDecimals;
        }
        if (dialog.coupon != null) {
            order.ruleId = dialog.coupon.couponRuleId;
            order.couponId = dialog.coupon.couponId;
            order.couponMultiple = dialog.coupon.couponMultiple;
        }
        // Customer and desk are read from preferences, so the order picks up whatever is stored
        // when it is built; delivery phone and address come only from the stored customer JSON.
        long customerId = prefs.getLong("CustomerID", 0L);
        if (customerId > 0L) {
            order.vipId = String.valueOf(customerId);
            order.vipName = prefs.getString("CustomerName", "");
            String customerJson = prefs.getString("CustomerJson", "");
            if (!StringUtils.isEmpty(customerJson)) {
                CustomerBean customer = Json2Bean.getT(customerJson, CustomerBean.class);
                order.deliveryPhone = customer.deliveryPhone;
                order.deliveryAddress = customer.deliveryAddress;
            }
        }
        long deskId = prefs.getLong("DeskId", 0L);
        if (deskId > 0L) {
            order.deskId = String.valueOf(deskId);
            order.deskTitle = prefs.getString("DeskTitle", "");
            // take-away desks pack the whole order
            if (order.deskTitle.equalsIgnoreCase("\u5916\u5e26") || order.deskTitle.equalsIgnoreCase("\u5916\u5356")
                    || order.deskTitle.equalsIgnoreCase("Pack") || order.deskTitle.equalsIgnoreCase("Takeout")) {
                order.packAll = true;
            }
        }
        order.memo = dialog.memo;
        // A delivery note is appended to the memo after the marker "##DELY#", so memo "no ice"
        // with note "gate 2" gives "no ice##DELY#gate 2".
        if (!StringUtils.isEmpty(dialog.deliveryNote)) {
            order.memo = order.memo + String.format("##DELY#%s", dialog.deliveryNote);
        }
        order.status = (isPaid ? OrderStateEnum.PAID : OrderStateEnum.UNPAID).ordinal();
        return order;
    }

    static void printSaleOrder(PayDialog dialog, SaleOrder saleOrder) {
        // Printing runs in PrintOrderFunc on the scheduler set by applySchedulers; its
        // subscription is kept in rxManager so it is dropped when the dialog is destroyed.
        dialog.rxManager.add(Observable
                .just(saleOrder)
                .map(new PrintOrderFunc(dialog))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PayErrorSubscriber(dialog, dialog.getActivity())));
    }

    /**
     * Checks the entered cash and card amounts against the payable total and starts the payment.
     */
    static void submitPay(PayDialog dialog) {
        // With no card row the pay type stays cash.
        int payType = PayTypeEnum.Cash.ordinal();
        PayInputAdapter adapter = dialog.payInputAdapter;
        double cashPay = 0.0;
        double cardPay = 0.0;
        if (adapter != null) {
            // The cash row supplies cashPay; every other row overwrites cardPay and payType, so
            // the last non-cash row wins, which the one-extra-type rule above keeps to at most
            // one.
            for (PayModeBean bean : dialog.payInputAdapter.getData()) {
                if (bean.PayId == PayTypeEnum.Cash.ordinal()) {
                    cashPay = bean.input;
                    continue;
                }
                cardPay = bean.input;
                payType = bean.PayId;
            }
        }
        // Two checks run in order: the sum must reach the payable amount, and card alone must not
        // exceed it. With 83 payable, cash 50 and card 40 pass both, and 7 becomes change; card 90
        // alone fails the second check.
        if (cashPay + cardPay < dialog.totalPayable) {
            ToastUtil.getInstance()
                    .showToast(dialog.getActivity(), dialog.getString(R.string.settlement_not_less_total));
            return;
        }
        if (cardPay > dialog.totalPayable) {
            ToastUtil.getInstance()
                    .showToast(dialog.getActivity(), dialog.getString(R.string.pay_card_not_greater_receive));
            return;
        }
        // The memo is taken from the text view just before paying, so the order built by
        // PayOrderFunc sees the shown memo.
        dialog.memo = dialog.memoText.getText().toString();
        dialog.rxManager.add(Observable
                .just("pay")
                .map(new PayOrderFunc(dialog, payType, cashPay, cardPay))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PayOrderCallback(dialog, dialog.getActivity())));
    }

    /**
     * Sets the flag that onDismiss checks; the return value is always true.
     */
    static boolean markPaid(PayDialog dialog) {
        dialog.paid = true;
        return true;
    }

    static void printAfterPay(PayDialog dialog) {
        // With "PrintAfterPay" on, printing goes through the print button's click listener, as if
        // the user had tapped it.
        if (PreferenceManager.getInstance().getSaleGlobalPrefs().getBoolean("PrintAfterPay", false)) {
            dialog.printButton.performClick();
        }
    }

    /**
     * Runs PaperMoneyCalcFunc on the Rx scheduler; it is called after a pay type row is added.
     */
    final void calcSplit() {
        try {
            rxManager.add(Observable
                    .just("split")
                    .map(new PaperMoneyCalcFunc(this))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new PayNoopSubscriber(this, getActivity())));
        } catch (Exception e) {

        }
    }

    final void updateTotal() {
        // A "Discount" coupon adds its percentage to the whole discount; any other coupon
        // subtracts price times multiple after the percentages. E.g. total 100, service 10, whole
        // 5: a 20% coupon gives 100 × 0.85 = 85, a coupon of price 5 used twice gives 105 − 10 =
        // 95; wiped change is then taken off.
        if (coupon != null) {
            double total;
            if (coupon.couponRule.type.equalsIgnoreCase("Discount")) {
                couponDiscount = coupon.couponRule.discount;
                total = saleTotalInfo.total * (1 + serviceRate * 0.01 - wholeDiscount * 0.01 - couponDiscount * 0.01);
            } else {
                couponMoney = coupon.couponRule.price * coupon.couponMultiple;
                total = saleTotalInfo.total * (1 + serviceRate * 0.01 - wholeDiscount * 0.01) - couponMoney;
            }

            totalPayable = MoneyFormat.formatDigit(total - wipedChange, currencyDecimals);
        } else {
            // Without a coupon only service charge, whole discount and wiped change apply: 100 ×
            // 1.05 − 2 = 103.
            totalPayable = MoneyFormat.formatDigit(saleTotalInfo.total * (1 + serviceRate * 0.01 - wholeDiscount * 0.01) - wipedChange, currencyDecimals);
        }

        totalText.setText(MoneyFormat.formatDigitToStr(saleTotalInfo.total, currencyDecimals) + currencyName);
        finalText.setText(MoneyFormat.formatDigitToStr(totalPayable, currencyDecimals) + currencyName);

        double totalInput = 0;
        // changeAmount only updates once pay input rows exist; before that it keeps its earlier
        // value.
        if (payInputAdapter != null) {
            totalInput = payInputAdapter.getTotalInput();
            changeAmount = totalInput - totalPayable;
        }

        // The change line is hidden while nothing is entered or the amount matches exactly. A
        // negative amount shows the missing-money label in green, a positive one the change label
        // in red.
        boolean changeCurValid = totalInput != 0 && changeAmount != 0;

        if (changeCurValid) {
            boolean isLess = changeAmount < 0;
            changeLabel.setText(getString(isLess ? R.string.settlement_change_less_w : R.string.settlement_change_cur_w));
            changeText.setTextColor(getResources().getColor(isLess ? R.color.colorGreenActive : R.color.kRedColor));
            changeText.setText(MoneyFormat.formatDigitToStr(changeAmount, currencyDecimals) + currencyName);
        }
        changeLayout.setVisibility(changeCurValid ? View.VISIBLE : View.GONE);
    }

    final void showWipeZeroDialog() {
        // The wipe zero value is entered in currency units; whole discount and service charge
        // below use "%".
        showConfirmDialog(getString(R.string.wipe_zero), currencyName, wipeButton, wipedChange);
    }

    final void showWholeDiscountDialog() {
        showConfirmDialog(getString(R.string.whole_discount), "%", discountButton, wholeDiscount);
    }

    final void showServiceChargeDialog() {
        showConfirmDialog(getString(R.string.service_charge), "%", chargeButton, serviceRate);
    }

    /**
     * Shared by wipe zero, whole discount and service charge. The dialog opens with the current
     * value, the unit is set after show, and PayDiscountInputListener gets the button that tells
     * which value is being edited.
     */
    private void showConfirmDialog(String title, String unit, TextView button, double value) {
        DiscountDialog dialog = DiscountDialog.showWithCallback(getActivity(), title, getString(R.string.confirm), getString(R.string.cancel), MoneyFormat.formatDouble(value), new PayDiscountInputListener(this, button));
        dialog.show();
        dialog.setUnit(unit);
        dialog.hideDiscountButton();
    }

    final void sendFiscal() {
        FragmentActivity activity = getActivity();
        // A fiscal receipt needs the order built during settlement; before that only a toast is
        // shown.
        if (order == null) {
            ToastUtil.getInstance().showToast(activity, getString(R.string.settle_first));
            return;
        }
        // The dispatcher gets the dialog's rxManager and returns receipt bytes; only non-empty
        // bytes are printed.
        new FiscalDispatcher().dispatchFiscal(activity, rxManager, order, fiscalType, bs -> {
            if (bs != null && bs.length > 0) {
                print(bs);
            }
        });
    }

    private void print(byte[] data) {
        // Sends the bytes to PayPrintTask on the Rx scheduler; the subscription is tracked like
        // the other tasks.
        rxManager.add(Observable
                .just("print")
                .map(new PayPrintTask(this, data))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PayNoopSubscriber(this, getActivity())));
    }

    /**
     * Clears the stored memo and hides its text view; the memo text itself is not reset here, and
     * submitPay reads it from memoText.
     */
    final void clearMemo() {
        memo = "";
        memoText.setVisibility(View.GONE);
    }

    private void focusInput(int position) {
        // The Handler is made on first use; focus is set 100 ms later instead of at once, so the
        // change runs after the current notifyDataSetChanged pass.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new FocusRunnable(this, position), 100);
    }

    /**
     * Setters must be called before the view is created: mode and saleOrder are read in
     * onCreateView and saleTotalInfo in updateTotal.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setSaleOrder(SaleOrder saleOrder) {
        this.saleOrder = saleOrder;
    }

    public final void setSaleTotalInfo(SaleTotalInfo saleTotalInfo) {
        this.saleTotalInfo = saleTotalInfo;
    }

    public final void setPayCallback(PayCallback payListener) {
        this.payListener = payListener;
    }

    public final void setPreOrder(PreOrder preOrder) {
        this.preOrder = preOrder;
    }

}
