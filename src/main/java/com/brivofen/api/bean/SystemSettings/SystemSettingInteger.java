package com.brivofen.api.bean.SystemSettings;

/**
 * value reads 0 when absent, which looks the same as an explicit zero.
 */
public class SystemSettingInteger extends BaseSetting {
    public int value;
}
