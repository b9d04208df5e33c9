/*
 * Saves a FormRecord through RecordRepository and reads it straight out of the bpm_form_records
 * SharedPreferences file with Gson. It checks that the stored JSON keeps plain values, the file
 * lists kept for each field and nested child records. It then checks that delete removes the
 * entry. The test's own Gson must be able to read what the repository wrote.
 */
package com.ixderio.agmobile.busi.bpm.record.source;

import android.app.Application;
import android.content.Context;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.google.gson.Gson;
import com.ixderio.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Config puts a plain Application in place of the app's own application class, so that class's
 * startup does not run for this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordRepositoryTest {

    @Test
    public void savedRecordKeepsItsValuesFilesAndChildRecords() {
        Context context = RuntimeEnvironment.getApplication();
        FormRecord record = new FormRecord();
        record.setFormCode("FORM_BRIDGE_INFO3");
        HashMap<String, String> values = new HashMap<>();
        values.put("cztsfhp", "1");
        // A value in Chinese characters checks that non-ASCII text survives the round trip through
        // JSON and SharedPreferences.
        values.put("bz", "桥头沉降");
        record.setValues(values);
        FileBean photo = new FileBean();
        photo.setPath("photos/1.jpg");
        ArrayList<FileBean> photos = new ArrayList<>();
        photos.add(photo);
        HashMap<String, ArrayList<FileBean>> files = new HashMap<>();
        files.put("fileList", photos);
        // Files are keyed by field name, and each key holds a list of FileBean, so the stored JSON
        // must keep both the map and the list shape.
        record.setFiles(files);
        FormRecord child = new FormRecord();
        HashMap<String, String> childValues = new HashMap<>();
        childValues.put("cqr", "张三");
        child.setValues(childValues);
        ArrayList<FormRecord> children = new ArrayList<>();
        children.add(child);
        record.setFormRecords(children);

        RecordRepository repository = new RecordRepository(context);
        // save emits the new id. The next assertion shows it also writes that id into the record
        // passed in, so the caller's object and the stored entry share the key.
        String id = Await.first(repository.save(record));

        assertNotNull(id);
        assertEquals(id, record.getRecordId());
        // The id is the preference key and the record's JSON is the value, so this read bypasses
        // the repository's own load path.
        String json = context.getSharedPreferences("bpm_form_records", Context.MODE_PRIVATE).getString(id, null);
        FormRecord stored = new Gson().fromJson(json, FormRecord.class);
        Map<String, String> storedValues = stored.getValues();
        assertEquals("1", storedValues.get("cztsfhp"));
        assertEquals("桥头沉降", storedValues.get("bz"));
        Map<String, ArrayList<FileBean>> storedFiles = stored.getFiles();
        assertEquals("photos/1.jpg", storedFiles.get("fileList").get(0).getPath());
        Map<String, String> storedChild = stored.getFormRecords().get(0).getValues();
        assertEquals("张三", storedChild.get("cqr"));

        // delete is given the record, whose recordId save filled in. It runs without Await and the
        // entry is read straight after, so the removal must be complete by the time delete
        // returns.
        repository.delete(record);
        assertNull(context.getSharedPreferences("bpm_form_records", Context.MODE_PRIVATE).getString(id, null));
    }
}
