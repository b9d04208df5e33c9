/*
 * File browser started for a result. It shows one directory at a time, starting at external
 * storage, with folders listed first. Tapping a folder opens it, and tapping a file toggles it in
 * mSelected up to mSelectLimit. Back climbs to the parent until the start folder is reached, then
 * closes. OK returns the absolute paths of the selection, which may span several folders.
 */
package com.ixderio.agmobile.common.view.filepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixderio.common.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件选择：从外部存储根目录逐级浏览（可按 "arg_filter" 过滤），最多选 "selectLimit" 个文件，
 * 确定后以 EXTRA_RESULT_PATHS 返回所选路径
 */
public class WEUIFilePickerActivity extends Activity {

    public static final String EXTRA_SELECT_LIMIT = "selectLimit";
    public static final String EXTRA_FILTER = "arg_filter";
    public static final String EXTRA_RESULT_PATHS = "result_paths";

    /**
     * Absolute paths of the chosen files; they are kept across folder changes, so a selection can
     * mix folders.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    /**
     * The adapter's backing list; openDir refills it in place.
     */
    private final List<File> mFiles = new ArrayList<>();
    private File mRoot;
    private File mCurrentDir;
    private FileFilter mFilter;
    private int mSelectLimit;
    private TextView tv_path;
    private Button btn_ok;
    private ArrayAdapter<File> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filepicker_activity);
        // The limit defaults to 1 when the caller gives none.
        mSelectLimit = getIntent().getIntExtra(EXTRA_SELECT_LIMIT, 1);
        // Optional filter; null lists every entry.
        mFilter = (FileFilter) getIntent().getSerializableExtra(EXTRA_FILTER);
        mRoot = Environment.getExternalStorageDirectory();
        tv_path = findViewById(R.id.tv_path);
        btn_ok = findViewById(R.id.btn_ok);
        // OK is enabled only while at least one file is selected, as set in refreshOkButton.
        btn_ok.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT_PATHS, mSelected);
            setResult(RESULT_OK, data);
            finish();
        });
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        ListView listView = findViewById(R.id.lv_files);
        mAdapter = new ArrayAdapter<File>(this, R.layout.filepicker_item, mFiles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.filepicker_item, parent, false);
                // Folders get a trailing slash and no checkbox; a file's checkbox is checked when
                // its path is in mSelected.
                File file = mFiles.get(position);
                ((TextView) view.findViewById(R.id.tv_file_name)).setText(file.isDirectory() ? file.getName() + "/" : file.getName());
                CheckBox cb_check = view.findViewById(R.id.cb_check);
                cb_check.setVisibility(file.isDirectory() ? View.GONE : View.VISIBLE);
                cb_check.setChecked(mSelected.contains(file.getAbsolutePath()));
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onFileClick(mFiles.get(position)));
        // Must run after the adapter and tv_path are set, since openDir uses both.
        openDir(mRoot);
    }

    private void openDir(File dir) {
        mCurrentDir = dir;
        tv_path.setText(dir.getAbsolutePath());
        mFiles.clear();
        // listFiles returns null for a folder that cannot be read, and the list is then shown
        // empty.
        File[] files = mFilter == null ? dir.listFiles() : dir.listFiles(mFilter);
        if (files != null) {
            // Folders sort before files, then by name ignoring case: [b.txt, Docs, a.txt] becomes
            // [Docs, a.txt, b.txt].
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            mFiles.addAll(Arrays.asList(files));
        }
        mAdapter.notifyDataSetChanged();
        refreshOkButton();
    }

    private void onFileClick(File file) {
        if (file.isDirectory()) {
            openDir(file);
            return;
        }
        String path = file.getAbsolutePath();
        // Tapping a selected file unselects it even at the limit; a new pick beyond the limit
        // shows a toast and changes nothing.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mSelectLimit) {
            Toast.makeText(this, getString(R.string.filepicker_select_limit, mSelectLimit), Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        refreshOkButton();
    }

    private void refreshOkButton() {
        btn_ok.setEnabled(!mSelected.isEmpty());
        // The label shows the current count and the limit, for example 2 of 3.
        btn_ok.setText(getString(R.string.imagepicker_complete, mSelected.size(), mSelectLimit));
    }

    @Override
    public void onBackPressed() {
        // Back goes up one level until the start folder, or a folder with no parent, is reached;
        // then the screen closes without a result.
        if (mCurrentDir != null && !mCurrentDir.equals(mRoot) && mCurrentDir.getParentFile() != null) {
            openDir(mCurrentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
