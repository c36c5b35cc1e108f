/*
 * Shows purchase orders in a paged list, 20 per page, filtered by a search keyword. createRequest
 * puts the current pageIndex, the page size and the keyword into a ReqParam for the presenter.
 * initView turns load-more on so later pages can be fetched. Each row shows the order id, date,
 * detail count, the box, big-bag, bag and unit sums, and the overall total. Only the row's button
 * reports the order, through a PurchaseOrderClickListener.
 */
package com.brivofen.pos2.ui.fragment;

import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.ReqParam;
import com.brivofen.pos2.bean.PurchaseOrder;
import com.brivofen.pos2.ui.presenter.PurchaseOrdersPresenter;
import net.RxObservable;

public class PurchaseOrdersFragment extends BaseListFragment<PurchaseOrdersPresenter, Object> {
    PurchaseOrderSelectListener listener;
    private String keyword;

    public static PurchaseOrdersFragment newInstance(String keyword) {
        PurchaseOrdersFragment fragment = new PurchaseOrdersFragment();
        // The keyword is stored in a field, and setKeyword can replace it before the next request
        // builds its ReqParam.
        fragment.keyword = keyword;
        return fragment;
    }

    @Override
    protected final void bindItem(BaseViewHolder holder, Object obj) {
        final PurchaseOrder order = (PurchaseOrder) obj;
        holder.setText(R.id.tv_poId, order.poId);
        holder.setText(R.id.tv_orderDateTime, order.orderDateTime);
        // The detail count gets a fixed literal suffix. Each quantity sum is formatted with
        // MoneyFormat and followed by a string resource for its unit. The total gets a fixed
        // literal prefix.
        holder.setText(R.id.tv_detailsCount, order.detailsCount + "项");
        holder.setText(R.id.tv_sumBox, MoneyFormat.formatDouble(order.sumBox) + this.getString(R.string.box));
        holder.setText(R.id.tv_sumBigBag, MoneyFormat.formatDouble(order.sumBigBag) + this.getString(R.string.big_bag));
        holder.setText(R.id.tv_sumBag, MoneyFormat.formatDouble(order.sumBag) + this.getString(R.string.bag));
        holder.setText(R.id.tv_sumUnit, MoneyFormat.formatDouble(order.sumUnit) + this.getString(R.string.unit));
        holder.setText(R.id.tv_sumNumber, "共" + MoneyFormat.formatDouble(order.sumNumber));
        // The button, not the row, is where an order is picked.
        holder.getView(R.id.btn).setOnClickListener(new PurchaseOrderClickListener(this, order));
    }

    public final void setListener(PurchaseOrderSelectListener
                                          purchaseOrderSelectListener) {
        listener = purchaseOrderSelectListener;
    }

    @Override
    protected final void onItemClick(int position) {
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.item_purchase_order;
    }

    @Override
    protected final RxObservable createRequest() {
        ReqParam param = new ReqParam();
        param.page = pageIndex;
        // Page size 20 must match what the presenter pages by for load-more to step through
        // results correctly.
        param.size = 20;
        param.searchWord = keyword;
        return mPresenter.loadData(param);
    }

    @Override
    protected final void initView() {
        super.initView();
        // Load-more is enabled after the base view setup, and the divider uses the shared line
        // color.
        getRecyclerView().setLoadMoreEnabled(true);
        getRecyclerView().addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.lineColor)));
    }
}
