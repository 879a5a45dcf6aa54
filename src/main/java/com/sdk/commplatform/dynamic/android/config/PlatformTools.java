/*
 * Static helpers: read a stream fully into a UTF-8 string, find or create the private jnidb
 * directory, and show short toasts.
 */
package com.sdk.commplatform.dynamic.android.config;

import android.content.Context;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PlatformTools {
    public static String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1; a 100-byte stream gives one pass with n = 100, then -1 ends
        // the loop. The stream is left open.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Bytes are decoded only once, at the end, so a multi-byte character split across two
        // 4096-byte reads still decodes whole.
        return out.toString("UTF-8");
    }

    public static String getJniDbDir(Context context) {
        File dir = new File(context.getFilesDir(), "jnidb");
        // mkdirs returns false when the directory already exists; the result is ignored and the
        // path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
