package com.veltetro.brainstorm.data.rsp;

/**
 * A coin package on the charge screen. A non-empty tag marks a discounted package.
 */
public class BSChargeProduct {

    private long id;
    private int credit;
    private String subtitle;
    /**
     * price stays the server's text; no arithmetic is done on it here.
     */
    private String price;
    private String tag;

    public long getId() {
        return id;
    }

    public int getCredit() {
        return credit;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPrice() {
        return price;
    }

    public String getTag() {
        return tag;
    }
}
