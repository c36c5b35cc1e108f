/*
 * Receives the buffered scan text from BarcodeScanner's flush task.
 */
package com.brivofen.scanner;

public interface ScanListener {
	public abstract void onScan(String barcode);
}
