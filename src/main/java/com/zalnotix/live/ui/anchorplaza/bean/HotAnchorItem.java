/*
 * Serializable row of the hot anchor list. It holds the user id, name, age, avatar URL and a
 * say-hi status, which HotAnchorAdapter reads as greeted when it is 1. Only the status has a
 * setter.
 */
package com.zalnotix.live.ui.anchorplaza.bean;

import java.io.Serializable;

public class HotAnchorItem implements Serializable {
    private long userId;
    private String userName;
    private int age;
    private String avatarUrl;
    private int sayHiStatus;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getAge() {
        return age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getSayHiStatus() {
        return sayHiStatus;
    }

    public void setSayHiStatus(int sayHiStatus) {
        this.sayHiStatus = sayHiStatus;
    }
}
