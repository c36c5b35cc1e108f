package com.priratix.meal.bean;

import com.lorvatia.core.adapter.SimpleMultipleAdapter;

import java.util.List;

/**
 * Menu node that nests child SysMenu entries in items and returns its type field through
 * TypeBind.type() for a SimpleMultipleAdapter list.
 */
public class SysMenu implements SimpleMultipleAdapter.TypeBind {
    public String code;
    public String name;
    public int type;
    public String value;

    /**
     * Leaves type at 0 and items null.
     */
    public SysMenu(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public SysMenu() {
    }

    public SysMenu(String code, String name, int type) {
        this.code = code;
        this.name = name;
        this.type = type;
    }

    /**
     * Child menus; no constructor fills this, so it is null until assigned.
     */
    public List<SysMenu> items;

    @Override
    public int type() {
        return type;
    }
}
