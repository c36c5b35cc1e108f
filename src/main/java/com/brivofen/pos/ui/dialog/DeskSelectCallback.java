/*
 * Callback that receives the desk picked in the desk dialog.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.desk.Desk;

public interface DeskSelectCallback {
    void onDeskSelected(Desk desk);
}
