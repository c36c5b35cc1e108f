/*
 * Background job that reads connection settings from preferences and pushes them to the
 * FiscalPrinterManager singleton, then reports the outcome. ZfpController creates it with the
 * chosen operation and runs it under a progress dialog. run passes either the address, port and
 * password or the port name to the manager, then calls the callback. Any exception is turned into
 * readable text and shown as a toast through the owning controller, and in that case the callback
 * is skipped.
 */
package com.evbelor;

import IxtaTra.FPcore.SErrorType;
import IxtaTra.FPcore.SException;

import android.app.Activity;

import com.evbelor.zfpdemo.MainActivity;

import progress.BackgroundTask;
import progress.ProgressRunner;

/**
 * 设置命令
 */
final class SettingsCommandTask extends BackgroundTask {

    final ZfpController owner;
    final MainActivity.Operation operation;
    final PrefsStore settings;
    final DeviceConfiguredCallback callback;
    final Activity activity;

    SettingsCommandTask(ZfpController owner, MainActivity.Operation operation, PrefsStore settings, DeviceConfiguredCallback callback, Activity activity) {
        this.owner = owner;
        this.operation = operation;
        this.settings = settings;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void run(ProgressRunner runner) {
        try {
            switch (operation) {
                case SetDeviceTcpSettings:
                    // Missing keys fall back to an empty address, port "0" and an empty password;
                    // code that writes these preferences must use exactly the same key spellings.
                    String deviceIp = settings.getString("ZFPLAB_IP_ADDRESS", "");
                    String devicePort = settings.getString("ZFTLAB_TCP_PORT", "0");
                    String devicePass = settings.getString("ZFTLAB_IP_PASSWORD", "");
                    // An empty address pushes no settings, yet the callback below still fires.
                    if (deviceIp.length() > 0) {
                        // A non-numeric stored port makes parseInt throw NumberFormatException,
                        // which the generic branch of the catch reports.
                        FiscalPrinterManager.getInstance().setDeviceTcpSettings(deviceIp, Integer.parseInt(devicePort), devicePass);
                    }
                    break;
                case SetDeviceSerialSettings:
                    // set communication port
                    String devicePortName = settings.getString("ZFTLAB_BT_NAME", "");
                    if (devicePortName.length() > 0) {
                        FiscalPrinterManager.getInstance().setSerialPortSettings(devicePortName);
                    }
                    break;
                default:
                    break;
            }

            // Reached only when no exception occurred, so callers hear of success here and of
            // failure only through the toast.
            if(callback != null){
                callback.onComplete();
            }

        } catch (Exception ex) {
            String msg;
            if (ex instanceof SException) {
                SException sx = (SException) ex;
                if (sx.isFpException()) {
                    // When isFpException holds, the pair of status values STE1 and STE2 selects
                    // the text: three known pairs get an explanation, and any other pair is shown
                    // with both numbers appended.
                    if (sx.getSTE1() == 0x30 && sx.getSTE2() == 0x32)
                        msg = "sx.getSTE1() == 0x30 - command is OK " + " AND " + " sx.getSTE2() == 0x32 - command is Illegal in current context";
                    else if (sx.getSTE1() == 0x30 && sx.getSTE2() == 0x33)
                        msg = "sx.getSTE1() == 0x30 - command is OK " + " AND sx.getSTE2() == 0x33 - make Z report";
                    else if (sx.getSTE1() == 0x34 && sx.getSTE2() == 0x32)
                        msg = "sx.getSTE1() == 0x34 - Opened fiscal receipt " + " AND " + " sx.getSTE2() == 0x32 - command is Illegal in current context";
                    else
                        msg = sx.getMessage() + "\nSTE1=" + sx.getSTE1() + ", STE2=" + sx.getSTE2();

                } else if (sx.ErrType == SErrorType.ServerDefsMismatch) {
                    // Library-level error types map to fixed explanations, each followed by the
                    // exception's own message on a new line.
                    msg = "The current library version and server definitions version do not match" +"\n"
                            + sx.getMessage();
                } else if (sx.ErrType == SErrorType.ServMismatchBetweenDefinitionAndFPResult) {
                    msg = "The current library version and the fiscal device firmware is not match" +"\n"
                            + sx.getMessage();
                } else if (sx.ErrType == SErrorType.ServerAddressNotSet) {
                    msg = "Specify server ServerAddress property" +"\n"
                            + sx.getMessage();
                } else if (sx.ErrType == SErrorType.ServerConnectionError) {
                    msg = "Connection from this app to the server is not established" +"\n"
                            + sx.getMessage();
                } else if (sx.ErrType == SErrorType.ServSockConnectionFailed) {
                    msg = "Server can not connect to the fiscal device" +"\n"
                            + sx.getMessage();
                } else if (sx.ErrType == SErrorType.ServTCPAuth) {
                    msg = "Wrong device \u0422CP password" +"\n"
                            + sx.getMessage();
                } else if (sx.ErrType == SErrorType.ServWaitOtherClientCmdProcessingTimeOut) {
                    msg = "Processing of other clients command is taking too long" +"\n"
                            + sx.getMessage();
                } else
                    msg = sx.getMessage();
                owner.showToast(activity, msg);
            } else {
                // Other exceptions use their message, or toString when that is null or empty, so
                // the toast is never blank.
                msg = ex.getMessage();
                if (msg == null || msg.equals(""))
                    msg = ex.toString();
                owner.showToast(activity,msg);
            }
        }
    }
}
