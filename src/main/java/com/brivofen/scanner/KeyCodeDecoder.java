/*
 * Decodes scanner key codes into a barcode string and returns whether each key was consumed.
 * Characters accumulate until Enter or D-pad down hands the text to the listener. A gap over
 * TIMEOUT_MS between keys, or the first key after a delivery, starts a new buffer.
 */
package com.brivofen.scanner;

import android.view.KeyEvent;

public final class KeyCodeDecoder {
	private long lastKeyTime;
	private boolean shiftPressed;
	private StringBuilder buffer;
	private CodeListener listener;
	private static int TIMEOUT_MS = 1000;

	public KeyCodeDecoder(CodeListener listener) {
		lastKeyTime = 0L;
		shiftPressed = false;
		buffer = new StringBuilder();
		listener = null;
		this.listener = listener;
	}

	/**
	 * A left shift applies to just one following character: the shifted form is used and the flag
	 * is cleared.
	 */
	private void appendChar(char ch, char shiftCh) {
		if (shiftPressed) {
			buffer.append(shiftCh);
			shiftPressed = false;
		} else {
			buffer.append(ch);
		}
	}

	public final boolean decodeKey(int keycode, KeyEvent event) {
		// Flags must equal FLAG_FROM_SYSTEM exactly, so events carrying any other flag bits as
		// well are refused.
		if (event.getFlags() != KeyEvent.FLAG_FROM_SYSTEM) {
			return false;
		}
		// lastKeyTime is zero before the first key and after each delivery, so the old barcode is
		// cleared here rather than when sent; keys 1.5 s apart also reset the buffer.
		if (lastKeyTime == 0L) {
			if (buffer.length() > 0) {
				buffer = buffer.delete(0, buffer.length());
			}
		} else if (System.currentTimeMillis() - lastKeyTime > (long) (TIMEOUT_MS)) {
			buffer = buffer.delete(0, buffer.length());
		}
		lastKeyTime = System.currentTimeMillis();
		// Left shift has no case below, so after setting the flag it reaches the default branch
		// and returns false.
		if (keycode == KeyEvent.KEYCODE_SHIFT_LEFT) {
			shiftPressed = true;
		}

		if (keycode == KeyEvent.KEYCODE_ENTER || keycode == KeyEvent.KEYCODE_DPAD_DOWN) {
			String barcode = buffer.toString();
			shiftPressed = false;
			lastKeyTime = 0L;
			if (listener != null) {
				listener.onCode(barcode);
			}
		} else if (keycode >= KeyEvent.KEYCODE_0 && keycode <= KeyEvent.KEYCODE_9) {
			// The symbol string lines up with digits 0 to 9, so a shifted 1 gives '!' and a
			// shifted 0 gives ')'.
			appendChar((char) ('0' + (keycode - KeyEvent.KEYCODE_0)),
					")!@#$%^&*(".charAt(keycode - KeyEvent.KEYCODE_0));
		} else if (keycode >= KeyEvent.KEYCODE_A && keycode <= KeyEvent.KEYCODE_Z) {
			appendChar((char) ('a' + (keycode - KeyEvent.KEYCODE_A)),
					(char) ('A' + (keycode - KeyEvent.KEYCODE_A)));
		} else if (keycode >= KeyEvent.KEYCODE_NUMPAD_0
				&& keycode <= KeyEvent.KEYCODE_NUMPAD_9) {
			// Keypad digits and space ignore shift and leave the flag set for the next shiftable
			// key.
			buffer.append((char) ('0' + (keycode - KeyEvent.KEYCODE_NUMPAD_0)));
		} else if (keycode == KeyEvent.KEYCODE_SPACE) {
			buffer.append(' ');
		} else {
			switch (keycode) {
			case KeyEvent.KEYCODE_NUMPAD_DIVIDE:
				buffer.append('/');
				break;
			case KeyEvent.KEYCODE_NUMPAD_MULTIPLY:
				buffer.append('*');
				break;
			case KeyEvent.KEYCODE_NUMPAD_SUBTRACT:
				buffer.append('-');
				break;
			case KeyEvent.KEYCODE_NUMPAD_ADD:
				buffer.append('+');
				break;
			case KeyEvent.KEYCODE_NUMPAD_DOT:
				buffer.append('.');
				break;
			case KeyEvent.KEYCODE_MINUS:
				appendChar('-', '_');
				break;
			case KeyEvent.KEYCODE_EQUALS:
				appendChar('=', '+');
				break;
			case KeyEvent.KEYCODE_LEFT_BRACKET:
				appendChar('[', '{');
				break;
			case KeyEvent.KEYCODE_RIGHT_BRACKET:
				appendChar(']', '}');
				break;
			case KeyEvent.KEYCODE_BACKSLASH:
				appendChar('\\', '|');
				break;
			case KeyEvent.KEYCODE_SEMICOLON:
				appendChar(';', ':');
				break;
			case KeyEvent.KEYCODE_APOSTROPHE:
				appendChar('\'', '"');
				break;
			case KeyEvent.KEYCODE_COMMA:
				appendChar(',', '<');
				break;
			case KeyEvent.KEYCODE_PERIOD:
				appendChar('.', '>');
				break;
			case KeyEvent.KEYCODE_SLASH:
				appendChar('/', '?');
				break;
			case KeyEvent.KEYCODE_GRAVE:
				// `~ char
				appendChar('`', '~');
				break;
			default:
				return false;
			}
		}
		return true;
	}

}
