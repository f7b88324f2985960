package com.zalnotix.live.ui.anchorplaza.bean;

import java.io.Serializable;

public class HotAnchorItem implements Serializable {
    private long userId;
    private String avatarUrl;
    private int sayHiStatus;

    public long getUserId() {
        return userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setSayHiStatus(int sayHiStatus) {
        this.sayHiStatus = sayHiStatus;
    }
}
