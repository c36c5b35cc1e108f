package com.brivofen.api.bean.data;

import com.brivofen.api.bean.SystemSettings.SaleOrderSettingsBean;
import com.brivofen.api.bean.SystemSettings.SystemSettingsBean;

public class SettingData {

    /**
     * Each capitalised group is its own SystemSettingsBean (Sales: the sale-order settings) and
     * stays null until set.
     */
    public SystemSettingsBean Pos;
    public SystemSettingsBean PosTicket;
    public SystemSettingsBean System;

    public SaleOrderSettingsBean Sales;
    public SystemSettingsBean WebShop;
    public SystemSettingsBean DefaultSetting;

    public SystemSettingsBean Company;



}
