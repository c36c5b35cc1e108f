/*
 * A single receipt text line with its own style settings; every constructor builds a new
 * ReceiptParam, so no two items start out sharing one.
 */
package com.brivofen.pos.bean;

public class ReceiptItem {

    public String text;
    public ReceiptParam param;
    public int fixedLength;

    public ReceiptItem(String text) {
        this.text = text;
        this.param = new ReceiptParam();
    }

    public ReceiptItem(String text, boolean bold) {
        this.text = text;
        this.param = new ReceiptParam();
        param.bold = bold;
    }

    public ReceiptItem(String text, int size, boolean bold) {
        this.text = text;
        this.param = new ReceiptParam();
        param.size = size;
        param.bold = bold;
    }

    public ReceiptItem(String text, int fixedLength) {
        this.text = text;
        this.fixedLength = fixedLength;
        this.param = new ReceiptParam();
        // Pads only when fixedLength is positive and the text's default-charset byte count is
        // below it: "AB" with 5 gains three spaces, giving "AB   "; otherwise text is stored
        // unchanged.
        if(fixedLength > 0 && text.getBytes().length < fixedLength){
            // FIXME 目前 fixedLength 只适用与 英文字符，理论上中文需要重新设计规则
            int patchSize = fixedLength - text.length();
            for (int i = 0; i < patchSize; i++) {
                text+=" ";
            }
            this.text = text;
        }
    }
}
