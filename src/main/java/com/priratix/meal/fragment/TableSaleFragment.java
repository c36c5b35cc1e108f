/*
 * Shows one table's pending order (desk, date and time, server, the desk's repastNumber, item
 * count and totals) and lets staff pick or clear a customer, add items, cancel the order or pay
 * it. The desk and order arrive through the constructor. stat recomputes totals through
 * PreOrderHelper off the main thread and writes them to the views. With pay set, it then opens
 * PayDialog, whose callbacks can print a receipt through print. The optional SimpleCallback is
 * told when the order is cancelled or paid, and broadcasts ask other screens to refresh. initView
 * writes straight to the bound views, so it must run after binding.
 */
package com.priratix.meal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SaleTotalInfo;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.dialog.InputDialog;
import com.priratix.meal.activity.MealActivity;
import com.priratix.meal.callback.CustomerSelectListener;
import com.priratix.meal.callback.PayCallback;
import com.priratix.meal.callback.SimpleCallback;
import com.priratix.meal.db.PreOrder;
import com.priratix.meal.db.PreOrderHelper;
import com.priratix.meal.dialog.CustomersDialog;
import com.priratix.meal.dialog.PayDialog;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.print3.ReceiptPrinter;

import rx.Observable;
import rx.functions.Func1;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.rx.ApiSubscriber;

