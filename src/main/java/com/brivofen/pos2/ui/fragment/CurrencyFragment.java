/*
 * Shows currencies in a list without load-more and reports a chosen currency to a
 * CurrencySelectListener. If a currency list was supplied with setCurrencyItems, createRequest
 * builds its observable from a CurrencyLoadAction and skips the presenter. Otherwise the presenter
 * loads page pageIndex, 50 items per page, using the keyword and id from the arguments. Each row
 * shows the currency name.
 */
package com.brivofen.pos2.ui.fragment;

import android.os.Bundle;

import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.CurrencyItem;
import com.brivofen.pos2.ui.presenter.CurrencyPresenter;

import java.util.List;
import net.RxObservable;

public class CurrencyFragment extends BaseListFragment<CurrencyPresenter, Object> {
    CurrencySelectListener listener;
    List<CurrencyItem> currencyItems;

    public static CurrencyFragment newInstance(String keyword) {
        CurrencyFragment fragment = new CurrencyFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        // A fragment built by this factory always has id 0.
        args.putInt("id", 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void bindItem(BaseViewHolder holder, Object obj) {
        CurrencyItem item = (CurrencyItem) obj;
        holder.setText(R.id.tv, item.name);
        // The row root gets its own click listener, separate from the onItemClick path below.
        holder.getView(R.id.root).setOnClickListener(new CurrencyItemClickListener(this, item));
    }

    public final void setListener(CurrencySelectListener selectListener) {
        listener = selectListener;
    }

    @Override
    protected final void onItemClick(int position) {
        CurrencyItem currencyItem = (CurrencyItem) adapter.getItem(position);
        // If no listener is set, the selection is dropped.
        if (listener != null) {
            listener.onCurrencySelected(currencyItem);
        }
    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.item_currency;
    }

    /**
     * The list is read when createRequest runs, so it must be set before loading; an empty list
     * falls back to the presenter.
     */
    public final void setCurrencyItems(List<CurrencyItem> list) {
        currencyItems = list;
    }

    @Override
    protected final RxObservable createRequest() {
        // Load-more is switched off before each request.
        getRecyclerView().setLoadMoreEnabled(false);
        RxObservable observable;
        if (!ListUtils.isEmpty(currencyItems)) {
            observable = RxObservable.create(new CurrencyLoadAction(this));
        } else {
            String keyword = getArguments().getString("keyword");
            int id = getArguments().getInt("id");
            observable = mPresenter.loadData(keyword, id, pageIndex, 50);
        }

        return observable;
    }

    @Override
    protected final void initView() {
        super.initView();
        getRecyclerView().addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.lineColor)));
    }
}
