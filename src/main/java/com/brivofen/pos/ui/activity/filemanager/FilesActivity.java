/*
 * Lets the user browse folders below a root path passed in the launching intent and pick a file,
 * which is handed back as an image picker selection. onCreate takes the first root, builds the
 * views and lists that root. Folder taps call navigateTo. The path label and the back key call
 * navigateUp, which never goes above rootPath. currentPath stays null until the first folder is
 * opened, so moving up before that does nothing.
 */
package com.brivofen.pos.ui.activity.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.pos.R;

import java.io.File;

public class FilesActivity extends AppCompatActivity {
    Activity activity;
    String[] rootPaths;
    String rootPath;
    TextView pathView;
    ImageView moreView, previewView;
    ListView listView;
    FileAdapter adapter;
    File[] files;
    private String currentPath;

    public static String getMimeType(File file) {
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        String extensionType;
        if (ext.equalsIgnoreCase("m4a") || ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("wav")) {
            extensionType = "audio";
        } else if (ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("3gp")) {
            extensionType = "video";
        } else if (ext.equalsIgnoreCase("jpg") || (ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("gif"))) {
            extensionType = "image";
        } else {
            extensionType = "*";
        }
        extensionType += "/*";
        return extensionType;
    }

    /**
     * Used for the first listing and when the root changes. It also attaches the row tap listener,
     * which navigateTo leaves in place when it swaps adapters.
     */
    void loadDirectory(String directoryName) {
        files = new File(directoryName).listFiles();
        // listFiles returns null for an unreadable path or a non-directory, and that case is shown
        // as an empty list.
        if (files == null) {
            files = new File[0];
        }
        adapter = new FileAdapter(FilesActivity.this, FilesActivity.this, files);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FileItemClickListener(FilesActivity.this));
    }

    final void navigateTo(String directoryName) {
        // currentPath is what navigateUp climbs from, so it must be set before the label and the
        // adapter follow it.
        currentPath = directoryName;
        pathView.setText(currentPath);
        files = new File(directoryName).listFiles();
        if (files == null) {
            files = new File[0];
        }
        adapter = new FileAdapter(FilesActivity.this, FilesActivity.this, files);

        listView.setAdapter(adapter);

    }




    public final void navigateUp() {
        if (currentPath != null) {
            // Going above the root is refused, so at rootPath the call does nothing.
            if(!currentPath.equals(rootPath)){
                navigateTo(new File(currentPath).getParent());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 裁剪界面返回结果后直接回传
        if (resultCode == 1004 && requestCode == 1002) {
            setResult(RESULT_OK, data);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (getIntent() != null) {
            rootPaths = getIntent().getStringArrayExtra("rootPaths");
            if(rootPaths!=null && rootPaths.length>0){
                rootPath = rootPaths[0];
            }
        }
        // Without a usable, existing root there is nothing to show, so the activity closes before
        // any layout is set.
        if (rootPath == null || rootPath.length() <= 0 || !new File(rootPath).exists()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_files);
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        moreView = (ImageView) findViewById(R.id.iv_more_path);
        // The root chooser appears only when more than one root was supplied.
        if(rootPaths!=null && rootPaths.length>1){
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(new MoreClickListener(this));
        }

        previewView = (ImageView) findViewById(R.id.iv_preview);
        pathView = (TextView) findViewById(R.id.tv_path);
        listView = (ListView) findViewById(R.id.listView);

        pathView.setText(rootPath);

        loadDirectory(rootPath);

        pathView.setOnClickListener(new PathClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. It moves up one folder and never closes the
        // activity; the on-screen back button does that.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            navigateUp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
