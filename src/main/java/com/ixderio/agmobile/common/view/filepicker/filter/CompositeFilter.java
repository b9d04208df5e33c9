/*
 * Combines file filters with AND: accept stops at the first filter that rejects, and an empty list
 * accepts every file. Being Serializable lets it travel as the picker's filter extra, provided
 * each inner filter is serializable too.
 */
package com.ixderio.agmobile.common.view.filepicker.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 组合过滤：全部过滤条件都接受的文件才显示
 */
public class CompositeFilter implements FileFilter, Serializable {

    private final ArrayList<FileFilter> mFilters;

    public CompositeFilter(ArrayList<FileFilter> filters) {
        mFilters = filters;
    }

    @Override
    public boolean accept(File file) {
        for (FileFilter filter : mFilters) {
            if (!filter.accept(file)) {
                return false;
            }
        }
        return true;
    }
}
