/*
 * Handles the invoice API reply for a link the web page triggered. For a print link it opens the
 * A4 print screen. For a refund link it checks the invoice's VAT state before asking for
 * confirmation. Failures, whether from the request or from a non-zero error code, end as an error
 * toast.
 */
package com.brivofen.pos.ui.activity.invoice;

import android.content.Context;
import android.os.Bundle;

import com.brivofen.api.bean.invoice.SKInvoiceData;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.activity.print.PrintA4Activity;

final class InvoiceCallback extends ApiSubscriber {
    final InvoiceActivity activity;
    final String url;
    final boolean refund;

    InvoiceCallback(InvoiceActivity activity, Context context, String url, boolean refund) {
        super(context, true);
        this.activity = activity;
        this.url = url;
        this.refund = refund;
    }

    @Override
    protected final void _onError(String error) {
        ToastUtil.getInstance().showToast(activity.activity, new ErrData(error));
    }

    @Override
    protected final void _onNext(Object response, int id) {
        ResData resData = (ResData) response;
        if (resData.error.code == 0) {
            String url1 = this.url;
            SKInvoiceData data = (SKInvoiceData) resData.data;
            if (!refund) {
                // Appends the invoice's ex and tax values to the original link, so "...?vatId=7"
                // becomes "...?vatId=7&ex=1&tax=2".
                url1 = url1 + "&ex=" + data.slovakiaEx + "&tax=" + data.slovakiaTax;
                Bundle bundle = new Bundle();
                bundle.putString("url", url1);
                UIHelper.jumpActivityWithBundle(activity.activity, PrintA4Activity.class, bundle);
            } else {
                // A refund needs a VAT record. One that already has a return VAT is reported as
                // refunded, and no dialog appears.
                if (data.slovakiaVat != null) {
                    if (data.slovakiaReturnVat != null) {
                        ToastUtil.getInstance().showToast(activity.activity, new ErrData(activity.activity.getString(R.string.refunded)));
                        return;
                    }
                    // Confirm goes to InvoiceUploadClickListener, which receives the invoice data;
                    // cancel goes to InvoiceDismissClickListener.
                    AlertDialog2 dialog = AlertDialog2.createWithButtonListeners(activity.activity, activity.getString(R.string.confirm_refund) + "？",
                            activity.activity.getString(R.string.confirm),
                            activity.activity.getString(R.string.cancel),
                            new InvoiceUploadClickListener(activity, data),
                            new InvoiceDismissClickListener(activity));
                    dialog.styleButton(0);
                    dialog.setIcon(R.mipmap.k_tips_32);
                    dialog.show();
                } else {
                    // An invoice without a VAT record only gets a fixed toast message.
                    ToastUtil.getInstance().showToast(activity.activity, "退银行转账");
                }
            }
        } else {
            // A non-zero code reuses the error path with the server's message.
            _onError(resData.error.message);
        }
    }
}
