/*
 * Keeps the partial frame in static fields shared with PacketParser: the start bytes, three fixed
 * fields, two check bytes and the payload. reset rewinds the counters before a new frame, and
 * checkTrailer validates a complete one. sendResponse turns the frame into a broadcast Intent that
 * ReadThread sends, attaching the remote device when BtConnection has a valid address.
 */
package bt.transfer;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

// Holds the in-progress packet fields while PacketParser is reading bytes.
final class ParserState {

    static byte header1;
    static byte header2;
    static byte headerChecksum;
    static int index;
    static int index2;
    static volatile int index3;
    static byte payloadChecksum;
    static boolean headerDone;
    static boolean trailerDone;
    static int payloadIndex;
    /**
     * The field sizes set the frame layout: 2 start bytes, 2 + 4 + 2 field bytes and 2 check bytes
     * make a 12-byte header before the payload.
     */
    static byte[] lengthBuffer = new byte[2];
    static byte[] sizeBuffer = new byte[4];
    static volatile byte[] headerBuffer = new byte[2];
    static byte[] payload = new byte[0];

    /**
     * Only the counters, start bytes and flags are cleared; buffer contents and the payload stay
     * until they are overwritten.
     */
    public static void reset() {
        header1 = 0;
        header2 = 0;
        index = 0;
        index2 = 0;
        index3 = 0;
        payloadIndex = 0;
        headerDone = false;
        trailerDone = false;
    }

    static void setIndex(int index) {
        ParserState.index = index;
    }

    public static void sendResponse(boolean success) {
        Intent responseIntent = new Intent("ACTION_READTHREADRECEIVERESPOND");
        String mac;
        responseIntent.putExtra("EXTRA_PCMDPACKAGE", PacketParser.responseData);
        int payloadLen;
        int sizeVal;
        int typeVal;
        byte[] payloadData;
        // On success the numbers are decoded little-endian from the parsed fields, e.g. sizeBuffer
        // {1, 0, 1, 0} gives 1 + 65536 = 65537.
        if (success) {
            payloadLen = (lengthBuffer[0] & 0xff) + ((lengthBuffer[1] & 0xff) << 8);
            sizeVal = ((sizeBuffer[0] & 0xff) + ((sizeBuffer[1] & 0xff) << 8) + ((sizeBuffer[2] & 0xff) << 16) +((sizeBuffer[3] & 0xff) << 24));
            typeVal = ((headerBuffer[0] & 0xff) + ((headerBuffer[1] & 0xff) << 8));
            payloadData = ByteUtils.copy(payload);
        } else {
            payloadLen = (PacketParser.responseData[2] & 0xff) + ((PacketParser.responseData[3] & 0xff) << 8);
            sizeVal = ((PacketParser.responseData[4] & 0xff) + ((PacketParser.responseData[5] & 0xff) << 8) + ((PacketParser.responseData[6] & 0xff) << 16) + ((PacketParser.responseData[7] & 0xff) << 24));
            typeVal = ((PacketParser.responseData[8] & 0xff) + ((PacketParser.responseData[9] & 0xff) << 8));
            payloadData = ByteUtils.copyOfRange(PacketParser.responseData, 12, PacketParser.responseData.length - 12);
        }
        responseIntent.putExtra("",payloadLen);
        responseIntent.putExtra("",sizeVal);
        responseIntent.putExtra("",typeVal);
        responseIntent.putExtra("", payloadData);
        responseIntent.putExtra("EXTRA_READTHREADRECEIVECORRECT",success);
        mac = BtConnection.getDeviceAddress();
        // The device extra is added only for a non-null address that BluetoothAdapter accepts as
        // well-formed.
        if (mac != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
            responseIntent.putExtra("android.bluetooth.device.extra.DEVICE", BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
        }
        ReadThread.broadcast(responseIntent);
    }

    static void setPayload(byte[] payload) {
        ParserState.payload = payload;
    }

    public static boolean checkTrailer() {
        // Rebuilds the 12-byte header. Index 10 is headerChecksum, compared with
        // ByteUtils.checksum over the first 10 bytes, and index 11 is payloadChecksum, compared
        // with the checksum over the whole payload.
        byte[] plArray = ByteUtils.concat(new byte[][]{{header1, header2}, lengthBuffer, sizeBuffer, headerBuffer, {headerChecksum, payloadChecksum}});
        if (plArray[10] == ByteUtils.checksum(plArray, 10) && plArray[11] == ByteUtils.checksum(payload, payload.length)) {
            return true;
        }
        return false;
    }

    static void setIndex3(int index3) {
        ParserState.index3 = index3;
    }
}
