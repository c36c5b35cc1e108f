/*
 * A confirm-button listener that hands every control of the serial port dialog, the menu entry,
 * the optional callback and the dialog itself to SerialPortDialog.saveSelection. That method
 * builds the configuration string and stores it.
 */
package com.brivofen.pos.label;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.priratix.meal.bean.SysMenu;

final class SerialConfirmListener implements View.OnClickListener {

    final private SerialPortDialog serialPortDialog;
    final private Spinner coma;
    final private CheckBox usbCheck;
    final private Spinner baudrate;
    final private Spinner parity;
    final private Spinner databits;
    final private Spinner stopbits;
    final private Spinner charset;
    final private SysMenu sysMenu;
    final private NoArgCallback callback;
    final private Dialog dialog;

    SerialConfirmListener(
            SerialPortDialog serialPortDialog,
            Spinner coma,
            CheckBox usbCheck,
            Spinner baudrate,
            Spinner parity,
            Spinner databits,
            Spinner stopbits,
            Spinner charset,
            SysMenu sysMenu,
            NoArgCallback callback,
            Dialog dialog) {
        this.serialPortDialog = serialPortDialog;
        this.coma = coma;
        this.usbCheck = usbCheck;
        this.baudrate = baudrate;
        this.parity = parity;
        this.databits = databits;
        this.stopbits = stopbits;
        this.charset = charset;
        this.sysMenu = sysMenu;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The controls are read at click time rather than at construction, so the save reflects
        // whatever the user last picked. The dialog closes only if saveSelection finds a port to
        // save.
        serialPortDialog.saveSelection(coma, usbCheck, baudrate, parity, databits, stopbits, charset, sysMenu, callback, dialog);
    }
}
