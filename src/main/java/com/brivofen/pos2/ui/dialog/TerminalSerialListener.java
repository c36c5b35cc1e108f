/*
 * Receives events from the TerminalFragment created for one device row. Connect, connect-error and
 * I/O-error events all write the status text into that row of the DevicesFragment and refresh it,
 * and incoming serial data is ignored. When a send completes, whatever isSuccess holds, the result
 * label shows the completed text, the progress bar is hidden and the TaxDialog is dismissed one
 * second later.
 */
package com.brivofen.pos2.ui.dialog;

import android.os.Handler;
import android.view.View;

import com.brivofen.pos.R;

import de.kai_morich.simple_usb_terminal.TerminalFragment;

final class TerminalSerialListener implements TerminalFragment.UsbSerialListener {
    final DeviceConnectListener parent;
    /**
     * The list position that connect received; connectStatus uses it to address the device's row.
     */
    final int deviceIndex;

    TerminalSerialListener(DeviceConnectListener parent, int deviceIndex) {
        this.parent = parent;
        this.deviceIndex = deviceIndex;
    }

    @Override
    public void onSerialRead(byte[] data) {
    }

    @Override
    public void onSerialIoError(String deviceStatus) {
        parent.devicesFragment.connectStatus(deviceIndex, deviceStatus);
        parent.devicesFragment.refreshUI();
    }

    @Override
    public void onSerialConnect(String deviceStatus) {
        parent.devicesFragment.connectStatus(deviceIndex, deviceStatus);
        parent.devicesFragment.refreshUI();
    }

    @Override
    public void onSerialConnectError(String deviceStatus) {
        parent.devicesFragment.connectStatus(deviceIndex, deviceStatus);
        parent.devicesFragment.refreshUI();
    }

    @Override
    public void sendCompleted(boolean isSuccess) {
        parent.resultView.setText(R.string.completed);
        parent.resultView.setVisibility(View.VISIBLE);
        parent.progressBar.setVisibility(View.INVISIBLE);
        Handler mHandler = new Handler();
        mHandler.postDelayed(new DismissTaxDialogRunnable(this), 1000);
    }
}
