package com.brivofen.api.bean;

import java.io.Serializable;

/** One choice of a sale option list (scan multiple, price group, currency): code, shown name, value. */
public class SaleOptionBean implements Serializable {
    public String code;
    public String name;
    public String value;

    public SaleOptionBean(String code, String name) {
        this(code, name, code);
    }

    public SaleOptionBean(String code, String name, String value) {
        this.code = code;
        this.name = name;
        this.value = value;
    }
}
