package com.brivofen.pos.ui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

/**
 * Binds the SaleOnlyPriceActivity layout. Required views are found in source by id, cast and
 * stored in the activity's fields. btn_multiple and btn_show_goods also get debounced listeners
 * calling showSaleOption and showGoods. unbind clears the fields and detaches both listeners; it
 * may run once, after the constructor.
 */
public class SaleOnlyPriceActivity_ViewBinding<T extends SaleOnlyPriceActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listeners on these two views.
   */
  private View viewBtnMultiple;

  private View viewBtnShowGoods;

  public SaleOnlyPriceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivScanKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_input_left, "field 'ivScanKeyboard'", ImageView.class);
    target.autoTextView = Utils.findRequiredViewAsType(source, R.id.auto_textView, "field 'autoTextView'", ClearEditText.class);
    // etInputNumber must be an EditText. A missing id or a wrong type makes the lookup fail with
    // an error naming the field.
    target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.et_input_number, "field 'etInputNumber'", EditText.class);
    // One lookup serves both the btnMultiple field and its showSaleOption listener.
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
    target.tvProductInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_info, "field 'tvProductInfo'", TextView.class);
    target.btnSettlement = Utils.findRequiredViewAsType(source, R.id.btn_settlement, "field 'btnSettlement'", LinearLayout.class);
    target.tvPreOrder = Utils.findRequiredViewAsType(source, R.id.tv_pre_order, "field 'tvPreOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivScanKeyboard = null;
    target.autoTextView = null;
    target.etInputNumber = null;
    target.btnMultiple = null;
    target.btnShowGoods = null;
    target.ivSign = null;
    target.tvPriceHeader = null;
    target.tvProductInfo = null;
    target.btnSettlement = null;
    target.tvPreOrder = null;

    // Removing the listeners drops the references they hold to target.
    viewBtnMultiple.setOnClickListener(null);
    viewBtnMultiple = null;
    viewBtnShowGoods.setOnClickListener(null);
    viewBtnShowGoods = null;

    this.target = null;
  }
}
