/*
 * Copies views from a layout into SerialPortActivity's fields. The constructor looks each view up
 * by id as a required view of a given type. unbind clears those fields and drops the target, and a
 * second call throws.
 */
package com.brivofen.pos.ui.activity.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class SerialPortActivity_ViewBinding<T extends SerialPortActivity> implements Unbinder {
  protected T target;

  public SerialPortActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_printer, "field 'mListView'", ListView.class);
    target.btnTestWeight = Utils.findRequiredViewAsType(source, R.id.btnTestWeight, "field 'btnTestWeight'", Button.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvDatas = Utils.findRequiredViewAsType(source, R.id.tv_datas, "field 'tvDatas'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mListView = null;
    target.btnTestWeight = null;
    target.tvWeight = null;
    target.tvDatas = null;

    this.target = null;
  }
}
