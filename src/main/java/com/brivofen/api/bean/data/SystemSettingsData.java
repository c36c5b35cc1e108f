/*
 * Holds one SystemSettingsBean in systemSettings, together with a total count.
 */
package com.brivofen.api.bean.data;

import com.brivofen.api.bean.SystemSettings.SystemSettingsBean;

public class SystemSettingsData {
    public int total;
    public SystemSettingsBean systemSettings;
}
