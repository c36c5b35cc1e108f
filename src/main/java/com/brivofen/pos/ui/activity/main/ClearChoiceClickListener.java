package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

import com.brivofen.pos.dao.DBHelper;

/**
 * Dialog button handler that clears the stored choice and then reloads the order from the first
 * pre-sale. The clear runs first so the reload starts from no saved choice.
 */
final class ClearChoiceClickListener
        implements DialogInterface.OnClickListener {
    final EmptyDeterminationCallback owner;

    ClearChoiceClickListener(EmptyDeterminationCallback owner) {
        this.owner = owner;
    }

    /**
     * The dialog and the button index are ignored, so any button wired to this listener clears the
     * choice.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DBHelper.getInstance().clearChoice();
        this.owner.activity.reloadFirstPreSale();
    }
}
