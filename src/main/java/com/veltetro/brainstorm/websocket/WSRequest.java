/*
 * Pairs an outgoing text frame with the seq used to match its reply.
 */
package com.veltetro.brainstorm.websocket;

public class WSRequest {
    public String message;
    public long seq;

    public WSRequest(String message, long seq) {
        this.message = message;
        this.seq = seq;
    }
}
