/*
 * Opens the gift-store picker with the current order total. The total is the first word of the
 * total view, parsed with parseOrZero. The picker fragment is created once and reused, and its
 * amount is refreshed before each show.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.pos.ui.dialog.SelectGiftStoreFragment;

final class GiftButtonClickListener implements View.OnClickListener {
    final SaleBoxFragment saleBox;

    GiftButtonClickListener(SaleBoxFragment saleBox) {
        this.saleBox = saleBox;
    }

    @Override
    public final void onClick(View v) {
        String[] temp = saleBox.totalView.getText().toString().split(" ");
        double amount = SaleBoxFragment.parseOrZero(temp[0]);
        if (saleBox.giftStoreFragment == null) {
            saleBox.giftStoreFragment = new SelectGiftStoreFragment();
        }
        saleBox.giftStoreFragment.setAmount(amount);
        saleBox.giftStoreFragment.show(saleBox.getActivity().getSupportFragmentManager(), "giftGroups");
    }
}
