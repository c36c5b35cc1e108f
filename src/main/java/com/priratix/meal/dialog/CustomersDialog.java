/*
 * A customer picker docked to one side of the screen, with a search box, a search button and a
 * customer list in a child frame. Each search selects the typed text and swaps in a new list
 * filtered by it. Labels must be set before the view is created, because onCreateView reads them
 * only once. The listener is handed to each list when that list is built, so a later setListener
 * reaches only lists built after it.
 */
package com.priratix.meal.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.priratix.meal.callback.CustomerSelectListener;
import com.priratix.meal.list.CustomerListFragment;

public class CustomersDialog extends DialogFragment {
    CustomerSelectListener customerListener;
    String searchButtonText;
    String hint;
    String title;
    protected EditText searchInput;
    CustomerListFragment customerFragment;
    View rootView;
    private int dialogSide;

    /**
     * A new fragment is built on every call instead of refiltering the old one, and replace
     * removes the previous list from the frame. The visible hint marks the new fragment as shown
     * to the user.
     */
    private void showCustomerList(String searchString) {
        this.customerFragment = CustomerListFragment.newInstance(0L);
        this.customerFragment.filter(searchString, 0L);
        this.getChildFragmentManager().beginTransaction().replace(R.id.frame, this.customerFragment).commit();
        this.customerFragment.setUserVisibleHint(true);
        this.customerFragment.setListener(this.customerListener);
    }

    final void submitSearch() {
        // The keyboard is closed first, and the search then uses the field's text as it is at this
        // moment.
        UIHelper.hideSystemKeyBoard(this.searchInput);
        this.searchCustomers(this.searchInput.getText().toString());
    }

    public final void setListener(CustomerSelectListener listener) {
        this.customerListener = listener;
    }

    public final void searchCustomers(String searchString) {
        // Selecting all the text lets the next typed query overwrite the old one instead of being
        // appended to it.
        this.searchInput.selectAll();
        this.showCustomerList(searchString);
    }

    public final void setLabels(String title, String searchButtonText, String hint) {
        this.title = title;
        this.searchButtonText = searchButtonText;
        this.hint = hint;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, with the theme taken from the given style
        // resource.
        this.setStyle(0, R.style.StandardDialog2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ml_dlg_comm_search3, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new DismissClickListener(this));
        view.findViewById(R.id.btn_add).setOnClickListener(new CustomerAddClickListener(this));
        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView searchButton = (TextView) view.findViewById(R.id.btn_search);
        this.searchInput = (EditText) view.findViewById(R.id.et);
        // Each label keeps the layout's own text unless setLabels supplied a non-empty value.
        if (!StringUtils.isEmpty(this.title)) {
            tv.setText(this.title);
        }
        if (!StringUtils.isEmpty(this.searchButtonText)) {
            searchButton.setText(this.searchButtonText);
        }
        if (!StringUtils.isEmpty(this.hint)) {
            this.searchInput.setHint(this.hint);
        }
        searchButton.setOnClickListener(new CustomersConfirmClickListener(this));
        this.searchInput.setOnEditorActionListener(new CustomersSearchListener(this));
        this.rootView = view;
        // The dialog opens with a list already loaded under an empty filter, before any search is
        // made.
        this.showCustomerList("");
        return view;
    }

    @Override
    public void onStart() {
        int width;
        int gravity;
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            int maxWidth = this.getResources().getDimensionPixelSize(R.dimen.width_sale);
            // Side 1 docks the dialog bottom-left at the sale panel's width. Any other value docks
            // it bottom-right over the rest of the screen: for example, a 1920 px screen with a
            // 600 px panel gives 1320 px.
            if (this.dialogSide == 1) {
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                width = maxWidth;
            } else {
                width = DensityUtil.getScreenWidth(this.getContext()) - maxWidth;
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
            }
            window.setGravity(gravity);
            // A height of MATCH_PARENT makes the dialog fill the full screen height.
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
