/*
 * Opens a DeliveryDialog for entering the shipping note. It reuses the memo title and the
 * shipping_info tip. The result goes back through PayShippingSelectListener into
 * PayDialog.deliveryNote.
 */
package com.priratix.meal.dialog;

import android.view.View;

import com.brivofen.pos.R;

final class PayShippingClickListener implements View.OnClickListener {
    final PayDialog dialog;

    PayShippingClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String title = dialog.getString(R.string.memo);
        String tip = dialog.getString(R.string.shipping_info);
        String tip2 = dialog.getString(R.string.confirm);
        DeliveryDialog memosDialog = new DeliveryDialog();
        memosDialog.setLeftSide();
        memosDialog.setTexts(title, tip2, tip);
        memosDialog.show(dialog.getActivity().getSupportFragmentManager(), "memos");
        // Loads the current deliveryNote as the search word, so reopening shows the note saved
        // earlier.
        memosDialog.setSearchWord(dialog.deliveryNote);
        memosDialog.setListener(new PayShippingSelectListener(this));
    }
}
