/*
 * Drives an electronic scale over a serial port. initialize splits an underscore-separated
 * settings string into port parameters, stores them on a new shared instance, opens the port and
 * reports the result through the callback. Once the port is open, startReading starts a background
 * thread on the port's input stream, and the two write methods send raw bytes. parseReading turns
 * one received text frame into a weight string. initialize must run before startReading or write;
 * both quietly do nothing while the port is not open.
 */
package com.brivofen.pos.support;

import android.content.Context;
import android.util.Log;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.label.BooleanCallback;
import com.brivofen.serialport.SerialReadThread;
import com.printer.port.PrinterPort;
import com.printer.port.SerialPort;

import java.util.Vector;

/**
 * 电子秤工具类
 */
public final class ElectronicWeigher {

    /**
     * Replaced by initialize with a newly configured weigher; initialize sets up that new object,
     * not the one it is called on, so later calls should go through this field.
     */
    public static ElectronicWeigher instance;

    String portName;                        // 串口名
    int baudRate = 9600;                        // 波特率
    String parity = "N";                        // 校验
    int dataBits = 8;                        // 数据位
    int stopBits = 1;                        // 停止位
    String flowControl;                        // 流控
    /**
     * Set only by openPort, and true only when the port opened; startReading checks this flag,
     * while both write methods check serialPort instead.
     */
    private boolean opened;
    private PrinterPort serialPort;                            // 串口工具类
    // 串口数据读入线程
    private SerialReadThread readThread;

    /**
     * 解析数据
     *
     * @param stringReceived
     */
    public static String parseReading(String stringReceived) {
        String str;
        Log.e("ElectWeigher", stringReceived);
        // Only the first CRLF-terminated line is used and any later lines in the same buffer are
        // dropped; an empty input gives an empty result.
        String[] ret = stringReceived.split("\r\n");
        str = ret[0].trim();
        Log.e("ElectWeigher", "str=" + str);

        // A 23-character line is cut to its first 8 characters and any other length passes through
        // whole; e.g. "S 1.250" (7 characters) is kept, loses its S and trims to "1.250".
        if (str.length() == 23) {
            str = str.substring(0, 8);
        }


        // 去掉S字符,去掉空格
        return str.replace("S", "").trim();
    }

    private PrinterPort openPort() {
        // On error opened is false and serialPort is null. write()
        // and startReading() check for that.
        try {
            serialPort = new SerialPort(portName, baudRate, dataBits, stopBits, parity);
            opened = serialPort.openPort();
        } catch (Exception e) {
            Log.e("ElectWeigher", "open port failed", e);
            opened = false;
            serialPort = null;
        }
        return serialPort;
    }

    /**
     * 启动串口监听线程
     * @param bufferSize
     */
    public final void startReading(int bufferSize) {
        if (!opened) {
            return;
        }
        // Label for the read thread; e.g. baud 9600, parity N, 8 data bits and 1 stop bit give
        // "<port>:9600 N-8-1".
        String uri_str = portName + ":" + baudRate + " " + parity + "-" + dataBits + "-" + stopBits;
        readThread = new SerialReadThread(uri_str, serialPort.getInputStream());
        readThread.setLength(bufferSize);
        readThread.start();
    }


    /**
     * 电子秤初始化
     * @param settings   串口设置
     */
    public final void initialize(Context context, String settings, BooleanCallback callback){
        try {
            if (StringUtils.isEmpty(settings)) {
                ToastUtil.getInstance().showToast(context, context.getString(R.string.serial_port_not_set));
                return;
            }

            // Six fields are expected in order: port, baud rate, parity, data bits, stop bits and
            // flow control. Fewer fields or a non-numeric number throw, end in the catch with the
            // same toast, and leave the callback uncalled.
            String[] strAry = settings.split("_");

            String com = strAry[0];
            String baudrate = strAry[1];
            String parity = strAry[2];
            String dataBits = strAry[3];
            String stopBits = strAry[4];
            String flowControl = strAry[5];

            ElectronicWeigher.instance = new ElectronicWeigher();
            instance.portName = com;
            instance.baudRate = Integer.parseInt(baudrate);
            instance.dataBits = Integer.parseInt(dataBits);
            instance.stopBits = Integer.parseInt(stopBits);
            instance.parity = parity;
            instance.flowControl = flowControl;

            instance.openPort();
            // Runs only when parsing succeeded, passing whether the port actually opened.
            callback.call(instance.opened);
        } catch (Exception e) {
            ToastUtil.getInstance().showToast(context, context.getString(R.string.serial_port_not_set));
        }
    }


    /**
     * 串口写
     *
     * @param data
     */
    public final void write(Vector<Byte> data) {
        if (serialPort == null) {
            return;
        }
        try {
            serialPort.writeData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void write(byte[] data){
        if (serialPort == null) {
            return;
        }
        // The cast holds because openPort is the only place that assigns serialPort, and it always
        // creates a SerialPort.
        try {
            ((SerialPort)serialPort).writeBytes(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isOpened(){
        return opened;
    }

}
