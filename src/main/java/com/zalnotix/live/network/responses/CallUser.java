/*
 * Serves both as a deserialized feed entry and as a call peer built from IM data. The
 * three-argument constructor copies only identity and country fields, so thumbnail, bio, liked and
 * hiStatus keep their defaults (null, false, 0). Only liked and hiStatus have setters, so they are
 * the only fields that can change after loading.
 */
package com.zalnotix.live.network.responses;

import com.cloud.im.model.ChatUser;

import java.io.Serializable;

/**
 * A user one can call, as listed by the feed and handed to the call screens.
 */
public class CallUser implements Serializable {
    private long userId;
    private String roomId;
    private String nickname;
    private String avatar;
    private int age;
    private String countryIcon;
    private String countryName;
    private String thumbnail;
    private String bio;
    private boolean liked;
    private int hiStatus;

    /**
     * Left for deserialization, which fills the fields directly.
     */
    public CallUser() {
    }

    /** The peer of a call, from what the IM knows of the user. */
    public CallUser(long userId, String roomId, ChatUser user) {
        this.userId = userId;
        this.roomId = roomId;
        this.nickname = user.getNickname();
        this.avatar = user.getAvatar();
        this.age = user.getAge();
        this.countryIcon = user.getCountryIcon();
        // ChatUser's country goes into countryName. A null user throws at getNickname, after
        // userId and roomId are already set.
        this.countryName = user.getCountry();
    }

    public long getUserId() {
        return userId;
    }

    public String getRoomId() {
        return roomId;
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

    public String getCountryIcon() {
        return countryIcon;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getBio() {
        return bio;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getHiStatus() {
        return hiStatus;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setHiStatus(int hiStatus) {
        this.hiStatus = hiStatus;
    }
}
