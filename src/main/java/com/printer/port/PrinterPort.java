package com.printer.port;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/** A port that print or device commands are written to and replies are read from. */
public interface PrinterPort {
    /** Opens the port; true when it is open. */
    boolean open();

    boolean openPort();

    void write(Vector<Byte> data) throws IOException;

    void writeData(Vector<Byte> data) throws IOException;

    InputStream getInputStream();

    void close();
}
