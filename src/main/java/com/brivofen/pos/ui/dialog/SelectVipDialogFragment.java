/*
 * Lets the cashier pick a member customer from a paged list. The view loads the first page of
 * customers through the order API, and CustomersCallback receives the result; showCustomers then
 * shows rows, an empty icon or an end-of-list toast, depending on pageIndex. Search, refresh,
 * scroll and click listeners all get this fragment and work on its package-private fields. A
 * choice, or a null for no customer, goes to the host's VipSelectedListener, after which the
 * dialog closes.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.CustomerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectVipDialogFragment extends DialogFragment {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    CustomerAdapter adapter;

    private TextView cancelButton;
    EditText searchInput;

    VipSelectedListener listener;
    CustomerBean selectedCustomer;

    /**
     * Copied from the customer given through setSelectedCustomer when the view is created; it
     * stays 0 if none was given.
     */
    private int customerId;

    public SelectVipDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a KeyboardHidingDialog bound to this fragment instead of the default dialog.
        return new KeyboardHidingDialog(this, getActivity());
    }

    // 当前页面
    int pageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_vip, null);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.listView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.lineColor)));
        recyclerView.setLayoutManager(layoutManager);

        emptyIcon = (ImageView) view.findViewById(R.id.tv_check_conn);
        emptyIcon.setOnClickListener(new VipNetworkErrorListener(this));
        searchInput = (EditText) view.findViewById(R.id.et_input);

        view.findViewById(R.id.btn_add_vip).setOnClickListener(new VipAddClickListener(this));
        view.findViewById(R.id.iv_close).setOnClickListener(new VipDismissListener(this));
        cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new VipRefreshClickListener(this));
        view.findViewById(R.id.btn_add_vip).setOnClickListener(new VipAddButtonListener(this));

        if (selectedCustomer != null)
            customerId = selectedCustomer.id;

        searchInput.addTextChangedListener(new VipSearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new VipSearchCallback(this));

        // Init adapter
        swipeRefresh.setRefreshing(true);
        adapter = new CustomerAdapter(getContext(), new ArrayList<CustomerBean>());

        adapter.setOnCustomerSelectedListener(new VipItemSelectListener(this));

        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.GONE);

        // The first load has no search key.
        loadCustomers(null);

        swipeRefresh.setOnRefreshListener(new VipRefreshListener(this));
        recyclerView.addOnScrollListener(new VipLoadMoreScrollListener(this));

        return view;
    }

    void showCustomers(List list) {
        // With nothing on the first page, the empty icon is shown and any old rows are cleared.
        if (pageIndex == 0 && ListUtils.isEmpty(list)) {
            ToastUtil.getInstance().showToast(getActivity(), R.string.vip_no_found);
            emptyIcon.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.clear();
            }
            return;
        }
        // When a later page is empty, the rows already loaded stay, and only a "no more" toast is
        // shown.
        if (pageIndex > 0 && ListUtils.isEmpty(list)) {
            ToastUtil.getInstance().showToast(getActivity(), getString(R.string.lv_no_more));
            return;
        }
        emptyIcon.setVisibility(View.GONE);
        // Rows are appended, not replaced, so the list grows page by page.
        adapter.addCustomers(list);
        recyclerView.setVisibility(View.VISIBLE);
    }

    void loadCustomers(String searchKey) {
        // Hides the empty icon and resets its image before each request, so a retry does not show
        // the last error state.
        emptyIcon.setVisibility(View.GONE);
        emptyIcon.setImageResource(R.mipmap.box_bright);

        // Requests 50 customers per page, starting at the current pageIndex, on the IO scheduler.
        OrderApi.getInstance().getCustomers(searchKey, pageIndex, 50).compose(
                RxSchedulers.io()
        ).subscribe(new CustomersCallback(this, getContext()));
    }

    ImageView emptyIcon;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The size is half the screen width and 70% of its height, each plus 20 px; for
            // example, 1920 * 0.5 = 960, so the width is 980 px.
            window.setLayout((int) (DensityUtil.getScreenWidth(getContext()) * 0.5) + 20,
                    (int) (DensityUtil.getScreenHeight(getContext()) * 0.7) + 20);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.3f);
        }

    }

    final void onCustomerChosen(CustomerBean customer) {
        // The listener may be unset, but the dialog is closed either way.
        if (listener != null) {
            listener.onCustomerSelected(customer);
        }
        this.getDialog().dismiss();
    }

    final void clearSelection() {
        // Passes null to the listener, so listeners must accept a null customer as "no customer".
        onCustomerChosen(null);
    }

    /**
     * Must be set before the view is created, because onCreateView reads it to fill customerId.
     */
    public final void setSelectedCustomer(CustomerBean customer) {
        this.selectedCustomer = customer;
    }

    public final void setListener(VipSelectedListener listener) {
        this.listener = listener;
    }
}
