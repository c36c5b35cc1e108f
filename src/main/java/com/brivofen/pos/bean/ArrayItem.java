/*
 * Pairs a code string with a display name, both set by the constructor.
 */
package com.brivofen.pos.bean;

public class ArrayItem {

    public String code;
    public String name;

    public ArrayItem(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
