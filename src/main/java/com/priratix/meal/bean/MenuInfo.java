/*
 * Plain menu entry holder: one constructor fills title and key, the other fills icon, code and
 * title.
 */
package com.priratix.meal.bean;

public class MenuInfo {
    public MenuInfo(String title, int key) {
        this.title = title;
        this.key = key;
    }

    public MenuInfo(int icon, String code, String title) {
        this.icon = icon;
        this.code = code;
        this.title = title;
    }

    public int icon;
    public int key;
    public String code;
    public String title;
}
