/*
 * Lists sale orders fetched from OrderApi twenty per page, filtered by the searchBy and searchWord
 * given to setSearch. Each row shows the order id, date, quantity, total in the order's currency,
 * and pay and tax status. In settlement mode rows also show the first desk and a kitchen-order
 * button. Taps on a row go to the SaleOrderActionListener as a selection, and order details are
 * loaded through PrintOrderFunc on the schedulers from RxSchedulers.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.SaleOrder;
import com.brivofen.api.bean.data.SaleOrderDetailsData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.ReqParam;
import com.brivofen.pos.dao.CurrencyItem;
import com.priratix.meal.bean.SimpleDesk;
import com.priratix.meal.payment.CurrencyLookup;

import java.util.List;
import rx.Observable;
import net.RxObservable;
import com.brivofen.pos.ui.presenter.SaleOrderListPresenter;

public class SaleOrderListFragment extends BaseListFragment<SaleOrderListPresenter, SaleOrder> {

    private SaleOrderActionListener listener;
    private boolean settlementMode;
    /**
     * Label written into every row's tv_unit; setUnit changes it without re-binding.
     */
    private String unit = "unit";
    public CurrencyLookup orderHelper;
    /**
     * Working values overwritten on each bind from that row's currency. When no currency is found
     * they fall back to "" and 2, so the previous row's currency is not carried over.
     */
    private String currencyName = "";
    private int currencyDecimals = 2;

    public static SaleOrderListFragment newInstance() {
        SaleOrderListFragment f = new SaleOrderListFragment();
        f.orderHelper = new CurrencyLookup();
        return f;
    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.item_sale_order;
    }

    @Override
    protected void bindItemWithPosition(BaseViewHolder viewHolder, SaleOrder data, int position) {
        final SaleOrder item = (SaleOrder) data;

        viewHolder.setText(R.id.tv_soId, item.soId);
        // Keeps the first 16 characters of the date, so any non-empty value must be at least that
        // long.
        viewHolder.setText(R.id.tv_orderDateTime, StringUtils.isEmpty(item.orderDateTime) ? "" : item.orderDateTime.substring(0, 16));
        CurrencyItem orderCurrencyItem = CurrencyLookup.getCurrency(item.currencyId);
        if (orderCurrencyItem != null) {
            currencyName = orderCurrencyItem.name;
            currencyDecimals = orderCurrencyItem.decimals;
            // Found currency details are also stored on the order itself.
            item.currencyName = currencyName;
            item.currencyDecimals = currencyDecimals;
        } else {
            currencyName = "";
            currencyDecimals = 2;
        }

        viewHolder.setText(R.id.tv_sumNumber, MoneyFormat.formatDouble(item.sumNumber));

        String zPriceStr = MoneyFormat.formatDigitToStr(item.totalPayPrice, currencyDecimals);
        TextView tvZPrice = (TextView) viewHolder.getView(R.id.tv_totalPrice);
        tvZPrice.setText(zPriceStr + " " + currencyName);
        // INVISIBLE rather than GONE keeps the row layout the same for hidden orders.
        tvZPrice.setVisibility(item.hideOrder ? View.INVISIBLE : View.VISIBLE);

        TextView tvKitchenOrder = (TextView) viewHolder.getView(R.id.tv_kitchen_order);

        TextView tvPayStatus = (TextView) viewHolder.getView(R.id.tv_payStatus);

        int bgId = R.drawable.white_shape_corners_stroke;
        // Any status other than "Paid" (case ignored), including null or empty, counts as unpaid
        // and gets the red background. In settlement mode its label reads settlement instead of
        // unpaid.
        if (StringUtils.isEmpty(item.orderStatus) || !item.orderStatus.equalsIgnoreCase("Paid")) {
            tvPayStatus.setText(getString(settlementMode ? R.string.sale_box_settlement : R.string.order_status_unpaid));
            bgId = R.drawable.shape_red;
        } else {
            tvPayStatus.setText(R.string.order_status_paid);
        }
        tvPayStatus.setBackgroundResource(bgId);
        tvPayStatus.setOnClickListener(new OrderPageClickListener(this, position));

        viewHolder.setText(R.id.tv_unit, unit);

        TextView tvDesk = (TextView) viewHolder.getView(R.id.tv_desk);
        if (settlementMode) {
            int check = View.GONE;
            boolean hasDesk = !ListUtils.isEmpty(item.desks);
            if (hasDesk) {
                // Only the first desk of the order is shown.
                SimpleDesk desk = item.desks.get(0);
                check = View.VISIBLE;
                tvDesk.setVisibility(check);
                tvDesk.setText(desk.title);
            } else {
                tvDesk.setVisibility(View.GONE);
            }

            tvKitchenOrder.setVisibility(View.VISIBLE);
            tvKitchenOrder.setOnClickListener(new SaleOrderClickListener(this, item));
        } else {
            tvDesk.setVisibility(View.GONE);
            tvKitchenOrder.setVisibility(View.GONE);
        }


        {
            // Marks the order as billed when it has any tax entries; otherwise the label is
            // emptied so a recycled row does not keep it.
            boolean hasTax = !ListUtils.isEmpty(item.taxs);
            viewHolder.setText(R.id.tv_taxStatus, hasTax ? getString(R.string.billed) : "");
        }
    }

    /**
     * Forwards the order at the given adapter position; nothing happens without a listener.
     */
    final void onPayClick(int position) {
        if (listener != null) {
            listener.onOrderAction(adapter.getItem(position));
        }
    }

    public final void setListener(SaleOrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected RxObservable createRequest() {
        ReqParam param = new ReqParam();
        param.searchBy = searchBy;
        param.searchWord = searchWord;
        param.size = 20;
        param.page = pageIndex;

        return RxObservable.from(OrderApi.getInstance().getOrders(param));
    }

        public final void onEvent(Object message) {
    }

    @Override
    protected void initLayoutManager() {
        super.initLayoutManager();
        // Adds a divider of 10 in the line color between rows.
        getRecyclerView().addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.lineColor), 10));
    }

    /**
     * There is no way back to normal mode here; it should be called before rows are bound so that
     * every row uses settlement mode.
     */
    public final void enableSettlement() {
        settlementMode = true;
    }

    private String searchBy;
    private String searchWord;

    /**
     * Only stored here; the values are used the next time createRequest builds a request.
     */
    public final void setSearch(String searchBy, String searchWord) {
        this.searchBy = searchBy;
        this.searchWord = searchWord;
    }

    private void refreshCount() {
        if (listener != null) {
            adapter.getItemCount();
        }
    }

    @Override
    public void showEmpty(String message) {
        super.showEmpty(message);
        refreshCount();
    }

    public final void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onItemClick(int position) {
        SaleOrder item = adapter.getItem(position);
        if (listener != null) {
            listener.onOrderSelected(item);
        }
    }

    ResData<SaleOrderDetailsData> details;

    /**
     * Converts the order through PrintOrderFunc on the schedulers set by RxSchedulers, with errors
     * going to OrderErrorSubscriber. The subscription is tracked by mRxManager.
     */
    final void loadOrderDetails(final SaleOrder order) {
        mRxManager.add(Observable.just(order)
                .map(new PrintOrderFunc(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new OrderErrorSubscriber(this, getActivity())));
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public void showList(List list) {
        super.showList(list);
        refreshCount();
    }

    @Override
    public final void refreshList(List list) {
        super.refreshList(list);
        refreshCount();
    }

    @Override
    public final void appendList(List list) {
        super.appendList(list);
        refreshCount();
    }
}
