/*
 * Login response extending the raw BSCommonRsp type, so it keeps the code, message and
 * overdue-session behaviour while its data is untyped. It adds session and secretkey strings, bind
 * status ints for three account kinds, an openid, and privacy and notification flags.
 */
package com.veltetro.brainstorm.data.rsp;

public class HDThirdLoginResp extends BSCommonRsp {

    /**
     * Session, secretkey and party_privacy are the only fields with setters; all others are
     * read-only outside the class.
     */
    private String session;

    private String secretkey;

    private int msgnotifyflag;

    private int onlinenotifyflag;

    private int wx_bindstatus;

    private int wb_bindstatus;

    private int qq_bindstatus;

    private String bind_openid;

    private int party_privacy;

    private int discover_me;//0允许别人通过我的微信号来搜索到我  1禁止

    private int online_notify_buddy;//0当好友上线时给我提示 1不提示

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public int getMsgnotifyflag() {
        return msgnotifyflag;
    }

    public int getOnlinenotifyflag() {
        return onlinenotifyflag;
    }

    public int getWx_bindstatus() {
        return wx_bindstatus;
    }

    public int getWb_bindstatus() {
        return wb_bindstatus;
    }

    public int getQq_bindstatus() {
        return qq_bindstatus;
    }

    public String getBind_openid() {
        return bind_openid;
    }

    public int getDiscover_me() {
        return discover_me;
    }

    public int getOnline_notify_buddy() {
        return online_notify_buddy;
    }

    public int getParty_privacy() {
        return party_privacy;
    }

    public void setParty_privacy(int party_privacy) {
        this.party_privacy = party_privacy;
    }
}
