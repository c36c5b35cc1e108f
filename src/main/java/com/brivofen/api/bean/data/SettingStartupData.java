/*
 * Wraps one SettingData group object under list, together with a total.
 */
package com.brivofen.api.bean.data;

public class SettingStartupData {
    public int total;
    public SettingData list;
}
