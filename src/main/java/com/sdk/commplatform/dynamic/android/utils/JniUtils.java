/*
 * Returns config text unchanged and keeps one token per device in a file named authtoken inside
 * the given folder. The first call creates the token from a random UUID, and later calls read the
 * same text back.
 */
package com.sdk.commplatform.dynamic.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the SDK's native library, which is not available here. The shipped config is
 * plain text, so loadConfig hands it back as it is; the device's auth token is a random UUID
 * kept in a file of the given folder.
 */
public class JniUtils {
    public static String loadConfig(String config) {
        return config;
    }

    /**
     * Synchronized so that two threads calling at once cannot both find the file absent and write
     * different tokens.
     */
    public static synchronized String getAuthToken(String dir) {
        File file = new File(dir, "authtoken");
        try {
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                byte[] data = new byte[(int) file.length()];
                int read = in.read(data);
                in.close();
                // Math.max keeps a -1 end-of-stream count from reaching the String constructor as
                // a negative length.
                return new String(data, 0, Math.max(read, 0), "UTF-8");
            }
            String token = UUID.randomUUID().toString();
            FileOutputStream out = new FileOutputStream(file);
            out.write(token.getBytes("UTF-8"));
            out.close();
            return token;
        } catch (IOException e) {
            // Any I/O failure returns an empty token instead of throwing, so callers must handle
            // an empty result.
            return "";
        }
    }
}
