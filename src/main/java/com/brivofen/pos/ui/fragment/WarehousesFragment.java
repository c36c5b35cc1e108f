/*
 * Lists warehouses showing name and city, and hands the tapped Warehouse to a
 * WarehouseSelectListener. When localOnly is set and a non-empty list was given through
 * setWarehouses, rows come from WarehousesListCallback. Otherwise createRequest pages through
 * WarehousesPresenter, using the keyword and id from the arguments built by newInstance, 50 per
 * page.
 */
package com.brivofen.pos.ui.fragment;

import android.os.Bundle;

import com.brivofen.api.bean.WarehousesBean;
import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Warehouse;
import com.brivofen.pos.ui.presenter.WarehousesPresenter;

import java.util.List;
import rx.Observable;
import net.RxObservable;

public class WarehousesFragment extends BaseListFragment<WarehousesPresenter, Object> {

    /**
     * Used only when localOnly is true and the list is not empty.
     */
    List<WarehousesBean> warehouses;

    private boolean localOnly;

    public final void setWarehouses(List<WarehousesBean> warehouses) {
        this.warehouses = warehouses;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Object data) {
        // Each row item must be a Warehouse, or this cast throws ClassCastException.
        Warehouse item = (Warehouse)data;

        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_city, item.city);
    }

    /**
     * Stores the keyword and a fixed id of 0, which createRequest reads from the arguments.
     */
    public static WarehousesFragment newInstance(String keyword) {

        WarehousesFragment fragment = new WarehousesFragment();
        final Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putInt("id", 0);
        fragment.setArguments(args);

        return fragment;
    }


    private WarehouseSelectListener selectionListener;

    public final void setSelectionListener(WarehouseSelectListener listener) {
        this.selectionListener = listener;
    }

    public final void setLocalOnly(boolean enable) {
        this.localOnly = enable;
    }

    @Override
    protected final void onItemClick(int position) {
        // With no listener set, the click is ignored.
        Warehouse warehouse = (Warehouse)adapter.getItem(position);
        if (selectionListener != null) {
            selectionListener.onWarehouseSelected(warehouse);
        }
    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.item_warehouses;
    }

    @Override
    protected RxObservable createRequest() {
        // An empty list falls back to the presenter even when localOnly is set.
        if (localOnly && !ListUtils.isEmpty(warehouses)) {
            getRecyclerView().setHasFixedSize(false);

            return RxObservable.from(Observable.create(new WarehousesListCallback(this)));
        }

        // pageIndex comes from the base list class, and each request asks for 50 items.
        return RxObservable.from(((WarehousesPresenter) mPresenter).loadData(getArguments().getString("keyword"), getArguments().getInt("id"), pageIndex, 50));
    }


    @Override
    protected void initLayoutManager() {
        super.initLayoutManager();
        // The divider is added after the base class sets up the layout manager.
        getRecyclerView().addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.lineColor)));
    }


}
