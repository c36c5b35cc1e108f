/*
 * Notified when the selected desk is replaced by another desk.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.desk.Desk;

public interface DeskChangeListener
{

    void onDeskChanged(Desk olddesk, Desk newdesk);
}
