/*
 * Opens ReceiptTypeActivity from the print settings fragment with request code 1. Because the
 * fragment starts it, the result comes back to the fragment's own onActivityResult.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.brivofen.pos.ui.activity.setting.ReceiptTypeActivity;

final class ReceiptTypeClickListener implements View.OnClickListener {
	final PrintSettingFragment fragment;
	
	ReceiptTypeClickListener(PrintSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), ReceiptTypeActivity.class);
		fragment.startActivityForResult(intent, 1);
	}

}
