/*
 * Accepts directories and any file whose name ends in one of seven image or PDF suffixes, compared
 * without regard to case.
 */
package com.ixderio.common.common.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.Locale;

/**
 * 只显示目录、图片与 PDF 文件
 */
public class ImageAndPdfFilter implements FileFilter, Serializable {

    private static final String[] SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".pdf"};

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        // Locale.ROOT keeps the lowercasing the same under every default locale, so "SCAN.GIF"
        // still ends in ".gif" where a locale changes how "I" lowercases.
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String suffix : SUFFIXES) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
