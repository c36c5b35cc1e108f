/*
 * Callback that receives the dialog and its entered text when confirm is pressed.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;

public interface MoneyInputCallback {
    // 确认输入的内容
    void onInputConfirmed(Dialog dialog, String inputText);
}
