/*
 * Handles the tax invoice response. A null response or a nonzero error code stops before the
 * callback, showing a toast with the error only when a response exists. On success, the PRTaxData
 * goes to the optional callback, and the PDF link it carries is downloaded through the presenter.
 */
package com.brivofen.pos.label;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.priratix.fiscal.espr.PRTaxData;

final class TaxInvoiceSubscriber extends ApiSubscriber {

    final TaxInvoicePresenter presenter;
    final TaxDataCallback callback;
    final AppCompatActivity activity;

    TaxInvoiceSubscriber(TaxInvoicePresenter presenter, Context context, String title,
                         TaxDataCallback callback, AppCompatActivity activity) {
        super(context, title);
        this.presenter = presenter;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    protected void _onError(String message) {
        ToastUtil.getInstance().showToast(activity, new ErrData(message));
    }

    @Override
    protected void _onNext(Object response, int position) {
        ResData resData = (ResData) response;
        if (resData == null || resData.error.code != 0) {
            if (resData != null) {
                ToastUtil.getInstance().showToast(activity, resData.error);
            }
            return;
        }
        PRTaxData data = (PRTaxData) resData.data;
        if (callback != null) {
            callback.onTaxData(data);
        }
        String fileUrl = data.enlace_del_pdf;
        if (!StringUtils.isEmpty(fileUrl)) {
            // The file name is the text after the last slash, so ".../cpe/abc.pdf" gives
            // "abc.pdf". A link without a slash keeps its whole text, since lastIndexOf returns
            // -1.
            String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
            presenter.downloadFile(activity, fileUrl, fileName);
        } else {
            // An empty link means there is no PDF to fetch, so a not-found message is shown.
            ToastUtil.getInstance().showToast(activity,
                    activity.getString(R.string.file_does_not_exist));
        }
    }
}
