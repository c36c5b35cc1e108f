/*
 * Binds the stock screen's toolbar and search field from the inflated view into StockActivity's
 * fields, failing if either view is missing or of another type; unbind nulls both and throws if
 * called a second time.
 */
package com.brivofen.pos.ui.activity.stock;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

public class StockActivity_ViewBinding<T extends StockActivity> implements Unbinder {
  protected T target;

  public StockActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.et = null;

    this.target = null;
  }
}
