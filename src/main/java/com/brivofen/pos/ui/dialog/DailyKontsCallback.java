/*
 * Receives the amounts and counts read from the dialog's fields when OK is pressed.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.bean.DailyKontsInfo;

public interface DailyKontsCallback {
    void onDailyKontsConfirmed(DailyKontsInfo inputInfo);
}
