/*
 * TextWatcher on the search field that acts only after each edit. ivSearch is shown while the text
 * is non-empty and set to GONE, taking no layout space, when it is empty.
 */
package com.brivofen.pos.ui.activity.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.brivofen.core.util.StringUtils;

final class HotelSaleSearchWatcher implements TextWatcher {
	final HotelSaleActivity activity;

	HotelSaleSearchWatcher(HotelSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (!StringUtils.isEmpty(editable.toString())) {
			activity.ivSearch.setVisibility(View.VISIBLE);
		} else {
			activity.ivSearch.setVisibility(View.GONE);
		}
		// This also runs for empty text, so clearing the field calls scrollAndShowResult with an
		// empty string. The search mode comes from the mEnablePreciseSearch setting.
		activity.scrollAndShowResult(activity.conf.mEnablePreciseSearch,
				editable.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}
}
