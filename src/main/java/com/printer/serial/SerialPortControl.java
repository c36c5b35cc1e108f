/*
 * Opens a serial device through the native serial_port_pos library and exposes the returned file
 * descriptor as a pair of byte streams. If the device file cannot be read or written, the
 * constructor first runs su to chmod it, and gives up with a SecurityException if that does not
 * work. Writes go through the output stream, either as one array or as a byte vector split into
 * chunks of at most 1024 bytes, and each write is flushed right away. clear closes both streams
 * and drops the descriptor. The native close is a separate call.
 */
package com.printer.serial;

import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class SerialPortControl {

	private static final String TAG = "SerialPort";

	private FileDescriptor mFd;
	private FileInputStream mFileInputStream;
	private FileOutputStream mFileOutputStream;

	/**
	 * Only the first character of parit reaches the native open, so an empty string throws
	 * StringIndexOutOfBoundsException. A null descriptor from open becomes an IOException.
	 */
	public SerialPortControl(File device, int baudrate, int dataBits,
							 int stopeBits, String parit) throws SecurityException, IOException {

		/* Check access permission */
		if (!device.canRead() || !device.canWrite()) {
			try {
				/* Missing read/write permission, trying to chmod the file */
				Process su;
				su = Runtime.getRuntime().exec("/system/xbin/su");
				String cmd = "chmod 777 " + device.getAbsolutePath() + "\n"
						+ "exit\n";
				su.getOutputStream().write(cmd.getBytes());
				// Success needs both a zero exit status from su and the file now being readable
				// and writable. The SecurityException thrown here is caught below and replaced by
				// a fresh one.
				if ((su.waitFor() != 0) || !device.canRead()
						|| !device.canWrite()) {
					Log.e(TAG, "SerialPort: 没有权限");
					throw new SecurityException();
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new SecurityException();
			}
		}

		mFd = open(device.getAbsolutePath(), baudrate, dataBits, stopeBits,
				parit.charAt(0));
		if (mFd == null) {
			Log.e(TAG, "native open returns null");
			throw new IOException();
		}
		mFileInputStream = new FileInputStream(mFd);
		mFileOutputStream = new FileOutputStream(mFd);
	}

	// JNI
	private native static FileDescriptor open(String path, int baudrate,
                                              int dataBits, int stopeBits, char parit);

	public native void close();

	static {
		// Runs in the static initializer, so the native open and close are bound before any
		// constructor runs.
		System.loadLibrary("serial_port_pos");
	}

	/**
	 * Both streams share the one descriptor. After this the getters return null, so a later write
	 * throws NullPointerException.
	 */
	public void clear() {
		mFd = null;
		try {
			// Close the input stream
			if (mFileInputStream != null) mFileInputStream.close();
			// Close the output stream
			if (mFileOutputStream != null) mFileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mFileInputStream = null;
		mFileOutputStream = null;
	}

	protected byte[] convertVectorByteToBytes(Vector<Byte> vector) {
		byte[] b = new byte[vector.size()];
		if (vector.size() > 0) {
			for (int i = 0; i < vector.size(); i++) {
				b[i] = vector.get(i).byteValue();
			}
		}
		return b;
	}

	public InputStream getInputStream() {
		return mFileInputStream;
	}

	public OutputStream getOutputStream() {
		return mFileOutputStream;
	}

	/**
	 * An IOException from write or flush is logged here and passed on to the caller.
	 */
	public void writeData(byte[] data) throws IOException {
		try {
			getOutputStream().write(data, 0, data.length);
			getOutputStream().flush();
		} catch (IOException e) {
			Log.e(TAG, "write data error!", e);
			throw e;
		}
	}

	/**
	 * Sends in chunks of 1024. For example, 2500 bytes go out as 1024, 1024 and 452. Any exception
	 * is logged and passed on to the caller as an IOException.
	 */
	public void writeDataImmediately(Vector<Byte> vector) throws IOException {
		try {
			// Send in chunks of at most 1024 bytes
			Vector<Byte> sendData = new Vector<>();
			for (int i = 0; i < vector.size(); i++) {
				if (sendData.size() >= 1024) {
					Log.e(TAG, "i = " + i + "\tsendData size -> " + sendData.size() + "\tdata size -> " + vector.size());
					writeDataImmediately(sendData, 0, sendData.size());
					sendData.clear();
					Log.e(TAG, "sendData.clear() size -> " + sendData.size());
				}
				sendData.add(vector.get(i));
			}

			if (sendData.size() > 0) {
				Log.e(TAG, "sendData size -> " + sendData.size());
				writeDataImmediately(sendData, 0, sendData.size());
			}

			Log.d(TAG, "send success");
		} catch (Exception ex) {
			Log.d(TAG, "Exception occured while sending data immediately: "
					+ ex.getMessage());
			throw ex instanceof IOException ? (IOException) ex : new IOException(ex);
		}
	}

	/**
	 * offset and size index into the array built from the whole vector. An empty vector writes
	 * nothing and never touches the stream.
	 */
	public void writeDataImmediately(Vector<Byte> vector, int offset, int size)
			throws IOException {
		try {
			if (vector.size() > 0) {
				getOutputStream().write(convertVectorByteToBytes(vector),
						offset, size);
				getOutputStream().flush();
			}
		} catch (IOException e) {
			Log.e(TAG, "write data error!", e);
			throw e;
		}
	}
}
