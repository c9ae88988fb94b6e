package com.veltetro.brainstorm.data.rsp.ws;

import com.google.gson.JsonElement;

/**
 * Socket reply to a request, matched back to it by seq; data is left as raw JSON.
 */
public class WSCommonRsp {

    private long seq;
    /**
     * 0 is success; sync treats any other code as a failure.
     */
    private int code;
    private String msg;
    /**
     * Left unparsed so each caller maps it to its own type; null when absent.
     */
    private JsonElement data;

    public long getSeq() {
        return seq;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
