/*
 * Lists the line items of one pre-order, grouped into batches by creation time, and lets the user
 * reprint a batch or mark an item as returned. load fetches the items through PreOrderHelper and
 * inserts a header row before each run of items that share a createTime. It then wraps every row
 * for the sticky-header adapter and installs a new SaleDetailAdapter2. Adapter callbacks send
 * printing to print, which copies the chosen item's createTime into mOrder.batchTime before
 * handing mOrder to a printer. They send returns to a memo dialog that updates the item in
 * storage. Both loads and prints are registered with mRxManager.
 */
package com.priratix.meal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.brivofen.core.BaseFragment;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.core.widget.stickyheader.StickyHeaderItem;
import com.brivofen.core.widget.stickyheader.StickyItem;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.MemoInputDialog;
import com.priratix.meal.adapter.SaleDetailAdapter2;
import com.priratix.meal.adapter.SaleDetailListener;
import com.priratix.meal.db.PreItem;
import com.priratix.meal.db.PreOrder;
import com.priratix.meal.db.PreOrderHelper;
import com.priratix.meal.print3.KitchenPrinter;
import com.priratix.meal.print3.PreOrderPrinter;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SaleDetailFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    SaleDetailAdapter2 mAdapter;
    private int mStickyPosition;

    /**
     * The order whose items are listed and printed. The constructor or setOrder sets it, and every
     * load and print reads it.
     */
    PreOrder mOrder;

    public SaleDetailFragment(PreOrder order) {
        mOrder = order;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ml_frag_sale_detail;
    }

    @Override
    protected void initView() {
        rv.addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.lineColor)));

        // A pull-to-refresh passes false for showLoading, while the first load from initView
        // passes true.
        swipeRefresh.setOnRefreshListener(() -> load(false));

        load(true);
    }

    /**
     * printType chooses the output. 0 prints the whole order through PreOrderPrinter, 1 prints one
     * kitchen ticket for the item's batch, and 2 prints one kitchen ticket per item of that batch.
     * Any other value prints nothing. Each branch first writes the item's createTime into
     * mOrder.batchTime, so mOrder carries that time when it reaches the printer or
     * getPreItemsByBatch, and the field stays set afterwards.
     */
    final void print(PreItem item, int printType) {
        mRxManager.add(Observable.just(item)
                        .map(new Func1<PreItem, Object>() {
                            @Override
                            public Object call(PreItem item) {
                                if (printType == 0) {
                                    mOrder.batchTime = item.createTime;
                                    new PreOrderPrinter()
                                            .print(getActivity(), 1, mOrder);
                                } else if (printType == 1) {
                                    mOrder.batchTime = item.createTime;
                                    KitchenPrinter p = new KitchenPrinter();
                                    List<PreItem> items = new PreOrderHelper().getPreItemsByBatch(mOrder);
                                    p.print(getActivity(), 1, mOrder, items, null);
                                } else if (printType == 2) {
                                    mOrder.batchTime = item.createTime;

                                    KitchenPrinter p = new KitchenPrinter();
                                    List<PreItem> items = new PreOrderHelper().getPreItemsByBatch(mOrder);
                                    // one ticket per item, numbered in reverse order
                                    List<PreItem> one = new ArrayList<>();
                                    // The timestamp is taken once before the loop, so every ticket
                                    // in the run carries the same time.
                                    String time = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                                    int len = items.size();
                                    for (int i = 0; i < items.size(); i++) {
                                        PreItem it = items.get(i);
                                        // Counts down through the list. With three items, the
                                        // tickets get index 3, 2 and 1 in list order.
                                        it.index = len - i;
                                        // A new single-item list per ticket, so each print call
                                        // sees exactly one item.
                                        one = new ArrayList<>();
                                        one.add(it);
                                        p.print(getActivity(), 1, mOrder, one, time);
                                    }
                                }
                                // The mapped value is not used: _onNext is empty, and only errors
                                // reach the user as a toast.
                                return null;
                            }
                        })
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new ApiSubscriber<Object>(getActivity()) {
                            @Override
                            protected void _onNext(Object data, int pos) {

                            }

                            @Override
                            protected void _onError(String msg) {
                                ToastUtil.getInstance().showToast(getActivity(), msg);
                            }
                        })
        );
    }

    /**
     * Builds the rows by comparing each item only with the one before it, using a createTime match
     * that ignores case. Equal times that are not next to each other therefore form two groups.
     * Example: times A, A, B give head(A), A1, A2, head(B), B1, which is five rows, with A1 and B1
     * flagged as header.
     */
    public void load(boolean showLoading) {
        mRxManager.add(Observable.just("preItems")
                        .map(new Func1<String, List<StickyHeaderItem<PreItem>>>() {
                            @Override
                            public List<StickyHeaderItem<PreItem>> call(String s) {
                                List<PreItem> items = new PreOrderHelper().getPreItems(mOrder);
                                List<PreItem> total = new ArrayList<>();

                                // With no items the result is an empty list, and the new adapter
                                // gets no rows.
                                if (!ListUtils.isEmpty(items)) {
                                    for (int i = 0; i < items.size(); i++) {
                                        PreItem it = items.get(i);
                                        if (i == 0) {
                                            it.header = true;

                                            // An added row of type 1 that copies the batch's time,
                                            // saler name and order number. The type is passed as
                                            // the second StickyHeaderItem argument below.
                                            PreItem head = new PreItem();
                                            head.type = 1;
                                            head.createTime = it.createTime;
                                            head.salerName = it.salerName;
                                            head.orderNo = it.orderNo;
                                            total.add(head);
                                            total.add(it);
                                            continue;
                                        }

                                        // Despite its name, nxt is the previous item.
                                        PreItem nxt = items.get(i - 1);
                                        if (!it.createTime.equalsIgnoreCase(nxt.createTime)) {
                                            it.header = true;

                                            PreItem head = new PreItem();
                                            head.type = 1;
                                            head.createTime = it.createTime;
                                            head.salerName = it.salerName;
                                            head.orderNo = it.orderNo;
                                            total.add(head);
                                            total.add(it);
                                        } else {
                                            // Items that continue the current batch are marked as
                                            // not being the first of it.
                                            it.header = false;
                                            total.add(it);
                                        }
                                    }
                                }

                                List<StickyHeaderItem<PreItem>> stickyHeaderItems = new ArrayList<>(total.size());
                                for (PreItem item : total) {
                                    // Every row is keyed by its createTime, so a header and the
                                    // items of its batch share a key.
                                    StickyHeaderItem<PreItem> headerItem = new StickyHeaderItem<>(item, item.type, item.createTime);
                                    stickyHeaderItems.add(headerItem);
                                }
                                return stickyHeaderItems;
                            }
                        })
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new ApiSubscriber<List<StickyHeaderItem<PreItem>>>(getActivity(), showLoading) {
                            @Override
                            protected void _onNext(List<StickyHeaderItem<PreItem>> data, int pos) {
                                // Each load replaces the adapter with a new one and sets the
                                // listener again.
                                mAdapter = new SaleDetailAdapter2(getActivity(), new ArrayList<StickyItem<PreItem>>(data));
                                mAdapter.setListener(new SaleDetailListener() {
                                    @Override
                                    public void onPrint(PreItem item, int position, int printType) {
                                        print(item, printType);
                                    }

                                    @Override
                                    public void onReturn(PreItem item, int position) {
                                        MemoInputDialog dialog = new MemoInputDialog(getActivity());
                                        dialog.setTitle(R.string.sale_return);
                                        dialog.setInputText("");
                                        dialog.setRequired();
                                        // On confirm, the item gets returnMark 1, the memo and the
                                        // current time, is saved through updatePreItem and
                                        // redrawn. An "action.desk.order.refresh" broadcast then
                                        // goes to any registered receiver.
                                        dialog.setListener(content -> {
                                            item.returnMark = 1;
                                            item.returnMemo = content;
                                            item.returnTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                                            new PreOrderHelper().updatePreItem(item);
                                            mAdapter.notifyDataSetChanged();
                                            getActivity().sendBroadcast(new Intent("action.desk.order.refresh"));
                                        });
                                        dialog.show();
                                    }

                                    // Editing has no effect on this screen.
                                    public void onEdit(PreItem item, int i) {

                                    }
                                });
                                rv.setAdapter(mAdapter);
                                // The spinner is stopped on both success and error, so a pull
                                // never leaves it running.
                                swipeRefresh.setRefreshing(false);
                            }

                            @Override
                            protected void _onError(String msg) {
                                ToastUtil.getInstance().showToast(getActivity(), new ErrData(msg));
                                swipeRefresh.setRefreshing(false);
                            }
                        })
        );
    }

    /**
     * Replaces the order without reloading; the next load shows the new order's items.
     */
    public void setOrder(PreOrder order) {
        mOrder = order;
    }
}
