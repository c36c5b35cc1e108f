/*
 * Callback that DimPopupWindow runs after restoring the activity window's opacity on dismiss.
 */
package com.brivofen.widget;

public interface DismissCallback {
    void onDismiss();
}
