/*
 * Logs API calls that fail and encrypts POST bodies on its way out. Before sending, it replaces
 * the request with an encrypted copy when three things hold: the path is on the encrypted list,
 * encryption is switched on, and a public key is set. After the response comes back, it reads a
 * copy of the body as JSON. When the `success` field is false, it writes the path and body to the
 * local log and reports them through Bugly.
 */
package com.ixderio.common.login;

import android.text.TextUtils;

import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.common.common.BaseApplication;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.login.utils.EncryptUrlUtil;
import com.ixderio.common.logsave.LogSaveManager;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class AgNetworkInterceptor implements Interceptor {
    String TAG="xzw";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean isEncryptUrl=EncryptUrlUtil.isEncryptUrl(request.url().url().getPath());
        String httpMethod=request.method();
        // All three conditions are needed; with any one unmet the request goes out exactly as
        // built.
        if(isEncryptUrl && HouseUrlManager.IS_ENCRYPT&&!TextUtils.isEmpty(HouseUrlManager.PUBLIC_KEY)){
            try {
                if(httpMethod.equals("POST")){
                    request=EncryptUrlUtil.encrytpPost( request);
                }else if(httpMethod.equals("GET")){

                }
            } catch (Exception e) {
                e.printStackTrace();
                LogSaveManager logSaveManager=LogSaveManager.getInstance(BaseApplication.application);
                // If encryption throws, `request` still holds the original object, so the plain
                // request is sent and only a log line records the failure.
                logSaveManager.saveLog(request.url().encodedPath()+"加密失败："+e.getMessage());
            }
        }

        Response response = chain.proceed(request);
        try {
            // These three path fragments are not parsed as JSON. Every other response is expected
            // to carry a top-level boolean `success`.
            if(!(request.url().url().getPath().contains("file/")||request.url().url().getPath().contains("/canDownload")||request.url().url().getPath().contains("captcha/check"))){
                // The body is read from a cloned buffer, so the caller still receives an
                // unconsumed response.
                String body=getResponseBody(response);
                JSONObject jsonObject=new JSONObject(body);
                boolean success=jsonObject.getBoolean("success");
                if(!success){
                    String message=request.url().encodedPath()+"状态为:"+HouseUrlManager.IS_ENCRYPT+",接口返回错误信息："+body;
                    SharedPreferencesUtil sp=new SharedPreferencesUtil(BaseApplication.application);
                String loginName=sp.getString("loginName","");
                    LogSaveManager logSaveManager=LogSaveManager.getInstance(BaseApplication.application);
                    logSaveManager.saveLog(message);
                    CrashReport.postCatchedException(new Throwable("用户名："+loginName+",错误信息:"+message));
                    // For encrypted paths, the form fields are also logged, which assumes the
                    // request body is a `MultipartBody`. Any exception in this block, including a
                    // JSON parse error, is ignored and the response is returned unchanged.
                    if(isEncryptUrl){
                        logSaveManager.saveLog(request.url().encodedPath()+"publicKey:"+HouseUrlManager.PUBLIC_KEY+",param："+new Gson().toJson(EncryptUrlUtil.getMultiPartStringParam((MultipartBody)request.body())));
                    }


                }

            }
        }catch (Exception e){

        }

        return response;
    }
    /**
     * Loads the whole body into the source's buffer and decodes a clone of it. The original buffer
     * stays unread for whoever consumes the response later.
     */
    public static String getResponseBody(Response response) {
        try {
            Charset UTF8 = Charset.forName("UTF-8");
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();


            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // Uses the charset from the Content-Type header if it names one, otherwise UTF-8.
                charset = contentType.charset(UTF8);
            }
            return buffer.clone().readString(charset);

        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure it returns the exception message instead of body text, so a caller
            // parsing it as JSON will normally fail.
            return e.getMessage();
        }

    }

}
