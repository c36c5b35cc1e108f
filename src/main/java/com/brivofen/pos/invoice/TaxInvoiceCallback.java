/*
 * Handles the tax document response: a zero error code with a PDF URL starts the download through
 * the owner, and every other outcome shows a toast.
 */
package com.brivofen.pos.invoice;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.priratix.fiscal.chl.CHLTaxData;

final class TaxInvoiceCallback extends ApiSubscriber {

	final TaxInvoiceLoader owner;
	/**
	 * Always null, because the constructor sets it so.
	 */
	final InvoiceSink listener;
	@SuppressWarnings("unused")
	private final AppCompatActivity activity;

	TaxInvoiceCallback(TaxInvoiceLoader taxInvoiceLoader,
					   Context context, String string, AppCompatActivity activity) {
		super(context, string);
		owner = taxInvoiceLoader;
		listener = null;
		this.activity = activity;
	}

	@Override
	protected final void _onError(String errMsg) {
		ErrData error = new ErrData(errMsg);
		ToastUtil.getInstance().showToast(activity, error);
	}

	@Override
	protected final void _onNext(Object object, int id) {
		ResData<CHLTaxData> result = (ResData<CHLTaxData>) object;
		if (result != null && result.error.code == 0) {
			String url_pdf = result.data.url_pdf;
			// logic for printing url goes down.
			if (!StringUtils.isEmpty(url_pdf)) {
				// The file name is id, an underscore and Folio plus ".pdf", so id 12 and Folio 345
				// give "12_345.pdf"; because downloadFile reuses an existing file, this name
				// decides whether a new download happens.
				owner.downloadFile(activity, url_pdf, result.data.id + "_"
						+ result.data.Folio + ".pdf");
			} else {
				ToastUtil.getInstance().showToast(activity,
						activity.getString(R.string.file_does_not_exist));
			}
		} else if (result == null) {
			// A null result gets the same file-missing toast as an empty URL.
			ToastUtil.getInstance().showToast(activity,
					activity.getString(R.string.file_does_not_exist));
		} else {
			ToastUtil.getInstance().showToast(activity, result.error);
		}
	}
}
