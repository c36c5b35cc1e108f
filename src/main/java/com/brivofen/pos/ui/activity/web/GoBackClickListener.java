/*
 * Back-icon handler that steps the WebView one page back when it has history and does nothing
 * otherwise; unlike the toolbar and hardware back paths, it never closes the activity.
 */
package com.brivofen.pos.ui.activity.web;

import android.view.View;

final class GoBackClickListener implements View.OnClickListener {
  final WebActivity activity;

  GoBackClickListener(WebActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (activity.mWebView != null && activity.mWebView.canGoBack()) {
      activity.mWebView.goBack();
    }
  }
}
