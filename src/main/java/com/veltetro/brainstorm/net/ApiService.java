package com.veltetro.brainstorm.net;

import b.a.i_2;

import c.ab;
import c.ad;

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

import e.c.e_2;
import e.c.o;
import e.m;

public interface ApiService {

    /**
     * 奖励信息
     */
    @o(a = "award_info")
    i_2<BSCommonRsp<BSAwardData>> getAwardInfo();

    /**
     * 提现
     * @param amount 提现数量
     */
    @e_2
    @o(a = "withdraw")
    i_2<BSCommonRsp<BSExchangeData>> withdraw(@e.c.c_2(a = "amount") float amount);


    /**
     * 获取提现记录
     * @param page 请求页数
     */
    @e_2
    @o(a = "withdraw_history")
    i_2<BSCommonRsp<BSWithdrawRecordsData>> getWithdrawHistory(@e.c.c_2(a = "page") int page);

    /**
     * 设置通知
     * @param notifyType 通知类型
     * @param opt 是否开启
     */
    @e_2
    @o(a = "notify_setting")
    i_2<BSCommonRsp> setNotifySetting(@e.c.c_2(a = "notify_type") int notifyType, @e.c.c_2(a = "opt") int opt);

    /**
     * 获取排行榜
     * @param type 排行榜类型
     * @param page 第几页
     * @param frequency 刷新频率
     */
    @e_2
    @o(a = "board")
    i_2<BSCommonRsp<BSRankData>> getRankBoard(@e.c.c_2(a = "type") int type, @e.c.c_2(a = "page") int page,
                                                @e.c.c_2(a = "frequency") int frequency);

    /**
     * 获取用户信息
     * @param uid 用户id
     */
    @e_2
    @o(a = "user_info")
    i_2<BSCommonRsp<BSUserData>> getUserInfo(@e.c.c_2(a = "uid") long uid);

    /**
     * 获取支付信息
     * @param pid 商品id
     * @param mode 支付方式
     */
    @e_2
    @o(a = "pay_info")
    i_2<BSCommonRsp<BSPayInfoData>> getPayInfo(@e.c.c_2(a = "pid") long pid, @e.c.c_2(a = "mode") int mode);

    /**
     * 上传图片
     * @param body multipart body
     */
    @o(a = "upload_image")
    i_2<m<ad>> uploadImage(@e.c.a_2 ab body);


    /**
     * 获取商品列表
     * @param uid 用户id
     */
    @e_2
    @o(a = "products")
    i_2<BSCommonRsp<BSChargeProductData>> getProducts(@e.c.c_2(a = "uid") String uid);

    /**
     * 意见、建议反馈
     * @param content 内容
     * @param contact 联系方式
     */
    @e_2
    @o(a = "feedback")
    i_2<BSCommonRsp> sendFeedback(@e.c.c_2(a = "content") String content, @e.c.c_2(a = "contact") String contact);

    /**
     * 获取助手网址
     */
    @o(a = "assistant_url")
    i_2<BSCommonRsp<BSAssitantUrlList>> getAssistantUrl();

    /**
     * 获取游戏记录
     * @param page 第几页
     */
    @e_2
    @o(a = "play_history")
    i_2<BSCommonRsp<BSGamesRecordsData>> getPlayHistory(@e.c.c_2(a = "page") int page);

    /**
     * 更新头像
     * @param imgId 图片id
     */
    @e_2
    @o(a = "update_head")
    i_2<BSCommonRsp> updateHead(@e.c.c_2(a = "img_id") long imgId);


    /**
     * 登录
     */
    @o(a = "login")
    i_2<BSCommonRsp<BSLoginResp>> login(@e.c.a_2 ab body);

    /**
     * 更新名称
     * @param name 新名称
     */
    @e_2
    @o(a = "update_name")
    i_2<BSCommonRsp> updateName(@e.c.c_2(a = "name") String name);

    /**
     * 获取积分记录
     * @param page 第几页
     */
    @e_2
    @o(a = "credit_history")
    i_2<BSCommonRsp<BSCoinRecordsData>> getCreditHistory(@e.c.c_2(a = "page") int page);

    /**
     * 领取奖励
     * @param aid 奖励id
     */
    @e_2
    @o(a = "receive_award")
    i_2<BSCommonRsp> receiveAward(@e.c.c_2(a = "aid") long aid);

    /**
     * 分享得到奖励
     * @param source 分享来源
     */
    @e_2
    @o(a = "share_award")
    i_2<BSCommonRsp<ShareAward>> shareAward(@e.c.c_2(a = "source") String source);

    /**
     * 兑换
     * @param amount 数量
     */
    @e_2
    @o(a = "exchange")
    i_2<BSCommonRsp<BSExchangeData>> exchange(@e.c.c_2(a = "amount") int amount);

    @e_2
    @o(a = "pay_check")
    i_2<BSCommonRsp<BSPayInfoCheckData>> checkPay(@e.c.c_2(a = "order_id") long orderId);

    /**
     * 绑定微信
     * @param authcode 微信授权码
     */
    @e_2
    @o(a = "bind_account")
    i_2<BSCommonRsp<BSLoginResp>> bindAccount(@e.c.c_2(a = "wx_authcode") String authcode);

    /**
     * 获取比赛日程
     * @param recent 是否只取最近的日程
     */
    @e_2
    @o(a = "contest_scheduler")
    i_2<BSCommonRsp<BSMatchScheduler>> getContestScheduler(@e.c.c_2(a = "recent") int recent);
}
