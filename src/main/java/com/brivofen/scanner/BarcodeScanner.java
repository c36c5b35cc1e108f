/*
 * Turns key-down events from a keyboard-style scanner into characters in a shared buffer, which
 * FlushTask hands to the listener at once on Enter or 500 ms after the last key. The no-argument
 * Handler binds to the constructing thread's Looper, so flushes run on that thread.
 */
package com.brivofen.scanner;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.view.KeyEvent;

public final class BarcodeScanner {
	private final BluetoothAdapter bluetoothAdapter;
	private boolean shiftPressed;
	StringBuffer buffer;
	ScanListener listener;
	private final Handler handler;
	private final Runnable flushTask;

	public BarcodeScanner(ScanListener listener) {
		this.listener = listener;
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		buffer = new StringBuffer();
		handler = new Handler();
		flushTask = new FlushTask(this);
	}

	public final void handleKeyEvent(KeyEvent event) {
		final int keyCode = event.getKeyCode();
		// Shift counts as held while its last event was a key-down, so it affects letters, minus
		// and backslash typed meanwhile.
		if (event.getKeyCode() == KeyEvent.KEYCODE_SHIFT_LEFT
				|| event.getKeyCode() == KeyEvent.KEYCODE_SHIFT_RIGHT) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				shiftPressed = true;
			} else {
				shiftPressed = false;
			}
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int unicodeChar = event.getKeyCode();
			char c = '\0';
			if (unicodeChar >= KeyEvent.KEYCODE_A
					&& unicodeChar <= KeyEvent.KEYCODE_Z) {
				// The offset from KEYCODE_A picks the letter: KEYCODE_C gives 'c', or 'C' while
				// shift is held.
				c = (char) (shiftPressed ? 'A' + unicodeChar
						- KeyEvent.KEYCODE_A : 'a' + unicodeChar
						- KeyEvent.KEYCODE_A);
			} else if (unicodeChar >= KeyEvent.KEYCODE_0
					&& unicodeChar <= KeyEvent.KEYCODE_9) {
				c = (char) ('0' + unicodeChar - KeyEvent.KEYCODE_0);
			} else {
				switch (unicodeChar) {
				case KeyEvent.KEYCODE_MINUS:
					c = shiftPressed ? '_' : '-';
					break;
				case KeyEvent.KEYCODE_BACKSLASH:
					c = shiftPressed ? '|' : '\\';
					break;
				case KeyEvent.KEYCODE_PERIOD:
					c = '.';
					break;
				case KeyEvent.KEYCODE_SLASH:
					c = '/';
					break;
				}
			}
			// Unmapped keys, including shift and Enter, leave c at zero and add nothing.
			if (c != 0) {
				buffer.append(c);
			}
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				// Each key-down, mapped or not, replaces the pending flush, so a 500 ms pause ends
				// a scan even without Enter.
				handler.removeCallbacks(flushTask);
				handler.post(flushTask);
			} else {
				handler.removeCallbacks(flushTask);
				handler.postDelayed(flushTask, 500L);
			}
		}
	}
}
