package com.veltetro.brainstorm.data.rsp.ws.push;

public class Start {
    public long room;
    public int total;
}
