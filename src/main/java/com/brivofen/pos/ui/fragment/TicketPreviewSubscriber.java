/*
 * Finishes the print settings screen once its stream emits: it puts a mock ticket preview into the
 * preview frame, fills in the saved network printer address, and shows that address only while the
 * net switch is checked. Errors stop here with no action.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;
import android.view.View;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.R;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.widget.ClearEditText;

final class TicketPreviewSubscriber extends ApiSubscriber {
	final PrintSettingFragment fragment;
	
	TicketPreviewSubscriber(PrintSettingFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	protected final void _onError(String message) {
	}
	
	@Override
	protected final void _onNext(Object result, int code) {
		// Storing the preview on the fragment is what lets PrintTicketTask print it; until then
		// its null check skips printing.
		fragment.ticketPreview = TicketPreviewFragment.newMockInstance();
		fragment.getFragmentManager().beginTransaction().replace(R.id.frame_preview, fragment.ticketPreview).commit();
		ClearEditText ipText = fragment.ipInput;
		ipText.setText(SettingHelper.getSettingValue("PosTicketPrintNetIP", ""));
		// Visibility follows the net switch state at this moment only; later toggles are not
		// tracked here.
		fragment.ipLayout.setVisibility(fragment.netCheck.isChecked() ? View.VISIBLE : View.GONE);
	}

}
