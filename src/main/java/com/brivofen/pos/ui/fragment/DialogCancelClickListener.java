/*
 * Shared dialog button handler that cancels the clicked dialog whatever the button. The private
 * constructor makes the static listener the only instance.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
	static final DialogInterface.OnClickListener listener = new DialogCancelClickListener();
	
	private DialogCancelClickListener() {
		super();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
