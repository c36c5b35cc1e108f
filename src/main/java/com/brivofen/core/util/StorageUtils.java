/*
 * Collects storage root paths: first the primary external storage when it is mounted, then the
 * readable directories listed directly under /storage.
 */
package com.brivofen.core.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

    /** The mounted storage roots: the primary one first, then removable cards under /storage. */
    public List<String> getExtSDCardPathList() {
        List<String> list = new ArrayList<>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            list.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        File[] cards = new File("/storage").listFiles();
        if (cards != null) {
            for (File f : cards) {
                // Skips the emulated and self entries, unreadable folders and any path already in
                // the list, so a card path equal to the primary root is not listed twice.
                if (f.isDirectory() && f.canRead() && !"emulated".equals(f.getName()) && !"self".equals(f.getName())
                        && !list.contains(f.getAbsolutePath())) {
                    list.add(f.getAbsolutePath());
                }
            }
        }
        return list;
    }
}
