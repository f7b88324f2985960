/*
 * Read-only nearby-user row, except hiStatus, which has a setter so a row can change state after
 * loading.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;

public class NearbyItem implements Serializable {
    private long userId;
    private String nickname;
    private String avatar;
    private int age;
    /**
     * Kept as a double so that fractional values such as 0.4 are not lost.
     */
    private double distance;
    private int hiStatus;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAge() {
        return age;
    }

    /**
     * In km.
     */
    public double getDistance() {
        return distance;
    }

    public int getHiStatus() {
        return hiStatus;
    }

    public void setHiStatus(int hiStatus) {
        this.hiStatus = hiStatus;
    }
}
