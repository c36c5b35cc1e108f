package com.brivofen.api.bean.data;

import com.brivofen.api.bean.SystemSettings.SystemSettingString;

/** System startup settings read at login. */
public class LoginSettingData {
    public SystemSettingString BaseUrl;
}
