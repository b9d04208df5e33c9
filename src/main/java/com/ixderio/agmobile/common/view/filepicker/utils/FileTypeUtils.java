/*
 * Maps a file extension to one of four icon categories. The lookup lowercases the input, keeps the
 * text after the last dot, and returns the first type whose list contains it, with OTHER as the
 * fallback.
 */
package com.ixderio.agmobile.common.view.filepicker.utils;

import com.ixderio.common.R;

import java.util.Locale;

/**
 * 按扩展名区分文件类型，每类一个图标
 */
public class FileTypeUtils {

    public enum FileType {
        IMAGE(R.drawable.filepicker_ic_image, "jpg", "jpeg", "png", "gif", "bmp", "webp"),
        PDF(R.drawable.filepicker_ic_pdf, "pdf"),
        DOCUMENT(R.drawable.filepicker_ic_document, "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt"),
        /**
         * OTHER lists no extensions, so it is reached only as the fallback.
         */
        OTHER(R.drawable.filepicker_ic_file);

        private final int icon;
        private final String[] suffixes;

        FileType(int icon, String... suffixes) {
            this.icon = icon;
            this.suffixes = suffixes;
        }

        public int getIcon() {
            return icon;
        }
    }

    /**
     * @param suffix 扩展名（也可为带扩展名的文件名）
     */
    public static FileType getFileTypeBySuffix(String suffix) {
        if (suffix == null) return FileType.OTHER;
        String s = suffix.toLowerCase(Locale.ROOT);
        // "Scan.Final.PDF" becomes "pdf" and gives PDF; "pdf" with no dot is used whole; an
        // unknown extension gives OTHER.
        int dot = s.lastIndexOf('.');
        if (dot >= 0) s = s.substring(dot + 1);
        for (FileType type : FileType.values()) {
            for (String candidate : type.suffixes) {
                if (candidate.equals(s)) return type;
            }
        }
        return FileType.OTHER;
    }
}
