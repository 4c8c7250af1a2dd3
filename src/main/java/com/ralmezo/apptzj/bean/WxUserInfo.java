/*
 * The parsed WeChat profile answer, with field names matching the JSON keys. Each getter has a
 * matching setter on BmobWxUser, so the profile can be copied field by field.
 */
package com.ralmezo.apptzj.bean;

/**
 * Answer of WeChat's sns/userinfo: the signed-in user's profile.
 */
public class WxUserInfo {
    private String openid;
    private String unionid;
    private String nickname;
    /**
     * sex is held as a number, both here and in BmobWxUser.
     */
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
