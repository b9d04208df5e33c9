/*
 * Reads, writes and deletes a single capabilities.json as UTF-8 text in a directory fixed at
 * construction.
 */
package com.ixderio.common.map.common.customlayer.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 图层的本地缓存，以不加密的文件存放在图层目录下（没有目录时用应用的缓存目录）
 */
public class NonEncryptTileCacheHelper {

    private static final String CAPABILITIES_FILE = "capabilities.json";

    private final File mCacheDir;

    public NonEncryptTileCacheHelper(Context context, String cachePath) {
        // A null or empty path falls back to the app's internal cache directory.
        mCacheDir = TextUtils.isEmpty(cachePath) ? context.getCacheDir() : new File(cachePath);
    }

    /**
     * 读取缓存的能力信息，没有缓存时返回null
     */
    public String getCapabilities() throws IOException {
        File file = new File(mCacheDir, CAPABILITIES_FILE);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop refills it because read may
            // return fewer bytes, stops early at end of stream if the file shrank, and only the
            // bytes read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        }
    }

    public void saveCapabilities(String json) throws IOException {
        // Creates the directory first; if that fails an IOException is thrown before anything is
        // written.
        if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
            throw new IOException("cannot create " + mCacheDir);
        }
        // Overwrites any earlier file instead of appending to it.
        try (OutputStream out = new FileOutputStream(new File(mCacheDir, CAPABILITIES_FILE))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public void clearCapabilities() {
        // The delete result is ignored, so clearing when no file exists does nothing.
        new File(mCacheDir, CAPABILITIES_FILE).delete();
    }
}
