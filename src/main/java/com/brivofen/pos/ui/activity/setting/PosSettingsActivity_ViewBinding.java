/*
 * Fills PosSettingsActivity's mSwipeRefresh and mToolbar from the source view by id and clears
 * them again on unbind.
 */
package com.brivofen.pos.ui.activity.setting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

/**
 * Binds the pull-to-refresh layout and the toolbar of PosSettingsActivity, as ButterKnife's
 * generated bindings do.
 */
public class PosSettingsActivity_ViewBinding<T extends PosSettingsActivity> implements Unbinder {
  protected T target;

  public PosSettingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefresh = null;
    target.mToolbar = null;

    // Dropping target means this binding no longer holds the activity, and it marks the bindings
    // as cleared.
    this.target = null;
  }
}
