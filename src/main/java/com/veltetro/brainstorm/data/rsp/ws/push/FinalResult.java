package com.veltetro.brainstorm.data.rsp.ws.push;

public class FinalResult {
    private Rank play;
    private long room;
    private Rank[] top;

    public Rank getPlay() {
        return play;
    }

    public void setPlay(Rank play) {
        this.play = play;
    }

    public long getRoom() {
        return room;
    }

    public void setRoom(long room) {
        this.room = room;
    }

    public Rank[] getTop() {
        return top;
    }

    public void setTop(Rank[] top) {
        this.top = top;
    }

}
