package com.priratix.meal.callback;

/**
 * Callback that passes an untyped object to its implementer through onSelect.
 */
public interface SelectCallback {
    void onSelect(Object data);
}
