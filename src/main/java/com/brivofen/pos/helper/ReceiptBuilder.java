/*
 * Factories that build ReceiptInfo objects holding a list of ReceiptItem entries. padText aligns
 * text to a column width in which code points above 255 count as two columns, and it can cut the
 * result to a GBK byte length through truncateGbk.
 */
package com.brivofen.pos.helper;

import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.bean.ReceiptItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 打印信息构建帮助类
 *
 */

public final class ReceiptBuilder {


    public static ReceiptInfo emptyReceipt() {
        ReceiptInfo info = new ReceiptInfo();
        info.items = new ArrayList<>();
        return info;
    }

    /**
     * item1 is always added, even when null; item2 and item3 are added only when non-null.
     */
    public static ReceiptInfo fromItems(ReceiptItem item1, ReceiptItem item2, ReceiptItem item3) {
        ReceiptInfo info = new ReceiptInfo();
        info.items = new ArrayList<>();
        info.items.add(item1);
        if (item2 != null) {
            info.items.add(item2);
        }
        if (item3 != null) {
            info.items.add(item3);
        }

        return info;
    }



    /**
     *  纯文本类型的打印信息
     */
    public static ReceiptInfo fromTexts(String text1, String text2, String text3) {

        // Null texts are skipped, so three nulls give an empty item list.
        ReceiptInfo info = new ReceiptInfo();
        info.items = new ArrayList<>();
        if (text1 != null) {
            info.items.add(new ReceiptItem(text1));
        }
        if (text2 != null) {
            info.items.add(new ReceiptItem(text2));
        }
        if (text3 != null) {
            info.items.add(new ReceiptItem(text3));
        }

        return info;
    }

    /**
     * 字符排列（左/右）
     */
    public static String padText(boolean isLeft, String item, int maxStrLength,int maxType) {

        int englishLength = 0;
        // Width example: "ab中" counts 1 + 1 + 2 = 4; with maxStrLength 6, two spaces are added, in
        // front when isLeft is true.
        for (int i = 0; i < item.length(); i += Character.charCount(Character.codePointAt(item, i))) {
            int temp = Character.codePointAt(item, i);
            if (!((temp >= 0) && (temp <= 255))) {
                englishLength = englishLength + 2;
            } else {
                englishLength++;
            }
        }
        if (maxStrLength > 0) {
            if (englishLength < maxStrLength) {
                for (int i = 0; i < (maxStrLength - englishLength); i++) {

                    item = isLeft ? (" " + item) : (item + " ");

                }
            }
        }
        // 宽度不小于截取长度时，按GBK字节长度截取字符串
        if (maxType > 0 && maxStrLength > 0 && maxStrLength >= maxType) {
            // Cutting happens only when maxType is positive and not above maxStrLength; if GBK is
            // unsupported, the stack trace is printed and the padded text is returned uncut.
            try {
                item = truncateGbk(item, maxType);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    /**
     * 截取字符串
     */
    private static String truncateGbk(String input, int maxsize) throws  UnsupportedEncodingException {
        if (input == null) return "";

        String output = "";

        // Starts from at most maxsize characters and drops one character at a time until the GBK
        // encoding fits in maxsize bytes. For example, "  ab中" with maxsize 5 is 6 bytes, so it
        // becomes "  ab".
        int length = (input.length() < maxsize) ? input.length() : maxsize;
        output = input.substring(0, length);
        int outputLength = output.getBytes("GBK").length;

        while (outputLength>maxsize){
            length = --length;
            if (length > input.length()) {
                length = input.length();
            }
            output = input.substring(0, length );
            outputLength = output.getBytes("GBK").length;
        }

        return output;
    }

    /**
     * 通过文本构建打印信息
     */
    public static ReceiptInfo fromTextAligned(String text, int gravity) {
        // Shortcut for a size-12, non-bold item with the given gravity.
        return fromTextStyled(text, gravity, 12, false);
    }

    public static ReceiptInfo fromTextStyled(String text, int gravity, int size, boolean bold) {

        // boldW is always cleared, and the item becomes the single entry of a new ReceiptInfo.
        ReceiptItem item = new ReceiptItem(text);
        item.param.gravity = gravity;
        item.param.size = size;
        item.param.bold = bold;
        item.param.boldW = false;

        return fromItems(item, null, null);
    }
}
