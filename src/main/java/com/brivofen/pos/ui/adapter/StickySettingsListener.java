/*
 * Callbacks from the sticky settings list: a text row click, and a switch turned off or on, each
 * with its Settings.
 */
package com.brivofen.pos.ui.adapter;

import com.brivofen.core.widget.SwitchView;
import com.brivofen.pos.db.product.Settings;

public abstract interface StickySettingsListener
{
    public abstract void onTextItemClick(Settings settings);

    public abstract void toggleToOff(SwitchView switchView, Settings settings);

    public abstract void toggleToOn(SwitchView switchView, Settings settings);
}
