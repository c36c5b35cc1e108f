/*
 * Told by PlNipCallback after a NIP lookup succeeds and is saved.
 */
package com.brivofen.pos.ui.dialog;

import com.priratix.fiscal.pl.PLNipData;

public interface PlNipListener {
    void onNipSaved(NipDialog nipDialog, PLNipData nipData, String nip);
}
