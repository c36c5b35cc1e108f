/*
 * Loads and saves java.util.Properties files. Each method opens its own stream and closes it in
 * finally, so the file handle is released even when reading or writing fails. Failures are printed
 * rather than thrown: getConfig then returns null and saveConfig returns false.
 */
package com.brivofen.core.global;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 读取/保存Properties
 *
 */
public class Config {

    public Context context;

    public Config(Context context) {
        this.context = context;
    }

    public Properties getConfig(File file) {
        Properties properties = new Properties();
        FileInputStream s = null;

        try {
            s = new FileInputStream(file);
            properties.load(s);
        } catch (Exception e) {
            e.printStackTrace();
            // Callers must check for null, because a missing or unreadable file gives null rather
            // than an empty Properties.
            return null;
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }

    public boolean saveConfig(File file, Properties properties) {
        FileOutputStream s = null;
        try {
            s = new FileOutputStream(file);
            // The file is overwritten rather than merged, and store also writes a date comment
            // line above the entries.
            properties.store(s, "");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

}
