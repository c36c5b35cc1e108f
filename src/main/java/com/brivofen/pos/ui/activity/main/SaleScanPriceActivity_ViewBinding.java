/*
 * Binds the SaleScanPriceActivity layout. The constructor finds each required view in source by id
 * and stores it in the activity's fields. btn_multiple and btn_show_goods also get debounced
 * listeners for showSaleOption and showGoods. This binding has no btnSettlement or tvPreOrder
 * field but binds ivInputPrice. unbind reverses all of it and may be called once.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

public class SaleScanPriceActivity_ViewBinding<T extends SaleScanPriceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the two click listeners.
   */
  private View viewBtnMultiple;

  private View viewBtnShowGoods;

  public SaleScanPriceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivScanKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_input_left, "field 'ivScanKeyboard'", ImageView.class);
    target.autoTextView = Utils.findRequiredViewAsType(source, R.id.auto_textView, "field 'autoTextView'", ClearEditText.class);
    target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.et_input_number, "field 'etInputNumber'", EditText.class);
    // The same view fills the btnMultiple field and carries the showSaleOption listener.
    view = Utils.findRequiredView(source, R.id.btn_multiple, "field 'btnMultiple' and method 'showSaleOption'");
    target.btnMultiple = Utils.castView(view, R.id.btn_multiple, "field 'btnMultiple'", Button.class);
    viewBtnMultiple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSaleOption(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_goods, "field 'btnShowGoods' and method 'showGoods'");
    target.btnShowGoods = Utils.castView(view, R.id.btn_show_goods, "field 'btnShowGoods'", RelativeLayout.class);
    viewBtnShowGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showGoods(v);
      }
    });
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.tvPriceHeader = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPriceHeader'", TextView.class);
    // A missing id or a view of another type makes the lookup fail with an error naming the field.
    target.ivInputPrice = Utils.findRequiredViewAsType(source, R.id.iv_input_price, "field 'ivInputPrice'", ImageView.class);
    target.tvProductInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_info, "field 'tvProductInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivScanKeyboard = null;
    target.autoTextView = null;
    target.etInputNumber = null;
    target.btnMultiple = null;
    target.btnShowGoods = null;
    target.ivSign = null;
    target.tvPriceHeader = null;
    target.ivInputPrice = null;
    target.tvProductInfo = null;

    // The listeners captured target, so removing them breaks the views' link to the activity.
    viewBtnMultiple.setOnClickListener(null);
    viewBtnMultiple = null;
    viewBtnShowGoods.setOnClickListener(null);
    viewBtnShowGoods = null;

    this.target = null;
  }
}
