/*
 * Holds an error code and message; the message-only constructor fixes the code at 1000.
 */
package com.brivofen.core.api;

public class ErrData {

	public int code;
	public String message;

	public ErrData() {
	}

	public ErrData(String message) {
		this.code = 1000;
		this.message = message;
	}

	@Override
	public String toString() {
		return "ErrData{" +
				"code=" + code +
				", message=" + message +
				'}';
	}
}
