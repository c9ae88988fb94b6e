/*
 * Event naming which authorization kind succeeded; the only constructor always overwrites the
 * AUTH_NONE default with its argument.
 */
package com.veltetro.brainstorm.data.event;

/**
 * Description :TCP授权成功
 */
public class SocketAuthSucess {

    public static final int AUTH_NONE = -1;

    public static final int AUTH_GUIDE = 1;

    public static final int AUTH_SESSION = 2;

    public int authType = AUTH_NONE;

    public SocketAuthSucess(int type) {
        authType = type;
    }

}
