/*
 * Toggles the selected state of the fragment's first button. When a selection listener exists, it
 * copies that state into the customer's group price isUse flag and re-sends the customer so the
 * listener can react.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class VipBoxGroupPriceToggleListener implements View.OnClickListener {

    final VipBoxFragment fragment;

    VipBoxGroupPriceToggleListener(final VipBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.firstButton.setSelected(!fragment.firstButton.isSelected());
        if (fragment.selectionListener != null) {
            // Only groupPrice is null-checked here, so a customer must be set whenever a listener
            // is registered.
            if (fragment.customer.groupPrice != null) {
                fragment.customer.groupPrice.isUse = fragment.firstButton.isSelected();
            }
            fragment.selectionListener.onCustomerSelected(fragment.customer);
        }
    }
}
