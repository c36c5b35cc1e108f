/*
 * Binds ShiftLogActivity's toolbar, pager and tab layout to views under the given root and clears
 * them on unbind.
 */
package com.brivofen.pos.ui.activity.shift;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class ShiftLogActivity_ViewBinding<T extends ShiftLogActivity> implements Unbinder {
  protected T target;

  public ShiftLogActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing or has another type, so initView can use all three
    // views without null checks.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_indicator, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mToolbar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    this.target = null;
  }
}
