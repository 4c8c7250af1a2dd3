package com.ralmezo.apptzj.bean;

/**
 * Answer of Baidu's oauth/2.0/token: the access token for the OCR and image-classify calls.
 */
public class BDTokenResult {
    /**
     * Named as the JSON key, so the parser fills it.
     */
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
