package com.renlalio.picturereading.network;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 接口
 */
public interface ApiService {

    /**
     * 发送验证码，返回 {"yzm": 验证码}
     */
    @FormUrlEncoded
    @POST("sendSms")
    Observable<ResponseBody> sendSms(@Field("phone") String phone, @Field("app") String app);

    /**
     * 登录（注册），返回 {"code": 用户 JSON 字符串}
     */
    @FormUrlEncoded
    @POST("register")
    Observable<ResponseBody> Register(@Field("login") String login, @Field("name") String name,
                                      @Field("app") String app);

    /**
     * 会员剩余天数，返回 {"list": [{"day": 天数}]}
     */
    @FormUrlEncoded
    @POST("getVipInfo")
    Observable<ResponseBody> GetVIpInfo(@Field("account") String account, @Field("app") String app);

    /**
     * 修改昵称，返回 {"code": 1}
     */
    @FormUrlEncoded
    @POST("editNickName")
    Observable<ResponseBody> EditNickName(@Field("id") String id, @Field("nick") String nick,
                                          @Field("app") String app);

    /**
     * 上传头像，返回 {"code": 1}
     */
    @Multipart
    @POST("uploadImg")
    Observable<ResponseBody> UploadImg(@Part("account") String account, @Part("app") String app,
                                       @Part MultipartBody.Part image);

    /**
     * 意见反馈，返回 {"code": 1}
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<ResponseBody> Feedback(@Field("account") String account, @Field("content") String content,
                                      @Field("app") String app);

    /**
     * 会员下单
     */
    @FormUrlEncoded
    @POST("payOrder")
    Observable<ResponseBody> PayOrder(@Field("account") String account, @Field("price") String price,
                                      @Field("day") String day, @Field("app") String app);

    /**
     * 百度翻译，返回 {"trans_result": [{"src": 原文, "dst": 译文}]}
     */
    @GET("api/trans/vip/translate")
    Observable<ResponseBody> GetBaideText(@Query("q") String q, @Query("from") String from,
                                          @Query("to") String to, @Query("appid") String appid,
                                          @Query("salt") String salt, @Query("sign") String sign);
}
