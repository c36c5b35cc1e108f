package com.brivofen.pos.ui.activity.setting;

import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.update.api.UpdateApi;

import rx.functions.Func1;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;

class LogFilesUploadFunc implements Func1<String, Object> {
  final SettingActivity this$0;
  final String[] val$ymds;

  LogFilesUploadFunc(SettingActivity paramSettingActivity, String[] paramArrayOfString) {
    this.this$0 = paramSettingActivity;
    this.val$ymds = paramArrayOfString;
  }
  
  @Override
  public Object call(String paramString)
  {
    for (String ymd : this.val$ymds)
    {
      File localFile1 = new File(Logger.getLogRoot(), ymd);
      if (!localFile1.exists()) {
        localFile1.mkdirs();
      }
      File[] files;
      if (localFile1.isDirectory()) {
        files = localFile1.listFiles();
      } else {
        files = null;
      }
      if (files == null) {
        continue;
      }
      for (int j = 0; j < files.length; j++)
      {
        File file = files[j];
        if ((file != null) && (file.exists())) {
          try
          {
            byte[] arrayOfByte = new byte[Long.valueOf(file.length()).intValue()];
            FileInputStream localFileInputStream = new FileInputStream(file);
            localFileInputStream.read(arrayOfByte);
            localFileInputStream.close();
            String str3 = "";
            try
            {
              String str2 = new String(arrayOfByte, "UTF-8");
              str3 = str2;
            }
            catch (UnsupportedEncodingException localUnsupportedEncodingException)
            {
              System.err.println("The OS does not support UTF-8");
              localUnsupportedEncodingException.printStackTrace();
            }
            if (StringUtils.isEmpty(str3)) {
              continue;
            }
            String str4 = file.getName();
            String str1 = str4;
            if (str4.endsWith(".html")) {
              str1 = "html." + str4.split("\\.")[0];
            }
            int k = KFTApplication.getInstance().getGlobalPosId();
            UpdateApi.getInstance().crashLogBody(k, KFTApplication.getInstance().getMacAddr(), 
              KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "") + "_pos" + k + "_" + str1, 
              str3).subscribe(new LogUploadSubscriber(this, KFTApplication.getInstance()));
          }
          catch (Exception ex)
          {
            Logger.e(this.this$0.TAG, "POS Log上传错误:" + ex.getMessage());
          }
        }
      }
    }
    return null;
  }
}
