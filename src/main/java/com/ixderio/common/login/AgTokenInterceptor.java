/*
 * Watches every response for an expired session and can re-authenticate. It peeks at each 200
 * response and reads its top-level `success`, `message` and `code` with a streaming parser. When
 * the call has failed with code 2007 or 2017, it posts one logout to the main thread. That logout
 * stores a notice, logs the user off and restarts the login screen in a fresh task. `refreshToken`
 * logs in again with the stored credentials and returns a new authorization header.
 */
package com.ixderio.common.login;

import android.content.Intent;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.Authentication;
import com.ixderio.agmobile.busi.common.login.util.ITokenInterceptor;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.common.common.BaseApplication;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.json.JSONObject;

public class AgTokenInterceptor extends NewAgSsoAccountLoginMethod implements ITokenInterceptor {

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);
		// `peekBody` copies up to the given byte count without consuming the body, so the response
		// returned below is still readable.
		ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
		if (response.code() !=  200) {
			return response;
		}
		try { // 以流的方式解析返回的json，只读取需要的字段
			JsonFactory factory = new JsonFactory();

			JsonParser parser = factory.createJsonParser(responseBody.byteStream());
			// Consumes the opening START_OBJECT, so the loop begins at the first field.
			parser.nextToken();

			boolean isSucessParsed = false;
			boolean isMessageParsed = false;
			boolean isCodeParsed = false;
			String message = null;
			String code = null;
			boolean isSuccess = false;
			JsonToken token;
			while ((token = parser.nextToken()) != JsonToken.END_OBJECT && token != null) {
				// The current name is set on both the FIELD_NAME token and its value token, so
				// each matched field is visited twice. For `"success":true`, the first pass hits
				// the name token: `getBooleanValue` throws and `Boolean.valueOf("success")` gives
				// false. The second pass reads true, and the last value wins.
				if (parser.getCurrentName() == null) {
					continue;
				}
				if (parser.getCurrentName().equals("success")) {
					try{
						isSuccess = parser.getBooleanValue();
					}catch (Exception ex){
						isSuccess=Boolean.valueOf(parser.getText());
					}
					isSucessParsed = true;
				} else if (parser.getCurrentName().equals("message")) {
					message = parser.getText();
					isMessageParsed = true;
				} else if (parser.getCurrentName().equals("code")) {
					code = parser.getText();
					isCodeParsed = true;
				}

			}
			// The session check runs only when all three fields were seen; otherwise the response
			// passes through untouched.
			if (!isSucessParsed || !isCodeParsed || !isMessageParsed) {
				return response;
			}
			Log.d("AgTokenInterceptor", "intercept:" + message);
			// `markJumpLogin` is evaluated last, so the flag is claimed only when the code and
			// failure status already match.
			if ((StringUtil.isTwoStringEqual(code, "2007") || StringUtil.isTwoStringEqual(code, "2017")) && !isSuccess && markJumpLogin()) {
				final String finalMessage = message;
				final String finalCode = code;
				BaseApplication.mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						isjumpLogin=true;
						clearAndJumpOut(finalMessage,finalCode);
					}
				});
			}
		} catch (Exception e) {
			LogUtil.d("解析错误，若此处发生影响应用的错误，请释放异常打印代码");
		}
		return response;
	}
	/**
	 * Field initialisers run before the constructor body, so a new instance starts with false. The
	 * field is private and only the constructor clears it, so at most one logout is scheduled per
	 * instance.
	 */
	private boolean isjumpLogin=true;
	/**
	 * Synchronized so that concurrent network threads see a single true result.
	 */
	private synchronized boolean markJumpLogin() {
		if (isjumpLogin) {
			return false;
		}
		isjumpLogin = true;
		return true;
	}
	public AgTokenInterceptor(){
		isjumpLogin=false;

	}
	protected int mTimeOut = 15000;

	@Override
	public String refreshToken() {
		// Returns null without a network call when nobody is logged in.
		if (LoginManager.getInstance().getCurrentUser() == null) {
			return null;
		}
		String url = mAuthBaseUrl;
		url = url.concat("opus-front-sso/authentication/form");
		OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(mTimeOut, TimeUnit.MILLISECONDS).build();
		FormBody body = new FormBody.Builder().add("username", mUserName).add("password", mPassword).build();
		// Uses the class's own client with a 15-second connect timeout instead of the chained
		// client.
		Request request = new Request.Builder().url(url).header("Authorization", generateAuthenticationHeader()).post(body).build();
		try {
			Response response = okHttpClient.newCall(request).execute();
			if (response.isSuccessful()) {
				String res = response.body().string();
				JSONObject jsonObject = new JSONObject( res);
				boolean isSuccess = jsonObject.getBoolean("success");

				if (isSuccess) {
					String authenticationJson = jsonObject.getString("content");
					// Only `@Expose` fields of `content` are mapped. The access time is stamped
					// now, before the refreshed authentication is stored.
					Authentication authentication = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(authenticationJson, Authentication.class);
					authentication.setAccessTime(System.currentTimeMillis());
					LoginManager.getInstance().refreshAuthentication(authentication);
					return authentication.generateHeader();
				} else {
					return null;
				}
			} else {
				response.close();
				return null;
			}
		} catch (Exception e) {
			Log.d("AgTokenInterceptor", "refreshToken:" + e.toString());
			return null;
		}

	}
	@Override
	public void relogin() {
		LoginManager.getInstance().notifyRelogin();
	}

	private void clearAndJumpOut(String msg,String code){
		String tipMessage;
		// The server message is shown only for code 2021. Calls from `intercept` pass 2007 or
		// 2017, so they always get the fixed notice.
		if (StringUtil.isNull(msg) || !StringUtil.isTwoStringEqual(code, "2021")) {
			tipMessage = "当前会话已过期请，您的账号可能在其他设备登录或退出，请重新登录!";
		} else {
			tipMessage = msg;
		}
		SharedPreferencesUtil sp=new SharedPreferencesUtil( BaseApplication.getHouseApplicationContext());
		// The notice is saved with a "tokenExpire" prefix under `fdAuthentication` before logoff.
		sp.setString("fdAuthentication","tokenExpire"+tipMessage);

		LoginManager.getInstance().logoff();

		Intent intent = new Intent();
		intent.setAction("com.ixderio.agmobile.fxpc.LoginActivity");
		// Starting an activity from the application context needs NEW_TASK; CLEAR_TASK removes the
		// existing back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		try{
			BaseApplication.getHouseApplicationContext().startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
