package com.brivofen.label.zpl;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Collects the commands of one label for a TSPL label printer (SIZE, DIRECTION, CLS, TEXT, BARCODE,
 * QRCODE, BITMAP, PRINT ...), each ending in CRLF, as the bytes that are sent. Text commands are
 * encoded with the builder's charset. Raw command text (a ZPL or EPL program) can be added as is.
 * What is added after the command was handed out starts the next command.
 */
public class PrinterCommandBuilder {
    private final Vector<Byte> command = new Vector<>();
    private String charset = "GB18030";
    private boolean handedOut;

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /** Adds command text as is. */
    public PrinterCommandBuilder append(String text) {
        if (handedOut) {
            command.clear();
            handedOut = false;
        }
        try {
            for (byte b : text.getBytes(charset)) {
                command.add(b);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void add(String text) {
        append(text);
    }

    public void addCommand(String text) {
        append(text);
    }

    private void line(String text) {
        append(text + "\r\n");
    }

    /** Label width and height in mm. */
    public void addSize(int width, int height) {
        line("SIZE " + width + " mm," + height + " mm");
    }

    public void setSize(int width, int height) {
        addSize(width, height);
    }

    public void setLabelSize(int width, int height) {
        addSize(width, height);
    }

    /** Gap between labels in mm. */
    public void setGap(int gap) {
        line("GAP " + gap + " mm,0 mm");
    }

    public void addGap(int gap) {
        setGap(gap);
    }

    public void addSpeed(int speed) {
        line("SPEED " + speed);
    }

    public void setSpeed(int speed) {
        addSpeed(speed);
    }

    public void addDirection(Direction direction, Mirroring mirroring) {
        line("DIRECTION " + direction.getValue() + "," + mirroring.getValue());
    }

    public void setDirection(Direction direction, Mirroring mirroring) {
        addDirection(direction, mirroring);
    }

    public void setOrientation(Direction direction, Mirroring mirroring) {
        addDirection(direction, mirroring);
    }

    /** The origin at the label's top left corner. */
    public void addReference() {
        line("REFERENCE 0,0");
    }

    public void setReference() {
        addReference();
    }

    public void setHomePosition() {
        addReference();
    }

    public void addOrigin() {
        addReference();
    }

    /** Tear-off mode on or off. */
    public void addToggle(Toggle toggle) {
        line("SET TEAR " + toggle.getValue());
    }

    public void setTear(Toggle toggle) {
        addToggle(toggle);
    }

    public void setTearOffMode(Toggle toggle) {
        addToggle(toggle);
    }

    public void addTear(Toggle toggle) {
        addToggle(toggle);
    }

    public void addDensity(Density density) {
        line("DENSITY " + density.getValue());
    }

    public void setDensity(Density density) {
        addDensity(density);
    }

    /** Clears the image buffer: the start of a label. */
    public void addClear() {
        line("CLS");
    }

    public void clear() {
        addClear();
    }

    public void startLabel() {
        addClear();
    }

    public void addText(int x, int y, CharsetType font, Rotation rotation, Multiplier xMul, Multiplier yMul, String text) {
        line("TEXT " + x + "," + y + ",\"" + font.getValue() + "\"," + rotation.getValue() + ","
                + xMul.getValue() + "," + yMul.getValue() + ",\"" + text.replace("\"", "\\[\"]") + "\"");
    }

    public void addBarcode(int x, int y, BarcodeType type, int height, EnableFlag readable, Rotation rotation,
                           int narrow, int wide, String content) {
        line("BARCODE " + x + "," + y + ",\"" + type.getValue() + "\"," + height + "," + readable.getValue() + ","
                + rotation.getValue() + "," + narrow + "," + wide + ",\"" + content + "\"");
    }

    /** A QR code in automatic mode with cells of 4 dots. */
    public void addQrCode(int x, int y, ErrorLevel level, Rotation rotation, String content) {
        line("QRCODE " + x + "," + y + "," + level.getValue() + ",4,A," + rotation.getValue() + ",\"" + content + "\"");
    }

    /**
     * The bitmap as TSPL BITMAP, scaled down to at most maxWidth dots: one bit a dot, a cleared bit
     * prints black (dark pixels), rows of whole bytes.
     */
    public void addBitmap(int x, int y, DrawMode mode, int maxWidth, Bitmap bitmap) {
        if (bitmap.getWidth() > maxWidth) {
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        append("BITMAP " + x + "," + y + "," + rowBytes + "," + height + "," + mode.getValue() + ",");
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < rowBytes; col++) {
                int bits = 0xFF;
                for (int bit = 0; bit < 8; bit++) {
                    int px = col * 8 + bit;
                    if (px < width) {
                        int p = bitmap.getPixel(px, row);
                        int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                        if (Color.alpha(p) > 127 && grey < 128) {
                            bits &= ~(0x80 >> bit);
                        }
                    }
                }
                command.add((byte) bits);
            }
        }
        line("");
    }

    public void drawImage(int x, int y, DrawMode mode, int maxWidth, Bitmap bitmap) {
        addBitmap(x, y, mode, maxWidth, bitmap);
    }

    /** Prints the label the given number of times. */
    public void addPrint(int copies) {
        line("PRINT 1," + copies);
    }

    public void print(int copies) {
        addPrint(copies);
    }

    public void setCopies(int copies) {
        addPrint(copies);
    }

    /** The printer beeps once (sound level 5, 100 ms). */
    public void addBeep() {
        line("SOUND 5,100");
    }

    /** End of the program. */
    public void addEnd() {
        line("EOP");
    }

    public void end() {
        addEnd();
    }

    public void endLabel() {
        addEnd();
    }

    public Vector<Byte> getCommand() {
        handedOut = true;
        return new Vector<>(command);
    }

    public Vector<Byte> getCommands() {
        return getCommand();
    }

    public Vector<Byte> build() {
        return getCommand();
    }
}
