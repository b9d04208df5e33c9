package com.ixderio.agmobile.house.uploadfacility.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ixderio.agmobile.common.lib.model.FileBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringHandUtilTest {

    private static FileBean photo(String id) {
        FileBean bean = new FileBean();
        bean.setId(id);
        return bean;
    }

    @Test
    public void photosRemovedFromTheFormAreSentAsDeletePhotoId() {
        // the record was saved with photos p1..p3; the form now still holds p2 and a new photo
        Map<String, List<FileBean>> files = new HashMap<>();
        files.put("photofile", new ArrayList<>(Arrays.asList(photo("p2"), photo("new-1"))));

        assertEquals("p1,p3", StringHandUtil.transToDeletePhotoIds("p1,p2,p3", files));
        assertEquals("", StringHandUtil.transToDeletePhotoIds("", files));
    }

    @Test
    public void deletePhotoIdIsSplitIntoIds() {
        assertArrayEquals(new String[]{"a", "b"}, StringHandUtil.handString("a,,b"));
        assertArrayEquals(new String[0], StringHandUtil.handString(null));
    }

    @Test
    public void taskFolderLabelLeadsBackToTheTaskType() {
        // the import list reads the type code from the package, shows its label, and checks
        // unsubmitted data with the code read back from that label
        for (int type : new int[]{1, 2, 3, 4, 7, 100}) {
            assertEquals(type, StringHandUtil.handTaskType(StringHandUtil.handTaskType(type)));
        }
        assertEquals("桥梁调查", StringHandUtil.handTaskType(3));
    }
}
