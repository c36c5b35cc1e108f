/*
 * Mutable holder for one menu entry owned by a FrontDisplayPresentation; textColor always starts
 * as dark_textGreyColor1.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.R;

final class MenuItemEntry {
    final FrontDisplayPresentation owner;
    public String title;
    public String subtitle;
    public int textColor;
    public int order;
    public int iconRes;
    public int id;

    /**
     * The ints arrive as icon, id, order, unlike the field order, so swapped arguments still
     * compile.
     */
    public MenuItemEntry(FrontDisplayPresentation ownerParam, String titleParam, String subtitleParam, int iconResParam, int idParam, int orderParam) {
        owner = ownerParam;
        title = titleParam;
        subtitle = subtitleParam;
        textColor = R.color.dark_textGreyColor1;
        order = orderParam;
        iconRes = iconResParam;
        id = idParam;
    }
}
