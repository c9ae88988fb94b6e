package com.veltetro.brainstorm.app;

import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.brainstorm.data.event.ConnectionState;
import com.veltetro.brainstorm.data.event.OverdueSession;
import com.veltetro.brainstorm.data.event.SocketAuthSucess;
import com.veltetro.brainstorm.data.event.TcpAuthEvent;
import com.veltetro.brainstorm.data.event.WSRspEvent;

import com.veltetro.commontools.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers on the app event bus in its constructor, so it must be created after the bus. All
 * handlers run on the main thread.
 */
public class MessageCenter {

    public MessageCenter() {
        BSApplication.getEventBus().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OverdueSession overdueSession) {
        // An expired session shows the server message and then does a full logout.
        AppUtils.showToast(overdueSession.message);
        BSApplication.getInstance().logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConnectionState state) {
        Logger.d("FCMessageCenter:" + state.getType());
        switch (state.getType()) {
            case CONNECTED:
                // Every new socket connection authenticates again. A disconnect resets authType so
                // isSpecialAuthType reads false until the next auth success.
                SocketCommands.authenticate(false);
                break;
            case DISCONNECTED:
                BSApplication.getInstance().setAuthType(SocketAuthSucess.AUTH_NONE);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketAuthSucess evt) {
        BSApplication.getInstance().setAuthType(evt.authType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TcpAuthEvent evt) {
        SocketCommands.authenticate(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WSRspEvent wsRspEvent) {
        Logger.d("Fcmessage center:TcpResponseEvent");
        // A null event or an event without a handler is ignored.
        if (wsRspEvent == null) {
            return;
        }
        if (wsRspEvent.handler != null) {
            wsRspEvent.handler.onResponse(wsRspEvent.commonRsp, wsRspEvent.status);
        }
    }

}
