/*
 * Keeps a copy of the bundled h5_map_arc asset folder in the app's files directory, using the
 * first line of version.html as a version marker. checkVersion compares the asset marker with the
 * local one. If the local copy is missing or differs, copyBundle recopies the whole tree through
 * the recursive copyAssetsToDst. The static copyFailed flag is cleared before each copy and set by
 * any failed entry, and a failure deletes the local version file so the next check copies again.
 */
package com.ixderio.agmobile.house.h5offline;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class H5FileCopy {

    public static void checkVersion(Context context){
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets()
                    .open("h5_map_arc" + File.separator + "version.html")));
            String ver = reader.readLine();
            reader.close();
            File f = new File(context.getFilesDir() + File.separator + "h5_map_arc" +
                    File.separator + "version.html");
            if (!f.exists()){
                copyBundle(context, f);
            }else {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
                String line = reader.readLine();
                reader.close();
                // An empty local file has a null first line and also triggers a recopy.
                // version.html is part of the tree, so a successful copy writes the new marker.
                if (!ver.equals(line)){
                    copyBundle(context, f);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean copyFailed;

    private static void copyBundle(Context context, File versionFile) {
        copyFailed = false;
        copyAssetsToDst(context, "h5_map_arc", context.getFilesDir() + "/h5_map_arc");
        if (copyFailed) {
            versionFile.delete();
        }
    }

    public static void copyAssetsToDst(Context context, String srcPath, String dstPath) {
        try {
            String fileNames[] = context.getAssets().list(srcPath);
            // src 是目录，递归子目录，否则是文件直接拷贝字节
            if (fileNames != null && fileNames.length > 0) {
                File fileDst = new File(dstPath);
                fileDst.mkdirs();
                for (String fileName : fileNames) {
                    copyAssetsToDst(context, srcPath + "/" + fileName, dstPath + "/" + fileName);
                }
            } else {
                // An entry with no children is opened as a file. Existing files are overwritten,
                // and local files not present in the assets are left in place. Each call catches
                // its own error, so siblings of a failed entry are still copied.
                InputStream is = context.getAssets().open(srcPath);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(new File(dstPath));
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                } finally {
                    is.close();
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        } catch (Exception e) {
            copyFailed = true;
            e.printStackTrace();
        }
    }
}
