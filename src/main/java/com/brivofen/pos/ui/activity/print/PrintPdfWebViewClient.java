/*
 * Mirrors WebView loading into the host's pageLoaded flag: it is cleared on each page start and
 * set on finish, so shareOrPrint waits for the asset page to finish loading.
 */
package com.brivofen.pos.ui.activity.print;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PrintPdfWebViewClient extends WebViewClient {
    final PrintPdfActivity host;

    PrintPdfWebViewClient(PrintPdfActivity host) {
        super();
        this.host = host;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        host.pageLoaded = true;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // Any later navigation inside the asset page blocks printing again until it finishes.
        host.pageLoaded = false;
    }
}
