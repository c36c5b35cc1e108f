/*
 * Uploads saved log files to the server, one request per file. For each name in ymds it opens the
 * folder of that name under the logger's root, reads every file as UTF-8 text, and sends any
 * non-empty text with the POS id, MAC address and stored login server. The input string is ignored
 * and null is returned. Replies arrive asynchronously in UploadReplySubscriber, which clears the
 * crash flag after a success.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.update.api.UpdateApi;
import com.brivofen.update.model.LogData;

import rx.functions.Func1;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;

/**
 * 上传崩溃、运行日志
 */
class PosLogUploadFunc implements Func1<String, Object> {
    final PosPresenter presenter;
    /**
     * Folder names under the log root to scan; each one is treated as a directory of log files.
     */
    final String[] ymds;

    PosLogUploadFunc(PosPresenter posPresenter, String[] strArr) {
        this.presenter = posPresenter;
        this.ymds = strArr;
    }

    @Override
    public Object call(String str) {
        for (String ymd : this.ymds) {
            File file = new File(Logger.getLogRoot(), ymd);
            if (!file.exists()) {
                // A missing folder is created, so its listing is empty. If the path is still not a
                // directory, the listing is null and the loop below does not run.
                file.mkdirs();
            }
            File[] listFiles = file.isDirectory() ? file.listFiles() : null;
            for (int i = 0; listFiles != null && i < listFiles.length; i++) {
                File file2 = listFiles[i];
                if (file2 != null && file2.exists()) {
                    try {
                        // 读取日志文件内容
                        byte[] bArr = new byte[Long.valueOf(file2.length()).intValue()];
                        // The buffer is sized from the file length cast to int, and the file is
                        // read with a single read call.
                        FileInputStream fileInputStream = new FileInputStream(file2);
                        fileInputStream.read(bArr);
                        fileInputStream.close();
                        String content = "";
                        try {
                            content = new String(bArr, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            // If UTF-8 is unavailable, content stays empty and the check below
                            // skips the file.
                            System.err.println("The OS does not support " + "UTF-8");
                            e.printStackTrace();
                        }
                        // An empty file is skipped, and the loop moves on to the next file.
                        if (StringUtils.isEmpty(content)) {
                            continue;
                        }
                        // 崩溃日志接口:上传CrashLog日志
                        UpdateApi.getInstance().crashLogBody(KFTApplication.getInstance().getGlobalPosId(), KFTApplication.getInstance().getMacAddr(), KFTApplication.getInstance().getGlobalPrefs().getString("login_server", ""), content)
                                .subscribe(new UploadReplySubscriber(this, KFTApplication.getInstance()));
                    } catch (Exception e2) {
                        // A failure on one file is logged, and the loop goes on with the next
                        // file.
                        Logger.e("PosPresenter", "POS Log上传错误:" + e2.getMessage());
                    }
                }
            }
        }
        return null;
    }

    static class UploadReplySubscriber extends ApiSubscriber<ResData<LogData>> {
        final PosLogUploadFunc outer;

        UploadReplySubscriber(PosLogUploadFunc uploadTask, Context context) {
            super(context);
            this.outer = uploadTask;
        }

        @Override
        protected void _onError(String errMsg) {
          Logger.e("PosPresenter", "POS Log上传错误："+errMsg);
        }

        @Override
        protected void _onNext(ResData<LogData> data, int pageIndex) {
            // Each successful reply resets the crash flag in the global prefs to 0 and commits it.
            KFTApplication.getInstance().getGlobalPrefs().put(KFTConst.PREFS_CRASH, 0).commit();
            Logger.d("PosPresenter", "POS Log上传完成");
        }
    }
}
