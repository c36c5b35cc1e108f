package com.priratix.meal.callback;

import com.priratix.fiscal.FiscalEntry;

/**
 * Listener for a fiscal step: an entry with a URL, an error text, a confirm, or a cancel.
 */
public interface FiscalCallback {
    void onFiscal(FiscalEntry entry, String url);

    void onError(String err);

    void onConfirm();

    void onCancel();
}
