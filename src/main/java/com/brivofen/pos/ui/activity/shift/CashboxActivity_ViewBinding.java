/*
 * Binds CashboxActivity's toolbar and drawer icon from the inflated layout and clears them again
 * on unbind.
 */
package com.brivofen.pos.ui.activity.shift;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class CashboxActivity_ViewBinding<T extends CashboxActivity> implements Unbinder {
  protected T target;

  public CashboxActivity_ViewBinding(T target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the layout lacks the id, so both views are non-null after
    // construction.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.iv_drawer = Utils.findRequiredViewAsType(source, R.id.iv_drawer, "field 'iv_drawer'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mToolbar = null;
    target.iv_drawer = null;
    this.target = null;
  }
}
