/*
 * Holds one SaleOrderSettingsBean in systemSettings, together with a total count.
 */
package com.brivofen.api.bean.data;

import com.brivofen.api.bean.SystemSettings.SaleOrderSettingsBean;

public class SaleOrderSettingsData {
    public SaleOrderSettingsBean systemSettings;
    public int total;
}
