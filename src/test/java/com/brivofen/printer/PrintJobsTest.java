/*
 * Drives print jobs end to end through the saved printer slots and PrintJobManager, then checks
 * the exact bytes that come out the far side. The WIFI tests save a slot that points at a loopback
 * listener from loopbackPrinter, whose thread hands each job to a queue when the status request
 * arrives. The Bluetooth test reads what was written from Robolectric's socket sink, and the
 * bitmap test runs the converter with no printer. Each expected stream is the job's own buffer
 * followed by the ESC @ reset. tearDown disconnects and clears the static slots so no test sees
 * another's printer.
 */
package com.brivofen.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.brivofen.label.zpl.BarcodeType;
import com.brivofen.label.zpl.CharsetType;
import com.brivofen.label.zpl.Density;
import com.brivofen.label.zpl.Direction;
import com.brivofen.label.zpl.EnableFlag;
import com.brivofen.label.zpl.Mirroring;
import com.brivofen.label.zpl.Multiplier;
import com.brivofen.label.zpl.PrinterCommandBuilder;
import com.brivofen.label.zpl.PrinterCommandEncoder;
import com.brivofen.label.zpl.Rotation;
import com.brivofen.label.zpl.Toggle;
import com.torravo.command.EscCommand;
import com.torravo.image.BitmapConverter;
import com.torravo.util.ByteConverter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * The print jobs through the app's own printer slots and command builders. The app's launcher
 * screen does not compile yet, so these start from the Application that the manifest names, as
 * the app's screens hand it to the printer code. Printers are stand-ins: a TCP listener on loopback
 * that keeps the bytes it gets and answers the status request, Robolectric's Bluetooth socket. The
 * scale on its serial port is ScaleJobsTest's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintJobsTest {
    /**
     * Sent after every job, so the loopback listener treats it as the end of one job.
     */
    private static final byte[] STATUS_REQUEST = {16, 4, 0}; // PrinterCommands.getStatusBytes sets byte 2 to 0
    /**
     * ESC @, the reset that follows each job's bytes in everything the tests receive.
     */
    private static final byte[] INIT = {27, 64};

    /**
     * Shared by loopbackPrinter's thread, the tests (for its port) and tearDown; it stays null in
     * tests that start no listener.
     */
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        // Printer.printers is static, so a connection left open here would carry over into the
        // next test; empty slots are null.
        for (Printer printer : Printer.getPrinters()) {
            if (printer != null) {
                printer.disconnect();
            }
        }
        // Empties every slot after disconnecting, so getPrinters()[n] in a later test can't return
        // this test's printer.
        Arrays.fill(Printer.printers, null);
        if (server != null) {
            server.close();
        }
    }

    /** A loopback printer: keeps what it receives until the status request, which it answers "online". */
    private BlockingQueue<byte[]> loopbackPrinter() throws Exception {
        // Port 0 lets the system pick a free port, which tests read back through getLocalPort.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final BlockingQueue<byte[]> jobs = new ArrayBlockingQueue<>(4);
        Thread thread = new Thread(() -> {
            // Accepts a single connection; a second connect would never be served.
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                ByteArrayOutputStream job = new ByteArrayOutputStream();
                int b;
                // Reads one byte at a time and checks the whole buffer after each, so the status
                // request is caught as soon as its last byte arrives, however TCP splits the
                // stream.
                while ((b = in.read()) != -1) {
                    job.write(b);
                    byte[] got = job.toByteArray();
                    if (endsWith(got, STATUS_REQUEST)) {
                        // The one-byte reply that the Javadoc calls "online"; the WIFI test then
                        // waits for the slot to turn READY.
                        out.write(0x16);
                        out.flush();
                        // Queues the job without its trailing request: 25 bytes received ending in
                        // the 3-byte request queue 22 bytes. The queue holds 4 jobs, and add
                        // throws when it is full.
                        jobs.add(Arrays.copyOf(got, got.length - STATUS_REQUEST.length));
                        job.reset();
                    }
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread can't keep the JVM alive while it is blocked in accept or read; closing
        // the server in tearDown ends a pending accept.
        thread.setDaemon(true);
        thread.start();
        return jobs;
    }

    /**
     * Compares the last tail.length bytes; a 2-byte buffer against the 3-byte request is false
     * without slicing.
     */
    private static boolean endsWith(byte[] bytes, byte[] tail) {
        return bytes.length >= tail.length
                && Arrays.equals(Arrays.copyOfRange(bytes, bytes.length - tail.length, bytes.length), tail);
    }

    /**
     * Returns a new array of a then b, e.g. 5 job bytes plus 2 init bytes give 7.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    @Test
    public void testPageOfASavedWifiPrinterReachesThePrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BlockingQueue<byte[]> jobs = loopbackPrinter();
        Printer.savePrinter(app, 2, "Kitchen", ConnectType.WIFI, "127.0.0.1:" + server.getLocalPort());

        // the list that the printer screen shows reads the saved slot back
        assertEquals("Kitchen", new PrinterListProvider(app).getPrinterList(app).get(2).get("titel"));
        assertEquals("WIFI", new PrinterListProvider(app).getPrinterList(app).get(2).get("conn method"));

        EscCommand page = TestPageFactory.buildTestPage();
        // Taken before printing, because printEsc empties the command buffer, as asserted below.
        byte[] expected = ByteConverter.toByteArray(page.getBuffer());
        // Slots are named by their index as a string, matching the 2 passed to savePrinter.
        new PrintJobManager(null, Collections.singletonList("2")).printEsc(page);

        // Waits up to 10 s for the listener to see the status request; a timeout yields null and
        // fails the comparison.
        byte[] received = jobs.poll(10, TimeUnit.SECONDS);
        assertArrayEquals(concat(expected, INIT), received);
        assertTrue(new String(received, StandardCharsets.UTF_8).contains("Printer is connected"));
        // GS ! 0x11: the test page is printed double width and height
        assertTrue(Collections.indexOfSubList(ByteConverter.toVector(received), Arrays.asList((byte) 29, (byte) 33, (byte) 0x11)) >= 0);
        // the job's buffer is handed on and emptied
        assertTrue(page.getBuffer().isEmpty());
        // the printer's status reply marks the slot ready, so nothing is sent again
        long end = System.currentTimeMillis() + 5000;
        // The state changes only after the reply is read, so this polls for up to 5 s instead of
        // asserting at once.
        while (Printer.getPrinters()[2].state != PrinterState.READY && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(PrinterState.READY, Printer.getPrinters()[2].state);
    }

    @Test
    public void receiptGoesOutOverBluetooth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants BLUETOOTH_CONNECT before the job opens its socket.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        String mac = "00:11:22:33:44:55";
        Printer.savePrinter(app, 0, "BT", ConnectType.BLUETOOTH, mac);

        EscCommand receipt = new EscCommand();
        receipt.setCharset("UTF-8");
        receipt.printCenteredLine("Receipt 1001");
        receipt.printTwoColumns("Coffee", "2.50");
        byte[] expected = ByteConverter.toByteArray(receipt.getBuffer());
        PrintJobManager jobs = new PrintJobManager(null, Collections.singletonList("0"));
        jobs.printEsc(receipt);

        Printer printer = Printer.getPrinters()[0];
        // The connection is already open when printEsc returns, so the socket can be fetched
        // straight away.
        assertTrue(printer.isConnected());
        BluetoothSocket socket = socketOf(printer);
        InputStream sink = ((ShadowBluetoothSocket) org.robolectric.shadow.api.Shadow.extract(socket)).getOutputStreamSink();
        // Sized for exactly what is written: the receipt bytes, the 2 init bytes and the 3 status
        // bytes.
        byte[] received = new byte[expected.length + INIT.length + STATUS_REQUEST.length];
        int n = 0;
        while (n < received.length) {
            // A single read may return fewer bytes than asked for, so this loops until the array
            // is full.
            n += sink.read(received, n, received.length - n);
        }
        assertArrayEquals(concat(concat(expected, INIT), STATUS_REQUEST), received);
        assertTrue(BluetoothAdapter.checkBluetoothAddress(mac));
    }

    /**
     * Scans the connection's declared fields and returns the first that holds a BluetoothSocket,
     * failing the test if none does.
     */
    private static BluetoothSocket socketOf(Printer printer) throws Exception {
        // the connection keeps its socket as the closeable of its streams
        for (java.lang.reflect.Field field : printer.connection.getClass().getDeclaredFields()) {
            // Lets get read fields that aren't public.
            field.setAccessible(true);
            if (field.get(printer.connection) instanceof BluetoothSocket) {
                return (BluetoothSocket) field.get(printer.connection);
            }
        }
        throw new AssertionError("no Bluetooth socket");
    }

    @Test
    public void priceLabelInTsplReachesTheLabelPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BlockingQueue<byte[]> jobs = loopbackPrinter();
        Printer.savePrinter(app, 3, "Label", ConnectType.WIFI, "127.0.0.1:" + server.getLocalPort());

        PrinterCommandBuilder label = new PrinterCommandBuilder();
        label.setCharset("UTF-8");
        label.addSize(40, 30);
        label.addDirection(Direction.BACKWARD, Mirroring.NORMAL);
        label.addReference();
        label.addToggle(Toggle.ON);
        label.addDensity(Density.DNESITY15);
        label.addClear();
        label.addText(10, 5, CharsetType.FONT_2, Rotation.ROTATION_0, Multiplier.MUL_1, Multiplier.MUL_1, "P-100");
        label.addText(10, 90, CharsetType.FONT_1, Rotation.ROTATION_0, Multiplier.MUL_3, Multiplier.MUL_4, "9.99");
        label.addBarcode(10, 150, BarcodeType.CODE128, 40, EnableFlag.EANBEL, Rotation.ROTATION_0, 2, 2, "6901234567892");
        label.addPrint(2);
        label.addEnd();
        // Encodes the same command list by itself, giving the text the printer should receive.
        byte[] program = PrinterCommandEncoder.encode(label.getCommand());
        new PrintJobManager(null, Collections.singletonList("3")).print(label.build());

        String text = new String(jobs.poll(10, TimeUnit.SECONDS), StandardCharsets.UTF_8);
        assertEquals(new String(program, StandardCharsets.UTF_8) + "\u001b@", text);
        // BACKWARD comes out as DIRECTION 1,0 and Toggle.ON as SET TEAR 1.
        assertTrue(text.startsWith("SIZE 40 mm,30 mm\r\nDIRECTION 1,0\r\nREFERENCE 0,0\r\nSET TEAR 1\r\nDENSITY 15\r\nCLS\r\n"));
        assertTrue(text.contains("TEXT 10,90,\"1\",0,3,4,\"9.99\"\r\n"));
        assertTrue(text.contains("BARCODE 10,150,\"128\",40,1,0,2,2,\"6901234567892\"\r\n"));
        // addPrint(2) comes out as PRINT 1,2, and addEnd as EOP.
        assertTrue(text.contains("PRINT 1,2\r\nEOP\r\n"));
    }

    @Test
    public void receiptBitmapBecomesARasterImage() throws Exception {
        // 20 dots wide means 3 bytes a row (20/8 rounded up) and 3 rows, so 9 data bytes after an
        // 8-byte header.
        Bitmap receipt = Bitmap.createBitmap(20, 3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(receipt);
        canvas.drawColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        // Covers x 0 to 8 in row 0: dots 0–7 fill the first byte (0xFF), and dot 8 is the top bit
        // of the second byte (0x80).
        canvas.drawRect(0, 0, 9, 1, black); // the first 9 dots of row 0 are dark

        byte[] raster = BitmapConverter.toBytes(receipt);
        // GS v 0, 3 bytes a row, 3 rows
        assertArrayEquals(new byte[]{29, 118, 48, 0, 3, 0, 3, 0}, Arrays.copyOf(raster, 8));
        assertEquals(8 + 9, raster.length);
        assertEquals((byte) 0xFF, raster[8]);
        assertEquals((byte) 0x80, raster[9]);
        assertEquals(0, raster[10]);
        // Rows 1 and 2 are all white, so each of their bytes is zero.
        for (int i = 11; i < raster.length; i++) {
            assertEquals(0, raster[i]);
        }
    }
}
