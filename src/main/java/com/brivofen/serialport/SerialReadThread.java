/*
 * Runs as a daemon thread that reads the stream into one buffer and logs each non-empty chunk as
 * hex under the title, until the stream ends, a read fails or close is called. Call setLength
 * before start, because run allocates the buffer only once.
 */
package com.brivofen.serialport;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/** Reads a serial port's input until closed, logging each read under the port's title. */
public class SerialReadThread extends Thread {
    private final String title;
    private final InputStream input;
    private int length = 1024;
    private volatile boolean running = true;

    public SerialReadThread(String title, InputStream input) {
        super("serial read " + title);
        this.title = title;
        this.input = input;
        setDaemon(true);
    }

    /** The size of one read. */
    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public void run() {
        // The buffer is sized once per run, so a setLength call after start does not change this
        // loop.
        byte[] buffer = new byte[length];
        try {
            int size;
            // The running flag is checked only between reads. A -1 from the stream also ends the
            // loop.
            while (running && (size = input.read(buffer)) >= 0) {
                if (size > 0) {
                    Log.d("SerialReadThread", title + " <- " + ByteUtil.ByteArrToHex(java.util.Arrays.copyOf(buffer, size)));
                }
            }
        } catch (IOException e) {
            Log.d("SerialReadThread", title + " closed");
        }
    }

    public void close() {
        running = false;
        interrupt();
    }
}
