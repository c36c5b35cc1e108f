/*
 * Switches a product between weighed and fixed-quantity selling from the dialog's checkbox.
 * Without a network it only shows a toast. Otherwise it sets needWeighted on the sale item,
 * relabels the quantity view, shows or hides the quantity, spec and take-weight views, and sends
 * the new flag to the server, whose reply WeightedSubmitCallback handles.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;
import android.widget.CompoundButton;

import com.brivofen.api.ProductApi;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class WeightedCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SaleProductDialogFragment dialog;
    /**
     * Weighted state when the dialog opened; unchecking restores the editor's plus and minus
     * selection to this value.
     */
    final boolean initialNeedWeighted;

    WeightedCheckedListener(SaleProductDialogFragment dialog, boolean initialNeedWeighted) {
        this.dialog = dialog;
        this.initialNeedWeighted = initialNeedWeighted;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Without a network the item is not changed and no request is sent.
        if (!NetUtil.isNetworkAvailable(dialog.getActivity())) {
            ToastUtil.getInstance().showToast(dialog.getActivity(), dialog.getString(R.string.no_network));
            return;
        }

        try {
            dialog.saleItem.needWeighted = checked ? 1 : 0;

            String tagStr = dialog.getString(R.string.product_weight);
            // Checked shows the weight label with kg; unchecked shows the fixed-quantity label.
            String title = checked ? tagStr + "(kg)" : dialog.getString(R.string.pro_quantity_fixed);
            dialog.quantityText.setText(title);
            dialog.quantityText.setVisibility(checked ? View.GONE : View.VISIBLE);
            dialog.specNameText.setVisibility(checked ? View.GONE : View.VISIBLE);
            dialog.takeWeightButton.setVisibility(checked ? View.VISIBLE : View.GONE);
            // While weighed, both plus and minus stay selected.
            if (checked) {
                dialog.quantityEditor.setPlusSelected(true);
                dialog.quantityEditor.setMinusSelected(true);
            } else {
                dialog.quantityEditor.setPlusSelected(initialNeedWeighted);
                dialog.quantityEditor.setMinusSelected(initialNeedWeighted);
            }

            // The request is added to the dialog's subscriptions, and its reply carries the
            // checked state for the local update.
            dialog.subscriptions.add(ProductApi.getInstance().markWeightedProduct(dialog.saleItem.productId, checked)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new WeightedSubmitCallback(this, dialog.getActivity(), dialog.getString(R.string.submitting), checked)));
        } catch (Exception e) {
        }
    }
}
