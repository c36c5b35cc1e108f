/*
 * Lets the user pick memos from those saved under SaleOrderMemo, shown in a grid, and optionally
 * type one more. Submitting sends every picked and typed memo to the listener as HandyMemo items
 * and closes the dialog. onSearchReady must run before onSearch, because onSearch reads the
 * adapter it creates.
 */
package com.priratix.meal.dialog;

import android.support.v7.widget.GridLayoutManager;
import android.widget.EditText;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.HandyMemo;
import com.priratix.meal.adapter.HandyMemoAdapter;
import com.priratix.meal.callback.SelectCallback;
import com.priratix.meal.db.OptionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MemosDialog extends SearchDialog {
    int spanCount = 2;
    EditText memoInput;
    private SelectCallback listener;
    private HandyMemoAdapter memoAdapter;

    @Override
    public final int getLayoutId() {
        return R.layout.ml_dlg_memo;
    }

    public final void setListener(SelectCallback listener) {
        this.listener = listener;
    }

    /** What MemosSelectListener, the callback that ignores a pick, does with one. */
    static void doNothing() {
    }

    @Override
    public final void onSearchReady() {
        this.memoInput = (EditText)this.rootView.findViewById(R.id.et_memo);
        OptionHelper helper = new OptionHelper();
        List<HandyMemo> memos = helper.getHandyMemo("SaleOrderMemo");
        this.memoAdapter = new HandyMemoAdapter(memos);
        // Taps need no handling here, because the picks are read later from the adapter's
        // selectedMemos.
        this.memoAdapter.setListener(data -> { });
        GridLayoutManager manager = (GridLayoutManager)this.goodsList.getLayoutManager();
        // The list's existing grid manager is reused, with its column count set to spanCount,
        // which is 2 unless changed.
        manager.setSpanCount(this.spanCount);
        this.goodsList.setPullRefreshEnabled(false);
        this.memoAdapter.bindRecyclerView(this.goodsList);
    }

    @Override
    public final void onSearch(String name) {
        // With no typed text and nothing picked, there is nothing to send.
        if (StringUtils.isEmpty(name) && this.memoAdapter.selectedMemos.size() == 0) {
            ToastUtil.getInstance().showToast(this.getActivity(), this.getString(R.string.no_data));
            return;
        }
        // This is the adapter's own set, so the typed memo is added to it directly. Because it is
        // a Set, typing a memo that is already picked adds no duplicate.
        Set<String> memoS = this.memoAdapter.selectedMemos;
        if (!StringUtils.isEmpty(name)) {
            memoS.add(name);
        }
        List datas = new ArrayList<>();
        for (String key : memoS) {
            HandyMemo memo = new HandyMemo();
            memo.memo = key;
            datas.add(memo);
        }
        if (this.listener != null) {
            this.listener.onSelect(datas);
        }
        this.getDialog().dismiss();
    }
}
