/*
 * Settings row stored through LitePal's DataSupport and listed in a SimpleMultipleAdapter by its
 * type code.
 */
package com.priratix.meal.bean;

import com.lorvatia.core.adapter.SimpleMultipleAdapter;
import com.brivofen.pos.config.ValueType;

import org.litepal.crud.DataSupport;

/**
 * Both ValueType constructors copy the enum's code into type and its label into fieldType, so the
 * two fields always come from one ValueType. resetMemo and resetJson assign a field and return
 * this, so they can be chained straight after construction, e.g. new
 * SysSettings(...).resetMemo(m).resetJson(j).
 */
public class SysSettings extends DataSupport implements SimpleMultipleAdapter.TypeBind {
    public long sid;
    public String groupCode;
    public String groupName;
    public String code;
    public String json;
    public String value;
    public String memo;
    public String abbr;
    public String name;

    public String fieldType;
    public int type;

    public SysSettings() {
    }

    public SysSettings(ValueType type, String groupCode, String groupName, String name, String code, String value) {
        this.type = type.getCode();
        this.fieldType = type.getLabel();
        this.groupCode = groupCode;
        this.groupName = groupName;
        this.name = name;
        this.code = code;
        this.value = value;
    }

    public SysSettings resetMemo(String memo) {
        this.memo = memo;
        return this;
    }

    public SysSettings resetJson(String json) {
        this.json = json;
        return this;
    }

    /**
     * Builds a row that carries only a group name plus type data; code, value and groupCode stay
     * null.
     */
    public SysSettings(ValueType type, String groupName) {
        this.type = type.getCode();
        this.fieldType = type.getLabel();
        this.groupName = groupName;
    }

    @Override
    public int type() {
        return type;
    }
}
