package com.brivofen.pos.printer.escpos;

import com.brivofen.pos.codec.HexEncoder;

/**
 * Builds ESC P ... ESC \ frames (1B 50 ... 1B 5C) as hex text, plus a readable log of each frame.
 */
public final class EscPosBuilder {
    private String charset = "ISO8859-2";
    StringBuffer hexCommands = new StringBuffer();
    StringBuffer readableCommands = new StringBuffer();

    // Segments ending in "<C" (split on "R>") are terminated by a carriage return (0D)
    private String encodeSegments(String payload) {
        // "R>" is consumed as a separator, so "A<CR>B" becomes hex(A) 0D hex(B); split drops
        // trailing empty segments.
        String[] segments = payload.split("R>");
        String result = "";
        for (String seg : segments) {
            String hex;
            if (seg.endsWith("<C")) {
                String body = HexEncoder.toHex(charset, seg.replace("<C", ""));
                hex = result + body + "0D";
            } else {
                hex = result + HexEncoder.toHex(charset, seg);
            }
            result = hex;
        }
        return result;
    }

    public final String getHexCommands() {
        return hexCommands.toString();
    }

    public final void appendWithChecksum(String payload) {
        String body = encodeSegments(payload);
        int len = body.length() / 2;
        String[] hexValues = new String[len];
        for (int i = 0; i < len; i++) {
            hexValues[i] = body.substring(i * 2, i * 2 + 2);
        }
        // XOR checksum over all payload bytes, starting from 0xFF
        int result = 255;
        // The XOR runs over the encoded body, so the 0D bytes added for "<C" are included.
        for (int i = 0; i < len; i++) {
            result ^= Integer.parseInt(hexValues[i], 16);
        }
        // Always two hex digits: body 41 gives 0xFF^0x41 = 0xBE, "BE", and 0x0A gives "0A". The
        // checksum is then sent as ASCII text.
        String hexResult = String.format("%02X", result);
        String command = "1B50" + body + HexEncoder.toHex(charset, hexResult) + "1B5C";
        hexCommands.append(command);
        readableCommands.append("<ESC>P" + payload + hexResult + "<ESC>\\\n");
    }

    public final String getReadableCommands() {
        return readableCommands.toString();
    }

    public final void appendWithoutChecksum(String payload) {
        String hexValue = "1B50" + encodeSegments(payload) + "1B5C";
        hexCommands.append(hexValue);
        readableCommands.append("<ESC>P" + payload + "<ESC>\\\n");
    }

    public final void clear() {
        hexCommands.delete(0, hexCommands.length());
    }

}
