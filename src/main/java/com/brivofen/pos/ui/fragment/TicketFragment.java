/*
 * Shows a receipt preview as a list of rows. newInstance keeps the Order in a field and puts the
 * desk, total, currency, ticket number and discount amounts into the arguments. initView takes
 * that Order or, when it is null, builds one from the arguments, then passes it to setOrder, which
 * asks the presenter to load the ticket head and items. The presenter answers through
 * loadReceiptData, which builds a fresh TicketAdapter. That adapter picks each row's layout from
 * how many items the ReceiptInfo holds. Any id given to setTicketHeadId is sent with the request,
 * so it has to be set before setOrder runs.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.core.BaseFragment;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.presenter.TicketPresenter;
import com.brivofen.pos.ui.presenter.TicketPresenter.TicketView;

import java.util.ArrayList;
import java.util.List;

public class TicketFragment extends BaseFragment<TicketPresenter> implements TicketPresenter.TicketView {

    private RecyclerView recyclerView;
    private TicketAdapter adapter;

    // test
    private boolean useMockData = false;
    /**
     * Set by newInstance or setOrder, and not kept in the arguments. After the system recreates
     * the fragment it is null, and initView rebuilds an order from the Bundle.
     */
    private Order order;
    /**
     * Sent to the presenter with the order; it stays null unless setTicketHeadId is called.
     */
    private String ticketHeadId;
    List<ReceiptInfo> receipts;


    /**
     * total arrives as a string and is parsed with Double.parseDouble in initView when no Order is
     * kept. It must be a plain number such as "150.5", or initView throws NumberFormatException.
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
        // The sample change is the amount paid minus the amount due: 150 + 0 - (150 - 20 - 0 - 0)
        // = 20.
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
        // The fallback order holds only the values from the arguments; every other field keeps
        // Order's defaults.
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

        // The mock branch runs before the presenter null check below.
        if (useMockData) {
            mPresenter.loadMockData(order);
            return;
        }

        // If the presenter is not attached yet, the order is still stored but nothing is loaded.
        if (mPresenter == null) return;

        // The ticket number from the arguments always replaces the order's own, including on an
        // Order supplied by the caller.
        order.ticketNo = getArguments().getString("ticketNo");
        mPresenter.loadTicketHeadAndItems(ticketHeadId, order);
    }

    public final void setTicketHeadId(String ticketHeadId) {
        this.ticketHeadId = ticketHeadId;
    }

    @Override
    public void loadReceiptData(List<ReceiptInfo> receipts) {
        // A result that arrives after onDestroy, which sets recyclerView to null, is dropped.
        if (recyclerView == null) return;
        this.receipts = receipts;

        adapter = new TicketAdapter(this, getActivity());
        // The wiped reduction becomes a share of the total, passed through MoneyFormat.formatDigit
        // with 5 digits, and is taken from 1: a total of 200 and a reduction of 10 give 1 - 0.05 =
        // 0.95. With no reduction the ratio stays 1.
        double reductionRatio = 1;
        if (order.wipedReduction > 0) {
            reductionRatio = 1 - MoneyFormat.formatDigit(order.wipedReduction / order.total, 5);
        }
        // Each result builds a new adapter and replaces the old one on the list, instead of
        // updating it.
        adapter.setData(this.receipts, reductionRatio);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Drops the references to the list, adapter and order when the fragment is destroyed;
        // results that arrive later hit the recyclerView null check in loadReceiptData.
        receipts = null;
        recyclerView = null;
        adapter = null;
        order = null;
        ticketHeadId = null;
        super.onDestroy();
    }

    /**
     * Turns each ReceiptInfo into one row. One, two or three items pick the matching layout and
     * the views that get filled. Any other count, such as zero or four, gets the separator line
     * layout.
     */
    public static class TicketAdapter extends RecyclerView.Adapter {
        final TicketFragment fragment;
        private final Context context;
        private double reductionRatio;

        private List<ReceiptInfo> receipts;
        /**
         * getItemViewType and onCreateViewHolder must both use these values, since the type chosen
         * for a position picks the layout inflated for it.
         */
        public final int viewTypeLine = 0;
        public final int viewTypeOne = 1;
        public final int viewTypeTwo = 2;
        public final int viewTypeThree = 3;

        public TicketAdapter(TicketFragment fragment, Context context) {
            this.fragment = fragment;
            this.receipts = new ArrayList<>();
            this.context = context;
        }

        private ReceiptInfo getReceipt(int position) {
            return receipts.get(position);
        }

        public final void clear() {
            // setData keeps the list it is given rather than a copy, so clear and every later read
            // work on that same caller's list.
            receipts.clear();
        }

        public final void setData(List<ReceiptInfo> receipts, double reductionRatio) {
            this.receipts = receipts;
            this.reductionRatio = reductionRatio;
        }

        @Override
        public int getItemCount() {
            return receipts.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Four or more items fall through to the line type, just like zero items.
            ReceiptInfo receipt = getReceipt(position);
            int len = receipt.items.size();
            if (len == 3) {
                // Three
                return this.viewTypeThree;
            } else if (len == 2) {
                // Two
                return this.viewTypeTwo;
            } else if (len == 1) {
                // One
                return this.viewTypeOne;
            } else {
                // Line
                return this.viewTypeLine;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TicketViewHolder viewHolder = (TicketViewHolder) holder;
            ReceiptInfo receipt = getReceipt(position);
            if (receipt != null) {
                // The type is worked out again from the item count, so it always matches the
                // layout inflated for this holder.
                int itemViewType = this.getItemViewType(position);
                if (itemViewType == this.viewTypeThree) {
                    // Three
                    viewHolder.titleView.setText(receipt.items.get(0).text);
                    viewHolder.subtitleView.setText(receipt.items.get(1).text);
                    viewHolder.amountView.setText(receipt.items.get(2).text);
                    viewHolder.titleView.getPaint().setFakeBoldText(receipt.items.get(0).param.bold);
                    viewHolder.subtitleView.getPaint().setFakeBoldText(receipt.items.get(1).param.bold);
                    viewHolder.amountView.getPaint().setFakeBoldText(receipt.items.get(2).param.bold);
                } else if (itemViewType == this.viewTypeTwo) {
                    // Two
                    viewHolder.titleView.setText(receipt.items.get(0).text);
                    viewHolder.subtitleView.setText(receipt.items.get(1).text);
                    viewHolder.titleView.setTextSize(receipt.items.get(0).param.size);
                    viewHolder.subtitleView.setTextSize(receipt.items.get(1).param.size);
                    viewHolder.titleView.getPaint().setFakeBoldText(receipt.items.get(0).param.bold);
                    viewHolder.subtitleView.getPaint().setFakeBoldText(receipt.items.get(1).param.bold);
                } else if (itemViewType == this.viewTypeOne) {
                    // One
                    if (receipt.items.size() > 0) {
                        // In a one-item row, text starting with LOGO_, BAR_ or QR_ holds an image
                        // file path after that prefix. Any other text, including empty text, is
                        // shown as plain text using the item's gravity, bold and size.
                        String text = receipt.items.get(0).text;
                        if (StringUtils.isEmpty(text) ||
                                        !(text.startsWith("LOGO_") || text.startsWith("BAR_") || text.startsWith("QR_"))) {
                            viewHolder.iconView.setVisibility(View.GONE);
                            viewHolder.actionView.setVisibility(View.GONE);
                            viewHolder.titleView.setVisibility(View.VISIBLE);
                            viewHolder.titleView.setGravity(receipt.items.get(0).param.gravity);
                            viewHolder.titleView.getPaint().setFakeBoldText(receipt.items.get(0).param.bold);
                            viewHolder.titleView.setTextSize(receipt.items.get(0).param.size);
                            viewHolder.titleView.setText(receipt.items.get(0).text);
                        } else {
                            // Every view is hidden and both images are cleared first, so a
                            // recycled holder does not show a picture from an earlier row.
                            viewHolder.titleView.setVisibility(View.GONE);
                            viewHolder.iconView.setVisibility(View.GONE);
                            viewHolder.actionView.setVisibility(View.GONE);
                            viewHolder.iconView.setImageDrawable(null);
                            viewHolder.actionView.setImageDrawable(null);
                            if (text.startsWith("BAR_")) {
                                // A BAR_ row shows the decoded image in iconView with a centred
                                // caption made from the file name: "/tmp/br_12345.png" gives
                                // "12345".
                                String path = text.substring(4);
                                Bitmap logoBitmap = BitmapFactory.decodeFile(path);
                                // If decoding fails, the image stays empty.
                                if (logoBitmap != null) {
                                    viewHolder.iconView.setImageBitmap(logoBitmap);
                                }
                                String filename = path.substring(path.lastIndexOf("/") + 1);
                                filename = filename.replace("br_", "").replace(".png", "");
                                viewHolder.titleView.setText(filename);
                                viewHolder.titleView.setGravity(Gravity.CENTER);

                                viewHolder.iconView.setVisibility(View.VISIBLE);
                                viewHolder.titleView.setVisibility(View.VISIBLE);
                            } else if (text.startsWith("LOGO_")) {
                                // A LOGO_ row puts the image into actionView with no caption; the
                                // substring length matches the prefix length.
                                String path = text.substring(5);
                                Bitmap logoBitmap = BitmapFactory.decodeFile(path);
                                if (logoBitmap != null) {
                                    viewHolder.actionView.setImageBitmap(logoBitmap);
                                }

                                viewHolder.actionView.setVisibility(View.VISIBLE);
                            } else if (text.startsWith("QR_")) {
                                // Like LOGO_, but after the three-character QR_ prefix.
                                String path = text.substring(3);
                                Bitmap logoBitmap = BitmapFactory.decodeFile(path);
                                if (logoBitmap != null) {
                                    viewHolder.actionView.setImageBitmap(logoBitmap);
                                }

                                viewHolder.actionView.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        // When the item list is empty, only the title is hidden.
                        viewHolder.titleView.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // The layout follows the type from getItemViewType; any type not matched here gets the
            // line layout.
            if (viewType == this.viewTypeThree) {
                view = LayoutInflater.from(context).inflate(R.layout.item_receipt_three, parent, false);
            } else if (viewType == this.viewTypeTwo) {
                view = LayoutInflater.from(context).inflate(R.layout.item_receipt_two, parent, false);
            } else if (viewType == this.viewTypeOne) {
                view = LayoutInflater.from(context).inflate(R.layout.item_receipt_one, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_receipt_line, parent, false);
            }
            TicketViewHolder holder = new TicketViewHolder(this, view);
            return holder;
        }

    }
}
