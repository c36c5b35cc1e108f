package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.DeskDBHelper;

final class DeskStateCountFunc
    implements f.c.c_2
{
    final DeskBoxFragment fragment;
    final String filter;

    DeskStateCountFunc(DeskBoxFragment deskboxfragment, String filter)
    {
        fragment = deskboxfragment;
        this.filter = filter;
    }

    /**
     * The incoming value is ignored. Only the filter stored at construction is used.
     */
    @Override
    public final Object call(Object obj)
    {
        return DeskDBHelper.getInstance().getDeskStateMapCount(filter);
    }
}
