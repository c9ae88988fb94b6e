package com.veltetro.brainstorm.data.rsp;

/**
 * One credit change; time is in seconds.
 */
public class BSCoinRecord extends BSWCData {

    /**
     * Seconds, so multiply by 1000 before building a Java Date.
     */
    private long time;
    private int count;
    private String info;

    public long getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    public String getInfo() {
        return info;
    }
}
