package com.veltetro.brainstorm.data.rsp.ws;

public class GameSyncRsp {

    public int state;
    public GameInfo game_info;

}
