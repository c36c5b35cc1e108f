/*
 * Copies each page title reported by the WebView into WebActivity.title and, while the toolbar is
 * still bound, onto the toolbar; mToolbar is nulled in onDestroy and unbind, hence the null check.
 */
package com.brivofen.pos.ui.activity.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TitleChromeClient extends WebChromeClient {
  final WebActivity activity;

  TitleChromeClient(WebActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onReceivedTitle(WebView webView, String title) {
    super.onReceivedTitle(webView, title);
    activity.title = title;
    if (activity.mToolbar != null) {
      activity.mToolbar.setTitle(title);
    }
  }
}
