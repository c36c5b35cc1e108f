package com.priratix.fiscal.pl;

import com.priratix.fiscal.HexEncoder;

public class NovitusEsc {

    public final static String HEX_CR = "";
    public final static String HEX_ESC_P = "";
    public final static String HEX_ESC_E = "";
    public final static String TAG_CR = "";

    private String charset = "";
    
    StringBuffer sbHex;
    StringBuffer sbEsc;
    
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
    
    public void clearEsc() {
        sbEsc.delete(0, sbEsc.length());
    }
    
    public void clearHex() {
        sbHex.delete(0, sbHex.length());
    }
    
    public String escLine(String line) {
        String parsed = parseHex(line);
        int llen = parsed.length()/2;
        String[] tmps = new String[llen];
        for (int i=0; i<llen; i++) {
            tmps[i] = parsed.substring(i*2, i*2+2);
        }
        
        // XOR checksum over all hex bytes, seeded with 0xFF
        int dataxor = 0xFF;
        for (int i=0; i<llen; i++) {
            dataxor ^= Integer.parseInt(tmps[i], 16);
        }
        String xor = Integer.toHexString(dataxor).toUpperCase();
        xor = xor.length() == 1 ? "" + xor : xor;
        String result = "" + parsed + HexEncoder.toHex(charset, xor) + "";
        sbHex.append(result);
        sbEsc.append("" + line + xor + "");
        return result;
    }
    
    public String escLineNoCheck(String line) {
        String result = "" + parseHex(line) + "";
        sbHex.append(result);
        sbEsc.append("" + line + "");
        return result;
    }
    
    public String getEsc() {
        return sbEsc.toString();
    }
    
    public String getHex() {
        return sbHex.toString();
    }
}
