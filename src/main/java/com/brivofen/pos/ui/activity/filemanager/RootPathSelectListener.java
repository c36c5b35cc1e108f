/*
 * Switches the browser to the root path chosen in the root dialog and closes that dialog.
 */
package com.brivofen.pos.ui.activity.filemanager;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class RootPathSelectListener implements AdapterView.OnItemClickListener {
    private final MoreClickListener outer;
    private final AlertDialog dialog;
    private final ArrayAdapter adapter;

    RootPathSelectListener(MoreClickListener outer, AlertDialog dialog, ArrayAdapter adapter) {
        this.outer = outer;
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        dialog.dismiss();
        // The tapped row's string becomes rootPath, which is also the limit navigateUp will not
        // pass. That root's contents then replace the list.
        outer.activity.rootPath = (String) adapter.getItem(position);
        outer.activity.pathView.setText(outer.activity.rootPath);
        outer.activity.loadDirectory(outer.activity.rootPath);
    }
}
