/*
 * Builds a printer job as a growing Vector of bytes. Command methods append fixed byte sequences
 * with their parameters, and text methods encode strings in the chosen charset and append them.
 * The layout helpers pad or wrap text to the shared static lineWidth, measuring with displayWidth
 * (one column for code points up to 255, two otherwise), while alignLeftRight and printCentered
 * measure in encoded bytes instead. Callers read the result with getBuffer; nothing is sent from
 * here.
 */
package com.torravo.command;

import android.annotation.SuppressLint;
import android.util.Log;

import com.brivofen.core.util.ListUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class EscCommand {
    public static byte[] EMPTY = {};

    /**
     * Static, so setLineWidth changes the width for every instance.
     */
    private static int lineWidth = 32;
    Vector<Byte> buffer = null;
    private String charset = "UTF-8";

    /**
     * 获取行宽
     *
     * @return lineWidth
     */
    public static int getLineWidth() {
        return lineWidth;
    }

    // Cuts pieces off the front of content while its display width is more than lineW1;
    // after the first piece the limit becomes byteLen.
    private static List<String> wrapLines(String content, int byteLen, int lineW1, List<String> result) {
        // The only caller passes the same limit for both parameters. With limit 4, "abcdef" gives
        // "abcd" and then "ef".
        for (; displayWidth(content) > lineW1; lineW1 = byteLen) {
            String s = "";
            int length = 0;
            for (int i = 0; i < content.length(); i++) {
                length += displayWidth("" + content.charAt(i));
                // Stops before the character that would pass the limit, so a two-column character
                // moves whole to the next piece.
                if (length > lineW1) {
                    content = content.substring(i);
                    break;
                }
                s += content.charAt(i);
            }
            System.out.println(s);
            result.add(s);
        }
        System.out.println(content);
        result.add(content);
        return result;
    }

    /**
     * 设置行宽
     *
     * @param lW 行宽
     */
    public static void setLineWidth(int lW) {
        lineWidth = lW;
    }

    /**
     * Cuts text into pieces of at most size columns: each window starts size characters long and
     * shrinks until it fits. With size 4, "中文ab字" gives "中文" and then "ab字". Returns null for null
     * text or when an exception is thrown; size must be positive.
     */
    private static List<String> splitText(String text, int size) {
        if (text == null) {
            return null;
        }
        try {
            List<String> list = new ArrayList<>();
            int index = 0;
            int j;
            if (size > text.length()) {
                j = text.length();
            } else {
                j = size;
            }
            while (index < text.length()) {
                String child = text.substring(index, j);
                while (displayWidth(child) > size) {
                    child = text.substring(index, --j);
                }
                list.add(text.substring(index, j));
                index = j;
                j += size;
                if (j > text.length()) {
                    j = text.length();
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static int displayWidth(String cs) {
        if (cs == null) return 0;
        int count = 0;
        // Steps by code point so a surrogate pair counts once; for example "中a" measures 3.
        for (int i = 0; i < cs.length(); i += Character.charCount(Character.codePointAt(cs, i))) {
            final int ccc = Character.codePointAt(cs, i);
            if (ccc >= 0 && ccc <= 255) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }
        return count;
    }

    /**
     * 获取分隔线
     *
     * @return 分隔行字符串
     */
    public static String separatorLine() {
        StringBuffer bufferString = new StringBuffer();
        for (int i = 0; i < lineWidth; i++) {
            bufferString.append("-");
        }
        return bufferString.toString();
    }

    private void appendBytes(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            this.buffer.add(Byte.valueOf(bytes[i]));
        }
    }

    /**
     * 格式化字符 String.format
     *
     * @param text
     * @return 返回 String.format 格式化后的字符串
     */
    public static String formatText(String text) {
        return String.format("{B%s", (Object[]) new String[]{text});
    }

    private void appendText(String text) {
        // Empty text adds nothing; other text is appended as bytes in the current charset.
        if (!text.equals("")) {
            byte[] queue = null;
            try {
                queue = text.getBytes(this.charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < queue.length; i++) {
                this.buffer.add(Byte.valueOf(queue[i]));
            }
        }
    }

    @SuppressLint({"NewApi"})
    private int byteLength(String text) {
        return text.getBytes(Charset.forName(this.charset)).length;
    }

    @SuppressLint({"NewApi"})
    public final String alignLeftRight(String left, String right) {
        StringBuilder result = new StringBuilder();
        int byteLength1 = byteLength(left);
        int byteLength2 = byteLength(right);
        result.append(left);
        // When the two texts together exceed lineWidth the count is negative, no spaces are added
        // and the texts meet directly.
        int spaceCount = lineWidth - byteLength1 - byteLength2;
        for (int i = 0; i < spaceCount; i++) {
            result.append(" ");
        }
        result.append(right);
        return result.toString();
    }

    public final String alignLeftRightWidth(String left, String right, int width) {
        StringBuilder result = new StringBuilder();
        int byteLength1 = byteLength(left);
        int byteLength2 = byteLength(right);
        result.append(left);
        int spaceCount = width - byteLength1 - byteLength2;
        for (int i = 0; i < spaceCount; i++) {
            result.append(" ");
        }
        result.append(right);
        return result.toString();
    }

    public final void setLineSpacing(byte lineSpacing) {
        appendBytes(new byte[]{27, 51, lineSpacing});
    }

    /**
     * 长宽放大
     *
     * @param widthScale  宽放大
     * @param heightScale 高放大
     */
    public final void setCharStyle(EscWidthScale widthScale, EscHeightScale heightScale) {
        byte[] queue = {29, 33, 0};
        int size = widthScale.getValue();
        int height = heightScale.getValue();
        // The width and height values are combined with bitwise OR into one parameter byte.
        queue[2] = (byte) ((byte) (size | 0) | height);
        appendBytes(queue);
    }

    public final void endLine() {
        byte[] queue = {10};
        appendBytes(queue);
    }

    public final void feedPaper() {
        byte[] queue = {27, 100, 4};
        appendBytes(queue);
    }

    public final void cutPaper() {
        appendBytes(com.brivofen.printer.EscCommands.END_COMMAND);
    }

    public final void setFont(FontType v) {
        appendBytes(new byte[]{27, 77, v.getValue()});
    }

    public final void setHriPosition(HriPosition v) {
        appendBytes(new byte[]{29, 72, v.getValue()});
    }

    public final void setBarcodeHeight(byte v) {
        appendBytes(new byte[]{29, 104, v});
    }

    public final void setBarcodeModuleWidth(byte width) {
        byte[] queue = {29, 119, 0};
        // Widths above 6 are clamped to 6.
        if (width > 6) {
            width = 6;
        }
        if (width < 2) {
            width = 1;
        }
        queue[2] = width;
        appendBytes(queue);
    }

    public final void printBarcode(String text) {
        // The fourth byte carries the character count, and at most that many encoded bytes follow,
        // so multi-byte characters can be cut.
        byte[] queue = new byte[]{ 29, 107, 73, (byte) text.length()};
        appendBytes(queue);
        int length = queue[3];
        byte[] bs = null;
        if (!text.equals("")) {
            try {
                bs = text.getBytes(this.charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.d("EscCommand", "bs.length" + bs.length);
            if (length > bs.length) {
                length = bs.length;
            }
            Log.d("EscCommand", "length" + length);
            for (int i = 0; i < length; i++) {
                this.buffer.add(Byte.valueOf(bs[i]));
            }
        }
    }

    public final void setInverse(OnOffMode mode) {
        appendBytes(new byte[]{29, 66, mode.getValue()});
    }

    public final void openDrawer() {
        byte[] queue = {27, 112, 0, 60, 120};
        appendBytes(queue);
    }

    public final void setPrintWidth(short print_w) {
        // The width goes low byte first: 384 becomes 128 and 1.
        byte[] queue = {29, 87, (byte) (print_w % 256), (byte) (print_w / 256)};
        appendBytes(queue);
    }

    public final void clearMargins() {
        byte[] queue = {29, 76, 0, 0};
        queue[2] = (byte) 0;
        queue[3] = (byte) 0;
        appendBytes(queue);
    }

    public final void setAlignment(Alignment alignment) {
        appendBytes(new byte[]{27, 97, alignment.getValue()});
    }

    public final void reset() {
        byte[] queue = {27, 64};
        appendBytes(queue);
    }

    public final void printText(String text) {
        appendText(text);
    }

    public final void printLine(String text) {
        appendText(text);
        appendText("\n");
    }

    public final void printCentered(String text, int width) {
        StringBuilder base = new StringBuilder();
        int i = byteLength(text);
        // Pads both sides with (width - bytes) / 2 spaces: width 32 and "TOTAL" give 13 spaces on
        // each side, 31 columns in all. Text as wide as the line or wider is left unpadded.
        if (width > i) {
            i = (width - i) / 2;
            String space = "";
            for (int i2 = 0; i2 < i; i2++) {
                space = space + " ";
            }
            base.append(space).append(text).append(space);
        } else {
            base.append(text);
        }
        appendText(base.toString() + "\n");
    }

    public final void printEmptyLine() {
        // Double width and height stay in effect after this call, and endLine adds a second line
        // feed after the space line.
        setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
        appendText(" \n");
        endLine();
    }

    public final void printTwoColumns(String text_1, String text_2) {
        int result = displayWidth(text_1);
        int rightStart = displayWidth(text_2);
        int paramsBuSet=lineWidth/1;
        StringBuilder base = new StringBuilder();
        base.append(text_1);
        // The left column's budget is the line width minus the right text's width minus a
        // four-column gap: with lineWidth 32 and "12.50", 23 columns.
        int itemCounta=paramsBuSet-rightStart-4;
        if(result>itemCounta) {
                String whiteSpaceA = "";
                // Continuation lines end with four spaces plus rightStart + 1 more.
                for (int n = 0; n <= rightStart; n++) {
                    whiteSpaceA += " ";
                }
                List<String> lsTextA=splitText(text_1, itemCounta);
            if(!ListUtils.isEmpty(lsTextA)) {
                    for (int k = 0; k < lsTextA.size(); k++) {
                        String printTxt;
                        if (k == 0) {
                            String firstText = lsTextA.get(k);
                            // The padding subtracts the chunk's character count rather than its
                            // display width.
                            int padCount = paramsBuSet - firstText.length() - rightStart;
                            String padding = "";
                            for (int m = 0; m < padCount; m++) {
                                padding += " ";
                            }
                            printTxt = firstText + padding + text_2;
                        } else {
                            printTxt = lsTextA.get(k) + "    " + whiteSpaceA;
                        }
                        printLine(printTxt);
                    }
                }

        }else {
            // The pair fits on one line: "Tea" and "12.50" at width 32 get 24 spaces, making 32
            // columns.
            int itemCount = paramsBuSet - result - rightStart;
            for (int i = 0; i < itemCount; i++) {
                base.append(" ");
            }
            base.append(text_2);
            printLine(base.toString());
        }
    }

    public final void printTwoColumnsWrapped(String text_1, String text_2) {
        int result = displayWidth(text_1);
        int rightStart = displayWidth(text_2);
        int paramsBuSet=lineWidth/1;
        StringBuilder base = new StringBuilder();
        base.append(text_1);
        // Wide left text is wrapped by wrapLines. Only the first line carries the right text,
        // after a fixed four-space gap, and later lines carry no padding.
        if(result>paramsBuSet-rightStart-4) {
            int lineNum=paramsBuSet-rightStart-4;
            int lineStart = 4;
            String whiteSpace = "";
            for (int n = 0; n < lineStart; n++) {
                whiteSpace += " ";
            }
            List<String> lsText=new ArrayList<>();
            lsText=wrapLines(text_1,lineNum,lineNum,lsText);
            if(!ListUtils.isEmpty(lsText)) {
                for (int k = 0; k < lsText.size(); k++) {
                    String printTxt = "";
                    printTxt = k == 0 ? lsText.get(k) +whiteSpace+text_2 : lsText.get(k) ;
                    printLine(printTxt);
                }
            }

        }else {
            int itemCount = paramsBuSet - result - rightStart;
            for (int i = 0; i < itemCount; i++) {
                base.append(" ");
            }
            base.append(text_2);
            printLine(base.toString());
        }
    }

    public final void printColumns(String text_1, String text_2, int numberOfColumns) {
        int result = displayWidth(text_1);
        int rightStart = displayWidth(text_2);
        StringBuilder base = new StringBuilder();
        base.append(text_1);
        // Each pair fills lineWidth / numberOfColumns columns. A numberOfColumns of 0 throws
        // ArithmeticException, and a negative space count adds nothing.
        int itemCount = (lineWidth / numberOfColumns) - result - rightStart;
        for (int i = 0; i < itemCount; i++) {
            base.append(" ");
        }
        base.append(text_2);
        appendText(base.toString());
        appendText("\n");
    }

    public final void printAlignedPair(String label, String value) {
        printColumns(label, value, 1);
    }

    public final void printCenteredLine(String text) {
        printCentered(text, lineWidth);
    }

    public final void printNewLine() {
        appendText("\n");
    }

    /**
     * The feed count is sent before the optional cut, and the drawer command follows the cut.
     */
    public final void feedLines(byte lines, boolean cut, boolean openDrawer) {
        appendBytes(new byte[]{27, 100, lines});
        if (cut) {
            cutPaper();
        }
        if (openDrawer) {
            openDrawer();
        }
    }

    public final void setCharset(String charset) {
        // A null or empty name falls back to UTF-8.
        if (charset != null && charset.length() > 0) {
            this.charset = charset;
        } else {
            this.charset = "UTF-8";
        }
    }

    public final void appendRaw(byte[] bytes) {
        appendBytes(bytes);
    }

    /**
     * Returns the live Vector, so changes the caller makes show up in later appends.
     */
    public final Vector<Byte> getBuffer() {
        return this.buffer;
    }

    public final void appendBuffer(Vector<Byte> vector) {
        this.buffer.addAll(vector);
    }

    public final void clearBuffer() {
        this.buffer.clear();
    }

    public final void flush() {
        appendBytes(new byte[]{});
    }

    public final void init() {
        appendBytes(new byte[]{});
    }

    public EscCommand() {
        // Starts with room for 4096 bytes and grows by 1024 at a time.
        this.buffer = new Vector<>(4096, 1024);
    }
}
