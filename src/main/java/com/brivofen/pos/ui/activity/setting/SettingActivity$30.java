/*
 * Turns a count into an Integer array of the indices 0 up to count minus one, for use as an Rx
 * Func1 step.
 */
package com.brivofen.pos.ui.activity.setting;

import rx.functions.Func1;

class SettingActivity$30 implements Func1<Integer, Integer[]> {
  final SettingActivity this$0;

  SettingActivity$30(SettingActivity paramSettingActivity) {
    this.this$0 = paramSettingActivity;
  }
  
  @Override
  public Integer[] call(Integer paramInteger)
  {
    // Example: 3 gives {0, 1, 2}, and 0 gives an empty array.
    Integer[] arrayOfInteger = new Integer[paramInteger];
    for (int i = 0; i < paramInteger; i++) {
      arrayOfInteger[i] = i;
    }
    return arrayOfInteger;
  }
}
