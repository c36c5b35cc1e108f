/*
 * An Rx map step that ignores its input and returns null. Its only effect is to write the
 * activity's current vipId and deskId through DBHelper.markVipAndDesk.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.DBHelper;

final class MarkVipDeskFunc implements rx.functions.Func1 {
  final VipSelectListener owner;

  MarkVipDeskFunc(VipSelectListener owner) {
    this.owner = owner;
  }

  @Override
  public final Object call(Object value) {
      // Both ids are read when call runs, not when this object is created, so they reflect the
      // latest selection.
      DBHelper.getInstance().markVipAndDesk(this.owner.activity.vipId, this.owner.activity.deskId);
      return null;
  }
}
