/*
 * Subscriber for the PDF print chain: errors become a toast on the activity, and emitted values,
 * always null from PdfPrintTask, are ignored.
 */
package com.brivofen.pos.invoice;

import android.app.Activity;
import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class PrintErrorCallback extends ApiSubscriber<Object> {

    final InvoicePdfDownloader downloader;
    final Activity activity;

    /**
     * The context goes to ApiSubscriber; DownloadHandler passes the same activity as both the
     * context and the activity.
     */
    PrintErrorCallback(InvoicePdfDownloader taxInvoiceLoader,
                       Context context, Activity activity) {
        super(context);
        this.downloader = taxInvoiceLoader;
        this.activity = activity;
    }

    @Override
    protected final void _onError(String errMsg) {
         ToastUtil.getInstance().showToast(activity, errMsg);
    }

    @Override
    protected final void _onNext(Object t, int id) {
    }
}
