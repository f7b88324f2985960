/*
 * Holds a user's profile as returned by the user-info request: identity, name, sex, age and
 * birthday, coin and diamond balances, photo, voice and album links, country, membership and boost
 * fields. It is a read-only Serializable bean with no setters, so its fields are filled by
 * deserialization. UserInfoPresenter delivers it to the view wrapped in an ApiResponse.
 */
package com.zalnotix.live.ui.me.bean;

import java.io.Serializable;
import java.util.List;

public class UserDetail implements Serializable {
    private long userId;
    private int sex;
    private String userName;
    private String description;
    /**
     * age and birthday are stored separately, and nothing here derives one from the other.
     */
    private int age;
    private String birthday;
    private int coin;
    private int diamond;
    private String headPic;
    private String voiceUrl;
    private String country;
    private String nationalFlag;
    private int type;
    private int membership;
    private int supportBoost;
    /**
     * 1 while a boost runs.
     */
    private int boostStatus;
    /**
     * Unlike MeInfo's lists, these have no initial value, so they stay null when the source leaves
     * them out.
     */
    private List<String> tagIds;
    private List<String> album;
    private List<Object> carouselList;

    public int getCoin() {
        return coin;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public String getCountry() {
        return country;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getMembership() {
        return membership;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public List<String> getAlbum() {
        return album;
    }

    public int getSupportBoost() { return supportBoost; }

    public int getBoostStatus() {
        return boostStatus;
    }
}
