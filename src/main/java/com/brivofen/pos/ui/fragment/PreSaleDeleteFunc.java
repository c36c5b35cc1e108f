/*
 * Rx mapping step that deletes the pre-sale row with the given Long id through DBHelper.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.DBHelper;
import rx.functions.Func1;

final class PreSaleDeleteFunc
    implements Func1
{
    final PreSaleDeleteDialogListener parent;

    PreSaleDeleteFunc(PreSaleDeleteDialogListener presaledeletedialoglistener)
    {
        parent = presaledeletedialoglistener;
    }

    @Override
    public final Object call(Object obj)
    {
        // The upstream value must be a Long id, or this cast throws.
        Long id = (Long)obj;
        DBHelper.getInstance().deletePreSale(id);
        // RxJava 1 passes null through map, so the subscriber's onNext still runs after the
        // delete.
        return null;
    }
}
