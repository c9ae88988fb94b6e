package com.veltetro.brainstorm.data.rsp;

/**
 * Outcome of pay_check: result 1 paid, 0 not paid, with the user's credit after the order.
 */
public class BSPayInfoCheckData {

    /**
     * Compare with 1; a missing result reads as 0, not paid.
     */
    private int result;
    private int credit;

    public int getResult() {
        return result;
    }

    public int getCredit() {
        return credit;
    }
}
