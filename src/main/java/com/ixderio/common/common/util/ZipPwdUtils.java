package com.ixderio.common.common.util;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 解压（加密的）离线任务包
 */
public class ZipPwdUtils {

    /**
     * The folders of a task package that are kept in the app's private decrypt folder; every
     * other entry (photos, thumbnails) goes to the task's data folder.
     */
    private static final String[] DECRYPT_FOLDERS = {"空间数据", "属性"};

    /**
     * Unzips the archive into outputDirectory, keeping its folders.
     */
    public static void unzipFolder(String zipPath, String outputDirectory) throws IOException {
        unzipFolder(zipPath, outputDirectory, null);
    }

    /**
     * Same, for an archive encrypted with password; null means not encrypted.
     */
    public static void unzipFolder(String zipPath, String outputDirectory, String password) throws IOException {
        try (ZipFile zipFile = open(zipPath, password)) {
            zipFile.extractAll(outputDirectory);
        }
    }

    /**
     * Unzips a downloaded task package, whose password is made from its own file name (see
     * TaskPassword.getPassword). The package's 空间数据 and 属性 go under decryptDir, all else under
     * dataDir. A single top folder that wraps the package (its own name) is dropped, so e.g.
     * "A-X-12/属性/12_task.json" lands at decryptDir/属性/12_task.json.
     */
    public static void unzipImport(String zipPath, String decryptDir, String dataDir) throws IOException {
        unzipTask(zipPath, TaskPassword.getPassword(new File(zipPath).getName()), decryptDir, dataDir);
    }

    /**
     * Same as unzipImport, with the password made from the package's server file name (see
     * TaskPassword.getPassword2).
     */
    public static void unzipImport2(String fileName, String zipPath, String decryptDir, String dataDir) throws IOException {
        unzipTask(zipPath, TaskPassword.getPassword2(fileName), decryptDir, dataDir);
    }

    private static void unzipTask(String zipPath, String password, String decryptDir, String dataDir) throws IOException {
        try (ZipFile zipFile = open(zipPath, password)) {
            List<FileHeader> headers = zipFile.getFileHeaders();
            String root = commonRoot(headers);
            for (FileHeader header : headers) {
                if (header.isDirectory()) {
                    continue;
                }
                String name = header.getFileName().replace('\\', '/').substring(root.length());
                String first = name.contains("/") ? name.substring(0, name.indexOf('/')) : "";
                String dest = dataDir;
                for (String folder : DECRYPT_FOLDERS) {
                    if (folder.equals(first)) {
                        dest = decryptDir;
                    }
                }
                zipFile.extractFile(header, dest, name);
            }
        }
    }

    /**
     * "name/" when every entry lies in one top folder that is not one of the package's own
     * folders, else "".
     */
    private static String commonRoot(List<FileHeader> headers) {
        String root = null;
        for (FileHeader header : headers) {
            String name = header.getFileName().replace('\\', '/');
            int slash = name.indexOf('/');
            if (slash < 0) {
                return "";
            }
            String top = name.substring(0, slash + 1);
            if (root == null) {
                root = top;
            } else if (!root.equals(top)) {
                return "";
            }
        }
        if (root == null) {
            return "";
        }
        for (String folder : DECRYPT_FOLDERS) {
            if (root.equals(folder + "/")) {
                return "";
            }
        }
        return root;
    }

    private static ZipFile open(String zipPath, String password) throws ZipException {
        ZipFile zipFile = password == null ? new ZipFile(zipPath) : new ZipFile(zipPath, password.toCharArray());
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("not a zip file: " + zipPath);
        }
        return zipFile;
    }
}
