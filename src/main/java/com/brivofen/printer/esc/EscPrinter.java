/*
 * Builds a byte stream of ESC/POS printer commands and encoded text in memory. Each instance wraps
 * a ByteArrayOutputStream in a DataOutputStream, every command method appends a fixed byte
 * sequence or encoded text to it, and the caller later collects the accumulated bytes through
 * getBuffer for sending. Text is encoded with a charset chosen once at construction, and the
 * column formatters use the same charset to measure widths in bytes. Checked I/O failures are
 * printed and swallowed rather than thrown.
 */
package com.brivofen.printer.esc;

import android.annotation.SuppressLint;

import com.brivofen.core.global.CoreApp;
import com.brivofen.core.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * <p>
 * Esc/Pos指令的打印机
 */
@Deprecated
public final class EscPrinter {

    /**
     * Target line width in bytes for formatLine, shared by all instances; formatThreeColumn's
     * fixed column widths of 20 and 12 add up to the same 32.
     */
    private static int lineWidth = 32;

    private ByteArrayOutputStream buffer = null;
    private OutputStream stream = null;
    private String charsetName = "GBK";

    /** 初始化设备 */
    public static final byte[] CMD_INIT = new byte[] { 0x1B, 0x40 };

    private static final byte[] CMD_ALIGN_LEFT = new byte[] { 0x1B, 0x61, 0x00 };

    private static final byte[] CMD_ALIGN_CENTER = new byte[] { 0x1B, 0x61, 0x01 };

    private static final byte[] CMD_ALIGN_RIGHT = new byte[] { 0x1B, 0x61, 0x02 };

    private static final byte[] CMD_BOLD_ON = new byte[] { 0x1B, 0x45, 0x01 };

    private static final byte[] CMD_BOLD_OFF = new byte[] { 0x1B, 0x45, 0x00 };

    private static final byte[] CMD_DOUBLE_SIZE = new byte[] { 0x1D, 0x21, 0x11 };

    private static final byte[] CMD_DOUBLE_WIDTH = new byte[] { 0x1D, 0x21, 0x10 };

    private static final byte[] CMD_DOUBLE_HEIGHT = new byte[] { 0x1D, 0x21, 0x01 };

    private static final byte[] CMD_NORMAL_SIZE = new byte[] { 0x1D, 0x21, 0x00 };

    /** 设置默认行间距 */
    public static final byte[] CMD_LINE_SPACING_DEFAULT = new byte[] { 0x1B, 0x32 };

