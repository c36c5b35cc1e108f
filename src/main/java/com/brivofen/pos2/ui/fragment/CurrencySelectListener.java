/*
 * Callback that CurrencyItemClickListener invokes with the CurrencyItem of the clicked row.
 */
package com.brivofen.pos2.ui.fragment;

import com.brivofen.pos.dao.CurrencyItem;

public interface CurrencySelectListener {
    void onCurrencySelected(CurrencyItem currencyItem);
}
