/*
 * Handles item events from the currency list of a MultipleMoneyInputDialog. Adding a currency
 * opens a WarehousesDialogFragment that holds a CurrencyFragment filled with the dialog's
 * currencies. A CurrencySelectCallback then inserts the pick and closes that picker. An edit text
 * that attaches to a row is handed to the dialog's custom keyboard instead of the system one.
 */
package com.brivofen.pos.ui.dialog;

import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.CurrencyItem;
import com.brivofen.pos2.ui.adapter.InputCurrencyAdapter;
import com.brivofen.pos2.ui.fragment.CurrencyFragment;

final class CurrencyInputItemListener implements InputCurrencyAdapter.OnItemClickListener {
    /**
     * This is the owning dialog. CurrencySelectCallback also reaches the dialog's adapter and
     * handler through this field.
     */
    final MultipleMoneyInputDialog dialog;

    CurrencyInputItemListener(MultipleMoneyInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(int position, CurrencyItem item) {
    }

    @Override
    public final void addCurrency() {
        WarehousesDialogFragment dialog = new WarehousesDialogFragment();
        dialog.columnDivisor = 4;
        CurrencyFragment currencyFragment = CurrencyFragment.newInstance("");
        currencyFragment.setCurrencyItems(this.dialog.currencies);
        currencyFragment.setListener(new CurrencySelectCallback(this, dialog));
        currencyFragment.setUserVisibleHint(true);
        dialog.setContent(this.dialog.context.getString(R.string.currency), currencyFragment);
        // The dialog's context must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        dialog.show(((AppCompatActivity) this.dialog.context).getSupportFragmentManager(),
                "currencies");
    }

    @Override
    public final void onAttachToEditText(EditText editText) {
        dialog.keyboardHelper.attachTo(editText);
        // Selects the whole text, then suppresses the system keyboard, because the custom keyboard
        // is now attached.
        editText.setSelection(0, editText.length());
        UIHelper.hideSystemKeyBoard(editText);
    }
}
