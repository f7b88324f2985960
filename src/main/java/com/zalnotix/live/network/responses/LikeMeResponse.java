/*
 * Response page wrapping a list of LikeMeUser rows. LikeMeUser is partly mutable: userId, name,
 * iconRes and count have setters, so rows can be built or adjusted in code, while avatar, age,
 * detail, online and isNew come only from deserialization. FollowMeItem.RecentUser extends it.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of user rows (visitors, likers).
 */
public class LikeMeResponse implements Serializable {
    /**
     * Null when the response has no users field; returned directly, not copied.
     */
    private ArrayList<LikeMeUser> users;

    public ArrayList<LikeMeUser> getUsers() {
        return users;
    }

    /**
     * Static nested, so it can be created and deserialized without an outer LikeMeResponse
     * instance.
     */
    public static class LikeMeUser implements Serializable {
        private long userId;
        private String name;
        private String avatar;
        private int age;
        private String detail;
        private boolean online;
        private boolean isNew;
        private int iconRes;
        private int count;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAge() {
            return age;
        }

        public String getDetail() {
            return detail;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isNew() {
            return isNew;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
