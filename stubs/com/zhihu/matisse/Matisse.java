/*
 * Stand-in for the Matisse gallery picker (com.zhihu.android:matisse, not served by any registry
 * here). The app opens the system's picture picker itself (com.quanovio.app.im.utils.Pic); this
 * reads the pictures that picker hands back: every item of a multiple pick, or the single one.
 */
package com.zhihu.matisse;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    private Matisse() {
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
