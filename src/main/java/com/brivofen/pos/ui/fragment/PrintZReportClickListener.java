/*
 * Click handler that prints a Z report by one of two routes, chosen by the ZFTLAB_CONN_TYPE value
 * stored under ZFP_SETTINGS.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.evbelor.FiscalCommandBuilder;
import com.evbelor.PrefsStore;
import com.evbelor.UsbPortHolder;
import com.evbelor.zfpdemo.MainActivity;

final class PrintZReportClickListener implements View.OnClickListener {
    final DailyKnotFragment fragment;

    PrintZReportClickListener (DailyKnotFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        int connType = new PrefsStore(this.fragment.getActivity(), "ZFP_SETTINGS").getInt("ZFTLAB_CONN_TYPE");
        // Type 2 writes a freshly built Z-report command directly to the shared USB port and
        // returns, showing any exception's message as a toast. Every other type falls through to
        // runEvbelorOperation with PrintZReport.
        if (connType == 2) {
            try {
                String data = new FiscalCommandBuilder().buildZReportCommand();
                UsbPortHolder.usbPort.writeDataImmediately(data);
                return;
            } catch (Exception e) {
                ToastUtil.getInstance().showToast(this.fragment.getActivity(), e.getMessage());
                return;
            }
        }
        DailyKnotFragment.runEvbelorOperation(this.fragment, MainActivity.Operation.PrintZReport);
    }
}
