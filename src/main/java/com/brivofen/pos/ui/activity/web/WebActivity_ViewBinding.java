/*
 * Butter Knife view binding for WebActivity. The constructor looks up each bound view in source
 * and assigns it to the activity's fields, failing if a required view is missing or of the wrong
 * type. It also hooks tv_print and tv_print_a4 to debounced listeners that call print and
 * printWeb. unbind reverses this once: it nulls the fields, detaches both listeners and clears
 * target, so a second call throws IllegalStateException.
 */
package com.brivofen.pos.ui.activity.web;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  /**
   * These two views are kept only so unbind can remove their click listeners.
   */
  private View tvPrintView;

  private View tvPrintA4View;

  public WebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_print is looked up once as a plain View, so the same instance both fills tvPrint and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_print, "field 'tvPrint' and method 'print'");
    target.tvPrint = Utils.castView(view, R.id.tv_print, "field 'tvPrint'", TextView.class);
    tvPrintView = view;
    view.setOnClickListener(new PrintClickListener(this, target));
    // tv_print_a4 has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_print_a4, "method 'printWeb'");
    tvPrintA4View = view;
    view.setOnClickListener(new PrintWebClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mToolbar = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.ivClose = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPrint = null;

    // Detaching the listeners releases their references to the activity along with the views.
    tvPrintView.setOnClickListener(null);
    tvPrintView = null;
    tvPrintA4View.setOnClickListener(null);
    tvPrintA4View = null;

    this.target = null;
  }
}
