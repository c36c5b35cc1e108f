/*
 * Tapping the path label moves up one folder, the same as the back key, and never goes above the
 * current root.
 */
package com.brivofen.pos.ui.activity.filemanager;

import android.view.View;

final class PathClickListener implements View.OnClickListener {
    final FilesActivity activity;

    PathClickListener(FilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navigateUp();
    }
}
