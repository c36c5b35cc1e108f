/*
 * Opens a small, centred dialog that lists every root path. The pick is handled by
 * RootPathSelectListener, which is given this dialog so it can close it.
 */
package com.brivofen.pos.ui.activity.filemanager;

import android.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivofen.pos.R;

final class MoreClickListener implements View.OnClickListener {
    final FilesActivity activity;

    MoreClickListener(FilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
        View popupView = LayoutInflater.from(activity.activity).inflate(R.layout.popup_language, null);
        builder.setView(popupView);
        // The dialog has no buttons of its own; a row tap is the way a root is chosen.
        AlertDialog dialog = builder.create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is 30% of the screen width, truncated, so a 1280-pixel screen gives 384.
        p.width = (int) (d.getWidth() * 0.3); // 宽度设置为屏幕的0.3
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(p);

        // The rows are the same rootPaths array read from the launching intent, in the same order.
        ArrayAdapter adapter = new ArrayAdapter<>(activity.activity, android.R.layout.simple_list_item_1, activity.rootPaths);
        ListView listView = (ListView) popupView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new RootPathSelectListener(this, dialog, adapter));
        listView.setAdapter(adapter);
    }
}
