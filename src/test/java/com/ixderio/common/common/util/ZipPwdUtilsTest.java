/*
 * Builds an AES-encrypted zip4j package whose password is TaskPassword applied to the package's
 * file name, then checks how ZipPwdUtils.unzipImport splits its entries between two directories.
 * The task JSON under the attribute folder ends up in the decrypt directory and the thumbnail ends
 * up in the data directory. The attribute folder does not appear in data, and the leading
 * package-name folder is dropped from both outputs.
 */
package com.ixderio.common.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZipPwdUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each entry is streamed from the UTF-8 bytes of the content, so no source file is needed, and
     * is encrypted with the zip's password. The name gives the entry's path inside the archive,
     * including its folders.
     */
    private static void add(ZipFile zip, String name, String content) throws Exception {
        ZipParameters p = new ZipParameters();
        p.setEncryptFiles(true);
        p.setEncryptionMethod(EncryptionMethod.AES);
        p.setFileNameInZip(name);
        zip.addStream(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), p);
    }

    @Test
    public void taskPackageLockedWithItsNameIsUnzippedIntoDecryptAndDataFolders() throws Exception {
        // a package as the server makes it: encrypted with the password made from its file name
        File pkg = new File(tmp.getRoot(), "A-X-12.zjbrc");
        // The password is derived from the whole file name, extension included. Closing the
        // ZipFile in try-with-resources finishes the archive before it is unzipped.
        try (ZipFile zip = new ZipFile(pkg, TaskPassword.getPassword(pkg.getName()).toCharArray())) {
            add(zip, "A-X-12/属性/12_task.json", "{\"content\":\"{}\"}");
            add(zip, "A-X-12/缩略图/7/1_a.png", "png");
        }
        File decrypt = new File(tmp.getRoot(), "decrypt/A-X-12");
        File data = new File(tmp.getRoot(), "data/A-X-12");

        ZipPwdUtils.unzipImport(pkg.getPath(), decrypt.getPath(), data.getPath());

        // The entry "A-X-12/属性/12_task.json" is expected at decrypt/属性/12_task.json, so the
        // package-name prefix is stripped.
        assertEquals("{\"content\":\"{}\"}",
                new String(Files.readAllBytes(new File(decrypt, "属性/12_task.json").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(data, "缩略图/7/1_a.png").isFile());
        // The attribute folder goes to the decrypt side only, not into data.
        assertFalse(new File(data, "属性").exists());
    }
}
