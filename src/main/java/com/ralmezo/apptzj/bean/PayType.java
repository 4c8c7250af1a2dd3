/*
 * Bmob object with two boolean options, each with an is-getter and setter, and both false until
 * set.
 */
package com.ralmezo.apptzj.bean;

import cn.bmob.v3.BmobObject;

public class PayType extends BmobObject {

    private boolean showWechat;
    private boolean showZfb;

    public boolean isShowWechat() {
        return showWechat;
    }

    public void setShowWechat(boolean showWechat) {
        this.showWechat = showWechat;
    }

    public boolean isShowZfb() {
        return showZfb;
    }

    public void setShowZfb(boolean showZfb) {
        this.showZfb = showZfb;
    }
}
