/*
 * Pairs a ticket format code with an icon and a name.
 */
package com.brivofen.api.bean;

public class TicketFormatBean {

    public int iconResId;
    public int format;
    public String name;

    /**
     * Takes format before iconResId, which is not the order the fields are declared in.
     */
    public TicketFormatBean(int format, int iconResId, String name) {
        this.iconResId = iconResId;
        this.format = format;
        this.name = name;
    }
}
