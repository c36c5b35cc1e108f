/*
 * Builds fiscal device command frames as hex strings. Each public builder joins its fields into a
 * semicolon-separated text payload and passes it, with a command code and a message code, to
 * buildFrame. buildFrame converts the payload through HexUtils.asciiToHex and prefixes a length
 * byte, the message byte and the command. It then appends an XOR checksum split into two bytes and
 * wraps the result between 02 and 0A. The class keeps no state, so the builders can be called in
 * any order.
 */
package com.evbelor;

import android.util.Log;

public final class FiscalCommandBuilder {

    public static String buildCommand() throws Exception {

        // Sends command 36 with an empty payload and message code 106.
        return buildFrame("36", "" ,106);

    }

    /**
     * The payload is msgNumber;0;orderNumber;1. For example, 7 and "A12" give "7;0;A12;1". The
     * message code comes from the caller.
     */
    public static String buildCommandWithData(int msgNumber, String orderNumber, int msgCode) throws Exception {
        String data = msgNumber  + ";0;" + orderNumber + ";1";
        return buildFrame("35", data, msgCode);
    }

    /**
     * XORs every byte of a hex string together, starting from 00, and returns the result as two
     * uppercase hex digits. Spaces are removed first. With an odd count of digits the last digit
     * is dropped, because the length is halved with integer division.
     */
    private static String computeChecksum(String hexCommand) {

        hexCommand = hexCommand.replace(" ", "");
        int length = hexCommand.length() / 2;
        String[] bytes = new String[length];
        for (int i = 0; i < length; i++) {
            int index = i * 2;
            bytes[i] = hexCommand.substring(index, index + 2);
        }
        String checksum = "00";
        for (int j = 0; j < length; j++) {
            String currentByte = bytes[j];
            String checksumBinary = Integer.toBinaryString(Integer.valueOf(checksum, 16));
            String byteBinary = Integer.toBinaryString(Integer.valueOf(currentByte, 16));

            // Both operands are left-padded to eight binary digits so the character-by-character
            // comparison lines up bit positions. A pair of hex digits never needs more than eight.
            if (checksumBinary.length() != 8) {
                for (int k = checksumBinary.length(); k < 8; k++) {
                    checksumBinary = "0" + checksumBinary;
                }
            }
            if (byteBinary.length() != 8) {
                for (int k = byteBinary.length(); k < 8; k++) {
                    byteBinary = "0" + byteBinary;
                }
            }
            String xorResult = "";
            // Equal bits give 0 and different bits give 1, which is an XOR done on characters. For
            // 0A then 0B: 00001010 against 00001011 gives 00000001, so the checksum becomes 1.
            for (int k = 0; k < checksumBinary.length(); k++) {
                if (byteBinary.charAt(k) == checksumBinary.charAt(k)) {
                    xorResult = xorResult + "0";
                } else {
                    xorResult = xorResult + "1";
                }
            }
            checksum = Integer.toHexString(Integer.parseInt(xorResult, 2));
        }

        checksum = checksum.toUpperCase();
        // toHexString drops leading zeros, so a single digit gets padded; the 1 from the example
        // becomes 01.
        if (checksum.length() == 1) {
            checksum = "0" + checksum;
        }
        return checksum;

    }

    public static String buildCommandWithParam(String value, int msgCode) throws Exception {
        return buildFrame("31", value, msgCode);
    }