/**
 * The desk and order are passed through this constructor instead of an arguments Bundle, which is
 * why the ValidFragment lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class TableSaleFragment extends BaseFragment {

    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.iv_clearCustomer)
    ImageView ivClearCustomer;
    @BindView(R.id.tv_desk)
    TextView tvDesk;
    @BindView(R.id.tv_datetime)
    TextView tvDatetime;
    @BindView(R.id.tv_saler)
    TextView tvSaler;
    @BindView(R.id.tv_repastNumber)
    TextView tvRepastNumber;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_baseTotal)
    TextView tvBaseTotal;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * May stay null; every use checks for null before calling onComplete.
     */
    SimpleCallback callback;
    /**
     * Must be non-null before initView or stat runs, since both dereference it; selectCustomer
     * also writes the chosen customer into it.
     */
    PreOrder mOrder;
    /**
     * Customer picked in this screen; null until one is chosen and again after clearCustomer.
     */
    CustomerBean mCustomer;
    /**
     * Read only for its repastNumber in initView.
     */
    private Desk mDesk;

    public TableSaleFragment(Desk desk, PreOrder order) {
        mDesk = desk;
        mOrder = order;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ml_frag_table;
    }

    @Override
    protected void initView() {
        // Shows the values stored on the order first, then stat(false) recomputes count and total
        // from the order without opening payment, so these labels are overwritten once that
        // finishes.
        tvDatetime.setText(mOrder.dateTime);
        tvDesk.setText(mOrder.deskTitle);
        tvCustomer.setText(mOrder.vipName);
        tvSaler.setText(mOrder.salerName);
        tvRepastNumber.setText(MoneyFormat.formatDouble(mDesk.repastNumber));
        // Uses the order's own currencyName, while stat later uses the configured sale currency
        // name, so the suffix can change when the recomputed totals arrive.
        tvTotal.setText(MoneyFormat.formatDouble(mOrder.total) + mOrder.currencyName);
        tvNumber.setText(String.format(getString(R.string.stat_number), MoneyFormat.formatDouble(mOrder.number)));
        stat(false);
    }

    /**
     * One handler serves seven views; iv_add and btn_add share a branch, as do iv_clear and
     * btn_clear.
     */
    @OnClick({R.id.tv_customer, R.id.iv_clearCustomer, R.id.btn, R.id.iv_add, R.id.btn_add, R.id.btn_clear, R.id.iv_clear})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_customer:
                selectCustomer();
                break;
            case R.id.iv_clearCustomer:
                clearCustomer();
                break;
            case R.id.btn:
                // Totals are recomputed before payment so PayDialog receives a fresh
                // SaleTotalInfo, not the one shown earlier.
                stat(true);
                break;
            case R.id.iv_add:
            case R.id.btn_add:
                UIHelper.jumpActivityForResult(getActivity(), MealActivity.class, REQ_ADD);
                break;
            case R.id.iv_clear:
            case R.id.btn_clear:
                cancelOrder();
                break;
        }
    }

    /**
     * Field initialisers run at construction, so this is already 1 by the time any click can reach
     * clickEvent.
     */
    private int REQ_ADD = 1;

    /**
     * Shows a required input dialog; once the listener fires, the pre-order is deleted, listeners
     * of action.desk.order.refresh are notified, and only then is the callback told.
     */
    private void cancelOrder() {
        InputDialog inputDialog = new InputDialog(getActivity());
        inputDialog.setTitleText(getString(R.string.cancel_order));
        inputDialog.setInputText("");
        inputDialog.setRequired();
        inputDialog.setListener(s -> {
            new PreOrderHelper().clearPreOrder(mOrder);
            getActivity().sendBroadcast(new Intent("action.desk.order.refresh"));
            if (callback != null) {
                callback.onComplete();
            }
        });
        inputDialog.show();
    }


    /**
     * Resets the view, the in-memory customer and the stored customer keys in a single commit.
     */
    private void clearCustomer() {
        ivClearCustomer.setVisibility(View.GONE);
        mCustomer = null;
        tvCustomer.setText("");
        // These three keys match the ones selectCustomer writes, so the two methods must change
        // together.
        PreferenceManager.getInstance().getSaleGlobalPrefs().remove("CustomerName").remove("CustomerID").remove("CustomerJson").commit();
    }

    public void setCallback(SimpleCallback callback) {
        this.callback = callback;
    }

    /**
     * Prints a finished order off the main thread; errors are shown as a toast, and success needs
     * no UI, so _onNext is empty.
     */
    final void print(Order order) {
        mRxManager.add(Observable.just(order)
                .map(new Func1<Order, Object>() {
                    @Override
                    public Object call(Order order) {
                        ReceiptPrinter receiptPrinter = new ReceiptPrinter();
                        // Number of copies comes from app prefs; with no stored AppPrintCopy value
                        // one copy is printed.
                        int printCopy = PreferenceManager.getInstance().getAppGlobalPrefs().getInt("AppPrintCopy", 1);
                        receiptPrinter.print(getActivity(), printCopy, order, null);
                        return null;
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Object>(getActivity()) {
                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(getActivity(), message);
                    }

                    @Override
                    protected void _onNext(Object o, int id) {
                    }
                }));
    }

    /**
     * On a pick, the customer is shown, saved to sale prefs, written into mOrder and persisted
     * with updateOrder before the dialog closes.
     */
    private void selectCustomer() {
        CustomersDialog customersDialog = new CustomersDialog();
        customersDialog.setListener(new CustomerSelectListener() {
            @Override
            public void onCustomer(CustomerBean customer) {
                mCustomer = customer;
                tvCustomer.setText(customer.name);
                ivClearCustomer.setVisibility(View.VISIBLE);
                PreferenceManager.getInstance().getSaleGlobalPrefs()
                        .put("CustomerName", mCustomer.name)
                        .put("CustomerID", (long) mCustomer.id)
                        .put("CustomerJson", Json2Bean.toJsonFromBean(mCustomer))
                        .commit();
                // Updating mOrder here means a later stat or payment sees the customer even
                // without reloading the order.
                mOrder.vipId = mCustomer.id;
                mOrder.vipName = mCustomer.name;
                new PreOrderHelper().updateOrder(mOrder);
                customersDialog.dismiss();
            }
        });
        customersDialog.setLabels(getString(R.string.vip), getString(R.string.search), getString(R.string.vip_input_code));
        customersDialog.show(getActivity().getSupportFragmentManager(), "customers");
    }

    /**
     * Swaps the reference only; the views keep their old values until initView or stat runs again.
     */
    public void setOrder(PreOrder order) {
        mOrder = order;
    }

    // Recomputes the order totals; when pay is true, opens the payment dialog afterwards.
    public void stat(boolean pay) {
        // The string item only triggers the chain; the map runs getSalesTotal on the scheduler
        // chosen by RxSchedulers.ioMain(), and _onNext then updates views.
        mRxManager.add(Observable.just("stat")
                .map(new Func1<String, SaleTotalInfo>() {
                    @Override
                    public SaleTotalInfo call(String s) {
                        PreOrderHelper preOrderHelper = new PreOrderHelper();
                        return preOrderHelper.getSalesTotal(mOrder);
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<SaleTotalInfo>(getActivity()) {
                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(getActivity(), message);
                    }

                    @Override
                    protected void _onNext(SaleTotalInfo saleTotalInfo, int id) {
                        int BaseDigits = ConfigManager.getInstance().getSaleCurrencyDecimals();
                        String BaseCurrencyName = ConfigManager.getInstance().getSaleCurrencyName();

                        tvNumber.setText(String.format(getString(R.string.stat_number), "" + MoneyFormat.formatDouble(saleTotalInfo.number)));
                        tvTotal.setText(MoneyFormat.formatDigitToStr(saleTotalInfo.total, BaseDigits) + BaseCurrencyName);
                        // Hidden first so a struck-through base total from an earlier run does not
                        // linger when the totals now match.
                        tvBaseTotal.setVisibility(View.GONE);
                        // Exact double comparison: total 90 with baseTotal 100 shows 100 struck
                        // through beside 90; equal values leave it hidden.
                        if (saleTotalInfo.total != saleTotalInfo.baseTotal) {
                            tvBaseTotal.setVisibility(View.VISIBLE);
                            tvBaseTotal.setText(MoneyFormat.formatDigitToStr(saleTotalInfo.baseTotal, BaseDigits) + BaseCurrencyName);
                            tvBaseTotal.getPaint().setAntiAlias(true);
                            // setFlags replaces the whole paint flag set, so anti-aliasing is
                            // included here again along with the strike-through.
                            tvBaseTotal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        }
                        if (pay) {
                            // An order with item count 0 gets a no_data toast instead of the
                            // payment dialog.
                            if (saleTotalInfo.number > 0) {
                                PayDialog payDialog = new PayDialog();
                                payDialog.setPreOrder(mOrder);
                                payDialog.setMode(PayDialog.MODE_CALLBACK);
                                payDialog.setSaleTotalInfo(saleTotalInfo);
                                payDialog.setPayCallback(new PayCallback() {
                                    @Override
                                    public void onPay(Object data) {
                                        if (callback != null) {
                                            callback.onComplete();
                                        }
                                        // Sends action.desk.refresh, a different action from the
                                        // one sent on cancel, after the callback has been told.
                                        getActivity().sendBroadcast(new Intent("action.desk.refresh"));
                                    }

                                    @Override
                                    public void onPrint(Order order) {
                                        // isPre is cleared on the order before it goes to print,
                                        // which runs the receipt job off the main thread.
                                        order.isPre = false;
                                        print(order);
                                    }
                                });
                                payDialog.show(getActivity().getSupportFragmentManager(), "pay");
                            } else {
                                ToastUtil.getInstance().showToast(getActivity(), getString(R.string.no_data));
                            }
                        }
                    }
                }));
    }
}
