/*
 * Carries one code string, set only by the constructor and read with getCode; there is no setter.
 */
package com.ralmezo.apptzj.bean;

public class WxCodeEvent {
    private String code;

    public String getCode() {
        return code;
    }

    public WxCodeEvent(String code) {

        this.code = code;
    }
}
