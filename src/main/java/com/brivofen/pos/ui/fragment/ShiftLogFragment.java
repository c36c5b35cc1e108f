/*
 * Shows a cash-shift summary. On first load it fetches the day's sale totals off the main thread;
 * showSaleBean then fills the overview labels and starts a second fetch for the payment breakdown
 * of that sale. An overview layout and a detail layout share the screen; initView shows the
 * overview first and gives the shift, cancel and confirm buttons listeners that hold this
 * fragment. submitShift runs the shift-closing work through MakeShiftOrderFunc. onDestroy releases
 * the stored views and data.
 */
package com.brivofen.pos.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.api.bean.SaleBean;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ShiftLogFragment extends BaseFragment {

    RelativeLayout overviewLayout;
    LinearLayout detailLayout;

    TextView personsView;
    TextView orderQtyView;
    TextView orderNumView;
    Button cancelButton;
    Button confirmButton;

    RecyclerView tabRecyclerView;
    ListView payListView;

    ShiftReceiptAdapter payAdapter;
    TextView actualTotalView;
    TextView receiptCashView;
    TextView receiptCashSuffixView;
    TextView actualTotalSuffixView;
    Button shiftButton;
    SaleBean saleBean;
    int selectedIndex = 0;
    int detailIndex = 0;

    final void loadDailyData() {
        // The "date" string only starts the chain; ShiftSummaryFunc produces the data on a new
        // thread, and the subscriber gets the search message string.
        mRxManager.add(Observable.just("date")
                .subscribeOn(Schedulers.newThread())
                .map(new ShiftSummaryFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShiftSaleSubscriber(this, getContext(), getContext().getString(R.string.knot_search_daily_knots_data))));
    }

    /**
     * Static and given the fragment explicitly. The views must already exist from initView. A null
     * bean leaves the labels as they are and skips the payment-detail load. Both amounts use the
     * bean's Currency as their suffix.
     */
    static void showSaleBean(ShiftLogFragment fragment, SaleBean bean) {
        if (bean != null) {
            fragment.orderNumView.setText("" + bean.Number);
            fragment.actualTotalView.setText(MoneyFormat.formatDouble(bean.Total));
            fragment.receiptCashView.setText(MoneyFormat.formatDouble(bean.ReceiptCash));
            fragment.receiptCashSuffixView.setText(bean.Currency);
            fragment.actualTotalSuffixView.setText(bean.Currency);
            // The payment breakdown is looked up by the bean's SaleId, so it always follows the
            // summary load.
            fragment.mRxManager.add(Observable.just(Integer.valueOf(bean.SaleId))
                    .subscribeOn(Schedulers.newThread())
                    .map(new ShiftPayDetailFunc(fragment))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ShiftReceiptSubscriber(fragment, fragment.getContext(),
                            fragment.getContext().getString(R.string.knot_search_daily_knots_data))));
        }
    }

    static void submitShift(ShiftLogFragment fragment) {
        // Shift closing runs on a new thread and reports back on the main thread through
        // ShiftCloseSubscriber, with the shift_being string passed along.
        fragment.mRxManager.add(Observable.just("date")
                .subscribeOn(Schedulers.newThread())
                .map(new MakeShiftOrderFunc(fragment))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShiftCloseSubscriber(fragment, fragment.getContext(), fragment.getContext().getString(R.string.shift_being))));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shift_log;
    }

    @Override
    protected void initView() {

        overviewLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shift_overview);
        detailLayout = (LinearLayout) rootView.findViewById(R.id.ll_shift_detail);

        // Starts on the overview; the detail layout stays hidden until a listener changes it.
        overviewLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.GONE);

        shiftButton = (Button) rootView.findViewById(R.id.btn_shift);
        shiftButton.setOnClickListener(new ShiftDetailClickListener(this));

        cancelButton = (Button) rootView.findViewById(R.id.btn_shift_cancel);
        cancelButton.setOnClickListener(new ShiftBackClickListener(this));
        confirmButton = (Button) rootView.findViewById(R.id.btn_shift_confirm);
        confirmButton.setOnClickListener(new ShiftSummaryClickListener(this));

        personsView = (TextView) rootView.findViewById(R.id.tv_shift_persons);
        orderQtyView = (TextView) rootView.findViewById(R.id.tv_shift_order_qty);
        orderNumView = (TextView) rootView.findViewById(R.id.tv_shift_order_num);
        actualTotalView = (TextView) rootView.findViewById(R.id.tv_shift_actual_total);
        receiptCashView = (TextView) rootView.findViewById(R.id.tv_shift_receipt_cash);
        receiptCashSuffixView = (TextView) rootView.findViewById(R.id.tv_shift_receipt_cash_suffix);
        actualTotalSuffixView = (TextView) rootView.findViewById(R.id.tv_shift_actual_total_suffix);

        tabRecyclerView = (RecyclerView) rootView.findViewById(R.id.tab_recyclerView);
        LinearLayoutManager firstLinearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal layout, so the tabs scroll sideways.
        firstLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecyclerView.setLayoutManager(firstLinearLayoutManager);

        payListView = (ListView) rootView.findViewById(R.id.pay_listView);
    }

    @Override
    protected void lazyFetchData() {
        loadDailyData();
    }

    @Override
    public void onDestroy() {
        overviewLayout = null;
        detailLayout = null;
        payListView = null;
        payAdapter = null;
        tabRecyclerView = null;
        orderNumView = null;
        actualTotalView = null;
        receiptCashView = null;
        receiptCashSuffixView = null;
        actualTotalSuffixView = null;
        saleBean = null;
        cancelButton = null;
        confirmButton = null;
        shiftButton = null;
        super.onDestroy();
    }
}
