/*
 * Receives the three buttons of the operations dialog opened by a long press on a desk that is
 * neither free nor waiting to be cleared. Each button stores its own OperateCodes action constant,
 * minus one, in the desk's operType and hands the desk to the fragment's listener, if one is set.
 * Nothing is saved to the database here, so acting on operType is left to the listener.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

import com.brivofen.pos.config.OperateCodes;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.dialog.DeskOperCallback;

final class DeskOperTypeCallback implements DeskOperCallback {
    final DeskItemClickListener parent;
    final Desk desk;

    DeskOperTypeCallback(DeskItemClickListener parent, Desk desk) {
        this.parent = parent;
        this.desk = desk;
    }

    @Override
    public void onFirstAction() {
        desk.operType = OperateCodes.ACTION_FIRST - 1;
        if (parent.fragment.deskChangeListener != null) {
            parent.fragment.deskChangeListener.onDeskUpdated(desk);
        }
    }

    @Override
    public void onSecondAction() {
        desk.operType = OperateCodes.ACTION_SECOND - 1;
        if (parent.fragment.deskChangeListener != null) {
            parent.fragment.deskChangeListener.onDeskUpdated(desk);
        }
    }

    @Override
    public void onThirdAction() {
        desk.operType = OperateCodes.ACTION_THIRD - 1;
        if (parent.fragment.deskChangeListener != null) {
            parent.fragment.deskChangeListener.onDeskUpdated(desk);
        }
    }
}
