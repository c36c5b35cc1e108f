/*
 * Passes a desk chosen in the desk picker dialog to the fragment's selectListener, along with the
 * desk that was selected until then.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.dialog.DeskSelectCallback;

final class DeskSelectDialogListener
    implements DeskSelectCallback
{
    private final DeskDialogSubscriber subscriber;

    DeskSelectDialogListener(DeskDialogSubscriber deskdialogsubscriber)
    {
        subscriber = deskdialogsubscriber;
    }

    @Override
    public final void onDeskSelected(Desk desk)
    {
        // With no listener registered, the choice is dropped and the fragment's selected desk
        // stays as it was.
        if(subscriber.fragment.selectListener != null)
        {
            subscriber.fragment.selectListener.onDeskChanged(subscriber.fragment.selectedDesk, desk);
        }
    }
}
