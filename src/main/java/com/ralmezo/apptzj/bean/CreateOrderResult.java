/*
 * Plain data holder for the result of creating an order. It has fifteen String fields, each with a
 * getter and setter, and only the implicit no-argument constructor. Nothing is checked or
 * converted, so each field stays null until set.
 */
package com.ralmezo.apptzj.bean;

public class CreateOrderResult {

    private String msg;
    private String other;
    /**
     * code is a String, so checks against it need equals rather than ==.
     */
    private String code;
    private String orderId;
    /**
     * price and originalprice are text, so parse them before any arithmetic or comparison.
     */
    private String price;
    private String name;
    private String reurl;
    private String thirduid;
    private String originalprice;
    private String remarks;
    /**
     * These five code strings are independent, and none is derived from another here.
     */
    private String wxcode;
    private String qqcode;
    private String zfbcode;
    private String qrcode;
    private String zfbuseridcode;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored order id unchanged, or null if no value was set.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReurl() {
        return reurl;
    }

    public void setReurl(String reurl) {
        this.reurl = reurl;
    }

    public String getThirduid() {
        return thirduid;
    }

    public void setThirduid(String thirduid) {
        this.thirduid = thirduid;
    }



    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }

    public String getQqcode() {
        return qqcode;
    }

    public void setQqcode(String qqcode) {
        this.qqcode = qqcode;
    }

    public String getZfbcode() {
        return zfbcode;
    }

    public void setZfbcode(String zfbcode) {
        this.zfbcode = zfbcode;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getZfbuseridcode() {
        return zfbuseridcode;
    }

    public void setZfbuseridcode(String zfbuseridcode) {
        this.zfbuseridcode = zfbuseridcode;
    }
}
