package com.brivofen.pos.ui.fragment;

/**
 * Plain holder for a text, a Boolean flag and an arbitrary value, tied to a LabelSettingFragment.
 */
final class SettingValueHolder {
    public String text;
    public Boolean flag;
    public Object value;
    final LabelSettingFragment fragment;

    SettingValueHolder(LabelSettingFragment fragment) {
        this.fragment = fragment;
    }
}
