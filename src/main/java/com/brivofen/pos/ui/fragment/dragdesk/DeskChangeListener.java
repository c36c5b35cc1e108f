/*
 * Receives a changed desk (null after a desk is freed) and the desk state counts from a load.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

import com.brivofen.pos.dao.desk.Desk;

import java.util.Map;

public interface DeskChangeListener {
    void onDeskUpdated(Desk desk);

    void onDeskStateCountLoaded(Map<Integer, Integer> map);
}
