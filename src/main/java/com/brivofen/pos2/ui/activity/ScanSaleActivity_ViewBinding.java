/*
 * Butter Knife binder for ScanSaleActivity: it assigns fifteen view fields from the source view
 * and attaches click listeners, built from this binder and the target, to btn_show_goods and
 * ll_sale_option. unbind nulls the fields, detaches both listeners and clears target, and works
 * only once.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

public class ScanSaleActivity_ViewBinding<T extends ScanSaleActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view, because the target's field is
   * already null by then.
   */
  private View llSaleOptionView;

  private View btnShowGoodsView;

  public ScanSaleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.btnMultiple = Utils.findRequiredViewAsType(source, R.id.btn_multiple, "field 'btnMultiple'", Button.class);
    target.ivInputPrice = Utils.findRequiredViewAsType(source, R.id.iv_input_price, "field 'ivInputPrice'", ImageView.class);
    // The view is found untyped first because it serves both a field and a click listener;
    // castView then checks that it is a RelativeLayout, and the description text is used in the
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_show_goods, "field 'btnShowGoods' and method 'showGoods'");
    target.btnShowGoods = Utils.castView(view, R.id.btn_show_goods, "field 'btnShowGoods'", RelativeLayout.class);
    btnShowGoodsView = view;
    view.setOnClickListener(new ShowGoodsClickListener(this, target));
    target.autoTextView = Utils.findRequiredViewAsType(source, R.id.auto_textView, "field 'autoTextView'", ClearEditText.class);
    target.ivInputLeft = Utils.findRequiredViewAsType(source, R.id.iv_input_left, "field 'ivInputLeft'", ImageView.class);
    target.etScan = Utils.findRequiredViewAsType(source, R.id.et_scan, "field 'etScan'", TextView.class);
    target.tvSettlement = Utils.findRequiredViewAsType(source, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    target.btnSettlement = Utils.findRequiredViewAsType(source, R.id.btn_settlement, "field 'btnSettlement'", LinearLayout.class);
    target.tvPreOrder = Utils.findRequiredViewAsType(source, R.id.tv_pre_order, "field 'tvPreOrder'", TextView.class);
    target.rlSettlement = Utils.findRequiredViewAsType(source, R.id.rl_settlement, "field 'rlSettlement'", RelativeLayout.class);
    // Same two-step lookup as for btn_show_goods, here cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_sale_option, "field 'llSaleOption' and method 'showSaleOption'");
    target.llSaleOption = Utils.castView(view, R.id.ll_sale_option, "field 'llSaleOption'", LinearLayout.class);
    llSaleOptionView = view;
    view.setOnClickListener(new ShowSaleOptionClickListener(this, target));
    target.saleSearchBar = Utils.findRequiredViewAsType(source, R.id.sale_search_bar, "field 'saleSearchBar'", RelativeLayout.class);
    target.tvSaleOption = Utils.findRequiredViewAsType(source, R.id.tv_sale_option, "field 'tvSaleOption'", TextView.class);
    target.tvHeaderQuantity = Utils.findRequiredViewAsType(source, R.id.header_quantity, "field 'tvHeaderQuantity'", TextView.class);
    target.tvProductInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_info, "field 'tvProductInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the target reference is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnMultiple = null;
    target.ivInputPrice = null;
    target.btnShowGoods = null;
    target.autoTextView = null;
    target.ivInputLeft = null;
    target.etScan = null;
    target.tvSettlement = null;
    target.btnSettlement = null;
    target.tvPreOrder = null;
    target.rlSettlement = null;
    target.llSaleOption = null;
    target.saleSearchBar = null;
    target.tvSaleOption = null;
    target.tvHeaderQuantity = null;
    target.tvProductInfo = null;

    // Listeners are removed through the saved views rather than the target fields, which were
    // nulled just above.
    btnShowGoodsView.setOnClickListener(null);
    btnShowGoodsView = null;
    llSaleOptionView.setOnClickListener(null);
    llSaleOptionView = null;

    this.target = null;
  }
}
