package com.veltetro.brainstorm.data.rsp.ws.push;

/**
 * One question of a round: number no of total, its choices, and the seconds allowed to answer.
 */
public class Ask {

    public long room;
    public int no;
    public int total;
    public String question;
    public String[] answers;
    /**
     * Seconds. A value of 0 or less is shown as a 10 second countdown.
     */
    public int time;

}
