/*
 * Mutable holder for localCount, page and serverCount, all public and left at zero when
 * constructed.
 */
package com.brivofen.pos.ui.activity.setting;

public class SettingActivity$DownResult {
  final SettingActivity this$0;

  public SettingActivity$DownResult(SettingActivity paramSettingActivity) {
    this.this$0 = paramSettingActivity;
  }
  
  public int localCount;
  public int page;
  public int serverCount;
}
