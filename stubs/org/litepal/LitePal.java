/*
 * Stand-in for LitePal's org.litepal.LitePal (LitePal is not served by a registry). initialize keeps
 * the context; use switches every later query to another database. Until use is called, the
 * database is the one that assets/litepal.xml describes (dbname, version, storage, list/mapping).
 */
package org.litepal;

import android.content.Context;
import android.util.Xml;

import org.litepal.tablemanager.Connector;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class LitePal {
    private static Context context;
    private static LitePalDB current;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        return context;
    }

    /** Every later query goes to db; the open connection to the previous database is dropped. */
    public static synchronized void use(LitePalDB db) {
        current = db;
        Connector.clearLitePalOpenHelperInstance();
    }

    /** The database in use: the one given to use, else the one of assets/litepal.xml. */
    public static synchronized LitePalDB getCurrent() {
        if (current == null) {
            current = readConfig();
        }
        return current;
    }

    private static LitePalDB readConfig() {
        String name = null;
        int version = 1;
        String storage = null;
        java.util.List<String> classes = new java.util.ArrayList<>();
        try (InputStream in = getContext().getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String value = parser.getAttributeValue(null, "value");
                switch (parser.getName()) {
                    case "dbname": name = value; break;
                    case "version": version = Integer.parseInt(value.trim()); break;
                    case "storage": storage = value; break;
                    case "mapping": classes.add(parser.getAttributeValue(null, "class")); break;
                    default: break;
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("cannot read assets/litepal.xml", ex);
        }
        if (name == null) {
            throw new IllegalStateException("assets/litepal.xml names no dbname");
        }
        LitePalDB db = new LitePalDB(name.endsWith(".db") ? name : name + ".db", version);
        if (storage != null) db.setStorage(storage);
        for (String c : classes) db.addClassName(c);
        return db;
    }
}
