package com.priratix.meal.data;

import com.priratix.meal.bean.SysSettings;

import java.util.List;

/**
 * Wrapper that holds a list of SysSettings rows in one public field.
 */
public class SettingsData {
    public List<SysSettings> list;
}
