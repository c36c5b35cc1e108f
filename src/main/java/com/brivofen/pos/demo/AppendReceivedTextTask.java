/*
 * Appends the last received serial bytes, decoded with the platform default charset and bracketed,
 * followed by the current send count, to the serial text view.
 */
package com.brivofen.pos.demo;

final class AppendReceivedTextTask implements Runnable {
    final DataReceiveListener listener;
    
    AppendReceivedTextTask(DataReceiveListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        listener.usbActivity.serialPortText.append(
            "【" + new String(listener.usbActivity.receivedData) + "】 " +
                listener.usbActivity.sendCount + "\n"
        );
    }
}
