/*
 * Two receipt paper specifications, each pairing a label string with an integer width; toString
 * puts the width first, e.g. ESC_80MM gives "46_80MM".
 */
package com.brivofen.printer.esc;

/**
 * 表示小票的规格
 */
public enum PaperSize {

    ESC_58MM("58MM", 30),

    ESC_80MM("80MM", 46);

    private String name;
    private int width;

    private PaperSize(String name, int width) {
        this.name = name;
        this.width = width;
    }

    public final String getName() {
        return name;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public final String toString() {
        return width + "_" + name;
    }
}
