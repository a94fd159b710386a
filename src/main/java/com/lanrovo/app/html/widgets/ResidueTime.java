/*
 * Splits a millisecond duration into whole days, hours, minutes and seconds. The split is computed
 * once, in the constructor or on each setTimeMillons call, and then read through the getters.
 */
package com.lanrovo.app.html.widgets;

/**
 * 剩余时间：把毫秒数拆成天、时、分、秒
 */
public class ResidueTime {

    private int day;
    private int hour;
    private int minute;
    private int second;

    public ResidueTime(long timeMillons) {
        setTimeMillons(timeMillons);
    }

    /**
     * 负数按 0 处理，不足一秒的部分舍去
     */
    public void setTimeMillons(long timeMillons) {
        // Example: 90061500 ms gives 90061 s, which is 1 day, 1 hour, 1 minute, 1 second. Days are
        // not reduced by any modulus, so long spans give large day counts.
        long totalSeconds = Math.max(timeMillons, 0) / 1000;
        day = (int) (totalSeconds / (24 * 60 * 60));
        hour = (int) (totalSeconds / (60 * 60) % 24);
        minute = (int) (totalSeconds / 60 % 60);
        second = (int) (totalSeconds % 60);
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
