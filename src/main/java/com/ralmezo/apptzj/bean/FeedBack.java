package com.ralmezo.apptzj.bean;

import cn.bmob.v3.BmobObject;

/**
 * Bmob row of one feedback message.
 */
public class FeedBack extends BmobObject {
    /**
     * The message text only; the row id and times come from BmobObject.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
