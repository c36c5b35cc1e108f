package com.brivofen.api.bean.SystemSettings;

/**
 * value reads 0.0 when absent, which looks the same as an explicit zero.
 */
public class SystemSettingDouble extends BaseSetting {
    public double value;
}
