/*
 * Keeps the current user's editable profile: tags, image URLs, name, sex, birthday, a vip value
 * held as an int, and a voice recording URL. getInstance hands out one lazily built shared object,
 * and RecordActivity writes the uploaded recording URL into it before sending a profile update. It
 * is also Parcelable, but the parcel carries only six of the fields, in a fixed order that
 * writeToParcel and the Parcel constructor share.
 */
package com.zalnotix.live.ui.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

//我的个人信息记录
public class MeInfo implements Parcelable {
    private long userId;
    /**
     * Both lists start empty rather than null, so callers can add to them at once. The getters
     * return the lists themselves, not copies.
     */
    private List<String> tagIds = new ArrayList<>(); // 个人标签
    private List<String> imgsUrl = new ArrayList<>(); //图片url
    private String userName = ""; // 用户名
    private int sex = 0;
    private String birthday = "";
    private int vip;
    private int updateType;
    private String recordUrl;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    String imgStr;

    /**
     * Returns the raw int, not a boolean, despite its name.
     */
    public int isVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getImgStr() {
        return imgStr;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    /**
     * Keeps the caller's list itself, so a later clearTagIds empties that list too. A null passed
     * here makes clearTagIds throw a NullPointerException.
     */
    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public List<String> getImgsUrl() {
        return imgsUrl;
    }

    public void setImgsUrl(List<String> imgsUrl) {
        this.imgsUrl = imgsUrl;
    }

    /**
     * Clears the list in place, so anyone holding the list from getTagIds sees it empty.
     */
    public void clearTagIds()
    {
        this.tagIds.clear();
    }
    public static final Creator<MeInfo> CREATOR = new Creator<MeInfo>() {
        @Override
        public MeInfo createFromParcel(Parcel source) {
            return new MeInfo(source);
        }

        @Override
        public MeInfo[] newArray(int size) {
            return new MeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in exactly the order writeToParcel writes: tagIds, userName, sex, vip, birthday,
     * recordUrl. userId, imgsUrl, imgStr and updateType are not carried, so they keep their initial
     * values here.
     */
    protected MeInfo(Parcel in) {
        // A tagIds list written as null comes back as null here, not as an empty list.
        this.tagIds = in.createStringArrayList();
        this.userName = in.readString();
        this.sex = in.readInt();
        this.vip = in.readInt();
        this.birthday = in.readString();
        this.recordUrl = in.readString();

    }

    /**
     * The fields keep their declared defaults: empty lists, an empty name and birthday, and sex 0.
     */
    public MeInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be read at the same position in the Parcel constructor, or
        // every later value is read from the wrong place.
        dest.writeStringList(this.tagIds);
        dest.writeString(this.userName);
        dest.writeInt(this.sex);
        dest.writeInt(this.vip);
        dest.writeString(this.birthday);
        dest.writeString(this.recordUrl);
    }

    @Override
    public String toString() {
        return "MeInfo{" +
                "tagIds=" + tagIds +
                ", imgsUrl=" + imgsUrl +
                ", UserName='" + userName + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", userId=" + userId +
                ", recordUrl='" + recordUrl + '\'' +
                ", isVip=" + vip +
                ", imgStr='" + imgStr + '\'' +
                '}';
    }

    /**
     * Built on the first getInstance call and never replaced afterwards. Copies made from a parcel
     * are separate objects, not this one.
     */
    static MeInfo instance;

    public static MeInfo getInstance() {
        if (instance == null) {
            instance = new MeInfo();
        }
        return instance;
    }

}
