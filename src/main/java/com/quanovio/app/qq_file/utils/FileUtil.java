package com.quanovio.app.qq_file.utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * File helpers of the file picker: suffix checks, the suffixes of each kind of file the chat can
 * send, size text and a search of a folder tree.
 */
public class FileUtil {
    public static final String[] DOCUMENT = {"doc", "docx", "dot", "xls", "pdf", "ppt", "pptx", "txt"};
    public static final String[] PHOTO = {"jpg", "jpeg", "png", "gif", "bmp"};
    public static final String[] VIDEO = {"wmv", "rmvb", "avi", "mp4"};
    public static final String[] MUSIC = {"mp3", "wav", "aac", "amr"};
    public static final String[] OTHER = {"zip", "apk"};
    /** How deep findFiles looks below its folder. */
    private static final int MAX_DEPTH = 6;

    /**
     * Whether the name's extension (after the last dot, any case) is one of the suffixes, e.g.
     * "a/b.MP3" has "mp3".
     */
    public static boolean checkSuffix(String path, String[] suffixes) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return false;
        }
        String ext = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String s : suffixes) {
            if (ext.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 1023 → "1023B", 1536 → "1.50KB", 1048576 → "1.00MB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * The files below the folder whose suffix is one of the given, by name; hidden folders are
     * skipped.
     */
    public static List<File> findFiles(File dir, String[] suffixes) {
        List<File> found = new ArrayList<>();
        find(dir, suffixes, 0, found);
        Collections.sort(found, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return found;
    }

    private static void find(File dir, String[] suffixes, int depth, List<File> found) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                if (depth < MAX_DEPTH && !f.getName().startsWith(".")) {
                    find(f, suffixes, depth + 1, found);
                }
            } else if (checkSuffix(f.getName(), suffixes)) {
                found.add(f);
            }
        }
    }

    /**
     * The folder's entries, folders first, each part by name; hidden ones are left out.
     */
    public static List<File> listDir(File dir) {
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.getName().startsWith(".")) {
                    list.add(f);
                }
            }
        }
        Collections.sort(list, (a, b) -> a.isDirectory() != b.isDirectory()
                ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
        return list;
    }
}
