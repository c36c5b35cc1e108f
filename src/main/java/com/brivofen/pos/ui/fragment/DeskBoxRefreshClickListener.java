package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DeskBoxRefreshClickListener
    implements android.view.View.OnClickListener
{
    private final DeskBoxFragment fragment;

    DeskBoxRefreshClickListener(DeskBoxFragment deskboxfragment)
    {
        fragment = deskboxfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Loads the desk state counts and then shows the desk picker dialog
        DeskBoxFragment deskboxfragment = fragment;
        // The empty string is the filter passed to getDeskStateMapCount. DeskDialogSubscriber
        // shows the dialog from the counts it returns.
        f.h_2.a(Integer.valueOf(0)).b(f.g.a_2.a()).a(new DeskStateCountFunc(deskboxfragment, "")).a(f.a.b.a_2.a()).b(new DeskDialogSubscriber(deskboxfragment, deskboxfragment.getContext()));
    }
}
