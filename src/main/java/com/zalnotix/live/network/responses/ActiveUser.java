/*
 * Read-only user summary from a server response: numeric id, name, and avatar and cover strings,
 * with getters and no setters.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;

public class ActiveUser implements Serializable {
    private long id;
    private String name;
    private String avatar;
    private String cover;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCover() {
        return cover;
    }
}
