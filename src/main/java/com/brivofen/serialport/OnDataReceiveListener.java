/*
 * Single-method callback that takes a path string and a byte buffer.
 */
package com.brivofen.serialport;

public interface OnDataReceiveListener {

	void onDataReceive(String path, byte[] buffer);
}
