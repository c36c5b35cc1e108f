/*
 * Binds the product detail layout to the activity by view id, and connects four buttons to click
 * listeners that get this binding and the target. unbind must be called once, after which every
 * bound field and listener reference is cleared.
 */
package com.brivofen.pos.ui.activity.products;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.core.widget.AutoFlowLayout;
import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

/**
 * T is the activity receiving the views. It is held only until unbind, which sets it to null.
 */
public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The four button views are kept here so unbind can detach their listeners. They are not stored
   * on the activity.
   */
  private View searchView;

  private View newStockView;

  private View saveView;

  private View saveCommitView;

  /**
   * Runs once per inflated layout. source must contain every id looked up below.
   */
  public ProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing or the view has the wrong
    // type. The quoted description names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.etScanInput = Utils.findRequiredViewAsType(source, R.id.et_scan, "field 'etScanInput'", ClearEditText.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llProInfo = Utils.findRequiredViewAsType(source, R.id.ll_pro_info, "field 'llProInfo'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvProductNumber = Utils.findRequiredViewAsType(source, R.id.tv_product_number, "field 'tvProductNumber'", TextView.class);
    target.tvBarcode1 = Utils.findRequiredViewAsType(source, R.id.tv_barcode1, "field 'tvBarcode1'", TextView.class);
    target.tvBarcode2 = Utils.findRequiredViewAsType(source, R.id.tv_barcode2, "field 'tvBarcode2'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvPromoPrice = Utils.findRequiredViewAsType(source, R.id.tv_promo_price, "field 'tvPromoPrice'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvBoxPrice = Utils.findRequiredViewAsType(source, R.id.tv_box_price, "field 'tvBoxPrice'", TextView.class);
    target.tvBigBagPrice = Utils.findRequiredViewAsType(source, R.id.tv_big_bag_price, "field 'tvBigBagPrice'", TextView.class);
    target.tvBagPrice = Utils.findRequiredViewAsType(source, R.id.tv_bag_price, "field 'tvBagPrice'", TextView.class);
    target.tvSecondPrice = Utils.findRequiredViewAsType(source, R.id.tv_second_price, "field 'tvSecondPrice'", TextView.class);
    target.tvThirdPrice = Utils.findRequiredViewAsType(source, R.id.tv_third_price, "field 'tvThirdPrice'", TextView.class);
    target.tvSumPurchase = Utils.findRequiredViewAsType(source, R.id.tv_sumPurchase, "field 'tvSumPurchase'", TextView.class);
    target.tvSumSale = Utils.findRequiredViewAsType(source, R.id.tv_sumSale, "field 'tvSumSale'", TextView.class);
    target.tvSumStock = Utils.findRequiredViewAsType(source, R.id.tv_sumStock, "field 'tvSumStock'", TextView.class);
    target.tvSumBadStock = Utils.findRequiredViewAsType(source, R.id.tv_sumBadStock, "field 'tvSumBadStock'", TextView.class);
    target.rvStock = Utils.findRequiredViewAsType(source, R.id.rvStock, "field 'rvStock'", RecyclerView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", AutoFlowLayout.class);
    target.tvGuiGe = Utils.findRequiredViewAsType(source, R.id.tvGuiGe, "field 'tvGuiGe'", TextView.class);
    // These buttons are only looked up, not cast. The description names the handler method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new SearchClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_new_stock, "method 'addNewStock'");
    newStockView = view;
    view.setOnClickListener(new AddStockClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new SaveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_save_commit, "method 'saveCommit'");
    saveCommitView = view;
    view.setOnClickListener(new SaveCommitClickListener(this, target));
  }

  /**
   * Removes the references from the activity into its view hierarchy, so the views can be released
   * after the screen goes away.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because target was nulled by the first. The listener fields are
    // already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.etScanInput = null;
    target.tvEmpty = null;
    target.llProInfo = null;
    target.ivImg = null;
    target.tvProductNumber = null;
    target.tvBarcode1 = null;
    target.tvBarcode2 = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvSpec = null;
    target.tvPromoPrice = null;
    target.tvUnitPrice = null;
    target.tvBoxPrice = null;
    target.tvBigBagPrice = null;
    target.tvBagPrice = null;
    target.tvSecondPrice = null;
    target.tvThirdPrice = null;
    target.tvSumPurchase = null;
    target.tvSumSale = null;
    target.tvSumStock = null;
    target.tvSumBadStock = null;
    target.rvStock = null;
    target.tags = null;
    target.tvGuiGe = null;

    // Listeners are removed before each view reference is dropped, so the views no longer point at
    // handlers holding the target.
    searchView.setOnClickListener(null);
    searchView = null;
    newStockView.setOnClickListener(null);
    newStockView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    saveCommitView.setOnClickListener(null);
    saveCommitView = null;

    this.target = null;
  }
}
