/*
 * Holds one row of app settings as a Bmob object. It has key strings, a count, price and give
 * strings, a useable flag and two groups of per-channel booleans: one for ads, one for showing
 * VIP. Each field is private and reached only through its getter and setter, with is-prefixed
 * getters for booleans. Unset fields keep Java defaults: null strings, 0 for count and false for
 * every flag.
 */
package com.ralmezo.apptzj.bean;

import cn.bmob.v3.BmobObject;

public class Config extends BmobObject {
    /**
     * Key and secret strings are stored as plain fields, and this class does nothing with them
     * beyond get and set.
     */
    private String zzfAppKey;
    private String zzfAppSecret;
    private String bmobSecretKey;
    private String give;

    /**
     * count is a plain int, so an unset value reads as 0 and cannot be told apart from a real
     * zero.
     */
    private int count;
    private boolean useable;
    /**
     * General ad switch, kept apart from the per-channel flags that follow.
     */
    private boolean openAd;
    /**
     * Per-channel ad flags. yingyongbaoOpenAd and yybOpenAd are two independent fields, each with
     * its own accessors, so setting one leaves the other unchanged.
     */
    private boolean yingyongbaoOpenAd;
    private boolean vivoOpenAd;
    private boolean m360OpenAd;
    private boolean xiaomiOpenAd;
    private boolean huaweiOpenAd;
    private boolean meizuOpenAd;
    private boolean wandoujiaOpenAd;
    private boolean oppoOpenAd;
    private boolean guanwangOpenAd;
    private boolean yybOpenAd;

    /**
     * There are seven show-VIP flags against ten per-channel ad flags, so three channels with an
     * ad flag have no VIP flag.
     */
    private boolean guanwangShowVip;
    private boolean oppoShowVip;
    private boolean wandoujiaShowVip;
    private boolean huaweiShowVip;
    private boolean xiaomiShowVip;
    private boolean m360ShowVip;
    private boolean  meizuShowVip;

    /**
     * The price is text, so callers must parse it before comparing or computing with it.
     */
    private String price;


    /**
     * give is returned exactly as stored, or null if never set.
     */
    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public boolean isMeizuShowVip() {
        return meizuShowVip;
    }

    public void setMeizuShowVip(boolean meizuShowVip) {
        this.meizuShowVip = meizuShowVip;
    }

    public boolean isYybOpenAd() {
        return yybOpenAd;
    }

    public void setYybOpenAd(boolean yybOpenAd) {
        this.yybOpenAd = yybOpenAd;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBmobSecretKey() {
        return bmobSecretKey;
    }

    public void setBmobSecretKey(String bmobSecretKey) {
        this.bmobSecretKey = bmobSecretKey;
    }

    public String getZzfAppKey() {
        return zzfAppKey;
    }

    public void setZzfAppKey(String zzfAppKey) {
        this.zzfAppKey = zzfAppKey;
    }

    public String getZzfAppSecret() {
        return zzfAppSecret;
    }

    public void setZzfAppSecret(String zzfAppSecret) {
        this.zzfAppSecret = zzfAppSecret;
    }

    public boolean isM360ShowVip() {
        return m360ShowVip;
    }

    public void setM360ShowVip(boolean m360ShowVip) {
        this.m360ShowVip = m360ShowVip;
    }

    public boolean isXiaomiShowVip() {
        return xiaomiShowVip;
    }

    public void setXiaomiShowVip(boolean xiaomiShowVip) {
        this.xiaomiShowVip = xiaomiShowVip;
    }

    public boolean isHuaweiShowVip() {
        return huaweiShowVip;
    }

    public void setHuaweiShowVip(boolean huaweiShowVip) {
        this.huaweiShowVip = huaweiShowVip;
    }

    public boolean isWandoujiaShowVip() {
        return wandoujiaShowVip;
    }

    public void setWandoujiaShowVip(boolean wandoujiaShowVip) {
        this.wandoujiaShowVip = wandoujiaShowVip;
    }

    public boolean isOppoShowVip() {
        return oppoShowVip;
    }

    public void setOppoShowVip(boolean oppoShowVip) {
        this.oppoShowVip = oppoShowVip;
    }

    public boolean isGuanwangShowVip() {
        return guanwangShowVip;
    }

    public void setGuanwangShowVip(boolean guanwangShowVip) {
        this.guanwangShowVip = guanwangShowVip;
    }

    /**
     * Reads false whenever the field was never set.
     */
    public boolean isUseable() {
        return useable;
    }

    public void setUseable(boolean useable) {
        this.useable = useable;
    }

    public boolean isOpenAd() {
        return openAd;
    }

    public void setOpenAd(boolean openAd) {
        this.openAd = openAd;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public boolean isYingyongbaoOpenAd() {
        return yingyongbaoOpenAd;
    }

    public void setYingyongbaoOpenAd(boolean yingyongbaoOpenAd) {
        this.yingyongbaoOpenAd = yingyongbaoOpenAd;
    }

    public boolean isVivoOpenAd() {
        return vivoOpenAd;
    }

    public void setVivoOpenAd(boolean vivoOpenAd) {
        this.vivoOpenAd = vivoOpenAd;
    }

    public boolean isM360OpenAd() {
        return m360OpenAd;
    }

    public void setM360OpenAd(boolean m360OpenAd) {
        this.m360OpenAd = m360OpenAd;
    }

    public boolean isXiaomiOpenAd() {
        return xiaomiOpenAd;
    }

    public void setXiaomiOpenAd(boolean xiaomiOpenAd) {
        this.xiaomiOpenAd = xiaomiOpenAd;
    }

    public boolean isHuaweiOpenAd() {
        return huaweiOpenAd;
    }

    public void setHuaweiOpenAd(boolean huaweiOpenAd) {
        this.huaweiOpenAd = huaweiOpenAd;
    }

    public boolean isMeizuOpenAd() {
        return meizuOpenAd;
    }

    public void setMeizuOpenAd(boolean meizuOpenAd) {
        this.meizuOpenAd = meizuOpenAd;
    }

    public boolean isWandoujiaOpenAd() {
        return wandoujiaOpenAd;
    }

    public void setWandoujiaOpenAd(boolean wandoujiaOpenAd) {
        this.wandoujiaOpenAd = wandoujiaOpenAd;
    }

    public boolean isOppoOpenAd() {
        return oppoOpenAd;
    }

    public void setOppoOpenAd(boolean oppoOpenAd) {
        this.oppoOpenAd = oppoOpenAd;
    }

    public boolean isGuanwangOpenAd() {
        return guanwangOpenAd;
    }

    public void setGuanwangOpenAd(boolean guanwangOpenAd) {
        this.guanwangOpenAd = guanwangOpenAd;
    }
}
