package com.ralmezo.apptzj.bean;

/**
 * Answer of the pay gateway's order call (goPay): status "ok", the order id and the QR address to pay at.
 */
public class AliPayUrlBean {
    private String status;
    private String aoid;
    private InfoBean info;

    public String getStatus() {
        return status;
    }

    public String getAoid() {
        return aoid;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * The nested "info" object; only its qr address is read.
     */
    public static class InfoBean {
        private String qr;

        public String getQr() {
            return qr;
        }
    }
}
