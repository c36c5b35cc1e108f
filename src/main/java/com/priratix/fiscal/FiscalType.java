/*
 * Lists the supported fiscal regions, each with a preference name and a numeric code. The names
 * match the type strings that FiscalHelper stores and switches on.
 */
package com.priratix.fiscal;

public enum FiscalType {
    FISCAL_HU("Fiscal_HU", 0),
    FISCAL_SK("Fiscal_SK", 1),
    FISCAL_PL("Fiscal_PL", 2),
    FISCAL_RO("Fiscal_RO", 3),
    FISCAL_BG("Fiscal_BG", 4),
    FISCAL_GR("Fiscal_GR", 5),
    FISCAL_PR("Fiscal_PR", 6),
    FISCAL_CL("Fiscal_CL", 7),
    FISCAL_SLV("Fiscal_SLV", 8);

    private String name;
    private int code;

    private FiscalType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public final String getName() {
        return this.name;
    }

    public final int getCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        // Code first, then name; for example, FISCAL_PL gives "2_Fiscal_PL".
        return String.valueOf(this.code) + "_" + this.name;
    }
}
