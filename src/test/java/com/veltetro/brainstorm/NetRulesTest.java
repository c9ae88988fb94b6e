/*
 * Checks the networking rules beneath the screens: request signing, matching and expiry of pending
 * socket requests, socket commands refused before connection or auth, response checking, and the
 * expired-session event. Two tests register the instance on the app's event bus. Its two onEvent
 * methods collect OverdueSession and TcpAuthEvent posts into events, which the assertions then
 * read by position.
 */
package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.SocketCommands;
import com.veltetro.brainstorm.app.UserPrefs;
import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.brainstorm.data.event.OverdueSession;
import com.veltetro.brainstorm.data.event.TcpAuthEvent;
import com.veltetro.brainstorm.data.rsp.BSCommonRsp;
import com.veltetro.brainstorm.data.rsp.ws.WSCommonRsp;
import com.veltetro.brainstorm.net2.RequestSigner;
import com.veltetro.brainstorm.websocket.WSRequest;
import com.veltetro.brainstorm.websocket.WSResponseListener.WSStatus;
import com.veltetro.brainstorm.websocket.WebSocketClient.PendingRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.DelayQueue;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NetRulesTest extends AppTest {

    /**
     * JUnit builds a new instance for each test, so this list starts empty in every test.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(OverdueSession event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(TcpAuthEvent event) {
        events.add(event);
    }

    @Test
    public void signatureCoversTheValuesOrderedByKeyFromLastAndTheKey() {
        UserPrefs.setSession("s1");
        UserPrefs.setSecretKey("k1");
        Map<String, Object> params = new HashMap<>();
        params.put("page", 2);
        params.put("empty", "");
        Map<String, Object> signed = RequestSigner.buildParams(params, false);
        // Empty values are dropped and client is added as "native". The signed string joins the
        // values by key in descending order (ts, session, page, client) with colons and ends with
        // the key: "ts:s1:2:native:k1".
        assertFalse(signed.containsKey("empty"));
        assertEquals("native", signed.get("client"));
        assertEquals(RequestSigner.md5(signed.get("ts") + ":s1:2:native:k1"), signed.get("sig"));

        // A login request gets no session, so its signed string is the ts, the client and the
        // login key.
        Map<String, Object> login = RequestSigner.buildParams(new HashMap<>(), true);
        assertFalse(login.containsKey("session"));
        assertEquals(RequestSigner.md5(login.get("ts") + ":native:LOGIN_SIGN_KEY_PLACEHOLDER"), login.get("sig"));
        assertFalse(RequestSigner.buildParamsWithoutClient(params, false).containsKey("client"));
    }

    /**
     * A reply finds its waiting request by seq alone, whatever its expiry; the queue hands out
     * the earliest expiry first.
     */
    @Test
    public void pendingRequestsMatchBySeqAndExpireInOrder() throws Exception {
        DelayQueue<PendingRequest> queue = new DelayQueue<>();
        PendingRequest first = new PendingRequest(7, false, 0, new WSRequest("{}", 7));
        // The sleep makes second expire later than first, so first sorts ahead even though second
        // was queued first.
        Thread.sleep(5);
        PendingRequest second = new PendingRequest(8, false, 0, new WSRequest("{}", 8));
        queue.put(second);
        queue.put(first);
        assertTrue(first.compareTo(second) < 0);
        // The one-argument constructor builds a probe carrying only a seq; contains and remove
        // find queued entries through it, so equality rests on the seq.
        assertTrue(queue.contains(new PendingRequest(7)));
        assertTrue(queue.remove(new PendingRequest(8)));
        assertEquals(1, queue.size());
    }

    @Test
    public void socketCommandsWaitForAConnectionAndForAuth() {
        List<WSStatus> statuses = new ArrayList<>();
        BSApplication.getEventBus().register(this);
        SocketCommands.join(0, (rsp, status) -> statuses.add(status));
        // settle lets the callback run; without a login there is no socket connection yet.
        AppDriver.settle(50);
        assertEquals(WSStatus.STATUS_NO_CONNECTION, statuses.get(0));

        AppDriver.loginAsVisitor();
        // An authType of -1 leaves the socket unauthenticated, so join reports STATUS_NOT_AUTH and
        // posts a TcpAuthEvent.
        BSApplication.getInstance().setAuthType(-1);
        SocketCommands.join(0, (rsp, status) -> statuses.add(status));
        AppDriver.settle(50);
        assertEquals(WSStatus.STATUS_NOT_AUTH, statuses.get(1));
        assertTrue(events.get(0) instanceof TcpAuthEvent);
    }

    @Test
    public void checkResponseTellsTheServerMessageOrTheNetworkError() {
        // Code 0 with a success status passes. A non-zero code fails and toasts the server's msg.
        // A null response with a timeout status fails and toasts the generic network error.
        assertTrue(AppUtils.checkResponse(new Gson().fromJson("{\"seq\":1,\"code\":0}", WSCommonRsp.class), WSStatus.STATUS_SUC));
        assertFalse(AppUtils.checkResponse(new Gson().fromJson("{\"seq\":1,\"code\":9015,\"msg\":\"房间类型错误\"}", WSCommonRsp.class), WSStatus.STATUS_SUC));
        assertEquals("房间类型错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.checkResponse(null, WSStatus.STATUS_TIMEOUT));
        assertEquals(BSApplication.getInstance().getString(R.string.app_net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredSessionCodeIsReportedOnce() {
        BSApplication.getEventBus().register(this);
        BSCommonRsp rsp = new Gson().fromJson("{\"code\":20,\"msg\":\"登录已过期\"}", BSCommonRsp.class);
        // Reading code 20 twice still leaves a single OverdueSession event, and that event has
        // needRestart set.
        assertEquals(20, rsp.getCode());
        assertEquals(20, rsp.getCode());
        assertEquals(1, events.size());
        assertTrue(((OverdueSession) events.get(0)).needRestart);
        // A response without a data field yields null data.
        assertNull(new Gson().fromJson("{\"code\":0}", BSCommonRsp.class).getData());
    }
}
