package com.veltetro.brainstorm.data.rsp;

/**
 * One withdrawal; time is in seconds, status 0 pending, 1 done, 2 failed, 3 returned as coins.
 */
public class BSWithdrawRecord extends BSWCData {

    private long time;
    private float bonus;
    /**
     * A missing status reads as 0, so such a record shows as pending.
     */
    private int status;
    private String info;

    public long getTime() {
        return time;
    }

    public float getBonus() {
        return bonus;
    }

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
