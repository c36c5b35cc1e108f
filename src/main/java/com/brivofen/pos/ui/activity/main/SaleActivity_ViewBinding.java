/*
 * Binds the SaleActivity layout. The constructor finds each required view inside source by id,
 * casts it and stores it in the activity's field. Only ll_sale_option and btn_show_goods get
 * debounced click listeners, calling showSaleOption and showGoods. unbind nulls every field,
 * detaches both listeners and drops target; it must follow the constructor and may run once.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

public class SaleActivity_ViewBinding<T extends SaleActivity> implements Unbinder {
  protected T target;

  /**
   * These two views are kept only so unbind can remove their listeners.
   */
  private View viewLlSaleOption;

  private View viewBtnShowGoods;

  public SaleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is absent from source or the
    // view has another type.
    target.etScanInput = Utils.findRequiredViewAsType(source, R.id.et_scan, "field 'etScanInput'", TextView.class);
    target.ivScanKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_input_left, "field 'ivScanKeyboard'", ImageView.class);
    // autoTextView must be a ClearEditText in the layout.
    target.autoTextView = Utils.findRequiredViewAsType(source, R.id.auto_textView, "field 'autoTextView'", ClearEditText.class);
    // A single lookup serves both the llSaleOption field and its showSaleOption listener.
    view = Utils.findRequiredView(source, R.id.ll_sale_option, "field 'llSaleOption' and method 'showSaleOption'");
    target.llSaleOption = Utils.castView(view, R.id.ll_sale_option, "field 'llSaleOption'", LinearLayout.class);
    viewLlSaleOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSaleOption(v);
      }
    });
    // btnMultiple is bound here as a plain field with no click handler, unlike the two price-entry
    // screens, where it triggers showSaleOption.
    target.btnMultiple = Utils.findRequiredViewAsType(source, R.id.btn_multiple, "field 'btnMultiple'", Button.class);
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
    target.tvSaleOption = Utils.findRequiredViewAsType(source, R.id.tv_sale_option, "field 'tvSaleOption'", TextView.class);
    target.mHeaderQuantity = Utils.findRequiredViewAsType(source, R.id.header_quantity, "field 'mHeaderQuantity'", TextView.class);
    target.saleSearchBar = Utils.findRequiredViewAsType(source, R.id.sale_search_bar, "field 'saleSearchBar'", RelativeLayout.class);
    // btnSettlement is bound without a listener in this binding.
    target.btnSettlement = Utils.findRequiredViewAsType(source, R.id.btn_settlement, "field 'btnSettlement'", LinearLayout.class);
    target.tvPreOrder = Utils.findRequiredViewAsType(source, R.id.tv_pre_order, "field 'tvPreOrder'", TextView.class);
    target.tvProductInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_info, "field 'tvProductInfo'", TextView.class);
    target.ivInputPrice = Utils.findRequiredViewAsType(source, R.id.iv_input_price, "field 'ivInputPrice'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity drop its views after unbind.
    target.etScanInput = null;
    target.ivScanKeyboard = null;
    target.autoTextView = null;
    target.llSaleOption = null;
    target.btnMultiple = null;
    target.btnShowGoods = null;
    target.ivSign = null;
    target.tvPriceHeader = null;
    target.tvSaleOption = null;
    target.mHeaderQuantity = null;
    target.saleSearchBar = null;
    target.btnSettlement = null;
    target.tvPreOrder = null;
    target.tvProductInfo = null;
    target.ivInputPrice = null;

    // The anonymous listeners captured target, so detaching them stops the views from calling into
    // the activity.
    viewLlSaleOption.setOnClickListener(null);
    viewLlSaleOption = null;
    viewBtnShowGoods.setOnClickListener(null);
    viewBtnShowGoods = null;

    this.target = null;
  }
}
