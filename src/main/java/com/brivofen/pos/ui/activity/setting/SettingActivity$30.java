package com.brivofen.pos.ui.activity.setting;

import f.c.c_2;

class SettingActivity$30 implements c_2<Integer, Integer[]> {
  final SettingActivity this$0;

  SettingActivity$30(SettingActivity paramSettingActivity) {
    this.this$0 = paramSettingActivity;
  }
  
  @Override
  public Integer[] call(Integer paramInteger)
  {
    Integer[] arrayOfInteger = new Integer[paramInteger];
    for (int i = 0; i < paramInteger; i++) {
      arrayOfInteger[i] = i;
    }
    return arrayOfInteger;
  }
}
