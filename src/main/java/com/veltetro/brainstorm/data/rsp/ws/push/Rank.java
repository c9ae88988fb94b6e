/*
 * Read-only holder of one player's name, head image address, rank and bonus; GameActivity shows
 * these for the player's own entry.
 */
package com.veltetro.brainstorm.data.rsp.ws.push;

/**
 * A player's place in a round's final result.
 */
public class Rank {
    private String name;
    private String head;
    private int rank;
    private float bonus;

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public int getRank() {
        return rank;
    }

    public float getBonus() {
        return bonus;
    }
}
