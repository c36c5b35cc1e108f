/*
 * Uploads log files for a list of day folders. For each day string it opens the folder of that
 * name under Logger.getLogRoot() and reads each file whole as UTF-8 text. Each non-empty file is
 * sent as its own UpdateApi.crashLogBody request, with a new LogUploadSubscriber handling each
 * reply. The input string of call is ignored, and call returns null.
 */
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
  final SettingActivity activity;
  final String[] days;

  LogFilesUploadFunc(SettingActivity activity, String[] days) {
    this.activity = activity;
    this.days = days;
  }
  
  @Override
  public Object call(String ignored)
  {
    for (String ymd : this.days)
    {
      // Each entry of days is used as the folder name exactly as given.
      File dayDir = new File(Logger.getLogRoot(), ymd);
      if (!dayDir.exists()) {
        dayDir.mkdirs();
      }
      File[] files;
      if (dayDir.isDirectory()) {
        files = dayDir.listFiles();
      } else {
        files = null;
      }
      // A day with no listable directory is skipped, and the loop goes on to the next day.
      if (files == null) {
        continue;
      }
      for (int j = 0; j < files.length; j++)
      {
        File file = files[j];
        if ((file != null) && (file.exists())) {
          try
          {
            // The buffer is sized to the file's length, so the whole file is read in one read
            // call.
            byte[] bytes = new byte[Long.valueOf(file.length()).intValue()];
            FileInputStream in = new FileInputStream(file);
            in.read(bytes);
            in.close();
            String content = "";
            try
            {
              content = new String(bytes, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
              System.err.println("The OS does not support UTF-8");
              e.printStackTrace();
            }
            // Empty files are not uploaded, and neither are files that fail to decode.
            if (StringUtils.isEmpty(content)) {
              continue;
            }
            String fileName = file.getName();
            String logName = fileName;
            // Only the part before the first dot is kept. For example, "a.html" becomes "html.a"
            // and "x.y.html" becomes "html.x"; other names are sent unchanged.
            if (fileName.endsWith(".html")) {
              logName = "html." + fileName.split("\\.")[0];
            }
            int posId = KFTApplication.getInstance().getGlobalPosId();
            // The upload name is login_server + "_pos" + posId + "_" + logName. For example,
            // server "s1", posId 7 and "html.a" give "s1_pos7_html.a".
            UpdateApi.getInstance().crashLogBody(posId, KFTApplication.getInstance().getMacAddr(), 
              KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "") + "_pos" + posId + "_" + logName, 
              content).subscribe(new LogUploadSubscriber(this, KFTApplication.getInstance()));
          }
          catch (Exception ex)
          {
            // A failure in one file is logged, and the loop goes on to the remaining files.
            Logger.e(this.activity.TAG, "POS Log上传错误:" + ex.getMessage());
          }
        }
      }
    }
    return null;
  }
}
