package com.veltetro.brainstorm.data.rsp.ws.push;

import com.google.gson.JsonElement;

public class CommonPusCmd {

    public String cmd;
    public long seq;
    public JsonElement params;

}
