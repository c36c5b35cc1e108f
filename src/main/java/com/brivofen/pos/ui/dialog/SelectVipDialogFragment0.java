/*
 * Shows a dialog for finding and picking a customer. Creating the view wires the search field, the
 * add, close and cancel buttons, list clicks and pull-to-refresh to helper listeners, then starts
 * a first load with a null keyword. loadCustomers asks OrderApi for customers through the
 * RxSchedulers.io composition and delivers them to LegacyCustomersCallback. showCustomers either
 * fills the list through a new adapter or shows the empty marker, and onStart sizes and centers
 * the window.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

import java.util.List;

public class SelectVipDialogFragment0 extends DialogFragment {

    ListView listView;
    private TextView cancelButton;
    /**
     * When a customer is set before the view is created, onCreateView copies its id into
     * customerId.
     */
    CustomerBean customer = null;
    LegacyCustomerAdapter adapter;

    SwipeRefreshLayout swipeRefresh;
    private int customerId;
    LegacyCallback vipAdapter;
    ImageView checkConnView;

    // Shows the loaded customers, or the empty state when none were found
    static void showCustomers(SelectVipDialogFragment0 fragment, List list) {
        // An empty result leaves the list view as it is, clears the old adapter's items if there
        // is one, and shows checkConnView along with a toast.
        if (ListUtils.isEmpty(list)) {
            ToastUtil.getInstance().showToast(fragment.getActivity(), R.string.vip_no_found);
            fragment.checkConnView.setVisibility(View.VISIBLE);
            if (fragment.adapter != null) {
                fragment.adapter.clearItems();
            }
            return;
        }
        fragment.checkConnView.setVisibility(View.GONE);
        // A new adapter is built for every non-empty result instead of the old one being refilled.
        fragment.adapter = new LegacyCustomerAdapter(fragment, fragment.getContext());
        fragment.adapter.setItems(list);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.listView.setVisibility(View.VISIBLE);
    }

    final void loadCustomers(String keyword) {
        // checkConnView is hidden and its image reset before each request, so it shows again only
        // if the new result is empty.
        checkConnView.setVisibility(View.GONE);
        checkConnView.setImageResource(R.mipmap.box_bright);
        OrderApi.getInstance().getCustomers(keyword, 50)
                .compose(RxSchedulers.io())
                .subscribe(new LegacyCustomersCallback(this, getContext()));
    }

    static void dismissDialog(SelectVipDialogFragment0 fragment) {
        fragment.getDialog().dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.StandardDialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_select_vip, null);

        swipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefresh);

        listView = (ListView) root.findViewById(R.id.listView);

        checkConnView = (ImageView) root.findViewById(R.id.tv_check_conn);
        checkConnView.setOnClickListener(new LegacyToastListener(this));
        final EditText inputEdit = (EditText) root.findViewById(R.id.et_input);
        inputEdit.setOnEditorActionListener(new LegacySearchCallback(this));
        root.findViewById(R.id.btn_add_vip).setOnClickListener(new LegacyVipAddListener(this));
        root.findViewById(R.id.iv_close).setOnClickListener(new LegacyDismissListener(this));
        cancelButton = (TextView) root.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new LegacyCancelListener(this));
        // btn_add_vip already received a listener above; setOnClickListener keeps only one, so
        // LegacyVipAddButtonListener is the one that runs.
        root.findViewById(R.id.btn_add_vip).setOnClickListener(new LegacyVipAddButtonListener(this));
        listView.setOnItemClickListener(new LegacyItemClickListener(this));
        if (customer != null) {
            customerId = customer.id;
        }

        inputEdit.addTextChangedListener(new LegacySearchTextWatcher(this, inputEdit));
        // The refresh indicator is switched on before the first load starts.
        swipeRefresh.setRefreshing(true);

        loadCustomers(null);
        swipeRefresh.setOnRefreshListener(new LegacyRefreshListener(this));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int selWidth = DensityUtil.getScreenWidth(getContext());
            int selHeight = DensityUtil.getScreenHeight(getContext());
            Window window = dialog.getWindow();
            // Width is 60% of the screen plus 20 px and height is 50% plus 20 px; on a 1920 by
            // 1080 screen that gives 1172 by 560.
            window.setLayout((int) (selWidth * 0.6) + 20, (int) (selHeight * 0.5) + 20);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.3f);
        }
    }
}
