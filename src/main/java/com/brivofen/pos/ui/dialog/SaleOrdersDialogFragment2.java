/*
 * Shows a sale order list as a panel on the left of the screen, with a search field. It works like
 * SaleOrdersDialogFragment but uses the StandardDialog2 style and a fixed width. A
 * SaleOrdersItemClickListener forwards list clicks, and a SaleOrderSearchCallback handles editor
 * actions in the search field. Both are bound to this dialog, which keeps the host's
 * OnItemClickListener2 and the list fragment in package-private fields for them.
 */
package com.brivofen.pos.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.brivofen.core.util.DensityUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.fragment.SaleOrderListFragment;

@SuppressLint("ValidFragment")
public class SaleOrdersDialogFragment2 extends DialogFragment {

    OnItemClickListener2 listener;
    SaleOrderListFragment listFragment;
    private EditText searchEdit;

    /**
     * The window gravity applied in onStart; nothing in this class changes it, so the panel sits
     * at the bottom left.
     */
    private int gravity = Gravity.BOTTOM | Gravity.LEFT;

    public final void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public SaleOrdersDialogFragment2() {
    }

    public static SaleOrdersDialogFragment2 newInstance() {
        SaleOrdersDialogFragment2 fragment = new SaleOrdersDialogFragment2();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.StandardDialog2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sale_orders, null);

        listFragment = SaleOrderListFragment.newInstance();
        listFragment.enableSettlement();
        // Settlement is enabled and the list is made user-visible before it is attached with
        // replace, so a recreated view swaps the old list out instead of stacking a second one.
        listFragment.setUserVisibleHint(true);
        listFragment.setListener(new SaleOrdersItemClickListener(this));

        getChildFragmentManager().beginTransaction().
                replace(R.id.container, listFragment).commit();
        searchEdit = (EditText) view.findViewById(R.id.et);
        // The editor action of the search field goes to SaleOrderSearchCallback, which gets this
        // dialog so it can reach listFragment.
        searchEdit.setOnEditorActionListener(new SaleOrderSearchCallback(this));
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The width is fixed at 330 dp converted to pixels, so the panel keeps the same
            // physical width on any screen. The height fills the screen.
            int width = DensityUtil.dip2px(getContext(), 330);
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(gravity);
            window.setWindowAnimations(R.style.LeftInAndOutStyle);
        }
    }
}
