/*
 * Wraps one named private SharedPreferences file with a chainable writer. put stages values on the
 * single editor created in the constructor. Nothing is saved until commit writes the staged values
 * synchronously and reports whether it succeeded. Reads go straight to the stored file.
 */
package com.evbelor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Loosely resembling NSUserDefaults key-value store
 * Usage:
 * int i = s.getInt("keyName")
 * s.put("keyName1", "string").put("keyName2", 22).put("keyName3", false).commit()
 */
public final class PrefsStore {

    public String cachedValue = null;

    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private Context context;

    @SuppressLint("CommitPrefEdits")
	public PrefsStore(Context ctx, String name) {
        context = ctx;
        prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public final int getInt(String key) {
        // A missing key returns 0.
        return prefs.getInt(key, 0);
    }

    /**
     * Picks the typed setter by runtime type: Integer and Byte go in as int, and Boolean, Long and
     * Float as themselves. Anything else is stored as its string, so a Double 2.5 is saved as
     * "2.5" and must be read back with getString.
     */
    public final PrefsStore put(String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Byte) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }  else {
            editor.putString(key, value instanceof String ? (String)value : value.toString());
        }
        return this;
    }

    public final String getString(String key, String def) {
        // Reading a key that was stored with another type throws, and the catch returns def
        // instead.
        try { return prefs.getString(key, def); } catch (Exception e) { return def; }
    }

    public final boolean commit() {
        return editor.commit();
    }

    public final boolean getBoolean(String key, boolean def) {
        // Same fallback as getString: a missing or differently typed key gives def.
        try { return prefs.getBoolean(key, def); } catch (Exception e) { return def; }
    }
}
