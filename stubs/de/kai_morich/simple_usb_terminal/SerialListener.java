/*
 * Stand-in for the SerialListener of the simple_usb_terminal sample (de.kai_morich), which no
 * registry serves: what a SerialService tells the screen attached to it about its connection.
 */
package de.kai_morich.simple_usb_terminal;

public interface SerialListener {
    void onSerialConnect();

    void onSerialConnectError(Exception e);

    void onSerialRead(byte[] data);

    void onSerialIoError(Exception e);
}
