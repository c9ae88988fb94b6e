package com.veltetro.brainstorm.data.rsp.ws.push;

public class ShowBullet {

    public String bullet;
    public String head;
    public long uid;
    public String uname;
    public long room;

    @Override
    public String toString() {
        return bullet + "," + head;
    }
}
