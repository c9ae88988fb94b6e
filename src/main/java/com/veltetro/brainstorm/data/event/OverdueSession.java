/*
 * Event carrying a restart flag and message; BSCommonRsp.getCode posts one with restart true, and
 * the no-argument form means no restart with an empty message.
 */
package com.veltetro.brainstorm.data.event;

public class OverdueSession {

    // 是否需要重新启动
    public boolean needRestart;

    // 消息内容
    public String message;

    public OverdueSession() {
        this(false, "");
    }

    public OverdueSession(boolean restart, String msg) {
        this.needRestart = restart;
        this.message = msg;
    }
}
