/*
 * Holds one wallet bill entry: a diamond amount with its in/out type and business type, the other
 * user's id, name, photo and age, and a creation time. WalletPresenter passes lists of these to
 * the view.
 */
package com.zalnotix.live.ui.me.bean;

import java.io.Serializable;

public class WalletBill implements Serializable {
    private int id;
    private int intoutType;
    private int diamond;
    private int bizType;
    private long fromUid;
    private long userId;
    private String headPic;
    private String userName;
    /**
     * Kept as a long; nothing here fixes its unit.
     */
    private long ctime;
    private int age;

    public long getFromUid() {
        return fromUid;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getBizType() {
        return bizType;
    }

    public int getIntoutType() {
        return intoutType;
    }

    public long getCtime() {
        return ctime;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getAge() {
        return age;
    }
}
