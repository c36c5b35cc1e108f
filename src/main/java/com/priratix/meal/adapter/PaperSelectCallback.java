/*
 * Receives a chosen paper-money value and whether the choice was confirmed.
 */
package com.priratix.meal.adapter;

import com.brivofen.pos2.bean.PaperMoney;

public interface PaperSelectCallback {
    void onPaperSelected(PaperMoney money, boolean confirmed);
}
