/*
 * Holds the outcome of one third-party login attempt as a plain mutable bean: a numeric result
 * code, a platform number, an optional description, and whatever credentials the platform returned
 * (code, openId, accessToken, state). ThirdPartyAuth fills it in its SDK listeners, and
 * AuthResultStore saves it and rebuilds it later.
 */
package com.veltetro.auth;

public class AuthResult {

    private int resultCode; // 0: success, 1: cancel, 3: error
    private String resultDescription;
    private int platform; // 1:weixin, 2:qq, 3:weibo
    private String code;
    private String state;
    private String openId;
    private String accessToken;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        // Fields are written in a fixed order that differs from the declaration order: platform,
        // resultCode, description, code, openId, accessToken, state. A null string writes nothing,
        // but its separating comma is still written, so every output has six commas. For example,
        // a QQ cancel (platform 2, code 1, all strings null) gives "(2,1,,,,,)".
        StringBuffer buffer = new StringBuffer();
        buffer.append('(');
        buffer.append(platform).append(',');
        buffer.append(resultCode).append(',');
        if (resultDescription != null) {
            buffer.append(resultDescription);
        }
        buffer.append(',');
        if (code != null) {
            buffer.append(code);
        }
        buffer.append(',');
        if (openId != null) {
            buffer.append(openId);
        }
        buffer.append(',');
        if (accessToken != null) {
            buffer.append(accessToken);
        }
        buffer.append(',');
        if (state != null) {
            buffer.append(state);
        }
        buffer.append(')');
        return buffer.toString();
    }
}
