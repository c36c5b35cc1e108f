/*
 * Issues and cancels tax invoices through PRApi, built from the "login_server" global preference,
 * and hands the responses to TaxInvoiceSubscriber and TaxCancelSubscriber. Each subscription is
 * added to the inherited client, with work on IO and results on the main thread. issueTaxInvoice
 * records the activity and action in inherited fields before subscribing. When the inherited
 * loading flag is set, it calls downloadFile directly and sends no request. On success, the
 * invoice subscriber calls downloadFile on this presenter with the returned PDF link.
 */
package com.brivofen.pos.label;

import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.invoice.ByteSink;
import com.brivofen.pos.invoice.InvoicePdfDownloader;
import com.brivofen.pos.invoice.SubmitResultListener;
import com.priratix.fiscal.espr.PRApi;

public final class TaxInvoicePresenter extends InvoicePdfDownloader {

    public TaxInvoicePresenter(com.brivofen.core.rx.RequestSubscriptions client,
                               android.app.Activity activity, ByteSink byteSink) {
        super(client, activity, byteSink);
    }

    @Override
    public void requestInvoice(android.support.v7.app.AppCompatActivity activity, long orderId) {
        // The default request uses action 2 and no data callback, so only the PDF download follows
        // a success.
        final int action = 2;
        final TaxDataCallback callback = null;
        issueTaxInvoice(activity, orderId, action, callback);
    }

    public void issueTaxInvoice(final android.support.v7.app.AppCompatActivity activity, long orderId,
                                int action,
                                final TaxDataCallback callback) {
        this.activity = activity;
        this.fileAction = action;
        if (this.loading) {
            downloadFile(activity,
                    "https://www.nubefact.com/cpe/" + "74652a60-b7c1-4292-80d1-727eee4e9ecf" + ".pdf",
                    "74652a60-b7c1-4292-80d1-727eee4e9ecf" + ".pdf");
            return;
        }
        // An unset login server gives an empty string, which is passed to PRApi as is.
        String loginServer = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "");
        client.add(new PRApi(loginServer).taxPr(orderId, action)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new TaxInvoiceSubscriber(this, activity,
                        activity.getString(R.string.submitting),
                        callback,
                        activity)));
    }

    @Override
    public void cancelInvoice(final android.app.Activity activity, long invoiceId, String reason,
                              final android.app.Dialog dialog,
                              final SubmitResultListener listener) {
        this.activity = activity;
        // The activity is stored before subscribing, the same as in issueTaxInvoice.
        String loginServer = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "");
        client.add(new PRApi(loginServer).taxCancelPr(invoiceId, reason)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new TaxCancelSubscriber(this, activity,
                        activity.getString(R.string.submitting),
                        listener,
                        dialog,
                        activity)));
    }
}
