package com.brivofen.pos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivofen.pos.config.PrintOptions;
import com.brivofen.pos.global.KFTApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A printer on loopback for one of the till's printer slots (a network printer): each connection is one job. */
public final class LoopbackPrinter implements AutoCloseable {
    private final ServerSocket socket;
    public final BlockingQueue<byte[]> jobs = new LinkedBlockingQueue<>();

    /** Listens on a free loopback port and sets it as the network printer of {@code slot} (PRINT_KEY1...). */
    public LoopbackPrinter(String slot) throws Exception {
        this();
        KFTApplication.getInstance().getGlobalPrefs().put(slot + "_IS_TYPE", PrintOptions.NETWORK - 1)
                .put(slot + "_DEVICE_NAME", "127.0.0.1:" + socket.getLocalPort()).commit();
    }

    /** Listens on a free loopback port, set in no slot (a screen is given its address). */
    public LoopbackPrinter() throws Exception {
        socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    try (Socket s = socket.accept(); InputStream in = s.getInputStream()) {
                        ByteArrayOutputStream job = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            job.write(buf, 0, n);
                        }
                        jobs.add(job.toByteArray());
                    }
                }
            } catch (Exception closed) {
                // the test is over
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** The next job as text (ISO-8859-1, byte for byte), running the main looper meanwhile; null after 10 s. */
    public String next() throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            byte[] job = jobs.poll(50, TimeUnit.MILLISECONDS);
            if (job != null) {
                return new String(job, "ISO-8859-1");
            }
        }
        return null;
    }

    /** The port it listens on, at 127.0.0.1. */
    public int port() {
        return socket.getLocalPort();
    }

    @Override
    public void close() throws Exception {
        socket.close();
    }
}
