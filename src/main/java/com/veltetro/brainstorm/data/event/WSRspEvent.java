/*
 * Bundles a listener, a common websocket response and a status value into one object whose public
 * fields the constructor fills in a single step.
 */
package com.veltetro.brainstorm.data.event;

import com.veltetro.brainstorm.data.rsp.ws.WSCommonRsp;
import com.veltetro.brainstorm.websocket.WSResponseListener;

public class WSRspEvent {

    public WSResponseListener handler;

    public WSCommonRsp commonRsp;

    public WSResponseListener.WSStatus status;

    public WSRspEvent(WSResponseListener handler, WSCommonRsp commonRsp,
                      WSResponseListener.WSStatus status) {
        this.handler = handler;
        this.commonRsp = commonRsp;
        this.status = status;
    }
}
