package bt.transfer;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** Byte array helpers of the framed Bluetooth transfer. */
final class ByteUtils {
    private ByteUtils() {
    }

    static byte[] copy(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }

    /** length bytes of bytes from offset on. */
    static byte[] copyOfRange(byte[] bytes, int offset, int length) {
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }

    static byte[] concat(byte[][] parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /** The XOR of the first length bytes. */
    static byte checksum(byte[] bytes, int length) {
        byte sum = 0;
        for (int i = 0; i < length; i++) {
            sum ^= bytes[i];
        }
        return sum;
    }
}
