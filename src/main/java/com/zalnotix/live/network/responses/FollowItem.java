/*
 * Read-only row for the liked list: id, name, avatar, a free-text detail line and an online flag,
 * which is false when absent.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;

/**
 * One user of the liked list.
 */
public class FollowItem implements Serializable {
    private long id;
    private String name;
    private String avatar;
    private String detail;
    private boolean online;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDetail() {
        return detail;
    }

    public boolean isOnline() {
        return online;
    }
}
