/*
 * Lists held orders and the items of the selected order, and lets the user take, delete or clear
 * them. Each data step follows one RxJava pattern: a value is emitted, the mapping function runs
 * on the io scheduler, and the subscriber gets the result on the Android main thread. Blocking
 * work therefore stays off the UI thread, and view updates stay on it. onCreateView reads the
 * authorization setting, builds the order adapter, starts the first query and gives each of the
 * four buttons a listener object that holds the fragment. release drops both adapters and
 * dismisses the dialog.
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
import com.priratix.meal.global.ConfigManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class HoldOrderSysDialogFragment extends DialogFragment {
    /**
     * onCreateView overwrites authRequired from ConfigManager, so the initial true lasts only
     * until the view exists.
     */
    boolean authRequired = true, enabled = true;
    PendingOrderAdapter orderAdapter;
    HoldOrderItemAdapter itemAdapter;
    TitleHelper titleHelper;
    ListView itemListView;
    private ListView holdListView;
    Clearable callback;
    int selectedIndex = 1;// selected as default

    /**
     * Created in onCreateView, passed to AuthHelper.authorize in deleteOrder and cleared in
     * onDestroyView.
     */
    RequestSubscriptions helper;

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public final void setCallback(Clearable callback) {
        this.callback = callback;
    }

    /**
     * Empties the item list first, if that adapter exists, so the previous items are not shown
     * while the io query runs.
     */
    public final void loadOrders(String deskNo) {
        if(itemAdapter != null) {
            itemAdapter.setItems(new ArrayList<PreSaleItem>());
        }
        Observable.just(deskNo)
                .subscribeOn(Schedulers.io())
                .map(new QueryHoldOrderItemsFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadPendingOrderAdapterSubscriber(this, getContext()));
    }

    final void release() {

        // Both adapters become null, so takeOrder and deleteOrder must not run after this.
        // getDialog() must be non-null here, which means the fragment is shown as a dialog.
        orderAdapter = null;
        itemAdapter = null;
        getDialog().dismiss();
    }

    public final void searchOrders(String orderNo) {

        Observable.just(orderNo)
                .subscribeOn(Schedulers.io())
                .map(new HoldOrderDeskReleaseFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteHoldOrderSubscriber(this, getContext()));
    }

    public final void clearOrders() {

        Observable.just("clear")
                .subscribeOn(Schedulers.io())
                .map(new HoldOrderClearFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HoldOrderDismissSubscriber(this, getContext()));
    }

    final void takeOrder() {

        // Both checks guard getItem. With 3 orders, positions 0 to 2 pass, and a selected position
        // of 3 skips the take.
        if(orderAdapter.size() > 0 && orderAdapter.getSelectedPosition() < orderAdapter.size()) {

            final HoldOrder hold = orderAdapter.getItem(orderAdapter.getSelectedPosition());
            if(hold != null) {
                // The subscriber receives hold itself as well as whatever HoldOrderTakeFunc
                // returns.
                Observable.just(hold)
                        .subscribeOn(Schedulers.io())
                        .map(new HoldOrderTakeFunc(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HoldOrderTakeSubscriber(this, getContext(), hold));
            }
        }
    }

    final void deleteOrder() {

        if(orderAdapter.size() > 0) {

            // When authorization is required, the confirm dialog below is not built here;
            // HoldOrderDeleteCallback is handed to AuthHelper instead.
            if(authRequired) {
                AuthHelper authHelper = new AuthHelper();
                authHelper.authorize(getActivity(), helper, authRequired, new HoldOrderDeleteCallback(this));
            }
            else {

                // The position and orderNo are captured now, so the confirm listener acts on the
                // row that was selected when the dialog opened.
                final int pos = orderAdapter.getSelectedPosition();
                final String orderNo = orderAdapter.getItem(pos).orderNo;

                final HoldOrder hold = orderAdapter.getItem(pos);
                // A memo that StringUtils.isEmpty accepts becomes an empty string, so the message
                // then ends in 【】?.
                String memo = (StringUtils.isEmpty(hold.memo) ? "" : hold.memo);
                AlertDialog2 confirmDlg = AlertDialog2.createReversed(getActivity(), getString(R.string.confirm_delete) + "【" + memo + "】?",
                        new HoldOrderRemoveClickListener(this, pos, orderNo)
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

        // Read each time the view is created, so a change to this setting takes effect the next
        // time the dialog opens.
        authRequired = ConfigManager.getInstance().showAuthDialog();

        titleHelper = new TitleHelper();
        helper = new RequestSubscriptions();

        holdListView = (ListView) root.findViewById(R.id.listView);
        itemListView = (ListView) root.findViewById(R.id.listView2);

        orderAdapter = new PendingOrderAdapter(this, getActivity());

        holdListView.setAdapter(orderAdapter);
        orderAdapter.listener = new HoldOrderSysItemClickListener(this);

        // Loads the held orders once per view creation. QueryHoldOrdersFunc runs on the io thread,
        // and LoadHoldOrdersSubscriber handles its result on the main thread.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new QueryHoldOrdersFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadHoldOrdersSubscriber(this, getContext()));

        root.findViewById(R.id.btn_close).setOnClickListener(new HoldOrderSysCloseClickListener(this));
        root.findViewById(R.id.btn_delete).setOnClickListener(new HoldOrderSysDeleteClickListener(this));
        root.findViewById(R.id.btn_take).setOnClickListener(new HoldOrderSysOkClickListener(this));

        root.findViewById(R.id.btn_clear).setOnClickListener(new ClearHoldOrdersClickListener(this));

        return root;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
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
            // Four fifths of each screen dimension, dividing before multiplying, so a 1920 x 1080
            // screen gives 1536 x 864.
            final int width = DensityUtil.getScreenWidth(getContext())/ 5 * 4;
            final int height = DensityUtil.getScreenHeight(getContext()) / 5 * 4;
            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.3f);
        }
    }

}
