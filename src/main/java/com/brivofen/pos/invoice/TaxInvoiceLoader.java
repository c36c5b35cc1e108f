/*
 * Subclass of InvoicePdfDownloader that asks the server, through CHLApi, to cancel or to produce a
 * tax document. It passes the outcome to SubmitCallback or TaxInvoiceCallback, with each
 * subscription added to client.
 */
package com.brivofen.pos.invoice;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.priratix.fiscal.chl.CHLApi;

public final class TaxInvoiceLoader extends InvoicePdfDownloader {

	public TaxInvoiceLoader(RequestSubscriptions client,
							Activity activity, ByteSink sink) {
		super(client, activity, sink);
	}

	@Override
	public final void cancelInvoice(Activity activity, long posId,
							  String taxNo, Dialog dialog, SubmitResultListener listener) {
		// Stored because DownloadHandler reads the owner's activity for its toasts and intents.
		this.activity = activity;
		// Here a missing server preference gives "", while the constructor's folder name falls
		// back to "host".
		String server = KFTApplication.getInstance().getGlobalPrefs()
				.getString("login_server", "");
		client.add(new CHLApi(server).taxCancel(posId, taxNo).compose(
				RxSchedulers.ioToMain()).subscribe(
				new SubmitCallback(this, activity, activity
						.getString(R.string.submitting), listener, dialog,
						activity)));
	}

	@Override
	public final void requestInvoice(AppCompatActivity activity, long taxNo) {
		this.activity = activity;
		// 2 makes DownloadHandler print the finished file instead of sharing it.
		fileAction = 2;
		// With loading set, the API call is skipped and the fixed URL is saved as "1009.pdf", so
		// later calls reuse that file.
		if (loading) {
			String url = "https://apicert.tecnoback.com/store/x/*z*z*z*z*z$8cGRmc3wy*DIy*DV8*z*z*z*z*z*t$DEt*TAwOXxkY2*xYzQ2*2*1Ym$k*GVkODkyYTVjO_Iw-D*5$jA3*C1w-GYu-3o=";
			downloadFile(activity, url, "1009.pdf");

			return;
		}
		String server = KFTApplication.getInstance().getGlobalPrefs()
				.getString("login_server", "");
		client.add(new CHLApi(server).tax(taxNo, 2).compose(
				RxSchedulers.ioToMain()).subscribe(
				new TaxInvoiceCallback(this, activity, activity
						.getString(R.string.submitting), activity)));
	}
}
