/*
 * Binds twelve view fields of SaleArtPriceActivity from the source view and attaches click
 * listeners to the ll_sale_option and btn_show_goods views. unbind nulls those fields, detaches
 * both listeners and clears target. Field names and view ids match those bound for
 * SaleArtNumActivity, but the listeners here are ShowSaleOptionClickListener and
 * ArtPriceShowGoodsClickListener. A second unbind throws IllegalStateException.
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

public class SaleArtPriceActivity_ViewBinding<T extends SaleArtPriceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.llSaleOption because unbind nulls that field before it detaches the
   * listener.
   */
  private View llSaleOptionView;

  private View btnShowGoodsView;

  public SaleArtPriceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has another type,
    // and names the field in the message.
    target.autoTextView = Utils.findRequiredViewAsType(source, R.id.auto_textView, "field 'autoTextView'", ClearEditText.class);
    target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.et_input_number, "field 'etInputNumber'", EditText.class);
    View llSaleOption = Utils.findRequiredView(source, R.id.ll_sale_option, "field 'llSaleOption' and method 'showSaleOption'");
    target.llSaleOption = Utils.castView(llSaleOption, R.id.ll_sale_option, "field 'llSaleOption'", LinearLayout.class);
    llSaleOptionView = llSaleOption;
    llSaleOption.setOnClickListener(
        new ShowSaleOptionClickListener(this, target)
    );
    target.btnMultiple = Utils.findRequiredViewAsType(source, R.id.btn_multiple, "field 'btnMultiple'", Button.class);
    // Looked up as a plain View, then cast to RelativeLayout for the field; the uncast reference
    // gets the listener and is kept for unbind.
    View btnShowGoods = Utils.findRequiredView(source, R.id.btn_show_goods, "field 'btnShowGoods' and method 'showGoods'");
    target.btnShowGoods = Utils.castView(btnShowGoods, R.id.btn_show_goods, "field 'btnShowGoods'", RelativeLayout.class);
    btnShowGoodsView = btnShowGoods;
    btnShowGoods.setOnClickListener(
        new ArtPriceShowGoodsClickListener(this, target)
    );
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    // The tv_price id fills tvPriceHeader.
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
    // Guards against a second unbind, since target is set to null at the end.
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

    // Listeners are removed after the fields are nulled. This works because these two views are
    // held by the binding, not read back from target.
    llSaleOptionView.setOnClickListener(null);
    llSaleOptionView = null;
    btnShowGoodsView.setOnClickListener(null);
    btnShowGoodsView = null;

    this.target = null;
  }
}
