/*
 * Downloads a picture off the main thread. save streams the HTTP body into a timestamped file
 * under FileUtils.SDPATH. The resulting path is posted to the main looper, which notifies the
 * media scanner and shows a toast. Only the application context is held, so the calling activity
 * can close in the meantime without breaking the toast or the broadcast.
 */
package com.quanovio.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a web picture (a share poster) to the app's folder, where the gallery finds it.
 */
public class ImgDonwload {

    /**
     * Downloads the picture in the background into FileUtils.SDPATH, asks the media scanner to add
     * it, and says where it went (or that it failed) in a toast.
     */
    public static void donwloadImg(final Context context, final String url) {
        final Context app = context.getApplicationContext();
        // Toasts need a looper thread, so this handler brings the result from the worker thread
        // back to the main one.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = save(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null path covers a status other than 200, a malformed url and any I/O
                        // error during the copy.
                        if (path == null) {
                            Toast.makeText(app, "图片保存失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The scanner broadcast adds the new file to the gallery.
                        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(path))));
                        Toast.makeText(app, "图片已保存至：" + path, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private static String save(String url) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            File dir = new File(FileUtils.SDPATH);
            // The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
            // throws and save returns null.
            dir.mkdirs();
            File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        } finally {
            // The streams and the connection are released whether the copy finished or failed.
            CloseUtils.closeIO(in, out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
