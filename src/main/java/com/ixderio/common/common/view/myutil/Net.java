/*
 * Makes blocking HTTP calls through one shared OkHttp client and builds folder paths from an
 * AddressEntity. runString and putFile signal failure through empty return values, not exceptions,
 * and since execute() blocks they belong off the main thread.
 */
package com.ixderio.common.common.view.myutil;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.blankj.utilcode.util.StringUtils;

import java.io.File;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Net {

    /**
     * Reused by every call so connections are pooled.
     */
    static OkHttpClient client = new OkHttpClient.Builder()
            .build();

    public static JSONObject runString(String url) {
        String token = "Bearer " + LoginManager.getInstance().getCurrentUser().getAuthentication().getAccessToken();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", token)
                .build();
        // Any failure, including an empty body that makes new JSONObject("") throw, returns an
        // empty JSONObject, which callers cannot tell apart from an empty reply.
        try (Response response = client.newCall(request).execute()) {
            String body = "";
            if (response.body() != null) {
                body = response.body().string();
            }
            return new JSONObject(body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * infoString must be JSON holding signedUrl and requestHeaders, the latter itself JSON text
     * whose Content-Type, default text/plain, sets the upload type. Returns the URL without its
     * query on success, otherwise an empty string.
     */
    public static String putFile(String infoString, File file) {
        String signedUrl = "";
        try {
            JSONObject fileInfoJson = new JSONObject(infoString);
            signedUrl = fileInfoJson.getString("signedUrl");
            String requestHeaders = fileInfoJson.getString("requestHeaders");

            JSONObject headersJson = new JSONObject(requestHeaders);

            String contentType = "text/plain";
            if (headersJson.has("Content-Type")) {
                contentType = headersJson.getString("Content-Type");
            }

            Request request = new Request.Builder()
                    .url(signedUrl)
                    .put(RequestBody.create(MediaType.parse(contentType), file))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                // Only exactly 200 counts as success, so other 2xx codes also return an empty
                // string. Example: signed URL a/b.jpg?sig=1 returns a/b.jpg.
                if (response.code() == 200) {
                    // keep only the part before the query string
                    signedUrl = signedUrl.split(Pattern.quote("?"))[0];
                } else {
                    signedUrl = "";
                }
            } catch (Exception e) {
                signedUrl = "";
            }
        } catch (JSONException exception) {
            signedUrl = "";
        }
        return signedUrl;
    }

    /**
     * After a fixed prefix with no separator, appends each non-blank part plus a slash in the
     * order province, city, xzqdm, mod, town, bh. bh is only null-checked, so an empty bh adds a
     * lone slash.
     */
    public static String getFilePath(AddressEntity info, String mod) {
        String filePath = "房屋隐患排查";
        if (!StringUtils.isTrimEmpty(info.getProvince())) {
            filePath += info.getProvince() + "/";
        }
        if (!StringUtils.isTrimEmpty(info.getCity())) {
            filePath += info.getCity() + "/";
        }
        if (!StringUtils.isTrimEmpty(info.getXzqdm())) {
            filePath += info.getXzqdm() + "/";
        }
        if (!StringUtils.isTrimEmpty(mod)) {
            filePath += mod + "/";
        }
        if (!StringUtils.isTrimEmpty(info.getTown())) {
            filePath += info.getTown() + "/";
        }
        if (info.getBh() != null) {
            filePath += info.getBh() + "/";
        }

        return filePath;
    }

}
