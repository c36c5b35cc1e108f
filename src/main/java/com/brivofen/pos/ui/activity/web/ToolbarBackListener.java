/*
 * Toolbar navigation handler installed by setToolbar that walks back through WebView history first
 * and, only when none is left, ends the activity through terminate, passing the WebView.
 */
package com.brivofen.pos.ui.activity.web;

import android.view.View;

final class ToolbarBackListener implements View.OnClickListener {
  private final WebActivity activity;

  ToolbarBackListener(WebActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (activity.mWebView.canGoBack()) {                //设置WebView goBack
      activity.mWebView.goBack();
      return;
    }

    activity.terminate(activity.mWebView);
  }
}
