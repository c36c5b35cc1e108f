/*
 * Feeds the vertical tab layout one tab per entry in the activity's categoryNames. Each tab has no
 * badge and no icon, and getBackground returns -1.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.R;

final class HotelSaleTabAdapter implements q.rorbin.verticaltablayout.a.a_2 {
	final HotelSaleActivity activity;

	HotelSaleTabAdapter(HotelSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getBackground(int position) {
		return -1;
	}

	@Override
	public final q.rorbin.verticaltablayout.b.b_2 getBadge(
			int position) {
		return null;
	}

	@Override
	public final int getCount() {
		return activity.categoryNames.size();
	}

	@Override
	public final q.rorbin.verticaltablayout.b.d_2 getIcon(
			int position) {
		return null;
	}

	@Override
	public final q.rorbin.verticaltablayout.b.f_2 getTitle(
			int position) {
		// The title is built from the category name at position plus the white and textColor
		// resource colors. position must be below getCount(), or get throws.
		return (new q.rorbin.verticaltablayout.b.g_2())
				.a(
						activity.categoryNames.get(position))
				.a(
						activity.getResources().getColor(R.color.white),
						activity.getResources().getColor(R.color.textColor))
				.a();
	}
}
