/*
 * Stores each value as a UTF-8 file named after the MD5 hex of its key, inside "Acache" under the
 * app's cache directory. get returns a new instance each time, but all instances share that
 * folder. JSONArray values are stored as text and parsed back on read.
 */
package com.quanovio.app.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A small disk cache of strings under the app's cache folder: one file per key, kept until it is
 * replaced or the cache is cleared.
 */
public class Acache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File mDir;

    /**
     * Instances come only from get.
     */
    private Acache(File dir) {
        mDir = dir;
    }

    public static Acache get(Context context) {
        return new Acache(new File(context.getCacheDir(), "Acache"));
    }

    public void put(String key, String value) {
        // Storing null removes the entry, so getAsString then returns null.
        if (value == null) {
            fileOf(key).delete();
            return;
        }
        // The folder is made on first write; write errors are printed and dropped.
        mDir.mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(out);
        }
    }

    public void put(String key, JSONArray value) {
        put(key, value == null ? null : value.toString());
    }

    /**
     * The cached text, or null when nothing is stored under the key.
     */
    public String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Sized from the file length; reading repeats because a single read may return fewer
            // bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Decodes only the bytes actually read, so a file that shrank mid-read still decodes.
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            CloseUtils.closeIO(in);
        }
    }

    /**
     * The cached JSON array, or null when nothing is stored or the text is not an array.
     */
    public JSONArray getAsJSONArray(String key) {
        String value = getAsString(key);
        if (value == null) {
            return null;
        }
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Removes every cached entry.
     */
    public void clear() {
        // listFiles gives null when the folder does not exist yet, and then there is nothing to
        // delete.
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File fileOf(String key) {
        try {
            // String.valueOf turns a null key into the text "null", so it maps to a file like any
            // other key; the 16-byte digest becomes 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(UTF8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(mDir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the key's hashCode names the file instead.
            return new File(mDir, String.valueOf(String.valueOf(key).hashCode()));
        }
    }
}
