/*
 * WebViewClient for WebActivity that hides the load progress bar when a page finishes. On invoice
 * pages it also watches navigations for the order's PDF link and starts printing it.
 */
package com.brivofen.pos.ui.activity.web;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivofen.core.util.StringUtils;

final class PrintWebViewClient extends WebViewClient {
  final WebActivity activity;

  PrintWebViewClient(WebActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    //页面加载完成后隐藏进度条
    if (activity.mProgressBar != null) {
      activity.mProgressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    Log.e(activity.TAG, "url:====" + url);
    // Only type 2 pages print, and the URL must end with the current saleOrderId plus .pdf, for
    // example .../12345.pdf when saleOrderId is 12345; any other link or type just loads normally.
    if (activity.type == 2) {
      if (!StringUtils.isEmpty(url)) {
        if (url.endsWith(activity.saleOrderId + ".pdf")) {
          activity.printPdfFromUrl(url);
        }
      }
    }

    // Returning super's result, false by default, lets the WebView keep loading the URL itself
    // even when printing was started.
    return super.shouldOverrideUrlLoading(view, url);
  }
}
