/*
 * Company name and contact settings (contact name, two phones and an address), each wrapped as a
 * SystemSettingString and null until assigned.
 */
package com.brivofen.pos.bean;

import com.brivofen.api.bean.SystemSettings.SystemSettingString;

/**
 * webshop 设置
 */
public class WebShopSettings {

    public SystemSettingString CompanyName;
    public SystemSettingString CompanyContactName;
    public SystemSettingString CompanyContactPhone1;
    public SystemSettingString CompanyContactPhone2;
    public SystemSettingString CompanyContactAddress;
}
