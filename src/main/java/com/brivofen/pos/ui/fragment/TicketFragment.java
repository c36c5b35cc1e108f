package com.brivofen.pos.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brivofen.core.BaseFragment;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.presenter.TicketPresenter;
import com.brivofen.pos.ui.presenter.TicketPresenter.TicketView;

import java.util.List;

public class TicketFragment extends BaseFragment<TicketPresenter> implements TicketPresenter.TicketView {

    private RecyclerView recyclerView;
    private TicketFragment$TicketAdapter adapter;

    // test
    private boolean useMockData = false;
    private Order order;
    private String ticketHeadId;
    List<ReceiptInfo> receipts;


    /**
     * The order lives only in a field. The other values go in the arguments so initView can
     * rebuild an order when the field is null. "total" must be a parseable number string.
     */
    public static TicketFragment newInstance(Order order, String deskId, String money, String currency, String ticketNo, double couponPrice, double wipedChange, double wipedReduction) {
        TicketFragment ticketFragment = new TicketFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deskId", deskId);
        bundle.putString("total", money);
        bundle.putString("currency", currency);
        bundle.putString("ticketNo", ticketNo);
        bundle.putDouble("couponPrice", couponPrice);
        bundle.putDouble("wipedChange", wipedChange);
        bundle.putDouble("wipedReduction", wipedReduction);
        ticketFragment.setArguments(bundle);
        ticketFragment.order = order;

        return ticketFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ticket_preview;
    }


    @Override
    protected void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Mock order, e.g. change = 150 + 0 - (150 - 20 - 0 - 0) = 20.
        if (useMockData) {
            Order order = new Order();
            order.currency = "$";
            order.total = 150;
            order.wipedReduction = 0;
            order.couponPrice = 20;
            order.wipedChange = 0;
            order.finPay = 150;
            order.cardPay = 0;
            order.changerCur = order.finPay + order.cardPay - (order.total - order.couponPrice - order.wipedReduction - order.wipedChange);

            order.ticketNo = "2018010110000001";
            order.memo = "tu zi";
            order.totalNumber = 6;

            this.setOrder(order);
            return;
        }

        Order myOrder = order;
        // Parsing a null or non-numeric "total" throws here.
        if (myOrder == null) {
            myOrder = new Order();
            myOrder.deskId = getArguments().getString("deskId");
            myOrder.couponPrice = getArguments().getDouble("couponPrice");
            myOrder.currency = getArguments().getString("currency");
            myOrder.total = Double.parseDouble(getArguments().getString("total"));
            myOrder.ticketNo = getArguments().getString("ticketNo");

            myOrder.wipedChange = getArguments().getDouble("wipedChange");
            myOrder.wipedReduction = getArguments().getDouble("wipedReduction");
        }

        this.setOrder(myOrder);
    }

    @Override
    protected void lazyFetchData() {

    }

    public final void clearAdapter() {
        if (adapter != null) {
            adapter.clear();
        }
        adapter = null;
    }

    public final void setOrder(Order order) {
        this.order = order;

        if (useMockData) {
            mPresenter.loadMockData(order);
            return;
        }

        // Before the presenter exists, the order is stored but nothing loads.
        if (mPresenter == null) return;

        // The ticket number from the arguments always overrides the order's own outside the mock
        // path.
        order.ticketNo = getArguments().getString("ticketNo");
        mPresenter.loadTicketHeadAndItems(ticketHeadId, order);
    }

    public final void setTicketHeadId(String ticketHeadId) {
        this.ticketHeadId = ticketHeadId;
    }

    @Override
    public void loadReceiptData(List<ReceiptInfo> receipts) {
        // After onDestroy the list view is null, so late results are dropped.
        if (recyclerView == null) return;
        this.receipts = receipts;

        adapter = new TicketFragment$TicketAdapter(this, getActivity());
        double reductionRatio = 1;
        if (order.wipedReduction > 0) {
            // Wiping 15 off a total of 150 gives 1 - 0.1 = 0.9, rounded to 5 decimals. It stays 1
            // when nothing is wiped.
            reductionRatio = 1 - MoneyFormat.formatDigit(order.wipedReduction / order.total, 5);
        }
        adapter.setData(this.receipts, reductionRatio);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Drops references so a late presenter callback finds nothing to draw into.
        receipts = null;
        recyclerView = null;
        adapter = null;
        order = null;
        ticketHeadId = null;
        super.onDestroy();
    }
}
