package com.ralmezo.apptzj.bean;

/**
 * Answer of WeChat's sns/oauth2/access_token: the token and the user's openid.
 */
public class WxAccessToken {
    private String access_token;
    /**
     * WeChat's sns/userinfo call needs this openid together with the token.
     */
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
