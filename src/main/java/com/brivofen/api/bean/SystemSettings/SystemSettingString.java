package com.brivofen.api.bean.SystemSettings;

/**
 * value stays null when absent, so check it before calling methods on it.
 */
public class SystemSettingString extends BaseSetting {
    public String value;
}
