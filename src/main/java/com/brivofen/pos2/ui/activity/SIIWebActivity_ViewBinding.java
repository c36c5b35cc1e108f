/*
 * Butter Knife binder for SIIWebActivity: the constructor looks up seven views in source and
 * assigns them to the activity's fields, and unbind clears them again; it attaches no listeners.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.activity.print.MyWebView;

public class SIIWebActivity_ViewBinding<T extends SIIWebActivity> implements Unbinder {
  protected T target;

  public SIIWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails here at bind time.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MyWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivPrint = Utils.findRequiredViewAsType(source, R.id.iv_print, "field 'ivPrint'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mWebView2 = Utils.findRequiredViewAsType(source, R.id.webView2, "field 'mWebView2'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, since target is cleared at the end
    // of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mProgressBar = null;
    target.ivClose = null;
    target.ivBack = null;
    target.ivPrint = null;
    target.tvTitle = null;
    target.mWebView2 = null;

    this.target = null;
  }
}
