/*
 * Rx mapping step that ignores its input and returns the database's desk-state count map for the
 * stored filter. It runs on the thread the chain subscribes on, which is a new thread for the desk
 * box refresh button.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.DeskDBHelper;
import rx.functions.Func1;

final class DeskStateCountFunc
    implements Func1
{
    final DeskBoxFragment fragment;
    final String filter;

    DeskStateCountFunc(DeskBoxFragment deskboxfragment, String filter)
    {
        fragment = deskboxfragment;
        this.filter = filter;
    }

    @Override
    public final Object call(Object obj)
    {
        return DeskDBHelper.getInstance().getDeskStateMapCount(filter);
    }
}
