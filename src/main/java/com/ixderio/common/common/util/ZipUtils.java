package com.ixderio.common.common.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZipUtils {

    /**
     * Files under dir, at any depth, whose name ends with suffix (case ignored), e.g. every
     * ".shp" of an unzipped shape package. fileNameOnly gives the bare names instead of full
     * paths. A missing folder gives an empty list.
     */
    public static List<String> searchFiles(String dir, String suffix, boolean fileNameOnly) {
        List<String> result = new ArrayList<>();
        search(new File(dir), suffix.toLowerCase(), fileNameOnly, result);
        return result;
    }

    private static void search(File dir, String suffix, boolean fileNameOnly, List<String> result) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                search(file, suffix, fileNameOnly, result);
            } else if (file.getName().toLowerCase().endsWith(suffix)) {
                result.add(fileNameOnly ? file.getName() : file.getAbsolutePath());
            }
        }
    }
}
