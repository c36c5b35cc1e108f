/*
 * Watches the invoice page's navigation. It records the loading state on the activity and turns
 * two kinds of link into invoice requests instead of page loads. A link containing
 * "/pos/invoiceReturn?" starts a refund lookup, and one containing "/pos/invoicePrice?" starts a
 * print lookup. Both are answered by InvoiceCallback, and any other link loads normally.
 */
package com.brivofen.pos.ui.activity.invoice;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivofen.api.OrderApi;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;

final class InvoiceWebViewClient extends WebViewClient {
    final InvoiceActivity activity;

    InvoiceWebViewClient(InvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.e(activity.logTag, "url:====" + url);
        activity.pageLoaded = true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.pageLoaded = false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e(activity.logTag, "url:====" + url);
        if (!StringUtils.isEmpty(url) && url.contains("/pos/invoiceReturn?")) {
            try {
                // The query after the last "?" is split on "&" and then "=", so "a=1&vatId=42"
                // yields 42. A repeated vatId keeps the last value.
                String query = url.substring(url.lastIndexOf("?") + 1);
                String[] kvs = query.split("&");
                long vatId = 0L;
                for (String kv : kvs) {
                    String[] ss = kv.split("=");
                    // A vatId with no value or a non-numeric value throws, and the catch below
                    // shows that as a toast.
                    if (ss[0].equalsIgnoreCase("vatId")) {
                        vatId = Long.parseLong(ss[1]);
                    }
                }
                // A missing, zero or negative vatId stops here with no request, and the link is
                // still kept from loading.
                if (vatId <= 0) {
                    return true;
                }
                // The subscription is kept in the activity so onDestroy clears it. The true flag
                // selects the refund path in InvoiceCallback.
                activity.subscriptions.add(OrderApi.getInstance().invoice(vatId).compose(RxSchedulers.applySchedulers()).subscribe(new InvoiceCallback(activity, activity.activity, url, true)));
            } catch (Exception e) {
                ToastUtil.getInstance().showToast(activity.activity, e.getMessage());
            }
            return true;
        } else if (!StringUtils.isEmpty(url) && url.contains("/pos/invoicePrice?")) {
            try {
                String query = url.substring(url.lastIndexOf("?") + 1);
                String[] kvs = query.split("&");
                long vatId = 0L;
                for (String kv : kvs) {
                    String[] ss = kv.split("=");
                    if (ss[0].equalsIgnoreCase("vatId")) {
                        vatId = Long.parseLong(ss[1]);
                    }
                }
                if (vatId <= 0) {
                    return true;
                }
                // Parsing matches the refund branch above; the false flag selects the print path.
                activity.subscriptions.add(OrderApi.getInstance().invoice(vatId).compose(RxSchedulers.applySchedulers()).subscribe(new InvoiceCallback(activity, activity.activity, url, false)));
            } catch (Exception e) {
                ToastUtil.getInstance().showToast(activity.activity, e.getMessage());
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
