package com.priratix.meal.bean;

/**
 * Plain desk record with id, title, memo and room fields.
 */
public class SimpleDesk {
    public long id;
    public String title;
    public String memo;
    public String room;
}
