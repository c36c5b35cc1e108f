/*
 * Record of one read from a serial port. It copies the first size bytes of buffer into bRec and
 * stores the port name and the local time as "yyyy-MM-dd HH:mm:ss" text.
 */
package com.brivofen.serialport;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ComBean {

	public byte[] bRec = null;
	public String sRecTime = "";
	public String sComPort = "";

	public ComBean(String sPort, byte[] buffer, int size) {
		sComPort = sPort;
		bRec = new byte[size];
		for (int i = 0; i < size; i++) {
			bRec[i] = buffer[i];
		}
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sRecTime = sDateFormat.format(new Date());
	}
}
