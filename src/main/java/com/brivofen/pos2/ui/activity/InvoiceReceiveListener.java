/*
 * Receives data from the invoice serial port opened by InvoiceSendCallback; incoming text and
 * bytes are ignored.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.serialport.OnDataReceiveListener;

final class InvoiceReceiveListener implements OnDataReceiveListener {
	final InvoiceSendCallback owner;
	InvoiceReceiveListener(InvoiceSendCallback callback) {
		owner = callback;
	}

	@Override
	public void onDataReceive(String text, byte[] data) {

	}
}
