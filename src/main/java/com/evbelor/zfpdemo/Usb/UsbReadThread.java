/*
 * Polls a USB input stream on its own thread, reading up to 2048 bytes at a time into a reused
 * buffer and passing each read to onDataReceive. close() ends the loop by closing the stream and
 * interrupting the thread.
 */
package com.evbelor.zfpdemo.Usb;

import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UsbReadThread extends Thread {
	private static final String TAG = "ReadThread";
	private BufferedInputStream mInputStream;
	private byte[] mBuffer;
	private String mDevInfo;

	public UsbReadThread(String devInfo, InputStream is) {
		mDevInfo = devInfo;
		mInputStream = new BufferedInputStream(is);
	}

	private void onDataReceive(final byte[] buffer, final int size) {
		if (mBuffer == null)
			mBuffer = new byte[0];
		// received bytes are copied but not processed further
		byte[] temp = new byte[size];
		// Only the first size bytes are valid, since the shared buffer may still hold bytes from
		// an earlier, longer read.
		System.arraycopy(buffer, 0, temp, 0, size);
	}

	public void close() {
		try {
			mInputStream.close();
		} catch (IOException e) {
			Log.e(TAG, "异常" + e.getMessage());
		} finally {
			super.interrupt();
		}
	}

	@Override
	public void run() {
		super.run();
		if (mInputStream == null)
			return;
		byte[] buffer = new byte[2048];
			// Checking available() first keeps read() from blocking, so the loop wakes every 50 ms
			// to see an interrupt; any error, such as a read after close(), ends the thread.
			while (!isInterrupted()) {
				try {
					if (mInputStream.available() > 0) {
						int size = mInputStream.read(buffer);
						if (size > 0) 
							onDataReceive(buffer, size);					
					} else {
						SystemClock.sleep(50);
					}
				} catch (Throwable e) {
					e.printStackTrace();
					break;
				}
			}
		
	}

}
