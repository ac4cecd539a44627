/*
 * Maps string keys to files under cacheDir/ACache. All reads and writes go through one static
 * lock, so within the process instances from separate get() calls never interleave. put writes
 * through a temp file and a rename, and getAsString reads the whole file back as UTF-8.
 */
package com.garlabex.lernapp.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Small string cache kept as one file per key under the app's cache dir. Every read goes to
 * disk, so a value written through any instance is seen at once.
 */
public class ACache {
    private static final String TAG = "ACache====";
    private static final Object LOCK = new Object();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    /**
     * A new instance per call holds only the directory, and the static LOCK is shared by every
     * instance.
     */
    public static ACache get(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return new ACache(new File(app.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        try {
            // Keys are URL-encoded so each key maps to a single file name, e.g. "a/b c" becomes
            // "a%2Fb+c".
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void put(String key, String value) {
        synchronized (LOCK) {
            File f = file(key);
            // A null value removes the key, so a later getAsString returns null.
            if (value == null) {
                f.delete();
                return;
            }
            dir.mkdirs();
            File tmp = new File(dir, f.getName() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(value.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Log.d(TAG + "put", e.toString());
                return;
            }
            // renameTo can fail when the target already exists on some file systems; the old file
            // is then deleted and the rename tried once more. A failed write returns early and
            // leaves the old value in place.
            if (!tmp.renameTo(f)) {
                f.delete();
                tmp.renameTo(f);
            }
        }
    }

    /** Returns null when nothing is stored under the key. */
    public String getAsString(String key) {
        synchronized (LOCK) {
            File f = file(key);
            if (!f.exists()) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(f)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                Log.d(TAG + "getAsString", e.toString());
                return null;
            }
        }
    }
}
