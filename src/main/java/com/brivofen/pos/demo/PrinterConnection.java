/*
 * TCP link to a printer on port 19200: the constructor opens the socket and wraps its output in a
 * writer for the given charset, printText sends text through it, and close ends the connection.
 */
package com.brivofen.pos.demo;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;

public final class PrinterConnection {
    /**
     * Static, so each new connection replaces it for the whole class; a writer already created
     * keeps its own charset.
     */
    private static String charset;
    private Socket socket = null;
    private OutputStream output = null;
    private OutputStreamWriter writer = null;

    public PrinterConnection(String host, String charset) throws IOException {
        socket = new Socket(host, 19200);
        output = new DataOutputStream(socket.getOutputStream());
        PrinterConnection.charset = charset;
        writer = new OutputStreamWriter(this.output, PrinterConnection.charset);
    }

    protected final void printText(String str) throws IOException {
        // Text is sent in the configured charset and flushed at once.
        writer.write(str);
        writer.flush();
    }

    protected final void close() throws IOException {
        // Closing the socket closes its streams too.
        socket.close();
    }
}
