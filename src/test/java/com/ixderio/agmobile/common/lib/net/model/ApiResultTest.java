/*
 * Checks how Gson fills ApiResult from the server's JSON envelope, with a TypeToken carrying the
 * generic data type. It also checks how passResult copies one result's status onto a result of
 * another data type.
 */
package com.ixderio.agmobile.common.lib.net.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Config puts a plain Application in place of the app's own application class, so its startup does
 * not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiResultTest {

    /** Repositories parse the server's envelope straight into ApiResult with Gson; content becomes the data. */
    @Test
    public void parsesServerEnvelope() {
        String body = "{\"success\":true,\"message\":\"保存成功\",\"code\":200,\"content\":\"id-1\"}";
        // The anonymous TypeToken subclass keeps ApiResult<String> at runtime; plain
        // ApiResult.class would lose the type argument.
        ApiResult<String> result = new Gson().fromJson(body, new TypeToken<ApiResult<String>>() {
        }.getType());
        assertTrue(result.isSuccess());
        assertEquals("保存成功", result.getMessage());
        assertEquals(200, result.getCode());
        assertEquals("id-1", result.getData());

        String list = "{\"success\":true,\"content\":[\"a\",\"b\"]}";
        // The same envelope with a JSON array in content gives a List as data, two elements here.
        ApiResult<List<String>> listResult = new Gson().fromJson(list, new TypeToken<ApiResult<List<String>>>() {
        }.getType());
        assertEquals(2, listResult.getData().size());
    }

    /** A failed login step hands its status and message on to the next result, without data. */
    @Test
    public void passResultCopiesStatusOnly() {
        // The failed envelope still carries content "x", which must not reach the next result.
        ApiResult<String> failed = new Gson().fromJson("{\"success\":false,\"message\":\"密码错误\",\"code\":4096,\"content\":\"x\"}",
                new TypeToken<ApiResult<String>>() {
                }.getType());
        // next holds Integer data, which shows status and message moving between results of
        // different data types.
        ApiResult<Integer> next = new ApiResult<>();
        failed.passResult(next);
        assertFalse(next.isSuccess());
        assertEquals("密码错误", next.getMessage());
        assertEquals(4096, next.getCode());
        // data stays null on next even though the source held "x".
        assertNull(next.getData());
    }
}
