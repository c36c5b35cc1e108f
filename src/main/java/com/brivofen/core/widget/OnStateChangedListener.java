package com.brivofen.core.widget;

/** A tap on a SwitchView asks to turn it on or off; the listener decides (toggleSwitch). */
public interface OnStateChangedListener {
    void toggleToOn(SwitchView view);

    void toggleToOff(SwitchView view);
}
