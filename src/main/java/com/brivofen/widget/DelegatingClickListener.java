/*
 * Forwards a click to EditTextComponent.handleClick with the listener captured at construction;
 * the clicked view is not passed on.
 */
package com.brivofen.widget;

import android.view.View;

final class DelegatingClickListener implements View.OnClickListener {
    private final EditTextComponent component;
    private final View.OnClickListener listener;

    DelegatingClickListener(EditTextComponent component, View.OnClickListener listener) {
        this.component = component;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        component.handleClick(listener);
    }
}
