/*
 * Value kinds with codes 0 to 4 in order, then 98 for SPINNER2 and 99 for GROUP, so the codes are
 * not contiguous; toString gives e.g. "99_group".
 */
package com.brivofen.pos.config;

public enum ValueType {

    STRING("string", 0),
    BOOLEAN("boolean", 1),
    INTEGER("integer", 2),
    SPINNER("spinner", 3),
    DECIMAL("decimal", 4),

    SPINNER2("spinner2", 98),
    GROUP("group", 99);

    private String label;
    private int code;

    private ValueType(String s, int i) {
        this.label = s;
        this.code = i;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getCode() {
        return this.code;
    }

    public final String toString() {
        return this.code + "_" + label;
    }
}
