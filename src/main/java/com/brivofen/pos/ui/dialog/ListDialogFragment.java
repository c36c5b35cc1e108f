/*
 * Shows a title and hosts a child fragment, supplied by the caller, in its container. Callers set
 * title, width and contentFragment before the view is created. onStart sizes and dims the window
 * and installs ListDismissListener, which can reach DialogFragment's own dismiss handling through
 * callSuperDismiss.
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

public class ListDialogFragment extends DialogFragment {

    android.support.v4.app.Fragment contentFragment;
    DialogInterface.OnDismissListener dismissListener;
    private static String TAG = ListDialogFragment.class.getSimpleName();

    String title;
    /**
     * 0 means no width was set, and onStart then uses a third of the screen width.
     */
    int width;

    // Lets the dismiss listener run the default dismiss handling.
    static void callSuperDismiss(ListDialogFragment fragment, DialogInterface dialog) {
        fragment.superOnDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.StandardDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.dialog_list, container);
        TextView tv = (TextView) root.findViewById(R.id.tv);
        // title is read only here, so changing it later does not update the text on screen.
        tv.setText(title);

        // contentFragment must be set before the view is created. It is added only when the
        // container does not already hold a restored fragment.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.container, contentFragment)
                    .commit();
        }

        root.findViewById(R.id.iv_close).setOnClickListener(new DismissListClickListener(this));

        return root;
    }

    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if(width == 0) {
                // For example, a 1920 x 1080 screen gives a window 640 px wide and 540 px tall.
                width = DensityUtil.getScreenWidth(getContext()) / 3;
            }
            window.setLayout(width, DensityUtil.getScreenHeight(getContext()) / 2);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.2f);
            // A Dialog holds only one dismiss listener, so this replaces the one DialogFragment
            // installed for itself. DialogFragment.onDismiss then runs only if ListDismissListener
            // calls callSuperDismiss.
            dialog.setOnDismissListener(new ListDismissListener(this));
        }
    }

    /**
     * Wraps the super call in a method so that callSuperDismiss can invoke it through a fragment
     * reference.
     */
    private void superOnDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
