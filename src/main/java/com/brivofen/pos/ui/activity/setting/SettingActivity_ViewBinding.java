/*
 * Binds SettingActivity's views and click handlers from a source view. The constructor assigns ten
 * required fields by id and type. It wires five buttons to the target's methods through
 * DebouncingOnClickListener. Each button is kept in a private field so unbind can detach its
 * listener before clearing the fields and dropping the target.
 */
package com.brivofen.pos.ui.activity.setting;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps one clickable button so unbind can remove its listener; the number
   * in each name is used as it stands.
   */
  private View view2131296430;

  private View view2131296441;

  private View view2131296433;

  private View view2131296480;

  private View view2131296519;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TextView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvLoginAccount = Utils.findRequiredViewAsType(source, R.id.tv_login_account, "field 'tvLoginAccount'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvProducts = Utils.findRequiredViewAsType(source, R.id.tv_products, "field 'tvProducts'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_indicator, "field 'tabLayout'", VerticalTabLayout.class);
    target.llSaleType = Utils.findRequiredViewAsType(source, R.id.ll_sale_type, "field 'llSaleType'", RelativeLayout.class);
    // The lookup is required, so a layout without btn_cancel fails here instead of when it is
    // clicked.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelSaleType'");
    view2131296430 = view;
    // DebouncingOnClickListener forwards only one click of a rapid series, so a double tap calls
    // cancelSaleType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSaleType(p0);
      }
    });
    // The confirm button calls selectSaleType, which pairs with cancelSaleType for the sale-type
    // panel held in llSaleType.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'selectSaleType'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSaleType(p0);
      }
    });
    // Each remaining button follows the same pattern: look it up, remember it and forward its
    // click to the named activity method.
    view = Utils.findRequiredView(source, R.id.btn_change_pwd, "method 'changePassword'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reinstall, "method 'reinstall'");
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reinstall(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvServer = null;
    target.tvShop = null;
    target.tvLoginAccount = null;
    target.tvRegister = null;
    target.tvProducts = null;
    target.progressBar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.llSaleType = null;

    // Listeners are removed before the references are nulled, because the remembered view is
    // needed to reach each button.
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;

    this.target = null;
  }
}
