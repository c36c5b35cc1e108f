/*
 * Binds the product list layout to the activity by view id. It wires eight buttons to click
 * listeners built with this binding and the target. unbind reverses all of this exactly once.
 */
package com.brivofen.pos.ui.activity.products;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

import q.rorbin.verticaltablayout.VerticalTabLayout;

/**
 * T is the product list activity being bound. It is cleared when unbind runs.
 */
public class ProductListActivity_ViewBinding<T extends ProductListActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the eight saved button views lets unbind remove its click listener later.
   */
  private View addProductView;

  private View backView;

  private View leftView;

  private View rightView;

  private View tagPoolView;

  private View addPoolView;

  private View printView;

  private View printZebraView;

  /**
   * Every lookup is required: a missing id or a wrong view type makes construction throw.
   */
  public ProductListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tb_indicator, "field 'tabs'", VerticalTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_topGroup, "field 'viewPager'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.etLabelMultiple = Utils.findRequiredViewAsType(source, R.id.et_label_multiple, "field 'etLabelMultiple'", ClearEditText.class);
    // The add-product button is both stored on the activity and given a listener. It is found once
    // and then cast to FrameLayout, and the cast fails if the type differs.
    view = Utils.findRequiredView(source, R.id.btn_add_product, "field 'btnAddProduct' and method 'addProduct'");
    target.btnAddProduct = Utils.castView(view, R.id.btn_add_product, "field 'btnAddProduct'", FrameLayout.class);
    addProductView = view;
    view.setOnClickListener(new AddProductClickListener(this, target));
    target.tvPrintSetting = Utils.findRequiredViewAsType(source, R.id.tv_print_setting, "field 'tvPrintSetting'", TextView.class);
    target.ivPrintSwitch = Utils.findRequiredViewAsType(source, R.id.iv_print_switch, "field 'ivPrintSwitch'", ImageView.class);
    // The remaining buttons are wired but not stored on the activity. Their view references live
    // only in this binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    backView = view;
    view.setOnClickListener(new CloseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'moveToTabLeft'");
    leftView = view;
    view.setOnClickListener(new MoveTabLeftClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'moveToTabRight'");
    rightView = view;
    view.setOnClickListener(new MoveTabRightClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_tag_pool, "method 'tagPool'");
    tagPoolView = view;
    view.setOnClickListener(new TagPoolClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_add_pool, "method 'addTagPool'");
    addPoolView = view;
    view.setOnClickListener(new AddTagPoolClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_print, "method 'print'");
    printView = view;
    view.setOnClickListener(new PrintClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_print_zebra, "method 'printZebra'");
    printZebraView = view;
    view.setOnClickListener(new PrintZebraClickListener(this, target));
  }

  /**
   * Clears activity fields and button listeners so the view hierarchy is no longer reachable from
   * the activity or the listeners.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because target was set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tabs = null;
    target.viewPager = null;
    target.etSearch = null;
    target.etLabelMultiple = null;
    target.btnAddProduct = null;
    target.tvPrintSetting = null;
    target.ivPrintSwitch = null;

    // Each listener is detached before its view field is nulled. Reversing the order would throw
    // because the field is already null.
    addProductView.setOnClickListener(null);
    addProductView = null;
    backView.setOnClickListener(null);
    backView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    tagPoolView.setOnClickListener(null);
    tagPoolView = null;
    addPoolView.setOnClickListener(null);
    addPoolView = null;
    printView.setOnClickListener(null);
    printView = null;
    printZebraView.setOnClickListener(null);
    printZebraView = null;

    this.target = null;
  }
}
