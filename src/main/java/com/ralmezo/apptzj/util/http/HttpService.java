/*
 * Declares the app's outside HTTP calls for Retrofit; each returns a Flowable that emits the
 * answer decoded into the named bean. Calls marked FormUrlEncoded send their @Field values as a
 * form body, and a @Url argument or an absolute address in the annotation overrides the base
 * address.
 */
package com.ralmezo.apptzj.util.http;

import com.ralmezo.apptzj.bean.AliPayUrlBean;
import com.ralmezo.apptzj.bean.BDOcrAccurateResult;
import com.ralmezo.apptzj.bean.BDPlantResult;
import com.ralmezo.apptzj.bean.BDTokenResult;
import com.ralmezo.apptzj.bean.WxAccessToken;
import com.ralmezo.apptzj.bean.WxUserInfo;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The outside HTTP calls. Base address https://aip.baidubce.com/ (Baidu); the other services are named in full.
 */
public interface HttpService {
    /** Baidu precise OCR; url carries the access_token, image is Base64. */
    @FormUrlEncoded
    @POST
    Flowable<BDOcrAccurateResult> accurateBasic(@Url String url, @Field("image") String image, @Field("language_type") String language_type,
                                                @Field("detect_direction") String detect_direction, @Field("paragraph") String paragraph);

    /**
     * Posts the image and baike_num as form fields to whatever address url holds; the int is sent
     * as its decimal text.
     */
    @FormUrlEncoded
    @POST
    Flowable<BDPlantResult> plantOcr(@Url String url, @Field("image") String image, @Field("baike_num") int baike_num);

    /**
     * Same form and same result type as plantOcr, so both answers are read through BDPlantResult.
     */
    @FormUrlEncoded
    @POST
    Flowable<BDPlantResult> animalOcr(@Url String url, @Field("image") String image, @Field("baike_num") int baike_num);

    /** Pay gateway: creates an Alipay order and answers where to pay it. */
    @FormUrlEncoded
    @POST("http://pay.example/pay/goPay")
    Flowable<AliPayUrlBean> goPay(@Field("goodsname") String goodsname, @Field("payhost") String payhost, @Field("amount") String amount,
                                  @Field("out_trade_no") String out_trade_no, @Field("openid") String openid,
                                  @Field("notify_url") String notify_url, @Field("sign") String sign);

    /**
     * A GET whose four arguments become query parameters, sent to the absolute address in the
     * annotation rather than the base.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Flowable<WxAccessToken> getWxAccessToken(@Query("appid") String appid, @Query("secret") String secret,
                                             @Query("code") String code, @Query("grant_type") String grant_type);

    @GET("https://api.weixin.qq.com/sns/userinfo")
    Flowable<WxUserInfo> getWxUserInfo(@Query("access_token") String access_token, @Query("openid") String openid, @Query("lang") String lang);

    /**
     * A relative path, resolved against the base address; though a POST, it carries its three
     * values in the query string and has no body.
     */
    @POST("oauth/2.0/token")
    Flowable<BDTokenResult> getBDToken(@Query("grant_type") String grant_type, @Query("client_id") String client_id,
                                       @Query("client_secret") String client_secret);
}
