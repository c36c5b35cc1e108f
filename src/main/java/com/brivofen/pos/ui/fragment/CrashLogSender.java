/*
 * An Rx Func1 step that reads today's crash.log from the logger's dated folder. If the file has
 * text, it sends that text to the update API along with the POS id, the MAC address and the stored
 * login server. The input value is ignored and the step always returns null. Upload results arrive
 * in CrashLogSendCallback.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.update.api.UpdateApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import rx.functions.Func1;

final class CrashLogSender implements Func1 {
    final NavBarFragment fragment;

    CrashLogSender(NavBarFragment fragment) {
        this.fragment = fragment;
    }

    private Object uploadCrashLog() {
        // The folder is named after the current day in yyyyMMdd form, directly under the log root.
        final File file = new File(Logger.getLogRoot(), new SimpleDateFormat("yyyyMMdd").format(new Date()));
        // A missing folder is created, and since a new folder holds no crash.log, nothing is sent
        // in that case.
        if (!file.exists()) {
            file.mkdirs();
        }
        final File file2 = new File(file, "crash.log");
        if (file2.exists()) {
            try {
                // The buffer is sized to the whole file length, which is narrowed from long to
                // int.
                final byte[] array = new byte[Long.valueOf(file2.length()).intValue()];
                final FileInputStream fileInputStream = new FileInputStream(file2);
                fileInputStream.read(array);
                fileInputStream.close();
                String s = "";
                try {
                    s = new String(array, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    System.err.println("The OS does not support " + "UTF-8");
                    ex.printStackTrace();
                }
                // An empty file, or a decoding failure that leaves s empty, sends nothing.
                if (StringUtils.isEmpty(s)) {
                    return null;
                }
                UpdateApi.getInstance().crashLog(KFTApplication.getInstance().getGlobalPosId(), KFTApplication.getInstance().getMacAddr(), KFTApplication.getInstance().getGlobalPrefs().getString("login_server", ""), s).subscribe(new CrashLogSendCallback(this, KFTApplication.getInstance()));
            } catch (Exception ex2) {
                Logger.e("AppUncaughtExceptionHandler", "上传日志错误" + ex2.getMessage());
                return null;
            }
        }
        return null;
    }

    @Override
    public Object call(final Object o) {
        return this.uploadCrashLog();
    }
}
