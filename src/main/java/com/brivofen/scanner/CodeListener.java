/*
 * Receives each barcode completed by KeyCodeDecoder on Enter or D-pad down.
 */
package com.brivofen.scanner;

public interface CodeListener {
	public void onCode(String code);
}
