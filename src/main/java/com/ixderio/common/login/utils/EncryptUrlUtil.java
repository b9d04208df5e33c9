/*
 * Encrypts the text fields of multipart requests bound for a fixed set of endpoints. isEncryptUrl
 * decides by path whether a request qualifies. encrytpPost then reads each text part's value,
 * encrypts it with the RSA public key in HouseUrlManager.PUBLIC_KEY, and rebuilds the body with
 * file parts untouched and the part order kept.
 */
package com.ixderio.common.login.utils;

import android.util.Base64;

import com.ixderio.common.common.manager.AgcloudLoginUrlConstant;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.LoginUrlConstant;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okio.Buffer;

/**
 * 传密码等敏感信息的接口，表单参数用服务端下发的公钥（RSA）加密后再发送
 */
public class EncryptUrlUtil {

    /**
     * Path fragments matched by substring, so a path that contains one of them anywhere qualifies.
     */
    private static final String[] ENCRYPT_URLS = {
            LoginUrlConstant.AW_SSO_GET_AUTHENTICATION,
            LoginUrlConstant.AC_POST_USERINFO_UPDATE,
            AgcloudLoginUrlConstant.AC_POST_RESETPASSWORD,
    };

    /**
     * 该路径的请求是否需要加密
     */
    public static boolean isEncryptUrl(String path) {
        for (String url : ENCRYPT_URLS) {
            if (path.contains(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把multipart表单中的文字参数用公钥加密，文件部分原样保留
     */
    public static Request encrytpPost(Request request) throws Exception {
        // Bodies that are not multipart pass through unchanged.
        if (!(request.body() instanceof MultipartBody)) {
            return request;
        }
        MultipartBody body = (MultipartBody) request.body();
        // A new builder gets a new boundary; copying the type keeps the multipart subtype.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(body.type());
        Map<String, String> params = getMultiPartStringParam(body);
        for (MultipartBody.Part part : body.parts()) {
            String name = getPartName(part);
            // Only parts that have a name and no filename are replaced. File parts, unnamed parts
            // and parts missing from the map are copied as they are.
            if (name != null && params.containsKey(name) && isText(part)) {
                builder.addFormDataPart(name, encrypt(params.get(name), HouseUrlManager.PUBLIC_KEY));
            } else {
                builder.addPart(part);
            }
        }
        // Method, URL and headers are kept; only the rebuilt body is swapped in.
        return request.newBuilder().method(request.method(), builder.build()).build();
    }

    /**
     * multipart表单中的文字参数
     */
    public static Map<String, String> getMultiPartStringParam(MultipartBody body) {
        // Keys stay in part order, and a repeated name keeps its last value.
        Map<String, String> params = new LinkedHashMap<>();
        for (MultipartBody.Part part : body.parts()) {
            String name = getPartName(part);
            if (name == null || !isText(part)) {
                continue;
            }
            // A part whose body cannot be written is printed and left out of the map, so
            // encrytpPost copies it without encrypting it.
            try {
                Buffer buffer = new Buffer();
                part.body().writeTo(buffer);
                params.put(name, buffer.readUtf8());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    private static boolean isText(MultipartBody.Part part) {
        String disposition = part.headers() == null ? null : part.headers().get("Content-Disposition");
        // Text means a Content-Disposition header without filename=; a part with no such header
        // counts as not text.
        return disposition != null && !disposition.contains("filename=");
    }

    private static String getPartName(MultipartBody.Part part) {
        String disposition = part.headers() == null ? null : part.headers().get("Content-Disposition");
        if (disposition == null) {
            return null;
        }
        int start = disposition.indexOf("name=\"");
        if (start < 0) {
            return null;
        }
        start += "name=\"".length();
        // Takes the quoted value after the first name=", so form-data; name="pwd" gives pwd.
        return disposition.substring(start, disposition.indexOf('"', start));
    }

    private static String encrypt(String text, String publicKey) throws Exception {
        // The key string is Base64 of an X.509 SubjectPublicKeyInfo, and it is parsed again on
        // every call.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding limits input to the key size in bytes minus 11, so a 1024-bit key takes
        // at most 117 UTF-8 bytes; longer text makes doFinal throw. The ciphertext is Base64 with
        // no line breaks.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
