package com.ixderio.common.common.util;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.Authentication;
import com.ixderio.agmobile.busi.common.login.model.User;

/**
 * 加载需要登录令牌的网络图片：图片地址带上当前用户的access_token，Glide不需再加请求头
 */
public class GlideTokenImageLoader {

    /**
     * An http(s) address gets the signed-in user's token as its access_token parameter, e.g.
     * "http://h/f/1.jpg" becomes "http://h/f/1.jpg?access_token=T". Local paths, empty values
     * and addresses that already carry a token are returned as they are, and so is everything
     * while no user (or no token) is there.
     */
    public static String getImgUrl(String path) {
        if (TextUtils.isEmpty(path) || !(path.startsWith("http://") || path.startsWith("https://"))
                || path.contains("access_token=")) {
            return path;
        }
        User user = LoginManager.getInstance().getCurrentUser();
        Authentication authentication = user == null ? null : user.getAuthentication();
        String token = authentication == null ? null : authentication.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return path;
        }
        return path + (path.contains("?") ? "&" : "?") + "access_token=" + token;
    }
}
