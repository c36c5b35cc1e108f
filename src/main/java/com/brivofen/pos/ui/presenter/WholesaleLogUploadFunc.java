/*
 * For each date folder name given at construction, reads each file in that folder under the
 * logger's root. Each file's text is uploaded as a crash log along with the POS id, the MAC
 * address and the stored login server. The input string is ignored. Each upload is its own
 * subscription: a success resets the crash flag in global preferences, and a failure is only
 * logged. A read or upload error on one file is logged and the loop moves on to the next file.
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

class WholesaleLogUploadFunc implements Func1<String, Object> {

    final String[] ymds;
    final WholesalePresenter presenter;

    WholesaleLogUploadFunc(WholesalePresenter wholesalePresenter, String[] strArr) {
        this.presenter = wholesalePresenter;
        this.ymds = strArr;
    }

    @Override
    public Object call(String str) {
    	//取所有的日志文件上传
        for (String ymd : this.ymds) {
            File file2 = new File(Logger.getLogRoot(), ymd);
            // A missing date folder is created, so it lists as empty and nothing is uploaded for
            // that date.
            if (!file2.exists()) {
                file2.mkdirs();
            }
            // A null listing, whether from a non-directory or from listFiles itself, is treated by
            // the loop condition as no files.
            File[] listFiles = file2.isDirectory() ? file2.listFiles() : null;
            for (int i = 0; listFiles != null && i < listFiles.length; i++) {
                File file3 = listFiles[i];
                if (file3 != null && file3.exists()) {
                    try {
                        // The buffer is sized from the file's length at this moment, converted to
                        // int.
                        byte[] bArr = new byte[Long.valueOf(file3.length()).intValue()];
                        FileInputStream fileInputStream = new FileInputStream(file3);
                        fileInputStream.read(bArr);
                        fileInputStream.close();
                        String content = "";
                        try {
                            content = new String(bArr, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            System.err.println(new StringBuilder(String.valueOf("The OS does not support ")).append("UTF-8").toString());
                            e.printStackTrace();
                        }

                        // Files that are empty, or whose decoding failed and left content as "",
                        // are skipped without an upload.
                        if (StringUtils.isEmpty(content)) {
                            continue;
                        }

                        // The login server is read from global preferences, with "" as the
                        // fallback.
                        UpdateApi.getInstance().crashLogBody(KFTApplication.getInstance().getGlobalPosId(), KFTApplication.getInstance().getMacAddr(), KFTApplication.getInstance().getGlobalPrefs().getString("login_server", ""), content)
                        		.subscribe(new UploadReplySubscriber(this, KFTApplication.getInstance()));
                    } catch (Exception e2) {
                        Logger.e("WholesalePresenter", "POS Log上传错误:" + e2.getMessage());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reports the outcome of one file's upload. Because each uploaded file gets its own
     * subscriber, this callback runs once per file.
     */
    static class UploadReplySubscriber extends ApiSubscriber<ResData<LogData>> {

        final WholesaleLogUploadFunc uploadTask;

        UploadReplySubscriber(WholesaleLogUploadFunc uploadTask, Context context) {
            super(context);
            this.uploadTask = uploadTask;
        }

        @Override
        protected void _onError(String str) {
            Logger.e("WholesalePresenter", "POS Log上传错误：" + str);
        }

        @Override
        protected void _onNext(ResData<LogData> resData, int i) {
            // Writing 0 under the crash key and committing is the only persistent effect of a
            // successful upload.
            KFTApplication.getInstance().getGlobalPrefs().put(KFTConst.PREFS_CRASH, Integer.valueOf(0)).commit();
            Logger.d("WholesalePresenter", "POS Log上传完成");
        }
    }
}
