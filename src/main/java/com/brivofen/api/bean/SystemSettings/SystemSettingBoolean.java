package com.brivofen.api.bean.SystemSettings;

/**
 * value is false both when switched off and when the key is missing.
 */
public class SystemSettingBoolean extends BaseSetting{
    public boolean value;
}
