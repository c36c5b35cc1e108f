package com.brivofen.pos2.ui.activity;

/**
 * 终端设备信息
 */
public final class PrinterInfo {
    public String name;
    public String brand;
    public String detail;
    public String type;
    public boolean connected;
    /**
     * Matched case-insensitively to pick a settings panel. It also forms the "<portId>_USB"
     * preference key.
     */
    public String portId;
    public String statusText;
    /**
     * Shown in the list as a "(B<rate>)" suffix after the type.
     */
    public int baudRate;
    public int priority;
    public int rank;
    final SerialPortActivity activity;

    public PrinterInfo(SerialPortActivity activity, String mPortId, String mName, String mBrand) {
        this.activity = activity;
        this.portId = mPortId;
        this.name = mName;
        this.brand = mBrand;
    }

}
