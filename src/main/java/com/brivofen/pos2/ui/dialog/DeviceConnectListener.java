/*
 * Connects the device list in TaxDialog to a serial terminal. When the user picks a device,
 * connect records it in the DevicesFragment and packs the port, baud rate and TaxDialog's data
 * bits, stop bits and parity into a Bundle. It then adds a TerminalFragment that carries the tax
 * codes and data, and that fragment reports its events to a TerminalSerialListener given the list
 * position. close dismisses the whole TaxDialog one second later through
 * DismissDeviceDialogRunnable.
 */
package com.brivofen.pos2.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivofen.pos.R;

import de.kai_morich.simple_usb_terminal.DevicesFragment;
import de.kai_morich.simple_usb_terminal.TerminalFragment;

final class DeviceConnectListener implements DevicesFragment.ConnectSerialListener {
    final TaxDialog taxDialog;
    final DevicesFragment devicesFragment;
    final TextView resultView;
    final ProgressBar progressBar;

    DeviceConnectListener(TaxDialog dialog, DevicesFragment fragment, TextView tvResult, ProgressBar pb) {
        this.taxDialog = dialog;
        this.devicesFragment = fragment;
        this.resultView = tvResult;
        this.progressBar = pb;
    }

    @Override
    public void connect(int position, int deviceId, int portNum, int baudRate) {
        devicesFragment.setDeviceId(deviceId);
        devicesFragment.refreshUI();
        Bundle b = new Bundle();
        b.putInt("device", deviceId);
        b.putInt("port", portNum);
        b.putInt("baud", baudRate);
        b.putInt("dataBits", this.taxDialog.dataBits);
        b.putInt("stopBits", this.taxDialog.stopBits);
        b.putInt("parity", this.taxDialog.parityMode);

        TerminalFragment terminalFragment = new TerminalFragment();
        terminalFragment.setArguments(b);
        terminalFragment.setTaxCodes(this.taxDialog.taxCodes);
        terminalFragment.setData(this.taxDialog.data);
        terminalFragment.setUsbSerialListener(new TerminalSerialListener(this, position));
        // The terminal goes into the same R.id.fragment container as the device list, under the
        // tag "terminal".
        this.taxDialog.getChildFragmentManager().beginTransaction().add(R.id.fragment, terminalFragment, "terminal").commit();
    }

    @Override
    public void close() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new DismissDeviceDialogRunnable(this), 1000);
    }
}
