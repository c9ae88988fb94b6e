/*
 * Receives the outcome of one request: the reply when present, and a status saying success or why
 * it failed.
 */
package com.veltetro.brainstorm.websocket;

import com.veltetro.brainstorm.data.rsp.ws.WSCommonRsp;

public interface WSResponseListener {

	void onResponse(WSCommonRsp rsp, WSStatus status);

	enum WSStatus {
		STATUS_SUC,
		STATUS_TIMEOUT, //超时
		STATUS_NO_CONNECTION,//没有成功连接
		STATUS_NETWORK_UNAVALIABLE, //手机无网络
		STATUS_NOT_AUTH//没有认证
	}

}
