/*
 * Mutable holder for one push notification and the PushVendor it came from. Fields are set one by
 * one, only extra is read back, and toString prints all six.
 */
package com.veltetro.push;

import com.veltetro.push.common.PushVendor;

public final class PushMessage {

    private int notifyId;
    private String messageId;
    private String title;
    private String content;
    private String extra;

    private PushVendor target;

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTarget(PushVendor target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Labels differ from the field names: notifyId prints as notifyID, messageId as messageID
        // and content as message.
        return "Message{" +
                "notifyID=" + notifyId +
                ", messageID='" + messageId + '\'' +
                ", title='" + title + '\'' +
                ", message='" + content + '\'' +
                ", extra='" + extra + '\'' +
                ", target=" + target +
                '}';
    }
}
