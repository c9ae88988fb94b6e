package com.veltetro.brainstorm.data.rsp.ws.push;

public class AnswerResult {

    public int no;
    public long room;
    public boolean result;
    public int correct;

}
