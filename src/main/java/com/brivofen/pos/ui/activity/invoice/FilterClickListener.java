/*
 * Builds and shows the invoice filter dialog, with two spinners restored from saved preferences, a
 * close icon and a confirm button. Spinner changes are saved as they happen. Only the confirm
 * button reloads the page.
 */
package com.brivofen.pos.ui.activity.invoice;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.support.PreferenceManager;

final class FilterClickListener implements View.OnClickListener {
    final InvoiceActivity activity;

    FilterClickListener(InvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Dialog dialog = new Dialog(activity.activity, R.style.StandardDialog);
        View dialogView = activity.activity.getLayoutInflater().inflate(R.layout.dialog_invoice_sk, null);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        // 400 dp wide, with height set to wrap content.
        dialogWindow.setLayout(DensityUtil.dip2px(activity.activity, 400.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();

        // The close icon only dismisses the dialog; the page is not reloaded.
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new DialogCloseListener(dialog));
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(R.string.invoice_filter);
        // The layout's two checkboxes are hidden and both spinner rows are forced visible, so only
        // the spinners are offered.
        dialogView.findViewById(R.id.cb_ex).setVisibility(View.GONE);
        dialogView.findViewById(R.id.cb_tax).setVisibility(View.GONE);
        Spinner exSpinner = (Spinner) dialogView.findViewById(R.id.spinner_ex);
        Spinner taxSpinner = (Spinner) dialogView.findViewById(R.id.spinner_tax);
        dialogView.findViewById(R.id.rl1).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.rl2).setVisibility(View.VISIBLE);

        // Both positions come from the sale preferences with a default of 1, so a first-time
        // dialog starts on each spinner's second item.
        SharePreferenceUtils preferences = PreferenceManager.getInstance().getSaleGlobalPrefs();
        int exPosition = preferences.getInt("EKASA_EX_FILTER", 1);
        exSpinner.setSelection(exPosition);
        exSpinner.setOnItemSelectedListener(new ExSpinnerListener(activity, preferences));
        int taxPosition = preferences.getInt("EKASA_TAX_FILTER", 1);
        taxSpinner.setSelection(taxPosition);
        taxSpinner.setOnItemSelectedListener(new TaxSpinnerListener(activity, preferences));

        // The confirm listener reads the spinners directly, so it sees the current selection
        // whether or not it was saved.
        dialogView.findViewById(R.id.btn).setOnClickListener(new FilterConfirmListener(activity, exSpinner, taxSpinner, dialog));
    }
}
