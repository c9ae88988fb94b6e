package com.veltetro.brainstorm.data.rsp;

/**
 * One finished game: when (seconds), the bonus won and the rank reached.
 */
public class GamesRecord extends BSWCData {

    /**
     * Seconds, so multiply by 1000 before building a Java Date.
     */
    private long time;
    private float bonus;
    private int rank;

    public long getTime() {
        return time;
    }

    public float getBonus() {
        return bonus;
    }

    public int getRank() {
        return rank;
    }
}
