package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.DiscountCallback;
import com.brivofen.pos.ui.presenter.SaleBoxPresenter;

/**
 * Receives the VAT percentage typed into the dialog. It stores the value in app preferences under
 * "SaleOrderTax", relabels the VAT button and tells the presenter to apply it. Only
 * onConfirmWithFlag acts on input.
 */
final class VatInputCallback implements DiscountCallback {
    final VatClickListener outer;

    VatInputCallback(VatClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onConfirm(String s, String value) {
    }

    @Override
    public final void onConfirmWithFlag(String s, boolean flag) {
        String tax = s;
        // Empty input counts as 0%. Non-numeric text is ignored and nothing is
        // saved.
        if (StringUtils.isEmpty(s)) {
            tax = "0";
        }

        float value;
        try {
            value = Float.parseFloat(tax);
        } catch (NumberFormatException e) {
            return;
        }
        // The tax is saved before the button and presenter are updated, and the method returns
        // first if parsing fails.
        this.outer.fragment.appPrefs.put("SaleOrderTax", value).commit();
        // The label is the vat string followed by the raw input and "%", e.g. input "7" ends in
        // "7%".
        this.outer.fragment.vatButton.setText(this.outer.fragment.getString(R.string.vat) + tax + "%");
        ((SaleBoxPresenter) this.outer.fragment.mPresenter).useVat(Double.parseDouble(tax));
    }
}
