/*
 * Stand-in for Epson's ePOS2 SDK (com.epson.epos2), which no registry serves: only the members
 * this app calls. The printer is a device, so this is a plain stand-in: the add* calls are
 * collected as the ESC/POS bytes they stand for, and sendData writes them to the target given to
 * connect ("TCP:host[:port]", port 9100 by default), then reports code 0 to the listener.
 */
package com.epson.epos2.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.epson.epos2.Epos2Exception;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

public class Printer {
    public static final int PARAM_DEFAULT = -2;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int CUT_FEED = 1;

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private ReceiveListener listener;
    private Socket socket;
    private int jobs;

    public Printer(int series, int lang, Context context) throws Epos2Exception {
        if (context == null) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
    }

    public void setReceiveEventListener(ReceiveListener listener) {
        this.listener = listener;
    }

    public void connect(String target, int timeout) throws Epos2Exception {
        // Only "TCP:" targets are accepted here, whereas the Epson SDK also takes Bluetooth and
        // USB targets.
        if (target == null || !target.startsWith("TCP:")) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        String address = target.substring(4);
        String host = address;
        int port = 9100;
        int colon = address.lastIndexOf(':');
        if (colon > 0) {
            host = address.substring(0, colon);
            port = Integer.parseInt(address.substring(colon + 1));
        }
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), timeout > 0 ? timeout : 15000);
        } catch (IOException e) {
            socket = null;
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
    }

    public void disconnect() throws Epos2Exception {
        if (socket == null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
    }

    /**
     * Empty in this stub, so no exclusive hold on the printer is taken, whereas in the Epson SDK
     * beginTransaction starts exclusive use of the printer.
     */
    public void beginTransaction() throws Epos2Exception {
    }

    /**
     * Empty in this stub, whereas in the Epson SDK endTransaction ends the exclusive use that
     * beginTransaction started.
     */
    public void endTransaction() throws Epos2Exception {
    }

    public PrinterStatusInfo getStatus() {
        int connected = socket != null && socket.isConnected() && !socket.isClosed() ? 1 : 0;
        return new PrinterStatusInfo(connected, connected);
    }

    private void add(int... bytes) {
        for (int b : bytes) {
            buffer.write(b);
        }
    }

    public void addText(String text) throws Epos2Exception {
        if (text == null) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
        buffer.write(bytes, 0, bytes.length);
    }

    public void addTextAlign(int align) throws Epos2Exception {
        add(0x1B, 0x61, align);
    }

    public void addTextSize(int width, int height) throws Epos2Exception {
        if (width < 1 || width > 8 || height < 1 || height > 8) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        add(0x1D, 0x21, ((width - 1) << 4) | (height - 1));
    }

    public void addFeedLine(int lines) throws Epos2Exception {
        add(0x1B, 0x64, lines);
    }

    public void addCut(int type) throws Epos2Exception {
        // The type argument is ignored, so every call adds the same cut bytes, whereas the Epson
        // SDK picks the cut from type.
        add(0x1D, 0x56, 0x42, 0);
    }

    public void addCommand(byte[] data) throws Epos2Exception {
        if (data == null) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        buffer.write(data, 0, data.length);
    }

    /** The area of the bitmap as a "GS v 0" raster image, dark pixels printed. */
    public void addImage(Bitmap data, int x, int y, int width, int height, int color, int mode,
                         int halftone, double brightness, int compress) throws Epos2Exception {
        // color, mode, halftone, brightness and compress are ignored here, and a pixel is printed
        // only by its alpha and channel sum, whereas the Epson SDK applies these arguments.
        if (data == null) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        int rowBytes = (width + 7) / 8;
        add(0x1D, 0x76, 0x30, 0, rowBytes % 256, rowBytes / 256, height % 256, height / 256);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < rowBytes; col++) {
                int bits = 0;
                for (int bit = 0; bit < 8 && col * 8 + bit < width; bit++) {
                    int p = data.getPixel(x + col * 8 + bit, y + row);
                    if (Color.alpha(p) > 127 && Color.red(p) + Color.green(p) + Color.blue(p) < 384) {
                        bits |= 0x80 >> bit;
                    }
                }
                buffer.write(bits);
            }
        }
    }

    public void clearCommandBuffer() {
        buffer.reset();
    }

    /**
     * Sends on the caller's thread and calls the listener before returning, whereas the Epson SDK
     * sends asynchronously and reports later through onPtrReceive.
     */
    public void sendData(int timeout) throws Epos2Exception {
        if (socket == null) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
        try {
            OutputStream out = socket.getOutputStream();
            buffer.writeTo(out);
            out.flush();
        } catch (IOException e) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
        if (listener != null) {
            listener.onPtrReceive(this, 0, getStatus(), String.valueOf(++jobs));
        }
    }
}
