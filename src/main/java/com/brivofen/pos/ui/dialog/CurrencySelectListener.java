/*
 * Callback that receives a list of currency items chosen in a dialog.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.CurrencyItem;

import java.util.List;

public interface CurrencySelectListener {
    void onCurrencySelected(List<CurrencyItem> list);
}
