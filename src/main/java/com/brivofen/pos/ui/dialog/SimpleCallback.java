/*
 * Callback with no arguments and no result, invoked as a single signal.
 */
package com.brivofen.pos.ui.dialog;

public interface SimpleCallback
{
	void onCallback();
}
