/*
 * Click handler that opens DeskActivity from the activity hosting the desk box fragment. It does
 * this through UIHelper.jumpActivity and passes nothing to the new activity.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.activity.order.DeskActivity;

final class DeskBoxOpenDeskClickListener
    implements android.view.View.OnClickListener
{
    final DeskBoxFragment fragment;

    DeskBoxOpenDeskClickListener(DeskBoxFragment deskboxfragment)
    {
        fragment = deskboxfragment;
    }

    @Override
    public final void onClick(View view)
    {
        DeskBoxFragment deskboxfragment = fragment;
        UIHelper.jumpActivity(deskboxfragment.getActivity(), DeskActivity.class);
    }
}
