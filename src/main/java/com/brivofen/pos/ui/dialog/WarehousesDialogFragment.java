/*
 * Hosts a titled content fragment in a centered dialog. setContent stores the title and fragment.
 * onCreateView puts the title in the header and adds the fragment to the container through the
 * child fragment manager, so setContent must run before the view is created. The close and cancel
 * buttons get dismiss listeners. onStart sizes the window and installs WarehousesDismissListener,
 * which can reach the default DialogFragment dismiss handling through superDismiss.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brivofen.core.util.DensityUtil;
import com.brivofen.pos.R;

public class WarehousesDialogFragment extends DialogFragment {

    String title;
    android.support.v4.app.Fragment contentFragment;
    DialogInterface.OnDismissListener dismissListener;
    int dialogWidth;
    /**
     * Divides the screen width when no explicit dialogWidth has been set.
     */
    int columnDivisor = 3;

    // Lets the dismiss listener run the default dismiss handling
    static void superDismiss(WarehousesDialogFragment fragment, DialogInterface dialog) {
        fragment.callSuperDismiss(dialog);
    }

    public final void setContent(String title, android.support.v4.app.Fragment contentFragment) {
        this.title = title;
        this.contentFragment = contentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.StandardDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_list, container);
        ((TextView) root.findViewById(R.id.tv)).setText(title);
        getChildFragmentManager().beginTransaction().add(R.id.container, contentFragment).commit();
        root.findViewById(R.id.iv_close).setOnClickListener(new WarehousesDismissClickListener(this));
        root.findViewById(R.id.btn_cancel).setOnClickListener(new WarehousesCloseClickListener(this));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // A zero width means unset. On a 1080 px wide screen with columnDivisor 3, the width
            // becomes 360, and the field keeps that value for later starts.
            if (dialogWidth == 0) {
                dialogWidth = DensityUtil.getScreenWidth(getContext()) / columnDivisor;
            }
            // Height is always half the screen height, for example 960 on a screen 1920 px tall.
            final int selHeight = DensityUtil.getScreenHeight(getContext()) / 2;
            window.setLayout(dialogWidth, selHeight);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.2f);
            // The dismiss listener is installed again on every start, replacing the one set
            // before.
            dialog.setOnDismissListener(new WarehousesDismissListener(this));
        }
    }

    void callSuperDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
