/*
 * Handles the reply to a NIP lookup started from NipDialog. A transport error, a reply error block
 * or a nonzero ErrorCode inside the returned PLNipData is shown as a toast and changes nothing. On
 * success the data is marked as queried, stored on the dialog's receiptSender, saved to app
 * preferences with the NIP and shown in the dialog's fields.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.global.KFTApplication;
import com.priratix.fiscal.pl.PLNipData;

final class PlNipCallback extends ApiSubscriber {
    final NipDialog dialog;
    final String nip;
    final boolean notifyOnSuccess;
    final int position;

    PlNipCallback(NipDialog nipDialog, Context context, String message, String nip, boolean notifyOnSuccess, int position) {
        super(context, message);
        dialog = nipDialog;
        this.nip = nip;
        this.notifyOnSuccess = notifyOnSuccess;
        this.position = position;
    }

    @Override
    protected final void _onError(String message) {
        ToastUtil.getInstance().showToast(dialog.context, new ErrData(message));
    }

    @Override
    protected final void _onNext(Object object, int page) {
        ResData data = (ResData) object;
        if (data.error.code == 0) {
            String errorMessage;
            // The request can succeed while the lookup itself fails; the toast then shows the code
            // and the English message joined by a dash.
            if (((PLNipData) data.data).ErrorCode != 0) {
                errorMessage = ((PLNipData) data.data).ErrorCode + "-" + ((PLNipData) data.data).ErrorMessageEn;
                ToastUtil.getInstance().showToast(dialog.context, new ErrData(errorMessage));
                return;
            }
            ((PLNipData) data.data).queried = true;
            dialog.receiptSender.taxId = nip;
            dialog.receiptSender.nipData = (PLNipData) data.data;
            // The NIP and the JSON form of its data are written in one commit under the v2 keys.
            KFTApplication.getInstance().appPrefs().put("PlNIP_v2", nip).put("PlNIP_Data_v2", Json2Bean.toJsonFromBean(dialog.receiptSender.nipData)).commit();
            dialog.setNipText(dialog.receiptSender.nipData.Nip);
            dialog.fillNip(dialog.receiptSender.nipData);
            // Without notifyOnSuccess the lookup only fills the dialog and its saved data; no
            // callback is made.
            if (notifyOnSuccess) {
                // The invoice copy asked for before the lookup goes on, as the copy listeners do.
                dialog.nipData.receiptType = 1;
                dialog.nipData.copy = position;
                // With no callback set, the copy settings still land on nipData but nobody is
                // told.
                if (dialog.callback != null) {
                    dialog.callback.onNipSaved(dialog.self, dialog.nipData, nip);
                }
                return;
            }
            return;
        }
        ToastUtil.getInstance().showToast(dialog.context, data.error);
    }
}
