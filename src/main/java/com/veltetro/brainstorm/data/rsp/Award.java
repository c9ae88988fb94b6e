package com.veltetro.brainstorm.data.rsp;

/**
 * One day of the sign-in award list.
 */
public class Award {

    private long id;
    private String title;
    private int credit;
    private boolean valid;
    /**
     * A day can be valid yet not received, so both flags are needed to tell what the day offers.
     */
    private boolean received;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCredit() {
        return credit;
    }

    /**
     * True for the days that can be claimed now or could be claimed earlier.
     */
    public boolean isValid() {
        return valid;
    }

    public boolean isReceived() {
        return received;
    }
}
