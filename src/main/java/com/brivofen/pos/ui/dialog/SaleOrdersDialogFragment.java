/*
 * Shows a sale order list as a panel on the right of the screen. When the view is created, a
 * SaleOrderListFragment with settlement enabled is placed in the layout's container, and a
 * SaleOrdersSelectListener bound to this dialog is passed to it. Hosts pass their
 * OnOrderSelectedListener through setListener and should do so before the dialog is shown.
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

import com.brivofen.core.util.DensityUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.fragment.SaleOrderListFragment;

@SuppressLint("ValidFragment")
public class SaleOrdersDialogFragment extends DialogFragment {

    private SaleOrderListFragment listFragment;

    OnOrderSelectedListener listener;

    public final void setListener(OnOrderSelectedListener listener) {
        this.listener = listener;
    }

    public SaleOrdersDialogFragment() {
    }

    public static SaleOrdersDialogFragment newInstance() {
        SaleOrdersDialogFragment fragment = new SaleOrdersDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.StandardDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sale_orders, null);

        // A new list fragment is built each time the view is created, and replace swaps out any
        // earlier child instead of adding a second one.
        listFragment = SaleOrderListFragment.newInstance();
        listFragment.enableSettlement();
        listFragment.setUserVisibleHint(true);
        listFragment.setListener(new SaleOrdersSelectListener(this));

        getChildFragmentManager().beginTransaction().
                replace(R.id.container, listFragment).commit();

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
            // Integer division runs first: the width is three tenths of the screen, for example
            // 1920 / 10 = 192, then 192 * 3 = 576 px. The height fills the screen.
            int width = DensityUtil.getScreenWidth(getContext()) / 10 * 3;
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            // Anchors the panel to the bottom right corner and slides it in with the right-side
            // window animation.
            window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            window.setWindowAnimations(R.style.RightInAndOutStyle);
        }
    }
}
