/*
 * Holds one peer profile row, which IMUserPODao writes to and reads from the IMUSER_PO table; the
 * accessors do no checks.
 */
package com.cloud.im.db.entity;

/**
 * A peer's profile as last seen.
 */
public class IMUserPO {
    /**
     * Null until the row is inserted; IMUserPODao.updateKeyAfterInsert then sets it to the new row
     * id, and hasKey reports false while it is null.
     */
    private Long id;
    /**
     * Stored in a UNIQUE column, so two stored profiles cannot share a uid.
     */
    private long uid;
    private String nickname;
    private String avatar;
    /**
     * gender, age and userType are primitives stored in NOT NULL columns; when unset they store 0.
     */
    private int gender;
    private int age;
    private String country;
    private String countryIcon;
    private int userType;
    private String account;

    /**
     * The parameter order is the column order that IMUserPODao.readEntity passes, id first and
     * account last; changing one means changing the other to match.
     */
    public IMUserPO(Long id, long uid, String nickname, String avatar, int gender, int age, String country,
                    String countryIcon, int userType, String account) {
        this.id = id;
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
        this.age = age;
        this.country = country;
        this.countryIcon = countryIcon;
        this.userType = userType;
        this.account = account;
    }

    public IMUserPO() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryIcon() {
        return this.countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
