package com.d;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Collects TSPL text commands, each ending in CRLF, as bytes to send to a label printer.
 */
public final class TsplBuilder {
    Vector<Byte>  buffer = null;
    private String charset = "GB2312";

    public TsplBuilder() {
        buffer = new Vector<>();
    }

    /**
     * Encodes with the charset current at append time, so setCharset affects only later commands.
     * An empty string adds nothing.
     */
    private void appendText(String str) {
        if (!str.equals("")) {
            byte[] by = null;
            try {
                by = str.getBytes(charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < by.length; i++) {
                buffer.add(by[i]);
            }
        }
    }

    /**
     * Set the origin to top left corner.
     */
    public final void setReference() {
        String str = "REFERENCE 0,0\r\n";
        appendText(str);
    }

    /**
     * Specify the label gap distance in vertical direction.
     *
     * @param m    (mm)
     */
    public final void setGap(int m) {
        String str = "GAP " + m + " mm,0 mm\r\n";
        appendText(str);
    }

    /**
     * Specify the horizontal and vertical dimension of printing label.
     *
     * @param width  (mm)
     * @param height (mm)
     */
    public final void setSize(int width, int height) {
        String str = "SIZE " + width + " mm," + height + " mm\r\n";
        appendText(str);
    }

    /**
     * Place the determined text in the printout.
     *
     * @param x        X-coordinate of the starting point
     * @param y        Y-coordinate of the starting point
     * @param font     Printer built-in font name
     * @param rotation Print rotation
     * @param w        Magnification of font width
     * @param h        Magnification of font height
     * @param str      Text string
     */
    public final void addText(int x, int y, FontType font, Rotation rotation, FontMultiple w, FontMultiple h, String str) {
        // Coordinates, font and magnifications go in as given, and the text is placed between
        // quotes, a quote in it written as \["].
        String strDest = "TEXT " + x + "," + y + ",\"" + font.getValue() + "\"," + rotation.getValue() + "," + w.getValue() + "," + h.getValue()
                + ",\"" + str.replace("\"", "\\[\"]") + "\"" + "\r\n";
        appendText(strDest);
    }

    /**
     * Specify the printing darkness.
     *
     * @param level darkness level
     */
    public final void setDensity(Density level) {
        String str = "DENSITY " + level.getValue() + "\r\n";
        appendText(str);
    }

    /**
     * Control whether the image is printed mirrored or not, and the print direction.
     *
     * @param direction {@link Direction}
     * @param mirror    {@link MirrorMode}
     */
    public final void setDirection(Direction direction, MirrorMode mirror) {
        String str = "DIRECTION " + direction.getValue() + "," + mirror.getValue() + "\r\n";
        appendText(str);
    }

    /**
     * Turn the tear mode on or off.
     *
     * @param enabled {@link TearMode}
     */
    public final void setTear(TearMode enabled) {
        // Written as 0 or 1.
        String str = "SET TEAR " + (int) enabled.getValue() + "\r\n";
        appendText(str);
    }

    /**
     * Set charset.
     */
    public final void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * Clear image buffer.
     */
    public final void clearLabel() {
        String str = "CLS\r\n";
        appendText(str);
    }

    /**
     * Print labels.
     *
     * @param quantity Total number of labels to print
     */
    public final void print(int quantity) {
        // The first argument is fixed at 1; quantity becomes the second.
        String str = "PRINT 1," + quantity + "\r\n";
        appendText(str);
    }

    /**
     * Audio the beeper.
     */
    public final void beep() {
        String str = "SOUND 2,100\r\n";
        appendText(str);
    }

    /**
     * Returns the live buffer, so later appends or a reset show through.
     */
    public final Vector<Byte> getBuffer() {
        return buffer;
    }

    /**
     * Clears only the bytes; the charset is kept.
     */
    public final void reset() {
        buffer.clear();
    }
}
