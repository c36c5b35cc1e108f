/*
 * On click, reads the connection type from the "ZFP_SETTINGS" preferences. It either writes an
 * X-report command straight to the shared USB port, or hands the PrintXReport operation to the
 * fragment's runEvbelorOperation.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.evbelor.FiscalCommandBuilder;
import com.evbelor.PrefsStore;
import com.evbelor.UsbPortHolder;
import com.evbelor.zfpdemo.MainActivity;

final class PrintXReportClickListener implements View.OnClickListener {
    PrintXReportClickListener(DailyKnotFragment dailyKnotFragment) {
        owner = dailyKnotFragment;
    }

    final DailyKnotFragment owner;

    @Override
    public void onClick(View view) {
        PrefsStore mUserSettings = new PrefsStore(owner.getActivity(), "ZFP_SETTINGS");
        int connectionType = mUserSettings.getInt("ZFTLAB_CONN_TYPE");
        // Connection type 2 takes the direct USB path; any other stored value goes through
        // runEvbelorOperation instead.
        if (connectionType == 2) {
            try {
                FiscalCommandBuilder fiscalCommandBuilder = new FiscalCommandBuilder();
                String cmd = FiscalCommandBuilder.buildXReportCommand();
                UsbPortHolder.usbPort.writeDataImmediately(cmd);
            } catch (Exception e) {
                ToastUtil.getInstance().showToast(owner.getActivity(), e.getMessage());
            }
        } else {
            DailyKnotFragment.runEvbelorOperation(owner, MainActivity.Operation.PrintXReport);
        }
    }
}
