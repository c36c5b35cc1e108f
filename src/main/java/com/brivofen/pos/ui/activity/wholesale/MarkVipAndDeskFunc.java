/*
 * Rx map step that stores the activity's current vipId and deskId through DBHelper.markVipAndDesk;
 * it ignores its input and returns null.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.DBHelper;

final class MarkVipAndDeskFunc implements rx.functions.Func1 {

	@Override
	public final Object call(Object obj) {
		// Both ids are read when the step runs, not when it is built.
		DBHelper.getInstance().markVipAndDesk(parent.wholesaleActivity.vipId, parent.wholesaleActivity.deskId);
		return null;
	}

	MarkVipAndDeskFunc(VipSelectListener vipselectlistener) {
		parent = vipselectlistener;
	}

	final VipSelectListener parent;
}
