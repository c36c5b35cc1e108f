/*
 * Callback that receives the integer index of a picked item.
 */
package com.brivofen.pos.ui.dialog;

public interface IndexSelectListener
{
	void onIndexSelected(int index);
}
