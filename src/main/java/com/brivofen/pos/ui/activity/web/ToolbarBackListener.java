package com.brivofen.pos.ui.activity.web;

import android.view.View;

final class ToolbarBackListener implements View.OnClickListener {
  private final WebActivity activity;

  ToolbarBackListener(WebActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    WebActivity webActivity = activity;

    if (webActivity.mWebView.canGoBack()) {                //设置WebView goBack
      webActivity.mWebView.goBack();
      return;
    }

    webActivity.terminate(webActivity.mWebView);
  }
}
