/*
 * Holds one day of the weekly sign-in row: its index, points as a string, a weekly string and a
 * clocked flag.
 */
package com.melrano.pgs.shopkeeper.bean.score;

/**
 * 一周签到中的一天
 */
public class SignBean {
    private int index;
    private String point;
    private String weekly;
    /**
     * Defaults to false, so a day counts as not signed until set.
     */
    private boolean clocked;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getWeekly() {
        return weekly;
    }

    public void setWeekly(String weekly) {
        this.weekly = weekly;
    }

    public boolean isClocked() {
        return clocked;
    }

    public void setClocked(boolean clocked) {
        this.clocked = clocked;
    }
}
