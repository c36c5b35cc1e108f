/*
 * An Rx Func1 step that looks up each requested directory name under the logger's root. It reads
 * every entry directly inside that directory and sends each non-empty one through crashLogBody
 * with the POS id, the MAC address and the login server. Names that resolve outside the log root
 * are skipped before anything is created or read. The input is ignored, null is returned, and
 * per-file results go to CrashLogUploadCallback.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.update.api.UpdateApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import rx.functions.Func1;

final class CrashLogUploader implements Func1 {
    final NavBarFragment fragment;
    /**
     * Directory names relative to the log root, taken as given by the caller.
     */
    final String[] dirNames;

    CrashLogUploader(NavBarFragment fragment, String[] dirNames) {
        this.fragment = fragment;
        this.dirNames = dirNames;
    }

    /**
     * Both paths are compared in canonical form, so ".." segments are resolved first. For example,
     * with root /logs the name "../etc" resolves to /etc, which neither equals /logs nor starts
     * with "/logs/", so the result is false. The added separator stops "/logs2" from matching
     * "/logs". A path that cannot be resolved counts as outside.
     */
    private static boolean isInsideLogRoot(final File dir) {
        try {
            // Appending "." and canonicalizing gives the normalized root path itself.
            final String root = new File(Logger.getLogRoot(), ".").getCanonicalPath();
            final String path = dir.getCanonicalPath();
            final String prefix = root.endsWith(File.separator) ? root : root + File.separator;
            return path.equals(root) || path.startsWith(prefix);
        } catch (IOException ex) {
            return false;
        }
    }

    private Object uploadLogDirs() {
        for (final String s : this.dirNames) {
            File[] listFiles = null;
            final File file = new File(Logger.getLogRoot(), s);
            if (!isInsideLogRoot(file)) {
                continue;
            }
            // A missing directory is created, and an empty one then lists no files, so nothing is
            // sent for it.
            if (!file.exists()) {
                file.mkdirs();
            }
            // listFiles is only called on directories, and it can still return null on an I/O
            // error; both cases skip the name.
            if (file.isDirectory()) {
                listFiles = file.listFiles();
            }
            if (listFiles == null) {
                continue;
            }
            int i = 0;
            while (i < listFiles.length) {
                final File file2 = listFiles[i];
                if (file2 != null && file2.exists()) {
                    try {
                        final byte[] array = new byte[Long.valueOf(file2.length()).intValue()];
                        final FileInputStream fileInputStream = new FileInputStream(file2);
                        fileInputStream.read(array);
                        fileInputStream.close();
                        String s2 = "";
                        try {
                            s2 = new String(array, "UTF-8");
                        } catch (UnsupportedEncodingException ex) {
                            System.err.println("The OS does not support " + "UTF-8");
                            ex.printStackTrace();
                        }
                        // An empty file is skipped; later files and directories are still sent.
                        if (StringUtils.isEmpty(s2)) {
                            // The index must be advanced here because continue skips the increment
                            // at the bottom of the loop.
                            ++i;
                            continue;
                        }
                        UpdateApi.getInstance().crashLogBody(KFTApplication.getInstance().getGlobalPosId(), KFTApplication.getInstance().getMacAddr(), KFTApplication.getInstance().getGlobalPrefs().getString("login_server", ""), s2).subscribe(new CrashLogUploadCallback(this, KFTApplication.getInstance()));
                    } catch (Exception ex2) {
                        Logger.e(this.fragment.logTag, "POS Log上传错误:" + ex2.getMessage());
                    }
                }
                ++i;
            }
        }
        return null;
    }

    @Override
    public Object call(final Object o) {
        return this.uploadLogDirs();
    }
}
