/*
 * Binds seventeen view fields of WholesaleActivity from a source view. Clicks on ll_sale_option
 * and btn_show_goods go to WholesaleSaleOptionClickListener and GoodsClickListener, each built
 * with this binding and the target. unbind sets all seventeen fields to null, detaches both
 * listeners through private copies of those views and drops target; any further unbind throws
 * IllegalStateException.
 */
package com.brivofen.pos.ui.activity.wholesale;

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

public class WholesaleActivity_ViewBinding<T extends WholesaleActivity> implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind checks it to catch a repeated call.
   */
  protected T target;

  private View llSaleOptionView;

  private View btnShowGoodsView;

  public WholesaleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // et_scan is bound as a TextView into etScanInput, and iv_input_left feeds ivScanKeyboard, so
    // these ids do not follow the field names.
    target.etScanInput = Utils.findRequiredViewAsType(source, R.id.et_scan, "field 'etScanInput'", TextView.class);
    target.ivScanKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_input_left, "field 'ivScanKeyboard'", ImageView.class);
    target.autoTextView = Utils.findRequiredViewAsType(source, R.id.auto_textView, "field 'autoTextView'", ClearEditText.class);
    // Both views that carry listeners are fetched untyped, cast into the activity field and stored
    // here, because unbind uses the stored copies to remove the listeners.
    View llSaleOption = Utils.findRequiredView(source, R.id.ll_sale_option, "field 'llSaleOption' and method 'showSaleOption'");
    target.llSaleOption = Utils.castView(llSaleOption, R.id.ll_sale_option, "field 'llSaleOption'", LinearLayout.class);
    llSaleOptionView = llSaleOption;
    llSaleOption.setOnClickListener(
        new WholesaleSaleOptionClickListener(this, target)
    );
    target.btnMultiple = Utils.findRequiredViewAsType(source, R.id.btn_multiple, "field 'btnMultiple'", Button.class);
    View btnShowGoods = Utils.findRequiredView(source, R.id.btn_show_goods, "field 'btnShowGoods' and method 'showGoods'");
    target.btnShowGoods = Utils.castView(btnShowGoods, R.id.btn_show_goods, "field 'btnShowGoods'", RelativeLayout.class);
    btnShowGoodsView = btnShowGoods;
    btnShowGoods.setOnClickListener(
        new GoodsClickListener(this, target)
    );
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.tvPriceHeader = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPriceHeader'", TextView.class);
    target.mTvSelectSaleOption = Utils.findRequiredViewAsType(source, R.id.tv_select_sale_option, "field 'mTvSelectSaleOption'", TextView.class);
    target.tvSaleOption = Utils.findRequiredViewAsType(source, R.id.tv_sale_option, "field 'tvSaleOption'", TextView.class);
    target.mHeaderQuantity = Utils.findRequiredViewAsType(source, R.id.header_quantity, "field 'mHeaderQuantity'", TextView.class);
    // root_view and sale_search_bar must be RelativeLayouts; the lookup throws, naming the field,
    // if either is missing or of another type.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRoot'", RelativeLayout.class);
    target.saleSearchBar = Utils.findRequiredViewAsType(source, R.id.sale_search_bar, "field 'saleSearchBar'", RelativeLayout.class);
    target.btnSettlement = Utils.findRequiredViewAsType(source, R.id.btn_settlement, "field 'btnSettlement'", LinearLayout.class);
    target.tvPreOrder = Utils.findRequiredViewAsType(source, R.id.tv_pre_order, "field 'tvPreOrder'", TextView.class);
    target.tvProductInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_info, "field 'tvProductInfo'", TextView.class);
    target.ivInputPrice = Utils.findRequiredViewAsType(source, R.id.iv_input_price, "field 'ivInputPrice'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before it can reach the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etScanInput = null;
    target.ivScanKeyboard = null;
    target.autoTextView = null;
    target.llSaleOption = null;
    target.btnMultiple = null;
    target.btnShowGoods = null;
    target.ivSign = null;
    target.tvPriceHeader = null;
    target.mTvSelectSaleOption = null;
    target.tvSaleOption = null;
    target.mHeaderQuantity = null;
    target.mRoot = null;
    target.saleSearchBar = null;
    target.btnSettlement = null;
    target.tvPreOrder = null;
    target.tvProductInfo = null;
    target.ivInputPrice = null;

    // Runs after the target fields are nulled, which is fine because these views come from this
    // binding's own fields.
    llSaleOptionView.setOnClickListener(null);
    llSaleOptionView = null;
    btnShowGoodsView.setOnClickListener(null);
    btnShowGoodsView = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
