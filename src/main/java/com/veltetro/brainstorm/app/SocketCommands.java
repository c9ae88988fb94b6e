/*
 * Builds and sends JSON command packets over the app's WebSocket client, each carrying a cmd name,
 * a sequence number from WebSocketClient.nextSeq and a params object. Public commands go through
 * send, which first checks that the session is active and that the auth type allows sending. When
 * a check fails, nothing is sent and the handler learns the reason through an event-bus post.
 * authenticate alone calls sendPacket directly and skips those checks. A static flag stops a
 * second non-reconnection auth from being sent while one is pending, and a successful auth posts
 * SocketAuthSucess.
 */
package com.veltetro.brainstorm.app;

import com.veltetro.brainstorm.net2.RequestSigner;
import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.brainstorm.data.event.SocketAuthSucess;
import com.veltetro.brainstorm.data.event.TcpAuthEvent;
import com.veltetro.brainstorm.data.event.WSRspEvent;
import com.veltetro.brainstorm.websocket.WSRequest;
import com.veltetro.brainstorm.websocket.WSResponseListener;
import com.veltetro.brainstorm.websocket.WebSocketClient;
import com.veltetro.commontools.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketCommands {
    /**
     * Set when an auth packet is sent and cleared only inside its response listener, whatever
     * status that listener receives.
     */
    private static boolean sAuthPending = false;

    /**
     * A reconnection always sends, even with an auth pending. Any other call made while one is
     * pending returns without sending. Business errors are ignored (last argument true), and only
     * STATUS_SUC together with response code 0 counts as success.
     */
    public static void authenticate(boolean isReconnection) {
        if (sAuthPending && !isReconnection) {
            return;
        }
        sAuthPending = true;

        Logger.log("sendAuth");
        Map<String, Object> params = new HashMap<>();
        params.put("uid", BSApplication.getInstance().getUid());
        params.put("v", AppUtils.getVersionName());
        params = RequestSigner.buildParamsWithoutClient(params, false);
        sendPacket("auth", params, (rsp, status) -> {
            sAuthPending = false;
            if (status == WSResponseListener.WSStatus.STATUS_SUC) {
                if (rsp.getCode() == 0) {
                    BSApplication.getEventBus().post(new SocketAuthSucess(SocketAuthSucess.AUTH_SESSION));
                    Logger.log("auth sucessed");
                }
            }
        }, true);
    }

    public static void send(String cmd, Map<String, Object> params, WSResponseListener handler) {
        send(cmd, params, handler, false);
    }

    /**
     * Null params becomes an empty map, so the packet always carries a params object. For example,
     * join(2, h) sends {"cmd":"join","seq":<next>,"params":{"type":2}}. On a JSONException the
     * stack trace is printed, the request is not sent and the handler is never called.
     */
    private static void sendPacket(String cmd, Map<String, Object> params, WSResponseListener handler, boolean ignoreBusinessError) {
        if (params == null) {
            params = new HashMap<>();
        }
        long seq = WebSocketClient.nextSeq();
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", cmd);
            json.put("seq", seq);
            json.put("params", new JSONObject(params));
            WSRequest request = new WSRequest(json.toString(), seq);
            BSApplication.getInstance().getWebSocketClient().sendRequest(request, handler, ignoreBusinessError);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void send(String cmd, Map<String, Object> params, WSResponseListener handler, boolean ignoreBusinessError) {
        if (!checkConnected(handler)) {
            return;
        }
        sendPacket(cmd, params, handler, ignoreBusinessError);
    }

    /**
     * Two gates run in order. An inactive session reports STATUS_NO_CONNECTION and asks the
     * application to connect. Then a non-special auth type reports STATUS_NOT_AUTH and posts
     * TcpAuthEvent. With a null handler nothing is posted and no connect is requested, but false
     * is still returned.
     */
    private static boolean checkConnected(WSResponseListener handler) {
        if (!BSApplication.getInstance().isSessionActive()) {
            if (handler != null) {
                WSRspEvent rspEvent = new WSRspEvent(handler, null, WSResponseListener.WSStatus.STATUS_NO_CONNECTION);
                BSApplication.getEventBus().post(rspEvent);
                BSApplication.getInstance().connectIfLoggedIn();
            }

            return false;
        }

        if (!BSApplication.getInstance().isSpecialAuthType()) {
            if (handler != null) {
                WSRspEvent rspEvent = new WSRspEvent(handler, null, WSResponseListener.WSStatus.STATUS_NOT_AUTH);
                rspEvent.handler = handler;
                rspEvent.status = WSResponseListener.WSStatus.STATUS_NOT_AUTH;
                BSApplication.getEventBus().post(rspEvent);
                BSApplication.getEventBus().post(new TcpAuthEvent());
            }
            return false;
        }

        return true;
    }

    public static void join(int type, WSResponseListener handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        send("join", params, handler);
    }

    public static void answer(long room, long no, int answer, int time, WSResponseListener handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("room", room);
        params.put("no", no);
        params.put("answer", answer);
        params.put("time", time);
        send("answer", params, handler);
    }

    /**
     * exit and sync send no parameters; sendPacket turns the null into an empty params object.
     */
    public static void exit(WSResponseListener handler) {
        send("exit", null, handler);
    }

    public static void bullet(long room, String bullet, WSResponseListener handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("room", room);
        params.put("bullet", bullet);
        send("bullet", params, handler);
    }

    public static void sync(WSResponseListener handler) {
        send("sync", null, handler);
    }
}
