/*
 * Connects PrinterManagerActivity's toolbar and printer ListView to views found in the source
 * view, failing if either is missing. unbind clears both fields and the target, so the activity
 * stops holding those views.
 */
package com.brivofen.pos.ui.activity.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class PrinterManagerActivity_ViewBinding<T extends PrinterManagerActivity> implements Unbinder {
  protected T target;

  public PrinterManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_printer, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mListView = null;

    this.target = null;
  }
}
