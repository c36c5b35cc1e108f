/*
 * Builds Novitus printer command frames line by line on one EscPosBuilder and hands back each
 * frame as hex. escLine and escLineNoCheck append to the shared builder. getHex and getEsc read
 * what was appended since the builder was last cleared, and clearHex or clear resets it.
 */
package com.priratix.fiscal.pl;

import com.brivofen.pos.printer.escpos.EscPosBuilder;
import com.priratix.fiscal.HexEncoder;

public class NovitusEsc {

    public final static String HEX_CR = "";
    public final static String HEX_ESC_P = "";
    public final static String HEX_ESC_E = "";
    public final static String TAG_CR = "";

    /**
     * Stays empty unless the charset constructor is used; parseHex passes it to HexEncoder.toHex.
     */
    private String charset = "";
    
    StringBuffer sbHex;
    StringBuffer sbEsc;
    /**
     * Shared by the append and read methods, so frames from several lines accumulate here until
     * cleared.
     */
    private final EscPosBuilder frames = new EscPosBuilder();
    
    public NovitusEsc() {
        sbHex = new StringBuffer();
        sbEsc = new StringBuffer();
    }
    
    public NovitusEsc(String charset) {
        this.charset = charset;
        sbHex = new StringBuffer();
        sbEsc = new StringBuffer();
    }
    
    private String parseHex(String line) {
        String[] tmps = line.split("");
        String inputStr = "";
        for (int i = 0; i < tmps.length; i++) {
            String part = tmps[i];
            if (part.endsWith("")) {
                if (part.contains("")) {
                	String[] innerParts = part.split("");
                	for (int j=0; j<innerParts.length; j++) {
                		String miniPart = innerParts[j];
                		if (miniPart.contains("") && miniPart.length() >= 5) {
                		    String[] tmp = miniPart.split("");
                		    if (tmp.length > 1) {
                                inputStr += HexEncoder.toHex(charset, tmp[0]) + tmp[1];
                            } else if (miniPart.contains("")) {
                                inputStr +=  tmp[0];
                            }
                		} else if (miniPart.endsWith("")){
                		    inputStr += HexEncoder.toHex(charset, miniPart.substring(0,miniPart.length()-2)) + "";
                		} else {
                            inputStr += HexEncoder.toHex(charset, miniPart);
                        }
                	}
                } else {
                	inputStr += HexEncoder.toHex(charset, part.replace("", "")) + "";
                }
            } else {
            	inputStr += HexEncoder.toHex(charset, part);
            }
        }
        return inputStr;
    }
    
    public void clear() {
        clearEsc();
        clearHex();
    }
    
    /**
     * Empties only sbEsc; the builder that getEsc reads is reset by clearHex or clear, not here.
     */
    public void clearEsc() {
        sbEsc.delete(0, sbEsc.length());
    }
    
    public void clearHex() {
        sbHex.delete(0, sbHex.length());
        frames.clear();
    }
    
    /**
     * The tag and separator literals of this class are blank, so parseHex cannot frame a line; the
     * same builder stands whole as EscPosBuilder, and the frames (ESC P, the line, its XOR checksum
     * as ASCII hex, ESC \) come from it. Returns the frame as hex text.
     */
    public String escLine(String line) {
        // The length before appending marks where this line's frame begins, so the returned
        // substring is only the new part while getHex keeps the whole run.
        int start = frames.getHexCommands().length();
        frames.appendWithChecksum(line);
        return frames.getHexCommands().substring(start);
    }
    
    /**
     * Same as escLine, but the line is appended without a checksum.
     */
    public String escLineNoCheck(String line) {
        int start = frames.getHexCommands().length();
        frames.appendWithoutChecksum(line);
        return frames.getHexCommands().substring(start);
    }
    
    /**
     * Readable form of the frames appended to the builder since its last clear.
     */
    public String getEsc() {
        return frames.getReadableCommands();
    }
    
    public String getHex() {
        return frames.getHexCommands();
    }
}