    public static String buildFrame(String command, String data, int msgCode) throws Exception {
        String asciiHex = HexUtils.asciiToHex(data);
        // The length counts the payload bytes plus 3 and then 32. A payload with two hex digits
        // gives 1 + 3 + 32 = 36. The byte cast keeps only the low 8 bits, so a total above 255
        // wraps.
        int totalLength = asciiHex.length() / 2 + 3 + 32;
        String lenHex = HexUtils.toHex((byte) totalLength);
        String msgHex = HexUtils.toHex((byte) msgCode);
        String signState = lenHex + msgHex + command + asciiHex;

        // The checksum covers the length, the message code, the command and the payload, but not
        // the leading 02 or the trailing 0A.
        String checksum = computeChecksum(signState);
        // Each checksum digit becomes the low half of a byte whose high half is 3, so A5 is sent
        // as 3A35.
        String checksumAscii = "3" + checksum.substring(0, 1) + "3" + checksum.substring(1);

        String fullCommand = "02" + signState + checksumAscii + "0A";
        // Logs the payload, its length, the checksum and the message code at error level for every
        // frame built here.
        Log.e("POS_Fiscal", "DATA**" + data + "**EDN-LEN:" + data.length() + "-CHECKSUM:" + checksum + "-MSG:" + msgCode);
        return fullCommand;
    }


    /**
     * The payload is orderNumber;field2;0;totalPayment@secondPartOfOrder. field2 is padded with
     * trailing spaces to at least four characters, and a null totalPayment is written as the text
     * null.
     */
    public static String buildCommandWithAmount(
            String orderNumber,
            String field2,
            Double totalPayment,
            String secondPartOfOrder) throws Exception {

        return FiscalCommandBuilder.buildFrame(
                "3B",
                orderNumber + ";" + String.format("%-4s", field2) + ";0;" + totalPayment + "@" + secondPartOfOrder,
                100
        );
    }

    /**
     * Shares command 30 and message code 100 with buildLongCommand, but lastFieldWith follows the
     * fixed ;0;0; part directly.
     */
    public static String buildCommandWithFields(
            String field1,
            String field2,
            String lastFieldWith) throws Exception {

        return FiscalCommandBuilder.buildFrame(
                "30",
                field1 + ";" + String.format("%-4s", field2) + ";0;0;" +
                        lastFieldWith,
                100
        );
    }

    /**
     * Fields are left-justified and padded to fixed widths; longer values are kept whole. counters
     * goes in unpadded. field7 and field8 come before two blank 20-character fields, and field6
     * comes last.
     */
    public static String buildLongCommand(
            String field1,
            String field2,
            String counters,
            String field4,
            String field5,
            String field6,
            String field7,
            String field8) throws Exception {

        return FiscalCommandBuilder.buildFrame(
                "30",
                field1 + ";" + String.format("%-4s", field2) + ";0;0;" +
                        counters + ";" +
                        String.format("%-15s", field4) + ";" +
                        String.format("%-30s", field5) + ";" +
                        String.format("%-20s", field7) + ";" +
                        String.format("%-20s", field8) + ";" +
                        String.format("%-20s", "") + ";" +
                        String.format("%-20s", "") + ";" +
                        String.format("%-30s", field6),
                100
        );
    }

    public static String buildReportCommand() throws Exception {
        return FiscalCommandBuilder.buildFrame("39", "", 109);
    }

    public static String buildCancelCommand() throws Exception {
        return FiscalCommandBuilder.buildFrame("2B", "", 32);
    }

    /**
     * Z and X reports share command 7C and message code 118 and differ only in the one-letter
     * payload.
     */
    public static String buildZReportCommand() throws Exception {
        return FiscalCommandBuilder.buildFrame("7C", "Z", 118);
    }

    public static String buildXReportCommand() throws Exception {
        return FiscalCommandBuilder.buildFrame("7C", "X", 118);
    }


    /**
     * Yields the same frame as buildFrame with command 37 and message code 100, but writes no log
     * line. Unlike the other builders, it needs an instance.
     */
    public final String printText(String text) throws Exception {

        String asciiHex = HexUtils.asciiToHex(text);
        int totalLength = asciiHex.length() / 2 + 3 + 32;
        String lenHex = HexUtils.toHex((byte) totalLength);
        String msgHex = HexUtils.toHex((byte) 100);
        String commandBody = lenHex + msgHex + "37" + asciiHex;
        String checksum = computeChecksum(commandBody);

        checksum = "3" + checksum.substring(0, 1) + "3" + checksum.substring(1);
        return "02" + commandBody + checksum + "0A";
    }

}
