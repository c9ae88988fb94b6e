/*
 * Declares the Retrofit endpoints the app calls on its server. Each is a POST relative to the base
 * URL set in ApiClient and returns an RxJava Observable. Most take @Field arguments and are
 * form-encoded; ApiClient's interceptor converts those into signed JSON before sending, so callers
 * pass only their own fields. login takes a prepared JSON body. uploadImage takes a multipart body
 * and returns the raw Response, which ApiClient.uploadResponseMapper parses; the other endpoints
 * are converted by Gson into BSCommonRsp wrappers.
 */
package com.veltetro.brainstorm.net;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.veltetro.brainstorm.data.rsp.BSAssitantUrlList;
import com.veltetro.brainstorm.data.rsp.BSAwardData;
import com.veltetro.brainstorm.data.rsp.BSChargeProductData;
import com.veltetro.brainstorm.data.rsp.BSCoinRecordsData;
import com.veltetro.brainstorm.data.rsp.BSCommonRsp;
import com.veltetro.brainstorm.data.rsp.BSExchangeData;
import com.veltetro.brainstorm.data.rsp.BSGamesRecordsData;
import com.veltetro.brainstorm.data.rsp.BSLoginResp;
import com.veltetro.brainstorm.data.rsp.BSMatchScheduler;
import com.veltetro.brainstorm.data.rsp.BSPayInfoCheckData;
import com.veltetro.brainstorm.data.rsp.BSPayInfoData;
import com.veltetro.brainstorm.data.rsp.BSRankData;
import com.veltetro.brainstorm.data.rsp.BSUserData;
import com.veltetro.brainstorm.data.rsp.BSWithdrawRecordsData;
import com.veltetro.brainstorm.data.rsp.ShareAward;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Endpoints with no fields, such as award_info and assistant_url, send an empty body. The
 * interceptor replaces it with a JSON body holding only ts, client, session and sig. Every form
 * value, including float amounts and long ids, is rewritten as text, so withdraw with 10.5 sends
 * "10.5" in the signed JSON. A login body that already contains a "sig" key is passed through
 * untouched, while one without it would be signed as a normal, non-login request. uploadImage is
 * recognised by its path suffix alone, so its path must keep ending in upload_image for the
 * multipart body to be left as it is.
 */
public interface ApiService {

    /**
     * 奖励信息
     */
    @POST("award_info")
    Observable<BSCommonRsp<BSAwardData>> getAwardInfo();

    /**
     * 提现
     * @param amount 提现数量
     */
    @FormUrlEncoded
    @POST("withdraw")
    Observable<BSCommonRsp<BSExchangeData>> withdraw(@Field("amount") float amount);


    /**
     * 获取提现记录
     * @param page 请求页数
     */
    @FormUrlEncoded
    @POST("withdraw_history")
    Observable<BSCommonRsp<BSWithdrawRecordsData>> getWithdrawHistory(@Field("page") int page);

    /**
     * 设置通知
     * @param notifyType 通知类型
     * @param opt 是否开启
     */
    @FormUrlEncoded
    @POST("notify_setting")
    Observable<BSCommonRsp> setNotifySetting(@Field("notify_type") int notifyType, @Field("opt") int opt);

    /**
     * 获取排行榜
     * @param type 排行榜类型
     * @param page 第几页
     * @param frequency 刷新频率
     */
    @FormUrlEncoded
    @POST("board")
    Observable<BSCommonRsp<BSRankData>> getRankBoard(@Field("type") int type, @Field("page") int page,
                                                @Field("frequency") int frequency);

    /**
     * 获取用户信息
     * @param uid 用户id
     */
    @FormUrlEncoded
    @POST("user_info")
    Observable<BSCommonRsp<BSUserData>> getUserInfo(@Field("uid") long uid);

    /**
     * 获取支付信息
     * @param pid 商品id
     * @param mode 支付方式
     */
    @FormUrlEncoded
    @POST("pay_info")
    Observable<BSCommonRsp<BSPayInfoData>> getPayInfo(@Field("pid") long pid, @Field("mode") int mode);

    /**
     * 上传图片
     * @param body multipart body
     */
    @POST("upload_image")
    Observable<Response<ResponseBody>> uploadImage(@Body RequestBody body);


    /**
     * 获取商品列表
     * @param uid 用户id
     */
    @FormUrlEncoded
    @POST("products")
    Observable<BSCommonRsp<BSChargeProductData>> getProducts(@Field("uid") String uid);

    /**
     * 意见、建议反馈
     * @param content 内容
     * @param contact 联系方式
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<BSCommonRsp> sendFeedback(@Field("content") String content, @Field("contact") String contact);

    /**
     * 获取助手网址
     */
    @POST("assistant_url")
    Observable<BSCommonRsp<BSAssitantUrlList>> getAssistantUrl();

    /**
     * 获取游戏记录
     * @param page 第几页
     */
    @FormUrlEncoded
    @POST("play_history")
    Observable<BSCommonRsp<BSGamesRecordsData>> getPlayHistory(@Field("page") int page);

    /**
     * 更新头像
     * @param imgId 图片id
     */
    @FormUrlEncoded
    @POST("update_head")
    Observable<BSCommonRsp> updateHead(@Field("img_id") long imgId);


    /**
     * 登录
     */
    @POST("login")
    Observable<BSCommonRsp<BSLoginResp>> login(@Body RequestBody body);

    /**
     * 更新名称
     * @param name 新名称
     */
    @FormUrlEncoded
    @POST("update_name")
    Observable<BSCommonRsp> updateName(@Field("name") String name);

    /**
     * 获取积分记录
     * @param page 第几页
     */
    @FormUrlEncoded
    @POST("credit_history")
    Observable<BSCommonRsp<BSCoinRecordsData>> getCreditHistory(@Field("page") int page);

    /**
     * 领取奖励
     * @param aid 奖励id
     */
    @FormUrlEncoded
    @POST("receive_award")
    Observable<BSCommonRsp> receiveAward(@Field("aid") long aid);

    /**
     * 分享得到奖励
     * @param source 分享来源
     */
    @FormUrlEncoded
    @POST("share_award")
    Observable<BSCommonRsp<ShareAward>> shareAward(@Field("source") String source);

    /**
     * 兑换
     * @param amount 数量
     */
    @FormUrlEncoded
    @POST("exchange")
    Observable<BSCommonRsp<BSExchangeData>> exchange(@Field("amount") int amount);

    /**
     * Checks the state of a payment order. order_id is sent as a form field and, like every other
     * form endpoint here, reaches the server as a string inside the signed JSON body.
     */
    @FormUrlEncoded
    @POST("pay_check")
    Observable<BSCommonRsp<BSPayInfoCheckData>> checkPay(@Field("order_id") long orderId);

    /**
     * 绑定微信
     * @param authcode 微信授权码
     */
    @FormUrlEncoded
    @POST("bind_account")
    Observable<BSCommonRsp<BSLoginResp>> bindAccount(@Field("wx_authcode") String authcode);

    /**
     * 获取比赛日程
     * @param recent 是否只取最近的日程
     */
    @FormUrlEncoded
    @POST("contest_scheduler")
    Observable<BSCommonRsp<BSMatchScheduler>> getContestScheduler(@Field("recent") int recent);
}
