/*
 * Opens a file in another app and then finishes. It resolves the path from the extras, picks a
 * MIME type from the extension of the name, and sends ACTION_VIEW with a FileProvider URI. Callers
 * build the Intent with getIntent. A missing file and the lack of a viewing app each show a toast.
 */
package com.ixderio.agmobile.common.view.common.fileview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.ixderio.common.R;

import java.io.File;
import java.util.Locale;

/**
 * 打开文件：交给系统中能查看该类文件的应用，随后关闭自身
 */
public class FileOpenViewActivity extends Activity {

    private static final String EXTRA_PATH = "EXTRA_PATH";
    private static final String EXTRA_ROOT_PATH = "EXTRA_ROOT_PATH";
    private static final String EXTRA_NAME = "EXTRA_NAME";

    /**
     * @param path     文件路径；相对路径时相对 rootPath
     * @param rootPath 相对路径的根目录
     * @param name     文件名（用来判断类型）
     */
    public static Intent getIntent(Context context, String path, String rootPath, String name) {
        Intent intent = new Intent(context, FileOpenViewActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_ROOT_PATH, rootPath);
        intent.putExtra(EXTRA_NAME, name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        File file = path == null ? null : new File(path);
        // Relative paths are resolved against the root extra; absolute paths are used as they are.
        if (file != null && !file.isAbsolute()) {
            file = new File(getIntent().getStringExtra(EXTRA_ROOT_PATH), path);
        }
        if (file == null || !file.exists()) {
            Toast.makeText(this, R.string.fileview_not_found, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The name extra decides the type when given: a file stored without an extension but
        // opened with the name "Report.PDF" gets suffix "pdf". A name with no dot gives an empty
        // suffix.
        String fileName = name != null ? name : file.getName();
        String suffix = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".imagepicker.provider", file);
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(view);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.fileview_no_app, Toast.LENGTH_SHORT).show();
        }
        // Finishes whether or not a viewer was found.
        finish();
    }
}
