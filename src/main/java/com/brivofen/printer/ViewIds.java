package com.brivofen.printer;

import com.brivofen.pos.R;

/** The view ids of the printer screens and the device list row. */
@SuppressWarnings("unused")
public final class ViewIds {
	public static final int deviceListView = R.id.device_list_view;
	public static final int scanButton = R.id.scan_button;
	public static final int iconleft = R.id.iconleft;
	public static final int iconright = R.id.iconright;
	public static final int title = R.id.title;
	public static final int info = R.id.info;
	public static final int status = R.id.status;
	public static final int delete = R.id.delete;
	public static final int index = R.id.index;
}
