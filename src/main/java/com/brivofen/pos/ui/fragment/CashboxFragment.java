/*
 * Cash box screen: shows the current and previous cash for the selected currency, hosts a
 * CashFlowListFragment, and opens money-input dialogs for counting, putting in, taking out,
 * exchanging and shifting cash. lazyFetchData sets the base currency from Conf, reads its last
 * flow from OrderDBHelper, then loads the currency list on a new thread and hands it to
 * CashCurrencySearchSubscriber on the main thread. The state it shares is currency, lastCashFlow
 * and the list fragment; static helpers take the fragment explicitly and act on that state. A
 * required daily count waits in pendingCashCheck until both a currency and the currency items are
 * present.
 */
package com.brivofen.pos.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivofen.api.bean.CashCurrency;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.CurrencyItem;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.CashFlow;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.receipt.CashBoxReceiptBuilder;
import com.brivofen.pos.receipt.ReceiptPrinter;
import com.brivofen.pos.ui.activity.shift.CashboxActivity;
import com.brivofen.pos.ui.adapter.CashCurrencyAdapter;
import com.brivofen.pos.ui.dialog.MoneyInputDialog;
import com.brivofen.pos.ui.dialog.MultipleMoneyInputDialog;

import java.util.List;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.torravo.command.EscCommand;

