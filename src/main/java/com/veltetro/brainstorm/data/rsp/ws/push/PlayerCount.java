package com.veltetro.brainstorm.data.rsp.ws.push;

public class PlayerCount {

    public int action;
    public long room;
    public int count;
    public String img;
    public String info;

    public ShowBullet getMsgShowBullet() {
        ShowBullet msgShowBullet = new ShowBullet();
        msgShowBullet.bullet = info;
        msgShowBullet.head = img;
        msgShowBullet.room = room;
        return msgShowBullet;
    }
}
