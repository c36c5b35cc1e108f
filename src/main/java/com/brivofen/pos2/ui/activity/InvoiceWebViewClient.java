/*
 * WebViewClient for SIIWebActivity. It hides the progress bar when a page finishes, reloads each
 * freshly finished page one extra time, and catches links to PDF files so the invoice can be
 * printed. A matching URL is saved to the activity and to prefs, then the print icon is shown and
 * clicked.
 */
package com.brivofen.pos2.ui.activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InvoiceWebViewClient extends WebViewClient{
    final SIIWebActivity activity;
    /**
     * True while the extra reload is in flight, so the finish of that reload does not start yet
     * another one.
     */
    private boolean mReloading;

    InvoiceWebViewClient(SIIWebActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.mProgressBar!=null) {
            activity.mProgressBar.setVisibility(View.GONE);
        }

        // Example: the first load finishes with the flag false, so the flag is set and the page
        // reloads; when the reload finishes the flag is cleared, and the next navigation again
        // reloads once.
        if (mReloading) {
            mReloading = false;
        } else if (activity.mWebView != null) {
            //页面加载完成后再刷新一次
            mReloading = true;
            activity.mWebView.reload();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 通过这个函数捕捉到 pdf 地址
        // 手动下载该文件，然后分享给打印机
        Log.e(activity.logTag, "url AAAA :====" + url);
        // Both substrings must appear in the URL for it to count as an invoice PDF.
        if (url.contains("prod/pdf/") && url.contains(".pdf")) {
            activity.pdfUrl = url;
            activity.prefs.put("EBoletaPdf", activity.pdfUrl).commit();

            activity.ivPrint.setVisibility(View.VISIBLE);
            activity.ivPrint.performClick();
            // Returning false still lets the WebView load the URL itself after the print is
            // started.
            return false;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
