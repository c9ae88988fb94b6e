/*
 * Holds a base URL, SMS invite text and, for several share targets, titles, descriptions, icons
 * and URLs. The underscore-named fields have getters only, so outside code can read but not change
 * them. The four camel-case share fields at the end also have setters, letting callers fill in the
 * URL, title, description and image for whichever share they are about to make.
 */
package com.veltetro.brainstorm.data.rsp;

public class HDResourceInfo {

    /**
     * Kept separate from the other URLs; no method here combines it with them.
     */
    private String base_url;

    /**
     * Template text and invite link for SMS, both read-only outside the class.
     */
    private String sms_invite_template;

    private String sms_invite_url;

    /**
     * Share group for the app: title, description, icon and URL; the snap, user, profile, chatbox
     * and party groups follow the same pattern, though profile, chatbox and party have no icon
     * field.
     */
    private String app_share_title;
    private String app_share_desc;
    private String app_share_icon;
    private String app_share_url;

    private String snap_share_title;
    /**
     * Snap has two descriptions, one self and one other, instead of the single desc the other
     * groups use.
     */
    private String snap_share_self_desc;
    private String snap_share_other_desc;
    private String snap_share_icon;
    private String snap_share_url;

    private String user_share_title;
    private String user_share_desc;
    private String user_share_icon;
    private String user_share_url;

    private String profile_share_title;
    private String profile_share_desc;
    private String profile_share_url;

    private String chatbox_share_title;
    private String chatbox_share_desc;
    private String chatbox_share_url;

    private String party_share_title;
    private String party_share_desc;
    private String party_share_url;

    /**
     * Unlike the groups above, these four have setters and are the only fields a caller can change
     * after construction.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;

    private String shareImgUrl;

    public String getBase_url() {
        return base_url;
    }

    public String getSms_invite_template() {
        return sms_invite_template;
    }

    public String getSms_invite_url() {
        return sms_invite_url;
    }

    public String getApp_share_title() {
        return app_share_title;
    }

    public String getApp_share_desc() {
        return app_share_desc;
    }

    public String getApp_share_icon() {
        return app_share_icon;
    }

    public String getApp_share_url() {
        return app_share_url;
    }

    public String getSnap_share_title() {
        return snap_share_title;
    }

    public String getSnap_share_self_desc() {
        return snap_share_self_desc;
    }

    public String getSnap_share_other_desc() {
        return snap_share_other_desc;
    }

    public String getSnap_share_icon() {
        return snap_share_icon;
    }

    public String getSnap_share_url() {
        return snap_share_url;
    }

    public String getUser_share_title() {
        return user_share_title;
    }

    public String getUser_share_desc() {
        return user_share_desc;
    }

    public String getUser_share_icon() {
        return user_share_icon;
    }

    public String getUser_share_url() {
        return user_share_url;
    }

    public String getProfile_share_title() {
        return profile_share_title;
    }

    public String getProfile_share_desc() {
        return profile_share_desc;
    }

    public String getProfile_share_url() {
        return profile_share_url;
    }

    public String getChatbox_share_title() {
        return chatbox_share_title;
    }

    public String getChatbox_share_desc() {
        return chatbox_share_desc;
    }

    public String getChatbox_share_url() {
        return chatbox_share_url;
    }

    public String getParty_share_title() {
        return party_share_title;
    }

    public String getParty_share_desc() {
        return party_share_desc;
    }

    public String getParty_share_url() {
        return party_share_url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }
}
