package com.brivofen.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file. put, remove and clear take effect at once (apply);
 * commit then writes them to disk before it returns.
 */
public class SharePreferenceUtils {

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    public SharePreferenceUtils(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public SharePreferenceUtils put(String key, String value) {
        editor.putString(key, value).apply();
        return this;
    }

    public SharePreferenceUtils put(String key, int value) {
        editor.putInt(key, value).apply();
        return this;
    }

    public SharePreferenceUtils put(String key, long value) {
        editor.putLong(key, value).apply();
        return this;
    }

    public SharePreferenceUtils put(String key, float value) {
        editor.putFloat(key, value).apply();
        return this;
    }

    public SharePreferenceUtils put(String key, boolean value) {
        editor.putBoolean(key, value).apply();
        return this;
    }

    /** A number or boolean under its own type, anything else as its text (a File as its path). */
    public SharePreferenceUtils put(String key, Object value) {
        if (value instanceof Integer) {
            return put(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            return put(key, (long) (Long) value);
        } else if (value instanceof Float) {
            return put(key, (float) (Float) value);
        } else if (value instanceof Boolean) {
            return put(key, (boolean) (Boolean) value);
        }
        return put(key, value == null ? null : String.valueOf(value));
    }

    public SharePreferenceUtils remove(String key) {
        editor.remove(key).apply();
        return this;
    }

    public SharePreferenceUtils clear() {
        editor.clear().apply();
        return this;
    }

    public boolean commit() {
        return editor.commit();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public float getFloat(String key, float def) {
        return prefs.getFloat(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        // a server setting is kept as its text by put(name, value) ("true"/"false"), read here as a flag
        Object value = prefs.getAll().get(key);
        return value instanceof String ? Boolean.parseBoolean((String) value) : prefs.getBoolean(key, def);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }
}
