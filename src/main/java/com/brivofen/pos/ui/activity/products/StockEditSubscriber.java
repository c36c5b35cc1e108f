/*
 * Rx subscriber whose onNext builds and shows the stock edit dialog for one stock row, while
 * onCompleted and onError do nothing. The dialog views are filled from the stock. The stock, its
 * adapter position and the activity are shared with the button, spinner and text listeners created
 * here. Those listeners write back into the stock on confirm, remove the row on delete or just
 * dismiss on cancel.
 */
package com.brivofen.pos.ui.activity.products;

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

final class StockEditSubscriber extends Subscriber {
  final com.brivofen.pos.ui.activity.products.ProductDetailActivity activity;

  /**
   * This is the adapter index of the edited row, which the confirm and delete listeners use to
   * reach that same row.
   */
  final int position;

  final com.brivofen.pos.db.product.Stock stock;

  StockEditSubscriber(com.brivofen.pos.ui.activity.products.ProductDetailActivity activity, Stock stock,
      int position) {
    this.activity = activity;
    this.stock = stock;
    this.position = position;
  }

  @Override
  public final void onCompleted() {
  }

  @Override
  public final void onError(java.lang.Throwable e) {
  }

  @Override
  public final void onNext(java.lang.Object value) {
    final AlertDialog.Builder builder=new AlertDialog.Builder(activity.mActivity);
    View layout=LayoutInflater.from(activity.mActivity).inflate(R.layout.dialog_edit_stock2,null);
    Spinner spinner = (Spinner)layout.findViewById(R.id.sp_warehouse);
    final TextView stock_tv = (TextView)layout.findViewById(R.id.tv_stock);
    final TextView cha_number= (TextView)layout.findViewById(R.id.tv_cha_number);
    final EditText number_et= (EditText) layout.findViewById(R.id.et_number);
    final EditText color_et= (EditText) layout.findViewById(R.id.et_color);
    final EditText size_et= (EditText) layout.findViewById(R.id.et_size);
    final EditText warehouseZone_et = (EditText)layout.findViewById(R.id.et_warehouseZone);
    // The spinner shows activity.textList, but WarehouseSpinnerListener and the confirm listener
    // index activity.warehouses by the same position, so the two lists must stay in the same
    // order.
    ArrayAdapter<String> adapter=new ArrayAdapter<String>(activity.mActivity,android.R.layout.simple_spinner_item,activity.textList);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);
    //监听下拉事件
    spinner.setOnItemSelectedListener(new WarehouseSpinnerListener(this));
    //设置选择的类型
    spinner.setSelection(activity.addStockState);

    warehouseZone_et.setText(stock.warehouseZone);
    color_et.setText(stock.color);
    size_et.setText(stock.size);
    number_et.setText(MoneyFormat.formatDigitToStr(stock.number));
    // The cursor is placed after the formatted quantity so typing appends to it.
    number_et.setSelection(number_et.length());
    // The watcher is added after the text is set, so the change label stays empty until the first
    // edit, while stock_tv shows the starting quantity.
    number_et.addTextChangedListener(new StockDifferenceWatcher(this, number_et, cha_number));
    stock_tv.setText(number_et.getText().toString());

    builder.setView(layout);
    // The delete button is offered only when sid is 0.
    if (stock.sid == 0L) {
      builder.setNeutralButton(activity.getString(R.string.delete),new DeleteStockClickListener(this));
    }
    builder.setNegativeButton(R.string.cancel, new CancelStockClickListener(this));
    builder.setPositiveButton(R.string.confirm,new ConfirmStockClickListener(this,warehouseZone_et,number_et,color_et,size_et,spinner));
    AlertDialog dialog = builder.create();
    dialog.setOnDismissListener(new HideKeyboardOnDismissListener(this));
    dialog.getWindow().setGravity(Gravity.CENTER);
    dialog.show();
  }
}
