package com.brivofen.pos.ui.fragment;

import android.widget.CompoundButton;

import com.brivofen.pos.support.PreferenceManager;

final class NewImagePrintListener implements CompoundButton.OnCheckedChangeListener {
	final PrintSettingFragment fragment;
	
	NewImagePrintListener(PrintSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		// Every toggle is written and committed at once under "NewImagePrint" in the app-global
		// preferences, where the print settings and the printing screens read it.
		PreferenceManager.getInstance().getAppGlobalPrefs().put("NewImagePrint", checked).commit();
	}

}
