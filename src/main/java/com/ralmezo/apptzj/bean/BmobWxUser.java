/*
 * A Bmob row that combines WeChat profile fields with membership fields. MainActivity reads vip,
 * vipType and deathDate to decide whether a membership has ended, and writes vip back.
 * MineFragment shows headimgurl, nickname and vip.
 */
package com.ralmezo.apptzj.bean;

import cn.bmob.v3.BmobObject;

/**
 * Bmob row of a WeChat user: the WeChat profile plus the membership (vip, vipType, deathDate as
 * yyyy-MM-dd; vipType 3 never expires).
 */
public class BmobWxUser extends BmobObject {
    private String openid;
    private String city;
    private String country;
    private String headimgurl;
    private String nickname;
    private String province;
    private int sex;
    private String unionid;
    /**
     * MainActivity clears this when the server day is past deathDate and saves the row.
     */
    private boolean vip;
    /**
     * A value of 3 skips MainActivity's expiry check; any other value is checked against
     * deathDate.
     */
    private int vipType;
    /**
     * Compared as a string with the server day formatted yyyy-MM-dd, so it must use that exact
     * zero-padded format for the comparison to follow date order.
     */
    private String deathDate;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getDeathDate() {
        return deathDate;
    }

    public void setDeathDate(String deathDate) {
        this.deathDate = deathDate;
    }
}
