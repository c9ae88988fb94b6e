/*
 * Plain data holder for the player, with a matching getter and setter for each field. The only
 * derived value is isNotifyOn, read from contestNotifyStatus.
 */
package com.veltetro.brainstorm.data;

import java.util.List;

/**
 * The logged-in player as the server sends it and as UserPrefs stores it.
 */
public class User {

    private long uid;
    private String nickName;
    private String avatarUrl;
    /**
     * credit is an int count, while balance, rate and bonus are floats and can hold fractions.
     */
    private int credit;
    private float balance;
    private float rate;
    private int round;
    private float bonus;
    private int type;
    private int contestNotifyStatus;
    /**
     * Null until it is set; getPower returns the stored reference as it is.
     */
    private List<Power> power;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public float getBonus() {
        return bonus;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContestNotifyStatus() {
        return contestNotifyStatus;
    }

    public void setContestNotifyStatus(int contestNotifyStatus) {
        this.contestNotifyStatus = contestNotifyStatus;
    }

    /**
     * Contest notifications are on only for status 1; -1 (never loaded) and 0 read as off.
     */
    public boolean isNotifyOn() {
        return contestNotifyStatus == 1;
    }

    public List<Power> getPower() {
        return power;
    }

    /**
     * Keeps the given list itself, so later changes to that list show through getPower.
     */
    public void setPower(List<Power> power) {
        this.power = power;
    }

    @Override
    public String toString() {
        // Only uid, nickName, credit and balance are printed; the avatar, rate, round, bonus,
        // type, notify status and power are left out.
        return "User{uid=" + uid + ", nickName='" + nickName + "', credit=" + credit + ", balance=" + balance + "}";
    }
}
