/*
 * Switches an EditTextComponent's icon and container background between the focused and normal
 * look as its field gains or loses focus.
 */
package com.brivofen.widget;

import android.view.View;

import com.brivofen.pos.R;

final class ComponentFocusListener implements View.OnFocusChangeListener {
    final EditTextComponent component;

    ComponentFocusListener(EditTextComponent component) {
        this.component = component;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The focused look applies only when a focused icon is configured. Otherwise, even on
        // gaining focus, control falls through to the normal look when a normal icon exists. With
        // neither icon set above zero, nothing changes.
        if (hasFocus && component.focusedIconRes > 0) {
            component.iconView.setImageResource(component.focusedIconRes);
            component.inputContainer.setBackgroundResource(R.drawable.shape_blue_stroke);
            return;
        }
        if (component.normalIconRes > 0) {
            component.iconView.setImageResource(component.normalIconRes);
            component.inputContainer.setBackgroundResource(R.drawable.shape_white_corners);
        }
    }
}
