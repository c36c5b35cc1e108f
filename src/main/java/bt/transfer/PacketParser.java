/*
 * Feeds one received byte per call through a state machine that keeps all its progress in
 * ParserState's static fields, so a single reader must call parseByte and ParserState.reset must
 * run before a new frame. Each call first checks the shared deadline (startTime plus timeout). It
 * then walks the stages in order: two start bytes, the 2-, 4- and 2-byte fields, two check bytes,
 * then the payload. When the frame completes or the deadline passes, ParserState.sendResponse
 * broadcasts the result and mode records the outcome.
 */
package bt.transfer;

// Byte-level packet parser: expects the start bytes 0x03 and 0xFE, fills a
// 2-byte, a 4-byte and a 2-byte header field and two single bytes, then reads
// the payload whose length is the last 2-byte field, and reports the packet
// through ParserState.
final class PacketParser {

    public static final int NO_DATA = 1;
    public static final int PACKAGE_RESPONDED = 2;
    public static final int TIMEOUT = 3;

    /**
     * Starts at NO_DATA, becomes TIMEOUT after the deadline and NO_DATA again when a frame
     * completes; isRunning treats every value but PACKAGE_RESPONDED as running.
     */
    public static int mode = NO_DATA;
    public static long startTime;
    static boolean ready = true;
    public static byte[] responseData;
    public static int timeout;

    public static void parseByte(int value) {
        // The deadline is checked before the -1 test, so an idle stream still times out; the
        // failure response is built from responseData rather than from parsed fields.
        if (System.currentTimeMillis() - startTime > timeout) {
            mode = TIMEOUT;
            ParserState.sendResponse(false);
            return;
        }
        // -1 means no byte was available; it leaves all state untouched.
        if (value == -1) {
            return;
        }
        byte b = (byte) value;
        // A wrong first or second start byte clears every counter through reset, so parsing starts
        // over at the first start byte.
        if (ParserState.header1 != 3) {
            if (b == 3) {
                ParserState.header1 = b;
                return;
            } else {
                ParserState.reset();
                return;
            }
        }
        if (ParserState.header2 != -2) {
            if (b == -2) {
                ParserState.header2 = b;
                return;
            } else {
                ParserState.reset();
                return;
            }
        }
        // Each fixed field fills in order; the index is raised before the store, so buffer[index -
        // 1] is the slot for this byte.
        if (ParserState.index < ParserState.lengthBuffer.length) {
            byte[] buffer = ParserState.lengthBuffer;
            ParserState.index++;
            buffer[ParserState.index - 1] = b;
            return;
        }
        if (ParserState.index2 < ParserState.sizeBuffer.length) {
            byte[] buffer = ParserState.sizeBuffer;
            ParserState.index2++;
            buffer[ParserState.index2 - 1] = b;
            return;
        }
        if (ParserState.index3 < ParserState.headerBuffer.length) {
            byte[] buffer = ParserState.headerBuffer;
            ParserState.index3++;
            buffer[ParserState.index3 - 1] = b;
            return;
        }
        if (!ParserState.headerDone) {
            ParserState.headerChecksum = b;
            ParserState.headerDone = true;
            return;
        }
        if (!ParserState.trailerDone) {
            ParserState.payloadChecksum = b;
            ParserState.trailerDone = true;
            // The payload length is headerBuffer read little-endian: bytes 0x10 and 0x01 give 16 +
            // 256 = 272 bytes.
            ParserState.setPayload(new byte[((ParserState.headerBuffer[0] & 0xff) + ((ParserState.headerBuffer[1] & 0xff) << 8))]);
            // A zero-length payload leaves nothing to read, so the frame is checked and reported
            // here.
            if ((ParserState.payload.length == 0)) {
                mode = NO_DATA;
                ParserState.sendResponse(ParserState.checkTrailer());
            }
            return;
        }
        if (ParserState.payloadIndex < ParserState.payload.length) {
            byte[] payloadBuffer = ParserState.payload;
            int payloadIndex = ParserState.payloadIndex;
            ParserState.payloadIndex++;
            payloadBuffer[payloadIndex] = b;
            // The last payload byte triggers the checksum test and the broadcast.
            if (ParserState.payloadIndex == ParserState.payload.length) {
                mode = NO_DATA;
                boolean checkSum = ParserState.checkTrailer();
                ParserState.sendResponse(checkSum);
            }
            return;
        }
    }

    public static boolean isRunning() {
        if (mode != PACKAGE_RESPONDED) {
            return true;
        }
        return false;
    }

    static void markReady() {
        ready = true;
    }
}
