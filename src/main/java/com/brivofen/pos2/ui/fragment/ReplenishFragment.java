/*
 * Lists replenishment orders, 30 per page. The presenter loads them from a ReqParam built from
 * pageIndex and the keyword field. Each row shows the order id, date, total quantity, memo, and
 * total price formatted to the order currency's decimal places followed by its name. A tap on the
 * row root goes to a ReplenishOrderClickListener, along with the row position.
 */
package com.brivofen.pos2.ui.fragment;

import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.ReqParam;
import com.brivofen.pos2.bean.ReplenishOrder;
import com.brivofen.pos2.ui.presenter.ReplenishOrderPresenter;
import net.RxObservable;

public class ReplenishFragment extends BaseListFragment<ReplenishOrderPresenter, Object> {
    private String keyword;
    ReplenishOrderSelectListener listener;

    public static ReplenishFragment newInstance() {
        ReplenishFragment replenishFragment = new ReplenishFragment();
        return replenishFragment;
    }

    @Override
    protected final void bindItemWithPosition(BaseViewHolder holder, Object o, int position) {
        final ReplenishOrder order = (ReplenishOrder) o;
        // order.currency must be non-null, since its decimals and name are read directly. Example:
        // totalPrice 12.5 with 2 decimals and currency name X is shown as 12.5 formatted to two
        // places with X appended, with no space between them.
        int decimals = order.currency.decimals;
        String currencyName = order.currency.name;
        holder.setText(R.id.tv, order.roId)
                .setText(R.id.tv_datetime, order.orderDateTime)
                .setText(R.id.tv_totalNumber, MoneyFormat.formatDouble(order.sumNumber))
                .setText(R.id.tv_memo, order.memo)
                .setText(R.id.tv_totalPrice, MoneyFormat.formatDigit(order.totalPrice, decimals) + currencyName);
        // The row position goes to the click listener so it knows which entry was tapped.
        holder.getView(R.id.root).setOnClickListener(new ReplenishOrderClickListener(this, position, order));
    }

    public final void setListener(ReplenishOrderSelectListener
                                          replenishOrderSelectListener) {
        listener = replenishOrderSelectListener;
    }

    @Override
    public final void onDataLoaded(Object obj) {
    }

    @Override
    protected final void onItemClick(int position) {
    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.item_replenish;
    }

    @Override
    protected final RxObservable createRequest() {
        ReqParam param = new ReqParam();
        // Each request asks for 30 orders of page pageIndex, filtered by keyword.
        param.size = 30;
        param.page = pageIndex;
        param.searchWord = keyword;
        return mPresenter.loadData(param);
    }

    @Override
    protected final void initView() {
        super.initView();
    }
}
