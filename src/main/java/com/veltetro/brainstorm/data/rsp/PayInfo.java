package com.veltetro.brainstorm.data.rsp;

/**
 * A WeChat pay order as the server prepares it, plus the order id used to check it afterwards.
 */
public class PayInfo {

    /**
     * Not part of the pay request itself; kept to ask pay_check about the order afterwards.
     */
    private String order_id;
    private String appId;
    private String partnerId;
    private String prepay_id;
    private String nonceStr;
    /**
     * A number here; turn it into text where the pay request wants a string.
     */
    private long timeStamp;
    private String packageValue;
    private String paySign;

    public String getOrder_id() {
        return order_id;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPaySign() {
        return paySign;
    }
}
