package com.veltetro.brainstorm.data.rsp;

/**
 * Credit and balance after an exchange or a withdrawal.
 */
public class BSExchangeData {

    /**
     * Both values are totals after the change, not the amounts moved.
     */
    private int credit;
    private float balance;

    public int getCredit() {
        return credit;
    }

    public float getBalance() {
        return balance;
    }
}
