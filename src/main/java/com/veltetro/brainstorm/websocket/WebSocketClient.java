/*
 * Keeps one OkHttp WebSocket to the server URL, sends sequenced text requests and posts everything
 * received to the app event bus. Open and close handling runs on the main thread, while a
 * 10-second heartbeat tick on a computation thread sends PINGs, detects silence and expires
 * unanswered requests. Each request awaiting a reply is tracked by seq twice, as a listener in
 * pendingCallbacks and an expiry entry in timeoutQueue. Frames with a cmd field are server pushes
 * that get acked and posted as typed events; the rest are replies.
 */
package com.veltetro.brainstorm.websocket;

import android.text.TextUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.logging.HttpLoggingInterceptor;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.ServerUrls;
import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.brainstorm.data.event.ConnectionState;
import com.veltetro.brainstorm.data.event.OverdueSession;
import com.veltetro.brainstorm.data.event.WSRspEvent;
import com.veltetro.brainstorm.data.rsp.ws.WSCommonRsp;
import com.veltetro.brainstorm.data.rsp.ws.push.AnswerResult;
import com.veltetro.brainstorm.data.rsp.ws.push.Ask;
import com.veltetro.brainstorm.data.rsp.ws.push.CommonPusCmd;
import com.veltetro.brainstorm.data.rsp.ws.push.FinalResult;
import com.veltetro.brainstorm.data.rsp.ws.push.News;
import com.veltetro.brainstorm.data.rsp.ws.push.PlayerCount;
import com.veltetro.brainstorm.data.rsp.ws.push.ShowBullet;
import com.veltetro.brainstorm.data.rsp.ws.push.Start;
import com.veltetro.commontools.CommonUtils;
import com.veltetro.commontools.JsonUtils;
import com.veltetro.commontools.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okio.ByteString;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketClient {

    /**
     * seqCounter is static, so every client instance draws from one shared sequence under this
     * lock.
     */
    private static final Object seqLock = new Object();
    private static long seqCounter = 1;

    /**
     * ackTimeout is how long a sent frame waits before processTimeouts may expire it; pingTimeout
     * is the idle time before a PING and, times six, the silence limit.
     */
    private static int ackTimeout = 10 * 1000;
    private static int pingTimeout = 19 * 1000;
    private static int heartbeatInterval = 10 * 1000; // 心跳间隔

    /**
     * Epoch millis; a lastReceiveTime of 0, as set by disconnect, turns the silence check in
     * checkHeartbeat off until a message arrives.
     */
    private static long lastSendTime = 0;
    private static long lastReceiveTime = 0;

    private WebSocket socket;
    private String url;
    private OkHttpClient httpClient;
    private ConnectionState connectionState = new ConnectionState(ConnectionState.Type.DISCONNECTED);
    /**
     * Touched from OkHttp's reader thread, the heartbeat thread and callers, which is why a
     * concurrent map is used.
     */
    private ConcurrentHashMap<Long, WSResponseListener> pendingCallbacks = new ConcurrentHashMap<>();
    private DelayQueue<PendingRequest> timeoutQueue = new DelayQueue<>();
    private DisposableSubscriber<Long> heartbeatDisposable;
    private DisposableSubscriber<Long> reconnectDisposable;

    /**
     * True from socket creation until open, close, failure, any text message or disconnect; it
     * stops doConnect opening a second socket meanwhile.
     */
    private boolean connecting = false;

    public WebSocketClient() {
        // OkHttp's pingInterval sends protocol ping frames every 30 s, independent of the text
        // PING frames from checkHeartbeat.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .pingInterval(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
                .retryOnConnectionFailure(true);

        if (Logger.debug) {
            builder.addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));
        }

        httpClient = builder.build();
        url = ServerUrls.getWsUrl();

    }

    public void connect() {
        if (!isConnected()) {
            doConnect();
        }
    }

    private void doConnect() {
        // Observable.empty completes as soon as it is subscribed and subscribeOn moves that to the
        // main thread, so connect returns before the socket exists.
        Observable.empty()
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    Logger.debug("WebSocket", "webSocket connectReal:" + connecting);
                    // Re-checked on the main thread, where handleOpen and handleClosed also update
                    // these flags, so two queued connects create one socket.
                    if (!connecting && !isConnected()) {
                        connecting = true;
                        Request request = new Request.Builder().url(url).build();
                        socket = httpClient.newWebSocket(request, new WebSocketListener());
                    }
                }).subscribe();
    }

    public boolean isConnected() {
        return connectionState.getType() == ConnectionState.Type.CONNECTED;
    }

    public void disconnect() {
        Logger.debug("WebSocket", "webSocket disconnect:");
        connecting = false;
        connectionState = new ConnectionState(ConnectionState.Type.DISCONNECTED);
        socket.cancel();
        lastReceiveTime = 0;
        lastSendTime = 0;
        AppUtils.dispose(heartbeatDisposable);
    }

    /**
     * Every request starts with 5 retries, but only reply true requests are resent: sends at
     * retries 5, 4, 3, 2, 1 and 0 make six attempts before the final timeout.
     */
    public void sendRequest(WSRequest req, WSResponseListener listener, boolean reply) {
        sendWithRetry(req, listener, reply, 5);
    }

    private void handleOpen() {
        Observable.empty()
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    Logger.debug("WebSocket", "webSocket onOpen:");
                    connecting = false;
                    connectionState = new ConnectionState(ConnectionState.Type.CONNECTED);
                    // Seq numbering restarts with each connection; see nextSeq. This comes before
                    // the event, whose handler sends the auth packet with the first seq.
                    resetSeq();
                    BSApplication.getEventBus().post(new ConnectionState(ConnectionState.Type.CONNECTED));
                    AppUtils.dispose(heartbeatDisposable);
                    // Disposing first keeps a single interval; the first tick fires immediately,
                    // then every 10 s.
                    heartbeatDisposable = Flowable.interval(0, heartbeatInterval, TimeUnit.MILLISECONDS)
                            .observeOn(Schedulers.computation())
                            .subscribeWith(createHeartbeatObserver());

                    AppUtils.dispose(reconnectDisposable);
                }).subscribe();
    }

    private void handleClosed(int code) {
        Logger.debug("WebSocket", "webSocket onClosed:" + code);
        Observable.empty()
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    connecting = false;
                    connectionState = new ConnectionState(ConnectionState.Type.DISCONNECTED);
                    BSApplication.getEventBus().post(new ConnectionState(ConnectionState.Type.DISCONNECTED));
                    AppUtils.dispose(heartbeatDisposable);
                    // disconnect also cancels the socket and zeroes both timestamps before the
                    // reconnect loop starts.
                    disconnect();
                    scheduleReconnect();
                }).subscribe();
    }

    private void handleMessage(WebSocket webSocket, String message) {
        // A bare PONG text only refreshes lastReceiveTime and skips JSON parsing.
        if ("PONG".equals(message)) {
            onPong();
        } else if (!TextUtils.isEmpty(message)) {
            updateReceiveTime();

            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(message);

                // Non-object JSON such as an array is ignored, and a parse failure is only
                // printed, so neither reaches a listener.
                if (element.isJsonObject()) {
                    JsonObject obj = element.getAsJsonObject();
                    JsonElement cmd = obj.get("cmd");
                    // A present, non-null cmd marks a push; anything else is read as a reply to
                    // one of this client's requests.
                    if (cmd != null && !cmd.isJsonNull()) {
                        CommonPusCmd cmdObj = new Gson().fromJson(obj, CommonPusCmd.class);
                        handlePush(cmdObj);
                    } else {
                        WSCommonRsp response = new Gson().fromJson(obj, WSCommonRsp.class);
                        //会话过期
                        if (response.getCode() == 20) {
                            BSApplication.getEventBus().post(new OverdueSession(true, response.getMsg()));
                        }
                        handleResponse(response);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    private void handleResponse(WSCommonRsp rsp) {
        // A throwaway entry suffices because PendingRequest equality compares seq alone; removing
        // it stops processTimeouts from later resending or reporting that seq.
        PendingRequest r = new PendingRequest(rsp.getSeq());
        timeoutQueue.remove(r);
        WSResponseListener listener = pendingCallbacks.get(rsp.getSeq());
        // A reply whose seq has no listener, such as one already timed out or sent with a null
        // listener, is dropped.
        if (listener != null) {
            updateReceiveTime();
            WSRspEvent event = new WSRspEvent(listener, rsp, WSResponseListener.WSStatus.STATUS_SUC);
            BSApplication.getEventBus().post(event);
            pendingCallbacks.remove(rsp.getSeq());
        }
    }

    private void handlePush(CommonPusCmd cmdObj) {
        // The ack goes out before dispatch and for every cmd, including ones no branch below
        // handles.
        sendAck(cmdObj.seq);
        String cmd = cmdObj.cmd;
        JsonElement param = cmdObj.params;
        if ("news".equals(cmd)) {
            BSApplication.getEventBus().post(JsonUtils.fromJson(param, News.class));
        } else if ("start".equals(cmd)) {
            BSApplication.getEventBus().post(JsonUtils.fromJson(param, Start.class));
        } else if ("player_count".equals(cmd)) {
            BSApplication.getEventBus().post(JsonUtils.fromJson(param, PlayerCount.class));
        } else if ("ask".equals(cmd)) {
            BSApplication.getEventBus().post(JsonUtils.fromJson(param, Ask.class));
        } else if ("final_result".equals(cmd)) {
            BSApplication.getEventBus().post(JsonUtils.fromJson(param, FinalResult.class));
        } else if ("show_bullet".equals(cmd)) {
            BSApplication.getEventBus().post(JsonUtils.fromJson(param, ShowBullet.class));
        } else if ("answer_result".equals(cmd)) {
            BSApplication.getEventBus().post(JsonUtils.fromJson(param, AnswerResult.class));
        }
    }

    private void sendAck(long seq) {
        JSONObject ack = new JSONObject();
        try {
            ack.put("cmd", "ack");
            ack.put("seq", seq);

            // The ack reuses the push's seq with no listener; it still gets a non-retryable
            // timeoutQueue entry unless that seq is already queued.
            WSRequest request = new WSRequest(ack.toString(), seq);

            sendRequest(request, null, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Increments before returning, so the first seq after resetSeq is 2; a counter at
     * Long.MAX_VALUE wraps to 1 and returns 1, keeping results within 1..MAX_VALUE.
     */
    public static long nextSeq() {
        synchronized (seqLock) {
            if (seqCounter < Long.MAX_VALUE) {
                seqCounter += 1;
            } else {
                seqCounter = 1;
            }
            return seqCounter;
        }
    }

    public static void resetSeq() {
        synchronized (seqLock) {
            seqCounter = 1;
        }
    }

    private void checkHeartbeat() {
        Logger.debug("WebSocket", "handlePingTask");
        long now = System.currentTimeMillis();
        // With no other traffic, 10 s ticks send a PING about every 20 s: 10 000 ms since the last
        // send is below 19 000, 20 000 is not.
        if ((now - lastSendTime) >= pingTimeout) {
            sendPing();
        }

        if (lastReceiveTime > 0) {
            // Measured from last receive to last send, not to now, so it grows only while frames
            // go out; once sends run more than 114 000 ms (19 000 × 6) past the last message, the
            // socket is reopened.
            long d = lastSendTime - lastReceiveTime;
            if (d > pingTimeout * 6) { // 长时间未收到消息时断开重连
                Logger.debug("WebSocket", "5次ping未收到消息,断开重连");
                disconnect();
                connect();
            }
        }
    }

    public void sendPing() {
        sendRaw("PING");
    }

    private void updateReceiveTime() {
        lastReceiveTime = System.currentTimeMillis();
    }

    private void processTimeouts() {
        while (true) {
            // DelayQueue.poll returns only an expired head or null, so this drains every entry
            // past ackTimeout and returns.
            PendingRequest r = timeoutQueue.poll();
            if (r == null) {
                return;
            }

            long seq = r.getSeq();
            WSResponseListener pending = pendingCallbacks.get(seq);
            if (r.retryable) {
                if (r.retries > 0) {
                    // The resend reuses the same WSRequest and seq and queues a fresh 10 s entry
                    // with one fewer retry; if the socket is down by then, a connection status is
                    // posted instead and the chain ends.
                    sendWithRetry(r.request, pending, true, r.retries - 1);
                    continue;
                } else {
                    if (pending != null) {
                        WSRspEvent event = new WSRspEvent(pending, null, WSResponseListener.WSStatus.STATUS_TIMEOUT);
                        BSApplication.getEventBus().post(event);
                        pendingCallbacks.remove(seq);
                    }
                    // Exhausting the retries of a request that expects a reply is taken as a dead
                    // connection, so the socket is dropped and reopened.
                    disconnect(); //无响应时断开重连
                    connect();
                }
            } else {
                if (pending != null) {
                    WSRspEvent event = new WSRspEvent(pending, null, WSResponseListener.WSStatus.STATUS_TIMEOUT);
                    BSApplication.getEventBus().post(event);
                    pendingCallbacks.remove(seq);
                }
            }
        }
    }

    /**
     * Sends only when a socket exists and state is CONNECTED; otherwise nothing is sent or queued,
     * and a listener hears STATUS_NO_CONNECTION or STATUS_NETWORK_UNAVALIABLE by network
     * availability.
     */
    private void sendWithRetry(WSRequest req, WSResponseListener listener, boolean retryable, int retries) {

        try {
            if (socket != null && isConnected()) {
                long seq = req.seq;
                // A seq below 1 never gets a listener entry, so its reply cannot be matched. The
                // entry is made before sending, since the reply can arrive before send returns.
                if (listener != null && seq >= 1) {
                    pendingCallbacks.put(seq, listener);
                }
                sendRaw(req.message);

                // The expiry counts from after the send; contains matches by seq, so a seq already
                // waiting keeps its older entry.
                PendingRequest pr = new PendingRequest(seq, retryable, retries, req);
                if (!timeoutQueue.contains(pr)) {
                    timeoutQueue.put(pr);
                }
            } else {

                if (listener != null) {
                    if (CommonUtils.isNetworkAvailable(BSApplication.getContext())){
                        WSRspEvent event = new WSRspEvent(listener, null, WSResponseListener.WSStatus.STATUS_NO_CONNECTION);
                        BSApplication.getEventBus().post(event);
                    }else{
                        WSRspEvent event = new WSRspEvent(listener, null, WSResponseListener.WSStatus.STATUS_NETWORK_UNAVALIABLE);
                        BSApplication.getEventBus().post(event);

                    }

                }
                // Whether or not a listener was told, the application is asked to reconnect
                // through connectIfLoggedIn.
                BSApplication.getInstance().connectIfLoggedIn();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * send's boolean result is ignored and lastSendTime moves either way, feeding both the PING
     * interval and the silence check.
     */
    private void sendRaw(String message) {
        Logger.debug("WebSocket", "sendMessage2ServerReal:" + message);
        socket.send(message);
        lastSendTime = System.currentTimeMillis();
    }

    private void onPong() {
        lastReceiveTime = System.currentTimeMillis();
        Logger.debug("WebSocket", "receive ping:" + System.currentTimeMillis());
    }

    /**
     * OkHttp calls these on its own threads; handleOpen and handleClosed move their work to the
     * main thread, while text messages are handled on the calling thread.
     */
    private class WebSocketListener extends okhttp3.WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            handleOpen();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Logger.debug("WebSocket", "webSocket onMessage:" + text);
            try {
                handleMessage(webSocket, text);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            connecting = false;
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            // 二进制消息只记录日志
            Logger.debug("WebSocket", "webSocket bytes:" + bytes);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            handleClosed(code);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Logger.debug("WebSocket", "webSocket onClosing:" + code);
            // Closing is treated as closed at once; if onClosed follows too, handleClosed runs
            // again and scheduleReconnect skips a loop still live.
            this.onClosed(webSocket, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Logger.debug("WebSocket", "webSocket onFailure:" + t);
            // A socket that a reconnect has replaced fails once it is cancelled; that failure
            // must not cancel the new socket.
            if (webSocket != socket) {
                return;
            }
            // Unlike handleClosed, this path posts no ConnectionState event and schedules no
            // reconnect, and it runs on OkHttp's thread.
            connecting = false;
            disconnect();

            AppUtils.dispose(heartbeatDisposable);
        }
    }

    /**
     * Ordered by expireTime for DelayQueue, but equal and hashed by seq alone, so remove and
     * contains find an entry from its seq without knowing its expiry.
     */
    public static class PendingRequest implements Delayed {
        public boolean retryable;
        public int retries;
        public WSRequest request;
        private long seq;
        private long expireTime;

        /**
         * Lookup form: retryable false, retries 0, request null; expireTime is now plus
         * ackTimeout.
         */
        public PendingRequest(long seq) {
            this.seq = seq;
            expireTime = System.currentTimeMillis() + ackTimeout;
        }

        public PendingRequest(long seq, boolean reply, int maxRetry, WSRequest req) {
            this(seq);
            retryable = reply;
            retries = maxRetry;
            request = req;
        }

        /**
         * Turns zero or negative once expireTime passes, which is when DelayQueue lets poll return
         * the entry.
         */
        public long getDelay(TimeUnit unit) {
            return unit.convert(expireTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public long getSeq() {
            return seq;
        }

        public int compareTo(Delayed o) {
            return this.compareExpireTime(o);
        }

        public int compareExpireTime(Delayed oo) {
            if (oo == null || !(oo instanceof PendingRequest)) {
                return -1;
            } else if (oo == this) {
                return 0;
            } else {
                PendingRequest another = (PendingRequest) oo;
                if (expireTime > another.expireTime) {
                    return 1;
                } else if (expireTime == another.expireTime) {
                    return 0;
                }

                return -1;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof PendingRequest)) {
                return false;
            }

            if (obj == this) {
                return true;
            } else {
                return seq == ((PendingRequest) obj).seq;
            }
        }

        @Override
        public int hashCode() {
            return ((Long) seq).hashCode();
        }
    }

    /**
     * Each tick runs checkHeartbeat before processTimeouts, so any PING or reconnect comes before
     * expired requests are resent.
     */
    private DisposableSubscriber<Long> createHeartbeatObserver() {
        return new DisposableSubscriber<Long>() {
            @Override
            public void onNext(Long tick) {
                //周期性执行的方法
                checkHeartbeat();
                processTimeouts();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

    }

    /**
     * Runs only with network and no live loop: ticks at about 0, 10 and 20 s (take 3) call connect
     * while disconnected, and the loop disposes itself on the first CONNECTED tick or after the
     * third.
     */
    private void scheduleReconnect() {
        if (CommonUtils.isNetworkAvailable(BSApplication.getContext())) {
            if (reconnectDisposable == null || reconnectDisposable.isDisposed()) {
                reconnectDisposable = Flowable.interval(0, heartbeatInterval, TimeUnit.MILLISECONDS)
                        .observeOn(Schedulers.computation())
                        .take(3L)
                        .subscribeWith(new DisposableSubscriber<Long>() {
                            @Override
                            public void onNext(Long tick) {
                                //周期性执行的方法
                                if (isConnected()) {
                                    AppUtils.dispose(reconnectDisposable);
                                } else {
                                    connect();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                AppUtils.dispose(reconnectDisposable);
                            }

                            @Override
                            public void onComplete() {
                                AppUtils.dispose(reconnectDisposable);
                            }
                        });
            }
        }
    }
}
