/*
 * Handles the confirm button of the stock edit dialog. It reads the entered fields, writes them
 * into the dialog's stock object and sends that object to the server through
 * ProductApi.updateStock. The reply is handled asynchronously by StockUpdateSubscriber, which
 * refreshes the list row at the editor's position on success.
 */
package com.brivofen.pos.ui.activity.stock;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.api.ProductApi;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;

final class EditStockConfirmListener implements View.OnClickListener {
    final EditStockSubscriber editor;
    final TextView unitView;
    final EditText maxView;
    final EditText minView;
    final EditText zoneView;
    final EditText numberView;
    final EditText colorView;
    final EditText sizeView;
    final AlertDialog dialog;

    EditStockConfirmListener(EditStockSubscriber editor, TextView unitView, EditText maxView, EditText minView, EditText zoneView, EditText numberView, EditText colorView, EditText sizeView, AlertDialog dialog) {
        this.editor = editor;
        this.unitView = unitView;
        this.maxView = maxView;
        this.minView = minView;
        this.zoneView = zoneView;
        this.numberView = numberView;
        this.colorView = colorView;
        this.sizeView = sizeView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String guigeStr = unitView.getText().toString();
        // The unit multiplier is 1 when the unit view is empty, the same rule the quantity
        // watchers use.
        double guigeDou = StringUtils.isEmpty(guigeStr) ? 1 : Double.parseDouble(guigeStr);

        String max = maxView.getText().toString();
        String min = minView.getText().toString();
        // Blank max or min fields become 0, the value the dialog treats as unset when it leaves
        // those fields blank.
        double maxDou = StringUtils.isEmpty(max) ? 0 : Double.parseDouble(max);
        double minDou = StringUtils.isEmpty(min) ? 0 : Double.parseDouble(min);

        editor.stock.warehouseZone = zoneView.getText().toString();
        editor.stock.maxNumber = maxDou;
        editor.stock.minNumber = minDou;
        // The entered quantity is converted to base units: quantity "5" with unit "12" stores 60,
        // and a blank quantity stores 0.
        editor.stock.number = (StringUtils.isEmpty(numberView.getText().toString()) ? 0 : Double.parseDouble(numberView.getText().toString())) * guigeDou;
        editor.stock.color = colorView.getText().toString();
        editor.stock.size = sizeView.getText().toString();
        ProductApi.getInstance()
                .updateStock(editor.stock)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new StockUpdateSubscriber(editor.activity, editor.activity.mActivity, editor.activity.getString(R.string.submitting), editor.stock, editor.position));
        // The dialog closes right after subscribing, without waiting for the server reply.
        dialog.dismiss();
    }
}
