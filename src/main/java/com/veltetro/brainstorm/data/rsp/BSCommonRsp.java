/*
 * Generic response envelope with a numeric code, message and typed payload, plus constants naming
 * its code values. Reading the code has a side effect: the first getCode call on an instance whose
 * code is OVERDUE_SESSION posts an OverdueSession event with restart set and the current message,
 * and a per-instance flag stops repeats.
 */
package com.veltetro.brainstorm.data.rsp;

import android.os.Parcel;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.data.event.OverdueSession;

public class BSCommonRsp<T> {

    public static final int ERROR_SUCCESS = 0;

    // 异地登录
    public static final int OVERDUE_SESSION = 20;

    public static final int ERROR_9000 = 9000;//参数错误

    public static final int ERROR_9001 = 9001;//系统繁忙，请稍后重试！

    public static final int ERROR_9003 = 9003;//缺少头部数据

    public static final int ERROR_9004 = 9004;//数据解析失败

    public static final int ERROR_9005 = 9005;//对方已取消竞猜

    public static final int ERROR_9006 = 9006;//竞猜已成功

    public static final int ERROR_9007 = 9007;//余额不足

    public static final int ERROR_9008 = 9008;//无法检查竞猜消息

    public static final int ERROR_9009 = 9009;//用户未登录

    public static final int ERROR_9010 = 9010;//Credits不正确

    public static final int ERROR_9011 = 9011;//查询失败

    public static final int ERROR_9012 = 9012;//验证码错误

    public static final int ERROR_9013 = 9013;//上传图片失败

    public static final int ERROR_9014 = 9014;//用户名或密码错误

    public static final int ERROR_9015 = 9015;//竞猜类型错误

    public static final int ERROR_9016 = 9016;//提现需先绑定微信

    protected int code;

    protected String msg;

    protected T data;

    /**
     * Set once getCode has posted the overdue event and never cleared, so each instance posts at
     * most once even if setCode puts 20 back later.
     */
    private boolean overdueSended = false;


    public BSCommonRsp() {
    }

    /**
     * Reads code and then msg, so whatever wrote the parcel must use that order; data is not read
     * and stays null.
     */
    protected BSCommonRsp(Parcel in) {
        code = in.readInt();
        msg = in.readString();
    }

    public int getCode() {
        // With code 20 the first call posts and returns 20, later calls only return 20; any other
        // code just returns.
        if (code == OVERDUE_SESSION && !overdueSended) {
            overdueSended = true;
            BSApplication.getEventBus().post(new OverdueSession(true, getMsg()));
        }
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
