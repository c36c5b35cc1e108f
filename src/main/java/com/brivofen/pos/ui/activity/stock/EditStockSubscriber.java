/*
 * Opens the stock edit dialog once the warehouse index for the chosen stock has been found. It
 * fills the dialog from the stock and wires the unit and warehouse spinners, the quantity watchers
 * and the buttons. Those helpers all reach the stock, its list position and the activity's lists
 * through this object. Picking a unit puts its multiplier into the unit text, and the watchers
 * combine that with the quantity into the total. Confirm then converts the quantity back into base
 * units before sending the update.
 */
package com.brivofen.pos.ui.activity.stock;

import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Stock;

import rx.Subscriber;

final class EditStockSubscriber extends Subscriber {
    final StockActivity activity;
    final Stock stock;
    final int position;

    EditStockSubscriber(StockActivity activity, Stock stock, int position) {
        super();
        this.activity = activity;
        this.stock = stock;
        this.position = position;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
    }

    /**
     * The emitted value is ignored; the call only signals that selectedWarehouseIndex is ready.
     */
    @Override
    public final void onNext(Object data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.mActivity);
        View view = LayoutInflater.from(activity.mActivity).inflate(R.layout.dialog_edit_stock, null);
        Spinner spWarehouse = (Spinner) view.findViewById(R.id.sp_warehouse);
        Spinner spGuige = (Spinner) view.findViewById(R.id.sp_guiGe);
        TextView tvGuiGe = (TextView) view.findViewById(R.id.tv_guiGe);
        TextView tvStock = (TextView) view.findViewById(R.id.tv_stock);
        EditText etNumber = (EditText) view.findViewById(R.id.et_number);
        EditText etMax = (EditText) view.findViewById(R.id.et_max);
        EditText etMin = (EditText) view.findViewById(R.id.et_min);
        EditText etColor = (EditText) view.findViewById(R.id.et_color);
        EditText etSize = (EditText) view.findViewById(R.id.et_size);
        EditText etPosition = (EditText) view.findViewById(R.id.et_warehouseZone);

        // 计量单位
        ArrayAdapter<String> guigeAdapter = new ArrayAdapter<>(
                activity.mActivity,
                android.R.layout.simple_spinner_item,
                activity.unitNames);
        guigeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGuige.setAdapter(guigeAdapter);
        spGuige.setOnItemSelectedListener(new UnitSpinnerListener(this, tvGuiGe, etNumber));

        // 所属仓库
        ArrayAdapter<String> warehouseAdapter = new ArrayAdapter<>(
                activity.mActivity,
                android.R.layout.simple_spinner_item,
                activity.warehouseNames);
        warehouseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWarehouse.setAdapter(warehouseAdapter);
        spWarehouse.setOnItemSelectedListener(new WarehouseSpinnerListener(this));
        // Index 0 is the placeholder entry, used when the stock's warehouse was not found; the
        // spinner's selection callback then writes that entry's serverId into the stock.
        spWarehouse.setSelection(activity.selectedWarehouseIndex);


        etPosition.setText(stock.warehouseZone);
        // The quantity field starts with the stored base-unit number, before any unit multiplier
        // is applied.
        etNumber.setText(MoneyFormat.formatDigitToStr(stock.number));
        etNumber.setSelection(etNumber.length());
        etNumber.addTextChangedListener(new PackingQuantityWatcher(this, tvGuiGe, etNumber, tvStock));

        // Limits of 0 or less are left blank, and confirm turns a blank field back into 0.
        if (stock.minNumber > 0) {
            etMin.setText(MoneyFormat.formatDigitToStr(stock.minNumber));
        }
        etMin.setSelection(etMin.length());
        if (stock.maxNumber > 0) {
            etMax.setText(MoneyFormat.formatDigitToStr(stock.maxNumber));
        }
        etMax.setSelection(etMax.length());


        etNumber.setText(MoneyFormat.formatDigitToStr(stock.number));
        etNumber.setSelection(etNumber.length());
        // Both watchers stay attached to the quantity field, so each edit computes and writes the
        // same total twice.
        etNumber.addTextChangedListener(new BaseQuantityWatcher(this, tvGuiGe, etNumber, tvStock));
        // The initial total shows the raw quantity, because no text change has fired the watchers
        // yet.
        tvStock.setText(etNumber.getText().toString());

        etColor.setText(stock.color);
        etSize.setText(stock.size);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // The title is built from the stock_update format string and the product number of the
        // stock's product.
        tvTitle.setText(String.format(activity.getString(R.string.stock_update), stock.product.productNumber));
        view.findViewById(R.id.iv_close).setOnClickListener(new DialogCloseListener(this, dialog));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DialogCancelListener(this, dialog));
        // Confirm is given the same unit view and fields the watchers use, so it reads the
        // multiplier last chosen in the unit spinner.
        view.findViewById(R.id.btn_ok).setOnClickListener(new EditStockConfirmListener(this, tvGuiGe,
                etMax, etMin, etPosition, etNumber, etColor, etSize,
                dialog));
    }
}
