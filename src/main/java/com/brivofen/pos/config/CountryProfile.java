/*
 * Country profiles, each pairing a label with an int code from 0 to 5; toString joins them as
 * code_label, so DEFAULT2 prints "3_chile".
 */
package com.brivofen.pos.config;

public enum CountryProfile {

    DEFAULT("default", 0),
    DETCH("detch", 1),
    DETCH_RESTAURANT("detch2", 2),
    DEFAULT2("chile", 3),
    DEFAULT3("default3", 4),
    CapeVerde("CapeVerde", 5);
    private String label;
    private int code;

    private CountryProfile(String s, int i) {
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
