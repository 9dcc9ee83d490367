/*
 * Reads a whole file into a byte array and closes streams without raising errors. The path
 * overload treats a null or all-whitespace path as no file. Reading returns null when the file is
 * absent or an IOException occurs.
 */
package com.quanovio.app.merchants.richtext.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * <pre>
 *     desc  : 文件读写工具类
 * </pre>
 */
public class FileIOUtil {

    /**
     * Size of the chunk copied from the file into the output buffer on each read.
     */
    private static int sBufferSize = 8192;

    public static byte[] readFile2BytesByStream(final String filePath) {
        return readFile2BytesByStream(getFileByPath(filePath));
    }

    public static byte[] readFile2BytesByStream(final File file) {
        byte[] bytes = null;
        if (isFileExists(file)) {
            FileInputStream fis = null;
            ByteArrayOutputStream baos = null;
            try {
                fis = new FileInputStream(file);
                baos = new ByteArrayOutputStream();
                byte[] b = new byte[sBufferSize];
                int len;
                // Copies up to 8192 bytes per read until read returns -1. Only len bytes are
                // written, so a short final chunk adds no stale bytes.
                while ((len = fis.read(b, 0, sBufferSize)) != -1) {
                    baos.write(b, 0, len);
                }
                // Reached only after a full read; on an exception, bytes stays null.
                bytes = baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
            	// Close Stream
                closeIO(fis, baos);
            }
        }
        return bytes;
    }

    public static void closeIO(Closeable... closeables) {
        // Null entries are skipped, and each close failure is only printed, so the remaining
        // closeables still get closed.
        if (null == closeables) return;
        for (Closeable closeable : closeables) {
            if (null != closeable) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static File getFileByPath(final String filePath) {
        // A null or all-whitespace path such as "  " gives null, which readFile2BytesByStream
        // treats as a missing file.
        return isSpace(filePath) ? null : new File(filePath);
    }

    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }


}
