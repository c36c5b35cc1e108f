/*
 * Commits each toggle of the logo switch at once under PrintLogo in the preferences handed in by
 * the creator, so the store used depends on who builds this listener.
 */
package com.brivofen.pos.ui.fragment;

import android.widget.CompoundButton;

import com.brivofen.core.util.SharePreferenceUtils;

final class PrintLogoListener implements CompoundButton.OnCheckedChangeListener {
	final PrintSettingFragment fragment;
	final SharePreferenceUtils preferences;
	
	PrintLogoListener(PrintSettingFragment fragment, SharePreferenceUtils preferences) {
		super();
		this.fragment = fragment;
		this.preferences = preferences;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		preferences.put("PrintLogo", checked).commit();
	}

}
