/*
 * Holds a position's id, two names and a memo.
 */
package com.brivofen.api.bean;

public class PositionBean {
    public int id;
    public String name;
    public String name1;
    public String memo;
}
