package com.veltetro.brainstorm.data.rsp.ws;

import com.veltetro.brainstorm.data.rsp.ws.push.Ask;

public class GameInfo {

    public int state;
    public int type;
    public long room;
    public int paly_total;
    public int play_count;
    public Ask question;
    public int answer;


}