public class CashboxFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Created on the first currency selection and reused after that.
     */
    CashFlowListFragment cashFlowFragment;

    TextView cashAmountView;
    TextView cashSuffixView;
    TextView lastCashView;
    TextView preCashSuffixView;

    /**
     * Latest flow for the current currency; it can be null until onClick creates an empty one.
     */
    CashFlow lastCashFlow;

    CashCurrencyAdapter currencyAdapter;
    RecyclerView currencyRecycler;

    String currency;
    /**
     * currencyItems feeds the multi-currency dialogs as the choices, and otherCurrencyItems as the
     * preselected ones.
     */
    private List<CurrencyItem> currencyItems;
    private List<CurrencyItem> otherCurrencyItems;

    SharePreferenceUtils sharedPrefs;
    String loginServer;
    /**
     * Both flags gate openPendingCashCheck; currencyItemsSet turns true even when the delivered
     * list is null.
     */
    private boolean pendingCashCheck, currencyItemsSet;

    // 切换货币：首次时创建现金流量列表，否则刷新显示
    static void onCurrencySelected(CashboxFragment fragment, CashCurrency cashCurrency) {
        fragment.currency = cashCurrency.Currency;
        fragment.lastCashFlow = OrderDBHelper.getInstance().getLastCashFlow(fragment.currency);
        if (fragment.cashFlowFragment == null) {
            fragment.cashFlowFragment = CashFlowListFragment.newInstance(cashCurrency.Currency);
            fragment.cashFlowFragment.setUserVisibleHint(true);
            fragment.cashFlowFragment.setListener(new CashFlowDialogListener(fragment));
            fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment.cashFlowFragment).commit();
            return;
        }
        fragment.cashAmountView.setText(MoneyFormat.formatDouble(cashCurrency.CashAmount));
        fragment.lastCashView.setText(MoneyFormat.formatDouble(cashCurrency.LastCash));
        fragment.cashSuffixView.setText(cashCurrency.Currency);
        fragment.preCashSuffixView.setText(cashCurrency.Currency);
        fragment.cashFlowFragment.setCurrency(cashCurrency.Currency);
    }

    static void printCashFlow(CashboxFragment fragment, CashFlow cashFlow) {
        fragment.print(cashFlow);
    }

    /**
     * The raw list goes to print(List<CashFlow>), so its elements must be CashFlow.
     */
    static void printCashFlows(CashboxFragment fragment, List flows) {
        fragment.print(flows);
    }

    /**
     * 刷新现金、上次现金和现金流量列表
     */
    final void refreshCashViews() {
        cashSuffixView.setText(currency);
        preCashSuffixView.setText(currency);
        if (lastCashFlow != null) {
            cashAmountView.setText(MoneyFormat.formatDouble(lastCashFlow.cashAmount));
            lastCashView.setText(MoneyFormat.formatDouble(lastCashFlow.lastCash));
            cashSuffixView.setText(lastCashFlow.currency);
            preCashSuffixView.setText(lastCashFlow.currency);
        }
        if (cashFlowFragment != null) {
            cashFlowFragment.onRefresh();
        }
    }

    // 保存点钞记录，打印后刷新
    static void saveCheckCashFlow(CashboxFragment fragment, CashFlow cashFlow) {
        cashFlow.orderNo = "";
        if (fragment.currencyAdapter != null) {
            fragment.currencyAdapter.updateCurrency(fragment.currencyAdapter.getSelectedPosition(), cashFlow);
        }
        OrderDBHelper.getInstance().insertCashFlow(cashFlow);
        fragment.print(fragment.lastCashFlow);
        fragment.refreshCashViews();
    }

    /**
     * Builds a single-flow receipt as an ESC command with one feed line and sends its buffer to
     * the host CashboxActivity. Any exception, including a host that is not a CashboxActivity, is
     * only logged.
     */
    private void print(CashFlow cashFlow) {
        try {
            CashBoxReceiptBuilder builder = new CashBoxReceiptBuilder(cashFlow);
            ReceiptPrinter printer = new ReceiptPrinter();
            EscCommand cmd = printer.printReceipt(builder.buildSingleReceipt(), null);
            cmd.feedLines((byte) 1, true, false);
            ((CashboxActivity) getActivity()).print(cmd.getBuffer(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the single overload, but uses the multi-flow receipt layout.
     */
    private void print(List<CashFlow> flows) {
        try {
            CashBoxReceiptBuilder builder = new CashBoxReceiptBuilder(flows);
            ReceiptPrinter printer = new ReceiptPrinter();
            EscCommand cmd = printer.printReceipt(builder.buildMultiReceipt(), null);
            cmd.feedLines((byte) 1, true, false);
            ((CashboxActivity) getActivity()).print(cmd.getBuffer(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same storing steps as saveCheckCashFlow, but with no printing or refresh; it returns the
     * same object it was given.
     */
    public final CashFlow addCashFlow(CashFlow cashFlow) {
        cashFlow.orderNo = "";
        if (currencyAdapter != null) {
            currencyAdapter.updateCurrency(currencyAdapter.getSelectedPosition(), cashFlow);
        }
        OrderDBHelper.getInstance().insertCashFlow(cashFlow);
        return cashFlow;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_cash_box;
    }

    @Override
    protected void initView() {
        currencyRecycler = (RecyclerView) rootView.findViewById(R.id.rv_currency);

        Button btnCashCheck = (Button) rootView.findViewById(R.id.btn_check);
        btnCashCheck.setOnClickListener(this);
        rootView.findViewById(R.id.btn_put_in).setOnClickListener(this);
        rootView.findViewById(R.id.btn_take_out).setOnClickListener(this);
        rootView.findViewById(R.id.btn_exchange).setOnClickListener(this);
        rootView.findViewById(R.id.btn_shift).setOnClickListener(this);

        cashAmountView = (TextView) rootView.findViewById(R.id.tv_cash);
        cashSuffixView = (TextView) rootView.findViewById(R.id.tv_cash_suffix);
        lastCashView = (TextView) rootView.findViewById(R.id.tv_last_cash);
        preCashSuffixView = (TextView) rootView.findViewById(R.id.tv_pre_cash_suffix);

        // When "CashDayInit" is on, a cash count is required once per day per login server. The
        // key is "DailyCashBox" + server + date in yyyy-MM-dd form. If that key is not true, a
        // toast shows and the count dialog opens once the currency is set and the currency list has
        // been handed over (a null list lets the picker ask the server).
        sharedPrefs = new SharePreferenceUtils(getActivity(), "NEW_APP_GLOBAL");
        // The switch is off when the preference is missing.
        boolean isCashDayInit = sharedPrefs.getBoolean("CashDayInit", false);

        if (isCashDayInit) {
            loginServer = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "");
            String todayStr = DateUtil.getCurDateStr("yyyy-MM-dd");
            String dailyCashBoxKey = "DailyCashBox" + loginServer + todayStr;
            boolean isTodayInit = sharedPrefs.getBoolean(dailyCashBoxKey, false);
            // openPendingCashCheck opens the dialog only if the currency and the items are already
            // set; otherwise lazyFetchData or setCurrencyItems tries again.
            if (!isTodayInit) {
                pendingCashCheck = true;
                openPendingCashCheck();
                ToastUtil.getInstance().showToast(getActivity(), getString(R.string.check_cash_box));
            }
        }

    }

    @Override
    protected void lazyFetchData() {
        // 初始化基础货币和基础货币的现金流
        currency = Conf.getConf().mSaleOrderBaseCurrency;
        lastCashFlow = OrderDBHelper.getInstance().getLastCashFlow(currency);
        // The list fragment may not exist yet, so at first this updates only the labels.
        refreshCashViews();
        // Retries the pending count now that a currency is set. Next, just("1") serves only as a
        // trigger: CashCurrencyLoader runs on a new thread, the subscriber gets its result on the
        // main thread, and mRxManager holds the subscription.
        openPendingCashCheck();

        // 初始化货币列表
        mRxManager.add(
                Observable.just("1")
                        .map(new CashCurrencyLoader(this))
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CashCurrencySearchSubscriber(this, getContext(),
                                getString(R.string.cash_box_statistics)))
        );
    }

    static void empty() {
    }

    /**
     * The flag is cleared before the click, so one pending check opens at most one dialog;
     * performClick goes through onClick's btn_check case.
     */
    private void openPendingCashCheck() {
        if (pendingCashCheck && currency != null && currencyItemsSet && rootView != null && getActivity() != null) {
            pendingCashCheck = false;
            rootView.findViewById(R.id.btn_check).performClick();
        }
    }

    @Override
    public void onClick(View view) {
        // Ensures every dialog has a flow to read the currency and balance from, stamped with the
        // current currency.
        if (lastCashFlow == null) {
            lastCashFlow = new CashFlow();
        }
        lastCashFlow.currency = currency;
        MoneyInputDialog dialog;
        switch (view.getId()) {
            case R.id.btn_put_in:
                MultipleMoneyInputDialog dialog1 = MultipleMoneyInputDialog.create(getActivity(), getString(R.string.cash_box_put_in),
                        getString(R.string.confirm), lastCashFlow.currency, "", new CashBoxCurrencyCallback(this));
                dialog1.setSelectedCurrencies(otherCurrencyItems);
                dialog1.setCurrencies(currencyItems);
                dialog1.show();
                break;

            case R.id.btn_check:
                MultipleMoneyInputDialog dialog2 = MultipleMoneyInputDialog.create(getActivity(), getString(R.string.cash_box_check), getString(R.string.confirm),
                        lastCashFlow.currency, "", new CashCheckCallback(this));
                dialog2.setSelectedCurrencies(otherCurrencyItems);
                dialog2.setCurrencies(currencyItems);
                dialog2.show();
                break;

            case R.id.btn_take_out:
                // Take out, exchange and shift use a single-amount dialog that starts at "0" and
                // shows the balance, e.g. the balance label, ":", the formatted cashAmount and the
                // currency code.
                dialog = MoneyInputDialog.create(getActivity(), getString(R.string.cash_box_take_out), getString(R.string.confirm),
                        lastCashFlow.currency, "0", new TakeOutCashListener(this));
                dialog.setTipText(getString(R.string.balance) + ":" + MoneyFormat.formatDouble(lastCashFlow.cashAmount) + currency);
                dialog.show();
                break;

            case R.id.btn_exchange:
                dialog = MoneyInputDialog.create(getActivity(), getString(R.string.cash_box_exchange), getString(R.string.confirm),
                        lastCashFlow.currency, "0", new CashboxExchangeInputListener(this));
                dialog.setTipText(getString(R.string.balance) + ":" + MoneyFormat.formatDouble(lastCashFlow.cashAmount) + currency);
                dialog.show();
                break;

            case R.id.btn_shift:
                dialog = MoneyInputDialog.create(getActivity(), getString(R.string.shift_log), getString(R.string.confirm),
                        lastCashFlow.currency, "0", new CashboxShiftInputListener(this));
                dialog.setTipText(getString(R.string.balance) + ":" + MoneyFormat.formatDouble(lastCashFlow.cashAmount) + currency);
                dialog.show();
                break;
        }
    }

    /**
     * Marks the items as delivered even for a null list, which lets a waiting daily count open.
     */
    public final void setCurrencyItems(List<CurrencyItem> currencyItems) {
        this.currencyItems = currencyItems;
        currencyItemsSet = true;
        openPendingCashCheck();
    }

    @Override
    public void onDestroy() {
        cashAmountView = null;
        cashSuffixView = null;
        lastCashView = null;
        preCashSuffixView = null;
        super.onDestroy();
    }
}
