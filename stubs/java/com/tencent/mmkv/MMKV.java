// Stand-in for Tencent MMKV (com.tencent:mmkv): the real store is a native library that cannot load
// on the JVM. This one keeps the values in memory and writes them to files/mmkv/mmkv.default in the
// app's files dir after every change. Only the members the app calls.
package com.tencent.mmkv;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class MMKV {
    private static MMKV sDefault;
    private static Application sApp;

    // One store a process, as with the real library: every handle reads the running app's store.
    private static File file;
    private static final HashMap<String, Object> values = new HashMap<>();

    private static void load(File from) {
        file = from;
        values.clear();
        if (file.isFile()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> read = (HashMap<String, Object>) in.readObject();
                values.putAll(read);
            } catch (Exception e) {
                values.clear(); // an unreadable file starts an empty store, as a fresh install would
            }
        }
    }

    /** The store of the running application (found through the framework's current application). */
    public static synchronized MMKV defaultMMKV() {
        Application app;
        try {
            // Unlike MMKV, whose defaultMMKV() throws IllegalStateException until
            // MMKV.initialize(context) has run, this stub needs no setup and takes the application
            // from ActivityThread.currentApplication().
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("MMKV: no running application", e);
        }
        if (app == null) throw new IllegalStateException("MMKV: no running application");
        if (sDefault == null || sApp != app) {
            sApp = app;
            synchronized (values) {
                load(new File(new File(app.getFilesDir(), "mmkv"), "mmkv.default"));
            }
            sDefault = new MMKV();
        }
        return sDefault;
    }

    public boolean encode(String key, boolean value) { return put(key, value); }

    public boolean encode(String key, int value) { return put(key, value); }

    public boolean encode(String key, long value) { return put(key, value); }

    public boolean encode(String key, String value) { return put(key, value); }

    /** Keeps the parcel bytes, as the real store does. */
    public boolean encode(String key, Parcelable value) {
        if (value == null) return put(key, null);
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Integer || v instanceof Long ? ((Number) v).intValue() : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = get(key);
        return v instanceof Integer || v instanceof Long ? ((Number) v).longValue() : defaultValue;
    }

    public String decodeString(String key) { return decodeString(key, null); }

    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        Object v = get(key);
        if (!(v instanceof byte[])) return null;
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = (byte[]) v;
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) tClass.getField("CREATOR").get(null);
            return tClass.cast(creator.createFromParcel(parcel));
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public MMKV remove(String key) {
        synchronized (values) {
            if (values.remove(key) != null) save();
        }
        return this;
    }

    private Object get(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    private boolean put(String key, Object value) {
        synchronized (values) {
            if (value == null) values.remove(key); else values.put(key, value);
            return save();
        }
    }

    private boolean save() {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) return false;
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(values);
        } catch (Exception e) {
            return false;
        }
        return tmp.renameTo(file);
    }
}
