/*
 * Mutable record for one configurable serial device in the settings list: its port id, the display
 * text, the connection flag and the response length shown by the adapter.
 */
package com.brivofen.pos2.ui.activity;

/**
 * 终端设备信息
 */
public final class PrinterInfo {
    public String name;
    /**
     * Shown first in the row's device line, followed by a space and the framing text.
     */
    public String pathAndBaud;
    public String framing;
    public String type;
    public boolean connected;
    public String portId;
    public String hexCmd;
    /**
     * Shown in the list as a "(B<length>)" suffix after the type.
     */
    public int respByteLength;
    public int deviceId;
    public int portIndex;
    final SerialPortActivity activity;

    public PrinterInfo(SerialPortActivity activity, String portId, String name, String pathAndBaud) {
        this.activity = activity;
        this.portId = portId;
        this.name = name;
        this.pathAndBaud = pathAndBaud;
    }

}
