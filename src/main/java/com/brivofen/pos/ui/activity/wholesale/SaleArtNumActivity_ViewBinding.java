/*
 * ButterKnife binding for SaleArtNumActivity. The constructor looks up each required view in the
 * source view, writes it into the activity's fields and wires two click listeners; unbind reverses
 * all of this. The two clickable views are also kept in private fields, so unbind can detach their
 * listeners after the activity's fields are nulled. Calling unbind twice throws, because the first
 * call clears target.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

public class SaleArtNumActivity_ViewBinding<T extends SaleArtNumActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener, since the activity's llSaleOption field is
   * nulled before that step.
   */
  private View llSaleOptionView;

  private View btnShowGoodsView;

  public SaleArtNumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.autoTextView = Utils.findRequiredViewAsType(source, R.id.auto_textView, "field 'autoTextView'", ClearEditText.class);
    target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.et_input_number, "field 'etInputNumber'", EditText.class);
    // The clickable view is first fetched as a plain View, so the same object can be cast into the
    // field, saved for unbind and given its listener.
    View llSaleOption = Utils.findRequiredView(source, R.id.ll_sale_option, "field 'llSaleOption' and method 'showSaleOption'");
    target.llSaleOption = Utils.castView(llSaleOption, R.id.ll_sale_option, "field 'llSaleOption'", LinearLayout.class);
    llSaleOptionView = llSaleOption;
    // The listener is built with this binding and the target.
    llSaleOption.setOnClickListener(
        new SaleOptionClickListener(this, target)
    );
    target.btnMultiple = Utils.findRequiredViewAsType(source, R.id.btn_multiple, "field 'btnMultiple'", Button.class);
    View btnShowGoods = Utils.findRequiredView(source, R.id.btn_show_goods, "field 'btnShowGoods' and method 'showGoods'");
    target.btnShowGoods = Utils.castView(btnShowGoods, R.id.btn_show_goods, "field 'btnShowGoods'", RelativeLayout.class);
    btnShowGoodsView = btnShowGoods;
    btnShowGoods.setOnClickListener(
        new ShowGoodsClickListener(this, target)
    );
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.tvPriceHeader = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPriceHeader'", TextView.class);
    target.tvSaleOption = Utils.findRequiredViewAsType(source, R.id.tv_sale_option, "field 'tvSaleOption'", TextView.class);
    target.mHeaderQuantity = Utils.findRequiredViewAsType(source, R.id.header_quantity, "field 'mHeaderQuantity'", TextView.class);
    target.tvProductInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_info, "field 'tvProductInfo'", TextView.class);
    target.btnSettlement = Utils.findRequiredViewAsType(source, R.id.btn_settlement, "field 'btnSettlement'", LinearLayout.class);
    target.tvPreOrder = Utils.findRequiredViewAsType(source, R.id.tv_pre_order, "field 'tvPreOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: it is null after the first unbind, so a second call
    // fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autoTextView = null;
    target.etInputNumber = null;
    target.llSaleOption = null;
    target.btnMultiple = null;
    target.btnShowGoods = null;
    target.ivSign = null;
    target.tvPriceHeader = null;
    target.tvSaleOption = null;
    target.mHeaderQuantity = null;
    target.tvProductInfo = null;
    target.btnSettlement = null;
    target.tvPreOrder = null;

    llSaleOptionView.setOnClickListener(null);
    llSaleOptionView = null;
    btnShowGoodsView.setOnClickListener(null);
    btnShowGoodsView = null;

    this.target = null;
  }
}
