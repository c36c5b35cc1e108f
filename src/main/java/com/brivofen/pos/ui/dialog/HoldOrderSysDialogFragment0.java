/*
 * Lists held orders and their items, with the same flow as HoldOrderSysDialogFragment. It is built
 * on PendingOrderAdapter2, counted with getItemCount, and PreSaleItemAdapter, with its own Rx
 * functions, subscribers and listener classes. Each data step emits a value, runs the mapping
 * function on the io scheduler and delivers the result to the subscriber on the Android main
 * thread. onCreateView builds the order adapter, attaches HoldOrderSelectAltListener and starts
 * the first held-order query. loadOrders, clearOrders, searchOrders, takeOrder and deleteOrder
 * each start their own chain, and release clears both adapters and dismisses the dialog.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.HoldOrder;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.ui.AuthHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class HoldOrderSysDialogFragment0 extends DialogFragment {
    /**
     * This class never reads authRequired from configuration. It starts true, so deleteOrder goes
     * through AuthHelper unless some class in the package changes the field.
     */
    boolean authRequired = true, enabled = true;
    PendingOrderAdapter2 orderAdapter;
    PreSaleItemAdapter itemAdapter;
    TitleHelper titleHelper;
    ListView itemListView;
    private ListView holdListView;
    HoldOrderCallback callback;
    int selectedIndex = 1;// selected as default

    RequestSubscriptions helper;

    final void release() {

        // After this both adapters are null, so takeOrder and deleteOrder must not be called.
        // getDialog() must return a dialog for the dismiss to work.
        orderAdapter = null;
        itemAdapter = null;
        getDialog().dismiss();
    }

    public final void loadOrders(String deskNo) {
        // When the item adapter exists, its items are emptied before the new query runs.
        if(itemAdapter != null) {
            itemAdapter.setItems(new ArrayList<PreSaleItem>());
        }
        Observable.just(deskNo)
                .subscribeOn(Schedulers.io())
                .map(new QueryHoldOrderItemsAltFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadPendingOrderAdapterAltSubscriber(this, getContext()));
    }

    public final void clearOrders() {

        Observable.just("clear")
                .subscribeOn(Schedulers.io())
                .map(new ClearHoldOrdersFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DismissSubscriber(this, getContext()));
    }

    public final void searchOrders(String orderNo) {

        Observable.just(orderNo)
                .subscribeOn(Schedulers.io())
                .map(new RemoveHoldOrderFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteHoldOrderAltSubscriber(this, getContext()));
    }

    final void takeOrder() {

        // Guards getItem: with an item count of 2, only positions 0 and 1 lead to a take.
        if(orderAdapter.getItemCount() > 0 && orderAdapter.getSelectedPosition() < orderAdapter.getItemCount()) {

            final HoldOrder hold = orderAdapter.getItem(orderAdapter.getSelectedPosition());
            if(hold != null) {
                // TakeHoldOrderSubscriber receives hold as well as the result of
                // AutoHoldAndTakeFunc.
                Observable.just(hold)
                        .subscribeOn(Schedulers.io())
                        .map(new AutoHoldAndTakeFunc(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TakeHoldOrderSubscriber(this, getContext(), hold));
            }
        }
    }

    final void deleteOrder() {

        if(orderAdapter.getItemCount() > 0) {

            if(authRequired) {

                // This local AuthHelper named helper hides the RequestSubscriptions field of the
                // same name, so the field has to be passed as this.helper.
                AuthHelper helper = new AuthHelper();
                helper.authorize(getActivity(), this.helper, authRequired, new HoldOrderDeleteAltCallback(this));
            }
            else {

                // pos and orderNo are fixed when the confirm dialog is built, so confirming acts
                // on the row selected at that moment.
                final int pos = orderAdapter.getSelectedPosition();
                final String orderNo = orderAdapter.getItem(pos).orderNo;
                final HoldOrder hold = orderAdapter.getItem(pos);
                // An empty memo gives a message that ends in 【】?.
                String memo = (StringUtils.isEmpty(hold.memo) ? "" : hold.memo);
                AlertDialog2 confirmDlg = AlertDialog2.createReversed(getActivity(), getString(R.string.confirm_delete) + "【" + memo + "】?",
                        new DeleteOrderDialogClickListener(this, pos, orderNo)
                );

                confirmDlg.styleButton(0);
                confirmDlg.setIcon(R.mipmap.k_tips_32);
                confirmDlg.show();
            }
        }
    }

    final void close() {

        release();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.StandardDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.dialog_hold_order_sys, null);
        titleHelper = new TitleHelper();
        helper = new RequestSubscriptions();

        holdListView = (ListView) root.findViewById(R.id.listView);
        itemListView = (ListView) root.findViewById(R.id.listView2);

        orderAdapter = new PendingOrderAdapter2(this, getActivity());

        holdListView.setAdapter(orderAdapter);
        // The selection listener is stored in the adapter's field, not set on the ListView.
        orderAdapter.selectionListener = new HoldOrderSelectAltListener(this);

        // Starts the held-order query as soon as the view exists. QueryHoldOrdersAltFunc runs on
        // the io thread, and LoadHoldOrdersAltSubscriber handles its result on the main thread.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new QueryHoldOrdersAltFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadHoldOrdersAltSubscriber(this, getContext()));

        root.findViewById(R.id.btn_close).setOnClickListener(new HoldOrderCloseAltClickListener(this));
        root.findViewById(R.id.btn_delete).setOnClickListener(new HoldOrderDeleteAltClickListener(this));
        root.findViewById(R.id.btn_take).setOnClickListener(new HoldOrderTakeAltClickListener(this));
        root.findViewById(R.id.btn_clear).setOnClickListener(new ClearHoldOrdersAltClickListener(this));

        return root;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // helper is created in onCreateView, so this check covers a view that was never built.
        if(helper != null) {
            helper.clearAll();
        }
    }

    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Integer math giving four fifths of each dimension, so a 1280 x 800 screen gives 1024
            // x 640.
            final int width = DensityUtil.getScreenWidth(getContext()) / 5 * 4;
            final int height = DensityUtil.getScreenHeight(getContext()) / 5 * 4;
            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.3f);
        }
    }

}