    /** 重置进纸模式：初始化并将行间距设为0 */
    public static final byte[] CMD_FEED_RESET = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x1B, 0x40, 0x1B, 0x33, 0x00 };

    /** 切刀，完全切 */
    private static final byte[] CMD_CUT_PAPER = new byte[] { 0x1D, 0x56, 0x00, 0x3C };

    /** 钱箱指令 */
    private static final byte[] CMD_DRAWER_KICK = new byte[] { 0x1B, 0x70, 0x00, 0x0C, 0x00 };

    private static final byte[] CMD_BOLD_VARIANT = new byte[] { 0x1B, 0x45, 0x43, 0x01 };

    /** 切换码页*/
    public static final byte[] CMD_CODEPAGE_SELECT = new byte[] {0x1C, 0x43, (byte) 0xFF};

    public EscPrinter() {

        buffer = new ByteArrayOutputStream();
        stream = new DataOutputStream(buffer);

        // The charset comes from the app-wide setting, and an empty value falls back to GB18030;
        // the assignment below always replaces the field's GBK initializer.
        String charsetName = CoreApp.getInstance().getPrintCharset();
        if (StringUtils.isEmpty(charsetName)) {
            charsetName = "GB18030";
        }

        this.charsetName = charsetName;
    }

    /**
     * Measures in encoded bytes rather than chars, so under GBK-family encodings a CJK character
     * counts as 2 in all width arithmetic, e.g. a two-character Chinese word counts as 4.
     */
    @SuppressLint("NewApi")
    private int byteLength(String str) {
        return str.getBytes(Charset.forName(charsetName)).length;
    }

    /**
     * Flushes after every write so bytes reach the in-memory buffer at once; an IOException is
     * printed and dropped, and that command is then missing from the buffer.
     */
    private void writeBytes(byte[] bytes) {
        try {
            stream.write(bytes);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live buffer rather than a copy, so callers see every command appended so far and
     * later writes keep adding to it.
     */
    public final ByteArrayOutputStream getBuffer() {
        return buffer;
    }

    /**
     * Puts lf at the left and rf at the right of one 32-byte line by inserting lineWidth minus
     * both byte lengths in spaces, e.g. "Total" and "12.50" (5 bytes each) get 22 spaces. When the
     * two together exceed 32 bytes the loop runs zero times and they are joined with no gap.
     */
    @SuppressLint("NewApi")
    public final String formatLine(String lf, String rf) {
        StringBuilder sb = new StringBuilder();

        int leftCount = byteLength(lf);
        int rightCount = byteLength(rf);

        sb.append(lf);
        for (int i = 0; i < lineWidth - leftCount - rightCount; i++) {
            sb.append(" ");
        }
        sb.append(rf);

        return sb.toString();
    }

    /**
     * Lays out three columns: c1 is cut to 8 chars plus ".." (this check counts chars while the
     * widths count bytes), c2 is centred on byte column 20, and c3 is right-aligned against column
     * 32.
     */
    @SuppressLint("NewApi")
    public final String formatThreeColumn(String c1, String c2, String c3) {
        StringBuilder sb = new StringBuilder();

        if (c1.length() > 8) {
            c1 = c1.substring(0, 8) + "..";
        }
        int c1Count = byteLength(c1);
        int c2Count = byteLength(c2);
        int c3Count = byteLength(c3);

        sb.append(c1);
        int c1Width = 20;
        int c2Width = 12;
        int c1p = c1Width - c1Count;
        int c2p = c2Width - c2Count / 2;
        for (int i = 0; i < c1p - c2Count / 2; i++) {
            sb.append(" ");
        }
        sb.append(c2);
        for (int i = 0; i < c2p - c3Count; i++) {
            sb.append(" ");
        }
        // Removes the last appended character before c3. Trace with "Milk", "2", "3.00": 16
        // spaces, then c2, then 12 - 0 - 4 = 8 spaces make 29 bytes, the delete leaves 28, and c3
        // ends the line at 32. An even-length c2 yields 31 instead, and if neither padding loop
        // added a space the removed character comes from c2.
        sb.delete(sb.length() - 1, sb.length());
        sb.append(c3);
        return sb.toString();
    }

    /**
     * Exposes the same DataOutputStream the command methods write to, so direct writes interleave
     * with theirs in the buffer.
     */
    public final OutputStream getOutputStream() {
        return this.stream;
    }

    /** 初始化打印机 */
    public final void initialize() {
        writeBytes(CMD_INIT);
    }

    /** 设置默认行间距 */
    public final void setDefaultLineSpacing() {
        writeBytes(CMD_LINE_SPACING_DEFAULT);
    }

    /** 加粗打印 */
    public final void boldOn() {
        writeBytes(CMD_BOLD_ON);
    }

    /** 取消加粗打印 */
    public final void boldOff() {
        writeBytes(CMD_BOLD_OFF);
    }

    /** 左对齐 */
    public final void alignLeft() {
        writeBytes(CMD_ALIGN_LEFT);
    }

    /** 居中对齐 */
    public final void alignCenter() {
        writeBytes(CMD_ALIGN_CENTER);
    }

    /** 放大两倍 */
    public final void doubleSize() {
        writeBytes(CMD_DOUBLE_SIZE);
    }

    /** 标准倍数 */
    public final void normalSize() {
        writeBytes(CMD_NORMAL_SIZE);
    }

    /** 初始化并将行间距设为0 */
    public final void resetLineSpacing() {
        writeBytes(CMD_FEED_RESET);
    }

    /** 打印条形码 */
    public final void printBarcode(int type, String value) {
        // Writes a fixed three-byte header, then the data length as a single byte, then the
        // encoded data; OutputStream.write(int) keeps only the low 8 bits, so data over 255 bytes
        // gets a wrapped length. Any Exception, including an unknown charset, is printed and
        // swallowed.
        try {
            stream.write(0x1D);
            stream.write(0x6B);
            stream.write(0x45);
            byte[] data = value.getBytes(Charset.forName(charsetName));
            stream.write(data.length);

            stream.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 打印图片数据 */
    public final void printImage(byte[] bitmapData) {
        // Passes the bytes through unchanged, so bitmapData must already be printer command data,
        // such as the output of RasterEncoder.encodeRaster.
        writeBytes(bitmapData);
    }

    /** 打印纯文本 */
    public final void printText(String text) {
        // Uses the charset fixed in the constructor.
        this.printText(text, this.charsetName);
    }

    /** 打印纯文本 */
    public final void printText(String text, String charsetName) {
        // An unknown charsetName raises UnsupportedEncodingException, which is an IOException, so
        // it is caught here and nothing is written.
        try {
            byte[] bytes = text.getBytes(charsetName);
            stream.write(bytes, 0, bytes.length);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
