/*
 * Makes the charset chosen in the print settings spinner the application's print charset as soon
 * as an item is selected.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.pos.global.KFTApplication;

final class PrintCharsetSelectedListener implements AdapterView.OnItemSelectedListener {
	final PrintSettingFragment fragment;

	PrintCharsetSelectedListener(PrintSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reads the spinner's selected item rather than the position argument, and passes its
		// toString on as the charset name.
		String charset = fragment.charsetSpinner.getSelectedItem().toString();
		KFTApplication.getInstance().setPrintCharset(charset);
	}
	
	/**
	 * When the selection is cleared, the last charset set stays in force.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
