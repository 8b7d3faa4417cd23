/*
 * Holds three int counts with getters and setters and no logic. A count that is never set reads as
 * 0, so a missing count looks the same as a real zero.
 */
package com.alrovio.xbjs.htz.app.model;

public class ExpressIndexModel {

    /**
     * free : 40         # 空闲
     * working : 2       # 执勤
     * deliverying:3         # 正在配送
     */

    private int working;
    private int free;
    private int deliverying;

    public int getWorking() {
        return working;
    }

    public void setWorking(int working) {
        this.working = working;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getDeliverying() {
        return deliverying;
    }

    public void setDeliverying(int deliverying) {
        this.deliverying = deliverying;
    }
}
