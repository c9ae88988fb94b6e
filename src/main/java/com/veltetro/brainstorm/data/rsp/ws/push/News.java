package com.veltetro.brainstorm.data.rsp.ws.push;

public class News {
    public String content;
    public String img;
}
