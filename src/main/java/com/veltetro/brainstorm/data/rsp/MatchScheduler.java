/*
 * Describes one match schedule entry with id, name, start time, bonus, logo and download fields,
 * serializable as a whole. The two constructors set only type, start time and optionally status;
 * every other field stays at its default until a setter runs. Playability is derived from status
 * through isGame and isinvalid.
 */
package com.veltetro.brainstorm.data.rsp;

import java.io.Serializable;

public class MatchScheduler implements Serializable {

    private int id;//网站的赛事id

    private int plantformId;//平台赛事id

    private String contestName;//赛事名称

    private long startTime;//赛事开始时间（小时和分钟）

    private int totalBonus;//赛事奖金总额

    private String appLogo;//赛事app icon

    private int winnerCount;//赛事冠军个数

    private int type;//赛事类型 1：电视 2：app

    private String androidDownload;

    private String androidPackageName;//赛事的安卓包名

    /**
     * Stored on its own rather than computed from totalBonus and winnerCount, so a setter must
     * keep it in step if those change.
     */
    private float bonus; //单个冠军的奖金数

    private boolean invalid;

    private int status; //赛事状态 1：可玩 2：不可玩


    /**
     * Leaves status 0, so isGame and isinvalid both return false until setStatus runs.
     */
    public MatchScheduler(int type, long startTime) {
        this.type = type;
        this.startTime = startTime;
    }

    /**
     * For example new MatchScheduler(2, t, 1) gives isGame true and isinvalid false.
     */
    public MatchScheduler(int type, long startTime, int status) {
        this.type = type;
        this.startTime = startTime;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPlantformId() {
        return plantformId;
    }

    public void setPlantformId(int plantformId) {
        this.plantformId = plantformId;
    }

    public String getContestName() {
        return contestName;
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getTotalBonus() {
        return totalBonus;
    }

    public void setTotalBonus(int totalBonus) {
        this.totalBonus = totalBonus;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public int getWinnerCount() {
        return winnerCount;
    }

    public void setWinnerCount(int winnerCount) {
        this.winnerCount = winnerCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAndroidDownload() {
        return androidDownload;
    }

    public void setAndroidDownload(String androidDownload) {
        this.androidDownload = androidDownload;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public void setAndroidPackageName(String androidPackageName) {
        this.androidPackageName = androidPackageName;
    }

    public float getBonus() {
        return bonus;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }

    /**
     * 赛事是否失效
     */
    public boolean isinvalid() {
        // True for status 2 only; status 1 or 0 give false.
        return status == 2;
    }

    /**
     * 赛事是否可玩
     */
    public boolean isGame() {
        // True for status 1 only; a status of 0 counts as neither playable nor invalid.
        return status == 1;
    }

}
