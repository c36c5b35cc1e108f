/*
 * Names the kinds of fiscal job, each with a label and a numeric code.
 */
package com.priratix.fiscal;

public enum SkasaJobType {
    SK_PD("SK_PD", 0),
    SK_Z("SK_report_z", 1),
    SK_X("SK_report_x", 2),
    SK_DRAWER("SK_drawer", 3),
    SK_Invoice("SK_invoice", 4);

    private String label;
    private int code;

    private SkasaJobType(String label, int code) {
        this.label = label;
        this.code = code;
    }

    @Override
    public final String toString() {
        // Code first, then label; for example, SK_Z gives "1_SK_report_z".
        return String.valueOf(this.code) + "_" + this.label;
    }
}
