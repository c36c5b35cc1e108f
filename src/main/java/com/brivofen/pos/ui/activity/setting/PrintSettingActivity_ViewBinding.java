/*
 * Fills PrintSettingActivity's mToolbar from the source view by id and clears it on unbind.
 */
package com.brivofen.pos.ui.activity.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

/** Binds the toolbar of PrintSettingActivity, as ButterKnife's generated bindings do. */
public class PrintSettingActivity_ViewBinding<T extends PrintSettingActivity> implements Unbinder {
  protected T target;

  public PrintSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if R.id.toolbar is missing or is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    this.target = null;
  }
}
