/*
 * One row of the daily closing display, holding a name, a code and two values. The type field
 * picks the row layout.
 */
package com.brivofen.api.bean;

public class DailyKnotItem {
    public String name;
    public String code;
    public String value;
    public String value2;
    /**
     * Constructors that do not set type leave it at 0.
     */
    public int type; // 0: 正常，1：要显示多行的 2: 分割线
    /**
     * Starts true; setPrint returns this, so it can be chained straight after a constructor.
     */
    public boolean print = true;   //是否打印到小票。

    /**
     * Used for rows that carry only a layout type and no text.
     */
    public DailyKnotItem(int type) {
        this.type = type;
    }

    public DailyKnotItem(String name, String value, String value2) {
        this.name = name;
        this.value = value;
        this.value2 = value2;
    }

    public DailyKnotItem(String code, String name, String value, String value2) {
        this.code = code;
        this.name = name;
        this.value = value;
        this.value2 = value2;
    }

    public DailyKnotItem(String name, String value, String value2, int type) {
        this.name = name;
        this.value = value;
        this.value2 = value2;
        this.type = type;
    }

    public DailyKnotItem setPrint(boolean print) {
        this.print = print;
        return this;
    }
}
