/*
 * Finishes the file browser from its on-screen back button; the back key instead moves up one
 * folder.
 */
package com.brivofen.pos.ui.activity.filemanager;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final FilesActivity activity;

    BackClickListener(FilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
