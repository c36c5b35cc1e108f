/*
 * Receives join and leave notices and raw frame text from client handlers.
 */
package com.brivofen.net;

public interface MessageCallback {
	public void call(String msg);
}
