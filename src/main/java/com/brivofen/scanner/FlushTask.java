/*
 * Delivers the scanner's buffered text to its listener, possibly empty, then clears the buffer for
 * the next scan.
 */
package com.brivofen.scanner;

final class FlushTask implements Runnable {
	final BarcodeScanner scanner;

	FlushTask(BarcodeScanner scanner) {
		this.scanner = scanner;
	}

	public final void run() {
		String s = scanner.buffer.toString();
		if (scanner.listener != null)
			scanner.listener.onScan(s);
		scanner.buffer.setLength(0);
	}
}
