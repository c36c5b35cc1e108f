/*
 * Notified after a desk has been opened, together with a flag.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.desk.Desk;

public interface DeskOpenCallback
{

    void onDeskOpened(Desk desk, boolean flag);
}
