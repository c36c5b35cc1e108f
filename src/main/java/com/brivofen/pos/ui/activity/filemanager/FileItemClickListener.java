/*
 * Handles a tap on a listing row. A folder opens in place. A file becomes the picker's single
 * selection and is either sent to cropping or returned at once.
 */
package com.brivofen.pos.ui.activity.filemanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;

import java.io.File;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
    final FilesActivity activity;

    FileItemClickListener(FilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes the adapter's array, which always matches the rows currently on screen after any
        // navigation.
        File file = activity.adapter.files[position];
        if (file.isDirectory()) {
            activity.navigateTo(file.getPath());
            return;
        }
        // Width and height are fixed at 300 by 400, whatever the file's real size.
        ImageItem imageItem = new ImageItem();
        imageItem.path = file.getPath();
        imageItem.name = file.getName();
        imageItem.mimeType = FilesActivity.getMimeType(file);
        imageItem.width = 300;
        imageItem.height = 400;
        ImagePicker instance = ImagePicker.getInstance();
        // Clearing first leaves the tapped file as the only selected item.
        instance.clearSelectedImages();
        instance.addSelectedImageItem(imageItem, true);
        if (instance.isCrop()) {
            Intent intent1 = new Intent(activity.activity, ImageCropActivity.class);
            // Request code 1002 is what FilesActivity.onActivityResult waits for before it
            // forwards the crop result.
            activity.startActivityForResult(intent1, 1002);  //进入裁剪界面
        } else {
            Intent intent = new Intent();
            intent.putExtra("extra_result_items", instance.getSelectedImages());
            // Returns result code 1004 with the selected items under "extra_result_items".
            activity.setResult(1004, intent);
            activity.finish();
        }
    }
}
