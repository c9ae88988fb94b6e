/*
 * Read-only holder of a tip text and two int values, credit and increase, with getters but no
 * setters.
 */
package com.veltetro.brainstorm.data.rsp;

public class ShareAward {

    private String tip;

    private int credit;

    private int increase;

    public String getTip() {
        return tip;
    }

    public int getCredit() {
        return credit;
    }

    public int getIncrease() {
        return increase;
    }
}
