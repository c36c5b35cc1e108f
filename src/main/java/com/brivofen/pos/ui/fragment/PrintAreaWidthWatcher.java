/*
 * Saves a submitted print area width into the configuration as the integer preference
 * PRINT_AREA_WIDTH.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SubmitEditorListener;

final class PrintAreaWidthWatcher extends SubmitEditorListener {
	final PrintSettingFragment fragment;
	
	PrintAreaWidthWatcher(PrintSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected final void onSubmit(String text) {
		// Text that is not a whole number, such as "58mm" or an empty field, throws here and is
		// dropped, so the stored width stays as it was.
		try {
			KFTApplication.getConf().setSpInt("PRINT_AREA_WIDTH", Integer.parseInt(text));
		} catch (NumberFormatException e) {
			return;
		}
	}

}
