/*
 * Binds AddProductActivity's views and click handlers from a source view, and undoes that on
 * unbind. The constructor looks up each view by id with ButterKnife's required lookups, which
 * throw when a view is missing or of the wrong type. It then attaches a listener to the reset,
 * submit and submit-sale buttons. The three button views are kept so that unbind can detach their
 * listeners; unbind nulls every field and can run only once.
 */
package com.brivofen.pos.ui.activity.products;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

public class AddProductActivity_ViewBinding<T extends AddProductActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  protected T target;

  /**
   * Button views are held only so that unbind can remove their listeners.
   */
  private View viewReset;

  private View viewSubmit;

  private View viewSubmitSale;

  public AddProductActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etProductNumber =
        Utils.findRequiredViewAsType(source, R.id.et_productNumber, "field 'etProductNumber'", ClearEditText.class);
    target.etBarcode1 = Utils.findRequiredViewAsType(source, R.id.et_barcode1, "field 'etBarcode1'", ClearEditText.class);
    target.etBarcode2 = Utils.findRequiredViewAsType(source, R.id.et_barcode2, "field 'etBarcode2'", ClearEditText.class);
    target.etTitle1 = Utils.findRequiredViewAsType(source, R.id.et_title1, "field 'etTitle1'", ClearEditText.class);
    target.etTitle2 = Utils.findRequiredViewAsType(source, R.id.et_title2, "field 'etTitle2'", ClearEditText.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'etBrand'", ClearEditText.class);
    target.etCostPrice = Utils.findRequiredViewAsType(source, R.id.et_costPrice, "field 'etCostPrice'", ClearEditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", ClearEditText.class);
    target.etStock = Utils.findRequiredViewAsType(source, R.id.et_stock, "field 'etStock'", ClearEditText.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
    target.llMoreInfo = Utils.findRequiredViewAsType(source, R.id.ll_more_info, "field 'llMoreInfo'", LinearLayout.class);
    target.cbNewPro = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'cbNewPro'", CheckBox.class);
    // The description strings name the handler methods, so a missing button produces an error that
    // names what it was for.
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'reset'");
    viewReset = view;
    view.setOnClickListener(new ResetClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new SubmitClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_submit_sale, "method 'submitSale'");
    viewSubmitSale = view;
    view.setOnClickListener(new SubmitSaleClickListener(this, target));
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etProductNumber = null;
    target.etBarcode1 = null;
    target.etBarcode2 = null;
    target.etTitle1 = null;
    target.etTitle2 = null;
    target.etBrand = null;
    target.etCostPrice = null;
    target.etPrice = null;
    target.etStock = null;
    target.ivExpand = null;
    target.llMoreInfo = null;
    target.cbNewPro = null;

    // Listeners are removed before the references are dropped, so the buttons stop pointing at
    // listener objects that hold target.
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSubmitSale.setOnClickListener(null);
    viewSubmitSale = null;

    this.target = null;
  }
}
