package com.ixderio.agmobile.house.offline.input.utils;

import com.ixderio.agmobile.common.lib.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists and reads the files of the offline data folders.
 */
public class GetFilesUtils {

    /**
     * fFileType of a folder; it matches no file extension.
     */
    public static final String FILE_TYPE_FOLDER = "folder";

    private static final GetFilesUtils INSTANCE = new GetFilesUtils();

    private GetFilesUtils() {
    }

    public static GetFilesUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The entries directly inside the folder, sorted by name, each as a map of fName (file name),
     * fPath (absolute path) and fFileType (extension with its dot, e.g. ".zip", "" without one,
     * FILE_TYPE_FOLDER for a folder). Null when the path is not a folder.
     */
    public List<Map<String, Object>> getSonNode(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (!dir.isDirectory() || files == null) {
            return null;
        }
        Arrays.sort(files);
        List<Map<String, Object>> list = new ArrayList<>();
        for (File file : files) {
            Map<String, Object> map = new HashMap<>();
            String name = file.getName();
            map.put("fName", name);
            map.put("fPath", file.getAbsolutePath());
            if (file.isDirectory()) {
                map.put("fFileType", FILE_TYPE_FOLDER);
            } else {
                int dot = name.lastIndexOf('.');
                map.put("fFileType", dot >= 0 ? name.substring(dot) : "");
            }
            list.add(map);
        }
        return list;
    }

    /**
     * The text of the file, or "" when it cannot be read.
     */
    public String readTextFile(String path) {
        try {
            return FileUtils.readFileToString(new File(path));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
